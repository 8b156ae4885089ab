/*
 * Filters posted notifications and turns the accepted ones into NotificationItem entries in the
 * adapter's shared map. Refresh requests for the notification-box widget are merged through a 1500
 * ms delayed Runnable. The static allowedPackages set acts as an optional allow list, and
 * CommonService.serviceReady suppresses the redraw.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.HashSet;
import java.util.Set;

import unnamed.IconLoader;
import unnamed.NotificationBoxAdapter;
import unnamed.NotificationItem;
import unnamed.WidgetType;

public class NotificationBoxListenerService extends NotificationListenerService {

    /**
     * When empty, notifications from any package pass the allow-list step; the earlier filters
     * still apply.
     */
    public static Set<String> allowedPackages = new HashSet<String>();

    /**
     * True while a redraw is scheduled. Only the first notification in a burst posts the Runnable.
     */
    public boolean postPending;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * service.
     */
    public Handler handler = new Handler();
    public Runnable showBoxRunnable = new Runnable() {
        @Override
        public void run() {
            // The redraw is skipped while serviceReady is set, but postPending is always reset, so
            // the next notification can schedule again.
            if (!CommonService.serviceReady) {
                FrameWorkWidget.requestUpdateType(NotificationBoxListenerService.this, WidgetType.NOTIFICATION_BOX);
            }

            postPending = false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending redraw so it cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        Bundle extras = sbn.getNotification().extras;

        String pkg = sbn.getPackageName();
        String extraTitle = getExtraText(extras, Notification.EXTRA_TITLE);
        String extraText = getExtraText(extras, Notification.EXTRA_TEXT);

        boolean shouldIgnore;

        // The filters are checked in order. Packages containing the app's own name pass only for
        // the exact test-notification title. Notifications with neither title nor text are
        // dropped, and so are titles containing any of the listed phrases. The allow list is
        // applied last.
        if (pkg.contains("com.example.raccoon.dialogwidget")) {
            //显示测试通知
            shouldIgnore = !extraTitle.contentEquals("会话微件 - 测试通知");
        } else if (TextUtils.isEmpty(extraTitle) && TextUtils.isEmpty(extraText)) {
            shouldIgnore = true;
        } else if (!TextUtils.isEmpty(extraTitle) && (extraTitle.contains("正在运行") | extraTitle.contains("View") | extraTitle.contains("Edge lighting"))) {
            shouldIgnore = true;
        } else if (allowedPackages.size() == 0) {
            shouldIgnore = false;
        } else {
            shouldIgnore = !allowedPackages.contains(pkg);
        }

        if (shouldIgnore) {
            return;
        }

        Bundle bundle = sbn.getNotification().extras;
        String packageName = sbn.getPackageName();
        String key = sbn.getKey();
        String title = this.getExtraText(bundle, Notification.EXTRA_TITLE);
        String content = this.getExtraText(bundle, Notification.EXTRA_TEXT);
        int smallIconRes = sbn.getNotification().icon;

        Bitmap smallIcon = null;
        // The small icon is a resource id belonging to the posting app, so it is loaded from that
        // app's resources. Any failure leaves the icon null.
        if (smallIconRes != 0) {
            try {
                smallIcon = IconLoader.toBitmap(getPackageManager().getResourcesForApplication(packageName).getDrawable(smallIconRes));
            } catch (Exception ignored) {

            }
        }

        Bitmap largeIcon = null;
        try {
            // If the extra does not hold a Bitmap, the exception is swallowed and largeIcon stays
            // null.
            largeIcon = bundle.getParcelable(Notification.EXTRA_LARGE_ICON);
        } catch (Exception ignored) {

        }

        long postTime = sbn.getPostTime();

        NotificationItem item = new NotificationItem(key, packageName, title, content, smallIcon, largeIcon, postTime);
        item.pendingIntent = sbn.getNotification().contentIntent;
        // Entries are keyed by item.name, so a later item with the same name replaces the earlier
        // one.
        NotificationBoxAdapter.itemsByKey.put(item.name, item);

        // Notifications arriving at 0, 400 and 1200 ms all land in the map, but they produce a
        // single redraw at 1500 ms.
        if (!postPending) {
            postPending = true;
            handler.postDelayed(showBoxRunnable, 1500L);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    public final String getExtraText(Bundle bundle, String key) {
        // The value is converted with toString, which turns styled text into a plain String. A
        // missing key gives "" rather than null, which lets the filters above call contains
        // safely.
        Object obj = bundle.get(key);
        return obj != null ? obj.toString() : "";
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }
}
