/*
 * Saves the given id in the static channelId. On Android 8.0 (API 26) and later it also creates a
 * low-importance notification channel with that id and name. On older releases only the id is
 * stored.
 */
package bootstrap;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Registers the notification channel that the VPN service's notification uses. */
public final class ServiceRegistry {

    public static String channelId = "vpn";

    private ServiceRegistry() {
    }

    public static void register(Context context, String id, String name) {
        // Set before the version check, so channelId matches the last register call on every
        // release.
        channelId = id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
