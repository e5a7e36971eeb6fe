/*
 * Formats byte counts as short text with a unit, shown with at most two decimals. The text is
 * wrapped for bidi display when the app locale is right-to-left.
 */
package unnamed;

import android.os.Build;
import android.support.v4.text.BidiFormatter;
import android.support.v4.text.TextUtilsCompat;

import java.text.Collator;
import java.text.DecimalFormat;

public final class FormatUtils {
	public static DecimalFormat bytesFormat;
	public static Collator collator;

	public static DecimalFormat kbFormat;
	public static DecimalFormat decimalFormat;
	public static Collator rtlCollator;

	private static final String KB = "KB";
	private static final String MB = "MB";
	private static final String GB = "GB";
	private static final String TB = "TB";
	private static final String kB = "kB";

	/**
	 * Creates the shared "0.##" format on first use. It shows at most two decimals and drops
	 * trailing zeros, so 1.50 prints as 1.5.
	 */
	private static String formatNumber(double num) {
		if (decimalFormat == null) {
			decimalFormat = new DecimalFormat("0.##");
		}
		final DecimalFormat df = decimalFormat;
		try {
			df.setGroupingSize(3);
		} catch (final Exception e) {
			// ignore
		}
		return df.format(num);
	}

	/**
	 * TB is the largest unit; larger values stay in TB with a bigger number. Below 1000 or 1024
	 * bytes, the count is shown in B.
	 */
	public static String formatBytes(long bytes) {
		float num = bytes;
		String unit;
		// From API 26 units step by 1000 with "kB", below that by 1024 with "KB". 1536 bytes gives
		// "1.54 kB" from API 26 and "1.5 KB" below it.
		if (Build.VERSION.SDK_INT >= 26) {
			// using 1MB = 1000KB style
			if (bytes >= 1000) {
				unit = kB;
				num = (float) (num / 1000.0);
				if (num >= 1000) {
					unit = MB;
					num = (float) (num / 1000.0);
					if (num >= 1000) {
						unit = GB;
						num = (float) (num / 1000.0);
						if (num >= 1000) {
							unit = TB;
							num = (float) (num / 1000.0);
						}
					}
				}
			} else {
				unit = "B";
			}
		} else {
			// using 1MB = 1024KB style
			if (bytes >= 1024) {
				unit = KB;
				num = (float) (num / 1024.0);
				if (num >= 1024) {
					unit = MB;
					num = (float) (num / 1024.0);
					if (num >= 1024) {
						unit = GB;
						num = (float) (num / 1024.0);
						if (num >= 1024) {
							unit = TB;
							num = (float) (num / 1024.0);
						}
					}
				}
			} else {
				unit = "B";
			}
		}
		String formatted = formatNumber(num) + " " + unit;
		int layoutDir = TextUtilsCompat
				.getLayoutDirectionFromLocale(LocaleManager.getAppLocale());
		// 1 is the right-to-left layout direction.
		if (layoutDir == 1) {
			// right-to-left locale: wrap the text with directional marks
			formatted = BidiFormatter.getInstance().unicodeWrap(formatted);
		}

		return formatted;
	}
}
