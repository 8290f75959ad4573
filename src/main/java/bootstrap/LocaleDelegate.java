package bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

import app.bootstrap.PrefKeys;

/** Stores the app's language and applies it to the application and its screens. */
public final class LocaleDelegate {

    public void setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PrefKeys.LANGUAGE, language).apply();
    }

    /** Applies the stored language, or the application's default locale when none is stored. */
    public void init(Application application) {
        String language = PreferenceManager.getDefaultSharedPreferences(application).getString(PrefKeys.LANGUAGE, null);
        Locale locale = language != null ? new Locale(language)
                : application instanceof LocaleApplication
                ? ((LocaleApplication) application).getDefaultLocale(application) : Locale.getDefault();
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(application.getResources().getConfiguration());
        configuration.setLocale(locale);
        application.getResources().updateConfiguration(configuration, application.getResources().getDisplayMetrics());
    }

    /** The context in the stored language; the context itself when none is stored. */
    public static Context wrap(Context base) {
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString(PrefKeys.LANGUAGE, null);
        if (language == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return base.createConfigurationContext(configuration);
    }
}
