package app.bootstrap;

/**
 * Names and codes of the broadcasts between the screens and the VPN service, and the app's
 * notification icons. The application sets them from its name and package at start.
 */
public final class IntentConstants {

    private IntentConstants() {
    }

    public static String TAG = "app";
    public static String ACTION_STATE = "app.action.STATE";
    public static String ACTION_COMMAND = "app.action.COMMAND";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_COMMAND = "command";

    /** Commands to the VPN service. */
    public static final int STATE_QUERY = 1;
    public static final int STATE_STOP = 2;

    /** States that the VPN service reports. */
    public static final int STATE_STOPPED = 4;
    public static final int STATE_READY = 11;
    public static final int STATE_FAILED = 12;

    public static String appName = "";
    public static String packageName = "";
    public static int notificationIcon;
    public static int transparentIcon;

    public static void configure(String name, String pkg, int icon, int transparent) {
        appName = name;
        packageName = pkg;
        notificationIcon = icon;
        transparentIcon = transparent;
        TAG = name;
        ACTION_STATE = pkg + ".action.STATE";
        ACTION_COMMAND = pkg + ".action.COMMAND";
    }
}
