/*
 * Plain holder of an item's flags, title and summary, with no behaviour.
 */
package unnamed;

public final class StatusInfo {

    public boolean enabled;
    public boolean locked;
    public boolean visible;
    public String title;
    public String summary;

    public StatusInfo() {
    }

}
