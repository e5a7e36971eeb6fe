/*
 * Plain record of one permission row: its key, shown label and switch state.
 */
package unnamed;

public final class PermissionEntry {
    String key, label;
    public boolean checked;

    PermissionEntry() {
    }
}
