package unnamed;

/**
 * Resource ids of the special locale code and name arrays.
 */
public final class LocaleResIds {
	public static final int special_locale_codes;
	public static final int special_locale_names;
	
	static {
		special_locale_codes = 2131296281;
		special_locale_names = 2131296282;
	}
}
