/*
 * Forces the app's locale to a language code that subclasses save and load, by changing the
 * default Locale and the application Resources configuration. Constructing a subclass makes it the
 * static current manager, applies any saved code at once and registers a LocaleRestoreListener;
 * reapplyOverride restores overrideLocale when the resources report another locale.
 * applyLanguageCode turns a code into a Locale and goes through applyLocale only when it differs
 * from the current one. changeLanguage saves, applies and, on change, clears caches and calls
 * onLocaleChanged, while initLanguageList builds the dialog entries and checked index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/** Help to force the current locale */
public abstract class LocaleManager {

	/**
	 * Set by each constructor and read by refreshLocale, both under the class lock.
	 */
	static LocaleManager current;

	public Locale overrideLocale=null;

	/**
	 * Loaded once on the first getLocaleDisplayName call while an application exists.
	 * specialLocaleNames is indexed by the position of the matching code, so it needs at least as
	 * many entries as specialLocaleCodes.
	 */
	private static String[] specialLocaleCodes;
	private static String[] specialLocaleNames;

	public LocaleManager(Context applicationContext) {
		synchronized (LocaleManager.class) {
			current = this;
			// getSavedLanguage is abstract and runs here, before the subclass constructor body, so
			// an override must not depend on subclass fields.
			String code = getSavedLanguage(applicationContext);
			if (!TextUtils.isEmpty(code)) {
				applyLanguageCode(applicationContext, code);
			}
			BaseApplication.getInstance().addListener(new LocaleRestoreListener(this));
		}
	}

	public static Locale getLocale(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return getLocaleFromConfig(conf);
    }

    public static Context wrapContext(Context wrapped) {
		Context c = LocaleContextWrapper.wrapLocale(wrapped);
		if (c != null) {
			return c;
		} else {
			return wrapped;
		}
	}

	/**
	 * Forwards to setLocaleInConfig, which modifies and returns the same conf it is given.
	 */
	static Configuration access$000(Configuration conf, Locale locale) {
		return setLocaleInConfig(conf, locale);
	}

    // "zh" is treated as "zh_TW"
	private static String mapLegacyCode(String code) {
		if (code.equals("zh")) {
			return "zh_TW";
		}
		return code;
	}

	/** Display the locale in its language */
    public static String getLocaleDisplayName(Locale loc) {
        String ret = null;
        if (specialLocaleCodes == null) {
            final BaseApplication mainApp = BaseApplication.getInstance();
            if (mainApp != null) {
                specialLocaleCodes = mainApp.getResources().getStringArray(
                		LocaleResIds.special_locale_codes);
                specialLocaleNames = mainApp.getResources().getStringArray(
                		LocaleResIds.special_locale_names);
            }
        }
        if (specialLocaleCodes != null) {
            // Matching is exact on the toLocaleCode form, e.g. Locale("pt", "BR") is looked up as
            // "pt_BR", and a plain "pt" entry will not match it.
            String locCode = toLocaleCode(loc);
            for (int i = 0; i < specialLocaleCodes.length; i++) {
                if (specialLocaleCodes[i].equals(locCode)) {
                    ret = specialLocaleNames[i];
                    break;
                }
            }
        }
        if (ret == null) {
            // The locale names itself in its own language, and the first character is uppercased
            // by that locale's rules, e.g. "français" becomes "Français".
            ret = loc.getDisplayName(loc);
            if(!TextUtils.isEmpty(ret)) {
        		ret = ret.substring(0, 1).toUpperCase(loc)
        				+ (ret.length() > 1 ? ret.substring(1) : "");
        	}
        }
        return ret;
    }

	public static Locale getAppLocale() {
		Locale locale = null;
		BaseApplication app = BaseApplication.getInstance();
		if (app != null) {
			locale = getLocale(app);
		}
		return (locale != null) ? locale : Locale.getDefault();
	}

	public static Locale getLocaleFromConfig(Configuration conf) {
		Locale l = null;
		if (Build.VERSION.SDK_INT >= 24) {
			// LocaleList.get returns null for an empty list, which falls through to the older
			// conf.locale field.
			l = conf.getLocales().get(0);
			if (l != null) {
				return l;
			}
		}
		l = conf.locale;
		return l;
	}

