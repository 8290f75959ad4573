/*
 * Keeps the VPN's pending settings in a private SharedPreferences file named vpn_helper, separate
 * from the app's other stores. It sends commands to the VPN service as broadcasts limited to this
 * package. It also keeps one ongoing notification whose title and message are read back from that
 * file, so the update methods store a value first and then post the notification again.
 */
package app.bootstrap;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import bootstrap.ServiceRegistry;

/**
 * Keeps the settings of the VPN to start (type, server, config, mode and status), sends commands
 * to the running VPN service and shows its notification.
 */
public final class VpnHelper {

    /**
     * showNotification and cancelNotification both use this id, so each post replaces the previous
     * notification and a cancel removes it.
     */
    public static final int NOTIFICATION_ID = 1;

    private VpnHelper() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("vpn_helper", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    /**
     * A key that has never been set reads as "". Until updateTitle and updateMessage have been
     * called, the notification shows empty text.
     */
    public static String get(Context context, String key) {
        return store(context).getString(key, "");
    }

    /**
     * This clears every key in the file, including the status and the last command.
     */
    public static void reset(Context context) {
        store(context).edit().clear().apply();
    }

    public static void setType(Context context, String type) {
        put(context, "type", type);
    }

    /**
     * The host, remark and mask are written in a single edit.
     */
    public static void setServer(Context context, String host, String remark, boolean mask) {
        store(context).edit().putString("host", host).putString("remark", remark).putBoolean("mask", mask).apply();
    }

    public static void setConfig(Context context, String config) {
        put(context, "config", config);
    }

    public static void setMode(Context context, String mode) {
        put(context, "mode", mode);
    }

    public static void setStatus(Context context, String status) {
        put(context, "status", status);
    }

    public static void updateStatus(Context context, String status) {
        setStatus(context, status);
        showNotification(context);
    }

    public static void updateTitle(Context context, String title) {
        put(context, "title", title);
        showNotification(context);
    }

    public static void updateMessage(Context context, String message) {
        put(context, "message", message);
        showNotification(context);
    }

    public static void onConnected(Context context) {
        setStatus(context, "connected");
        showNotification(context);
    }

    /** Broadcasts a command to the VPN service. */
    public static void sendCommand(Context context, String command) {
        put(context, "command", command);
        // setPackage keeps the broadcast inside this app. The command is also stored under
        // "command" before it is sent.
        context.sendBroadcast(new Intent(IntentConstants.ACTION_COMMAND)
                .setPackage(context.getPackageName())
                .putExtra(IntentConstants.EXTRA_COMMAND, command));
    }

    /** Asks the running VPN service to stop. */
    public static void stopService(Context context) {
        // This broadcast carries STATE_STOP in the EXTRA_STATE extra of the command action. It
        // stores nothing.
        context.sendBroadcast(new Intent(IntentConstants.ACTION_COMMAND)
                .setPackage(context.getPackageName())
                .putExtra(IntentConstants.EXTRA_STATE, IntentConstants.STATE_STOP));
    }

    /**
     * The steps run in order: the status is stored first, then the stop broadcast is sent, and
     * last the notification is removed.
     */
    public static void disconnect(Context context) {
        setStatus(context, "disconnected");
        stopService(context);
        cancelNotification(context);
    }

    private static Notification buildNotification(Context context) {
        // The notification is posted on the channel that ServiceRegistry names. On Android 8 and
        // later, that channel must already exist for the notification to appear.
        return new NotificationCompat.Builder(context, ServiceRegistry.channelId)
                .setSmallIcon(IntentConstants.notificationIcon)
                .setContentTitle(get(context, "title"))
                .setContentText(get(context, "message"))
                .setOngoing(true)
                .build();
    }

    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The NotificationManager result is used without a null check.
        manager.notify(NOTIFICATION_ID, buildNotification(context));
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
