/*
 * Joins two strings under a fixed US locale; a null argument appears as the text null.
 */
package unnamed;

import java.util.Locale;

public final class StringFormat {
	public static String concat(final String str1, final String str2) {
		return String.format(Locale.US, "%s%s", str1, str2);//$NON-NLS-1$
	}
}