	/**
	 * oldCfg is modified in place; callers pass a copy so the live configuration changes only
	 * through updateConfiguration at the end. storeLocale runs before that update, so
	 * overrideLocale is already current when the resources change.
	 */
	private void applyLocale(Context context, Configuration oldCfg, Locale newLocale) {
		try {
			Locale.setDefault(newLocale);
		} catch (Throwable t) {
		}

		Configuration configuration = setLocaleInConfig(oldCfg, newLocale);

		storeLocale(context, newLocale);

		// The new configuration always goes to the application context's Resources, whichever
		// context was passed in.
		final Context ctx = context.getApplicationContext();
		if (ctx != null) {
			final Resources resources = ctx.getResources();
			if (resources != null) {
				resources.updateConfiguration(configuration, resources.getDisplayMetrics());
			}
		}
	}

	/**
	 * The locale is kept only while a saved language exists. An empty saved code means follow the
	 * system, and reapplyOverride then reapplies nothing.
	 */
	private void storeLocale(Context context, Locale newLocale) {
		String boot_lang = getSavedLanguage(context);
		if (TextUtils.isEmpty(boot_lang)) {
			overrideLocale = null;
		} else {
			overrideLocale = newLocale;
		}
	}

	static void reapplyOverride(LocaleManager manager, Context context) {
		Locale newLocale = manager.overrideLocale;
		if (newLocale != null) {
			// is not restored from system
			boolean changed = !isSameLocale(newLocale, getLocale(context));
			if (changed) {
				Resources resources = context.getResources();
				Configuration curCfg = resources.getConfiguration();
				Configuration newCfg = new Configuration(curCfg);
				manager.applyLocale(context, newCfg, newLocale);
			}
		}
	}

	private static boolean isSameLanguage(String code1, String code2) {
		// True for equal codes, or when one code is "zh" and the other is "zh_TW"; "zh" against
		// "en" gives false.
		return code1.equals(code2) ||
				((code1.equals("zh") || code2.equals("zh")) &&
				(code1.equals("zh_TW") || code2.equals("zh_TW")));
	}

	public static boolean isSameLocale(Locale loc1, Locale loc2) {
		return isSameLanguage(toLocaleCode(loc1), toLocaleCode(loc2));
	}

	/**
	 * On API 24+ this also replaces the process-wide default LocaleList. On 17–23, setLocale also
	 * sets the layout direction, and older levels only write the field.
	 */
	static Configuration setLocaleInConfig(Configuration conf, Locale locale) {
		if (Build.VERSION.SDK_INT >= 24) {
			LocaleList localeList = new LocaleList(locale);
			LocaleList.setDefault(localeList);
			conf.setLocales(localeList);
		} else if (Build.VERSION.SDK_INT >= 17) {
			conf.setLocale(locale);
		} else {
			conf.locale = locale;
		}
		return conf;
	}

	protected static String toLocaleCode(Locale locale) {
		// Builds "language_country", e.g. "en_US", or just "en" when there is no country; variant
		// and script are ignored.
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if (!TextUtils.isEmpty(country)) {
			String s = language + "_" + country;
			return s;
		}
		return language;
	}

	protected abstract void saveLanguage(Context context, String code);

	protected abstract String getSavedLanguage(Context context);

	protected abstract void onLocaleChanged(Context context);

	public static Locale getSystemLocale() {
        // Resources.getSystem is not changed by applyLocale, so this stays the device locale even
        // while an override is applied.
        Locale sysLocale = getLocaleFromConfig(Resources.getSystem().getConfiguration());
        return sysLocale;
    }

