/*
 * Holds the system NotificationManager, fetched once at construction. On API 26 and above a
 * notification's channel must exist, so callers ensure the id through ensureChannel before the
 * manager posts on it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification manager of the services and the creation of their channels.
 */
public class NotificationHelper {
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the channel id (named by its id, low importance) unless it exists. Channels exist
     * from API 26 on; below that nothing is done.
     */
    public void ensureChannel(String id) {
        // The lookup makes repeat calls for the same id do nothing, so the channel is created only
        // once.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
