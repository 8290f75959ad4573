package app.bootstrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garralia.R;

import java.io.File;
import java.util.Locale;

import bootstrap.PrefsConfig;

/**
 * The app's shared state: flags that the screens pass between each other, the local settings
 * (in the SharedPreferences that {@link PrefsConfig} chooses) and helpers for the VPN and the
 * stored config.
 */
public final class AppSettings {

    private AppSettings() {
    }

    public static int splashDuration = 10000;
    public static int defaultLoadingTime = 10000;
    public static int defaultRewardTime = 10000;
    public static int disconnectTimer = 5000;

    public static Activity currentActivity;
    public static ApiClientFactory.Api api;
    public static String activeEndpoint;

    public static boolean configLoaded, hasServers, serverListReady;
    public static boolean connecting, proxyConnected, disconnecting, reconnecting;
    public static boolean connectionRequested, connectionActive;
    public static boolean vpnStarted, vpnStopped, statusShown, errorShown;
    public static boolean autoConnect, reconnectOnStart, premiumPrompt, skipFlag, launchFlag;
    public static boolean inBackground, interrupted;
    public static boolean rewardShown, adSdkStarted, adActionTaken;
    public static boolean closedByUser, onReportScreen, reportShown, reportOpened, awaitingReport;
    public static boolean disconnected, disconnectRequested, disconnectFinished, disconnectDialogFlag;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };

    public static String getString(String key, String defaultValue) {
        return PrefsConfig.get().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PrefsConfig.get().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PrefsConfig.get().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsConfig.get().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PrefsConfig.get().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PrefsConfig.get().edit().putInt(key, value).apply();
    }

    /** The config that the config parser stored, or an empty one. */
    public static AppConfig getConfig(Context context) {
        return AppConfig.parse(getString(PrefKeys.CONFIG, "{}"));
    }

    public static AppConfig getServerConfig(Context context) {
        return getConfig(context);
    }

    public static void log(String message) {
        Log.d(IntentConstants.TAG, message);
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when this app holds the VPN permission. */
    public static boolean isVpnPrepared(Context context) {
        return VpnService.prepare(context) == null;
    }

    /** True when the user has restricted this app's background work. */
    public static boolean isRestricted(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manager != null && manager.isBackgroundRestricted();
    }

    /** A VPN connection is wanted while none is stored as connected. */
    public static boolean shouldConnect(Context context) {
        return !getBoolean(PrefKeys.VPN_CONNECTED, false);
    }

    /** True when an su binary or the Superuser app is on the device. */
    public static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The drawable named flag_ plus the country code, or the generic server icon. */
    public static int getFlagResource(String country) {
        try {
            return R.drawable.class.getField("flag_" + country).getInt(null);
        } catch (Exception e) {
            return R.drawable.ic_fast;
        }
    }

    public static void stopVpn(Context context) {
        vpnStopped = true;
        VpnHelper.stopService(context);
    }

    /** Net payout per thousand impressions to the payout of one impression. */
    public static double convertPayout(double netPayout) {
        return netPayout / 1000.0;
    }

    /** Reads the stored connection into the flags and counts this visit for the rate prompt. */
    public static void refreshState(Context context) {
        connectionActive = getBoolean(PrefKeys.VPN_CONNECTED, false);
        connectionRequested = getBoolean(PrefKeys.CONNECT_REQUESTED, false);
        PrefsStore store = PrefsStore.getInstance(context);
        String visits = store.getString(PrefKeys.RATE_COUNTER);
        // The rate prompt's reset value is counted from zero.
        int count = visits.matches("\\d+") ? Integer.parseInt(visits) : 0;
        store.putString(PrefKeys.RATE_COUNTER, String.valueOf(count + 1));
    }

    /** Forgets the stored connection. */
    public static void resetState(Context context) {
        connectionActive = false;
        proxyConnected = false;
        putBoolean(PrefKeys.VPN_CONNECTED, false);
        putBoolean(PrefKeys.CONNECT_REQUESTED, false);
    }

    /** The user left a screen: the app counts as in the background. */
    public static void handleLeave(Activity activity) {
        inBackground = true;
        onReportScreen = false;
        putInt(PrefKeys.RESUME_COUNT, getInt(PrefKeys.RESUME_COUNT, 0) + 1);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showError(Activity activity, String message) {
        errorShown = true;
        showMessage(activity, message);
        activity.finishAndRemoveTask();
    }

    public static void minimize(Activity activity) {
        activity.moveTaskToBack(true);
    }
}
