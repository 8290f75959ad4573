package bootstrap;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/** An application that names the locale to use when the user has chosen none. */
public abstract class LocaleApplication extends Application {

    public abstract Locale getDefaultLocale(Context context);
}