	/**
	 * code must not be null, since mapLegacyCode calls equals on it; an empty code selects the
	 * system locale. Lengths of 5 or more split as "pt_BR" into pt and BR (country taken from
	 * index 3), length 2 is language only, and lengths 1, 3 and 4 return false. Returns true only
	 * when a different locale was applied.
	 */
	private boolean applyLanguageCode(Context context, String code) {
		code = mapLegacyCode(code);

		Locale oldLocale = getLocale(context);

		String language = "";
		String country = "";

		if (TextUtils.isEmpty(code)) {
			Locale sysLcoale = getSystemLocale();
			language = sysLcoale.getLanguage();
			country = sysLcoale.getCountry();
		} else {
			int lang_len = code.length();
			if (lang_len >= 5) {
				language = code.substring(0, 2);
				country = code.substring(3);
			} else if (lang_len == 2) {
				language = code;
			} else {
				return false;
			}
			if (TextUtils.isEmpty(language) || TextUtils.isEmpty(oldLocale.getLanguage())) {
				return false;
			}
		}

		boolean changed;
		// When the locale is unchanged nothing is applied, but storeLocale still runs so
		// overrideLocale tracks whether a code is saved.
		if (oldLocale.getLanguage().equals(language) &&
				oldLocale.getCountry().equals(country)) {
			storeLocale(context, oldLocale);
			changed = false;
		} else {
			Locale locale =
					TextUtils.isEmpty(country) ? new Locale(language) : new Locale(language, country);
			Resources resources = context.getResources();
			Configuration curCfg = resources.getConfiguration();
			Configuration newCfg = new Configuration(curCfg);
			applyLocale(context, newCfg, locale);
			changed = true;
		}
		return changed;
	}

	/** Applies the saved language again, if there is one */
	public static void refreshLocale(Context context) {
		synchronized (LocaleManager.class) {
			if (current != null) {
				String code = current.getSavedLanguage(context);
				if (!TextUtils.isEmpty(code)) {
					current.applyLanguageCode(context, code);
				}
			}
		}
	}

	protected void showLanguageDialog(Context context, String title,
			String[] languages, int checked_index, Locale[] locales, String[] language_codes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A checked_index of -1 shows the list with no item checked.
		builder.setTitle(title).setSingleChoiceItems(languages, checked_index,
				new LocalePickListener(this, context,
						locales, language_codes)).show();
	}

	protected final void changeLanguage(Context context, Locale currentLocale,
			String language_code) {
        // Saving comes first because storeLocale, inside applyLanguageCode, reads the saved code
        // to decide whether to keep overrideLocale. currentLocale should be the locale from before
        // the change.
        saveLanguage(context, language_code);
        if (applyLanguageCode(context, language_code)) {
            BaseApplication.getInstance().clearLocaleCaches(currentLocale);
            onLocaleChanged(context);
        }
	}

	public final void initLanguageList(Context context, String[] language_codes,
			String def, String nowCode, String title) {
        String[] languages = new String[language_codes.length];
        Locale locales[] = new Locale[language_codes.length];

        // without a saved language, the first empty code is checked
        int def_index = -1;
        if (TextUtils.isEmpty(getSavedLanguage(context))) {
            for (int i = 0; i < language_codes.length; i++) {
                if (TextUtils.isEmpty(language_codes[i])) {
                    def_index = i;
                    break;
                }
            }
        }
        int system_index = -1; // the entry shown with the system language
        for (int i = 0; i < language_codes.length; i++) {
            String code = language_codes[i];
            Locale locale = null;
			if (!TextUtils.isEmpty(code)) {
				code = mapLegacyCode(code);
				int lang_len = code.length();
				// Only codes of exactly 5 characters get a country here, while applyLanguageCode
				// accepts 5 or more. Any other length gives no locale and the entry becomes a
				// system entry, with the last such index kept.
				if (lang_len == 5) {
					locale = new Locale(code.substring(0, 2),
							code.substring(3, 5));
				} else if (lang_len == 2) {
					locale = new Locale(code);
				}
			}
            if (locale != null) {
                languages[i] = getLocaleDisplayName(locale);
				locales[i] = locale;
            } else { // use system language as unknown 
                system_index = i;
				languages[i] = def;
				locales[i] = getSystemLocale();
            }
            if (def_index == -1 &&
					isSameLanguage(code, nowCode)) {
                def_index = i;
            }
        }
        // With no match so far, the system entry is checked if the system locale's code matches
        // nowCode, e.g. system en_US with nowCode "en_US".
        if (def_index == -1 && system_index >= 0) {
            Locale l = locales[system_index];
			if (isSameLanguage(toLocaleCode(l), nowCode)) {
                def_index = system_index;
            }
        }
        showLanguageDialog(context, title, languages, def_index, locales, language_codes);
    }
}
