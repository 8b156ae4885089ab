/*
 * Stateless checks and one action around notification-listener access. One check asks whether a
 * given service of this app is running, the other whether the user granted a given listener
 * access. The action opens the system screen where access is granted. Both checks also compare the
 * package with this app's own package, so a class of the same name in another app never matches.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

/**
 * Notification-listener access of the music and notification-box widgets.
 */
public final class NotificationAccessUtils {
    private NotificationAccessUtils() {
    }

    /** True while the given service of this app runs. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running services rather than a capped number of them.
        List<ActivityManager.RunningServiceInfo> running = am.getRunningServices(Integer.MAX_VALUE);
        if (running != null) {
            for (ActivityManager.RunningServiceInfo info : running) {
                if (service.getName().equals(info.service.getClassName())
                        && context.getPackageName().equals(info.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the user enabled the given NotificationListenerService of this app. */
    public static boolean isListenerEnabled(Context context, Class<?> listener) {
        // The setting holds the enabled listeners as flattened component names joined by ':', for
        // example "a.b/a.b.Listener:c.d/c.d.Other". It is empty or null when none is enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            ComponentName mine = new ComponentName(context, listener);
            for (String name : flat.split(":")) {
                // unflattenFromString returns null for a malformed entry, and equals(null) is
                // false, so such an entry is simply skipped.
                if (mine.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the system screen that grants notification access (from a widget, so in a new task). */
    public static void openListenerSettings(Context context) {
        // Without the new-task flag, starting an activity from a non-Activity context throws.
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
