package com.garralia.cfg;

import app.bootstrap.StringTable;
import bootstrap.Sentinel;
import bootstrap.StartupHook;
import bootstrap.IntegrityCheck;
import bootstrap.LocaleApplication;
import bootstrap.LocaleDelegate;
import app.bootstrap.AdState;
import bootstrap.PrefsConfig;
import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import bootstrap.ServiceRegistry;
import app.bootstrap.PrefKeys;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garralia.R;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class represents a custom implementation of the Application class, used for configuring and tracking application-level components.
 * It primarily handles locale adjustments based on the user's default Locale.
 */
public class AppClass extends LocaleApplication {

    /**
     * The application-wide context reference for global access.
     */
    public static Context appContext;

    /**
     * These are decoded once, when the class loads, and stay fixed for the life of the process.
     */
    public static final String lookupKeyOne = StringTable.decode(1082242783298428700L);
    public static final String lookupKeyTwo = StringTable.decode(1082242718873919260L);
    public static final String lookupKeyThree = StringTable.decode(1082242641564507932L);

    /** Migration flag set when stored schema version differs from current. */
    public static boolean needsPrefMigration = false;
    public Object sentinel = Sentinel.VALUE;

    /**
     * Utility class to handle locale changes.
     */
    public final LocaleDelegate localeHelper;

    /**
     * Constructor to initialize helpers.
     */
    public AppClass() {
        localeHelper = new LocaleDelegate();
    }

    /**
     * Returns the Locale instance for the application based on the default Locale.
     *
     * @param context The application context.
     * @return A Locale instance with specific changes if the default locale matches a configured value,
     * otherwise returns the default Locale.
     */
    @Override
    @NonNull
    public Locale getDefaultLocale(@NonNull Context context) {
        Locale currentLocale = Locale.getDefault();

        // When the default locale string contains the configured fragment, the language override
        // is stored and a replacement locale is returned. Otherwise the device default is returned
        // unchanged.
        if (currentLocale.toString().contains(StringTable.decode(1082242821953134364L))) {
            localeHelper.setLanguage(context, StringTable.decode(1082242809068232476L));
            return new Locale(StringTable.decode(1082242796183330588L));
        }

        return currentLocale;
    }

    /**
     * Attaches the base context to the application and adjusts the locale if necessary.
     *
     * @param base The base context of the application.
     */
    @Override
    public void attachBaseContext(@NonNull Context base) {
        // super runs first so the base context is attached before MultiDex and the locale helper
        // use it.
        super.attachBaseContext(base);

        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // once onCreate runs.
        androidx.multidex.MultiDex.install(this);

        // This is the same locale test as getDefaultLocale, but it only stores the language
        // override.
        if (Locale.getDefault().toString().contains(StringTable.decode(1082242847722938140L))) {
            localeHelper.setLanguage(base, StringTable.decode(1082242834838036252L));
        }
    }

    /**
     * Called when the application is starting. Initializes global components,
     * sets locale options, and performs other necessary setup.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so the static helpers called later in this method can already reach it.
        appContext = getApplicationContext();

        // Migration running flag persistence.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any stored value other than 20250501 sets the flag, including a missing key, which reads
        // as 0. The marker is then written, so the next launch reads false.
        needsPrefMigration = prefs.getInt(StringTable.decode(1082243393183784732L), 0) != 20250501;
        if (needsPrefMigration) prefs.edit().putInt(StringTable.decode(1082243315874373404L), 20250501).apply();

        // An MMKV initialisation failure is swallowed, and startup continues.
        try {MMKV.initialize(this);}catch (Exception ignored){}

        // Built before the preference reads and writes further down in this method.
        new PrefsConfig.Builder().setContext(this).setMode(MODE_PRIVATE).setPrefsName(getPackageName()).setUseDefaultSharedPreference(true).build();

        IntentConstants.configure(getString(R.string.app_name), getPackageName(), R.mipmap.ic_launcher, R.drawable.ic_transparent);

        // From API 28, WebView data cannot be shared between processes. Any process whose name
        // differs from the package name therefore gets its own suffix. The main process keeps the
        // default directory. Errors, such as the call coming after WebView is already in use, are
        // ignored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {String processName = Application.getProcessName();if (!getPackageName().equals(processName)) WebView.setDataDirectorySuffix(processName);}catch(Exception ignored){}
        }

        localeHelper.init(this);

        new StartupHook();

        PrefKeys.appTag = getPackageName().replace(StringTable.decode(1082243238564962076L), StringTable.decode(1082243229975027484L));

        // Per-process state is reset on every cold start: ads are not initialised, the launch flag
        // is cleared and the counter is zeroed.
        AdState.adsInitialized = false;
        AppSettings.launchFlag = false;
        AppSettings.putInt(PrefKeys.counterKey, 0);

        ServiceRegistry.register(getApplicationContext(), StringTable.decode(1082243221385092892L), StringTable.decode(1082243195615289116L));

        // Firebase is initialised before the FirebaseMessaging.getInstance calls below, which need
        // the default app.
        FirebaseApp.initializeApp(this);

        // Six topic subscriptions, each built by formatting a pattern with a topic name.
        FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082243131190779676L), StringTable.decode(1082243092536074012L)));FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082243083946139420L), StringTable.decode(1082243045291433756L)));
        FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082243036701499164L), StringTable.decode(1082242998046793500L)));FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082242989456858908L), StringTable.decode(1082242950802153244L)));
        FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082242942212218652L), StringTable.decode(1082242903557512988L)));FirebaseMessaging.getInstance().subscribeToTopic(String.format(StringTable.decode(1082242894967578396L), StringTable.decode(1082242856312872732L)));

        // Each signing certificate is hashed with the digest algorithm named by R.string.permit
        // and Base64-encoded. DEFAULT encoding adds a trailing newline. Any exception, such as an
        // unknown algorithm, leaves IntegrityCheck.selfProtection as it was.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            List<String> signs = new ArrayList<>();
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance(getString(R.string.permit));
                md.update(signature.toByteArray());
                signs.add(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
            // Each pass overwrites the field, so it ends up holding the digest of the last
            // signature in the array.
            for (String sign : signs) {
                IntegrityCheck.selfProtection = sign;
            }
        } catch (Exception ignored) {}

    }
}
