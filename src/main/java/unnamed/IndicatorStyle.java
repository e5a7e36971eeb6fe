/*
 * Indicator drawing styles, each with a fixed integer code from 0 to 2.
 */
package unnamed;

public enum IndicatorStyle {
	None(0),
	Triangle(1),
	Underline(2);

	IndicatorStyle(int value) {
		mValue = value;
	}

	public final int mValue;
}
