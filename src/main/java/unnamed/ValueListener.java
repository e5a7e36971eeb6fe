/*
 * Receives either a numeric value through onNumber or a text value through onText.
 */
package unnamed;

public interface ValueListener {
    public abstract void onNumber(long value);

    public abstract void onText(String text);
}
