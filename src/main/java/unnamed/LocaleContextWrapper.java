/*
 * Applies the locale chosen in the current LocaleManager to a context's resources. Above API 24
 * (N), it returns a wrapper around a new configuration context that carries the locale. At API 24
 * or below, it updates the given resources in place and returns null. It also returns null when no
 * manager is set, when the resources are null, or when no override is set and the configuration
 * already matches the system locale.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

final class LocaleContextWrapper extends ContextWrapper
{
    public static LocaleContextWrapper wrapLocale(Context context) {
        // current and its overrideLocale are both read while holding the LocaleManager class lock.
        synchronized (LocaleManager.class) {
            LocaleManager lm = LocaleManager.current;
            if (lm != null) {
                Resources res = context.getResources();
                if (res != null) {
                    Configuration config = res.getConfiguration();
                    Locale locale = lm.overrideLocale;
                    // The test is strictly greater than N, so API 24 itself takes the in-place
                    // branch below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        // With no override, the system locale is used, and wrapping is skipped
                        // entirely when the configuration already has it.
                        if (locale == null) {
                            locale = LocaleManager.getSystemLocale();
                            if (LocaleManager.isSameLocale(LocaleManager.getLocaleFromConfig(config), locale)) {
                                return null; // No need to override
                            }
                        }
                        // The configuration is copied so the resources' own Configuration object
                        // is left unchanged on this path.
                        Configuration newConfig = LocaleManager.setLocaleInConfig(new Configuration(config), locale);
                        context = context.createConfigurationContext(newConfig);
                        return new LocaleContextWrapper(context);
                    } else if (locale != null) {
                        Configuration newConfig = LocaleManager.setLocaleInConfig(new Configuration(config), locale);
                        // This branch mutates the given resources directly; the caller gets null
                        // and keeps its original context.
                        res.updateConfiguration(newConfig, res.getDisplayMetrics());
                    }
                }
            }
        }

        return null;
    }

    private LocaleContextWrapper(final Context base) {
        super(base);
    }
}
