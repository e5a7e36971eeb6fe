/*
 * Callback for a text value, with a variant that also carries a boolean flag.
 */
package unnamed;

public interface ValueListener2 {
    void onTextSet(String text);

    void onTextSetWithFlag(String text, boolean flag);
}
