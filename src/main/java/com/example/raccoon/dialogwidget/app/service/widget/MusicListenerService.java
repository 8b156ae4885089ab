/*
 * Listens to notifications in order to track active media sessions, which it stores in a static
 * map keyed by package name. Widgets call sendMusicCommand, which starts this service with a
 * package and a command code. onStartCommand then sends a media key to that package's session, or
 * opens the app when it has no session. A notification from a package with a session triggers a
 * redraw of both music card widgets. Session access depends on the listener being connected, so
 * the session manager is set up in onListenerConnected.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.WidgetType;

public class MusicListenerService extends NotificationListenerService implements MediaSessionManager.OnActiveSessionsChangedListener {
    /**
     * Shared by every caller. It holds one controller per package, so a second session from the
     * same package replaces the first.
     */
    public static Map<String, MediaController> controllersByPackage = new HashMap<String, MediaController>();
    public MediaSessionManager sessionManager;
    public ComponentName componentName;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionManager != null) {
            // The listener is removed only if onListenerConnected ran and set sessionManager.
            sessionManager.removeOnActiveSessionsChangedListener(this);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String pkg = sbn.getPackageName();

        //判断是否有当前播放
        if (controllersByPackage.containsKey(pkg)) {
            //req_update
            FrameWorkWidget.requestUpdateType(this, WidgetType.CARD_MUSIC);
            FrameWorkWidget.requestUpdateType(this, WidgetType.CARD_2_MUSIC);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // getActiveSessions requires the caller to be an enabled notification listener component.
        // That is why the manager and this component's name are obtained here, and why the first
        // session scan is also done here.
        sessionManager = ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE));
        componentName = new ComponentName(getPackageName(), getClass().getName());
        try {
            sessionManager.addOnActiveSessionsChangedListener(this, componentName);
            refreshSessions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一个媒体控制命令
     */
    public static void sendMusicCommand(Context context, String pkg, int action) {
        // Command codes read by onStartCommand: 0 is previous, 1 is play/pause and 2 is next. Any
        // other code is ignored.
        context.startService(new Intent(context, MusicListenerService.class)
                .putExtra("pkg", pkg)
                .putExtra("action", action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String pkg = intent.getStringExtra("pkg");
        int action = intent.getIntExtra("action", -1);
        // Without both a package and a command, the request is dropped.
        if (TextUtils.isEmpty(pkg) || action == -1) {
            return START_STICKY;
        }

        MediaController controller = controllersByPackage.get(pkg);
        if (controller != null) {
            switch (action) {
                case 0:
                    sendMediaKey(controller, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case 1:
                    sendMediaKey(controller, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case 2:
                    sendMediaKey(controller, KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;

            }
        } else {
            if (!TextUtils.isEmpty(pkg)) {
                try {
                    // When the package has no session, its launcher activity is opened instead.
                    // NEW_TASK is needed because the start comes from a service context. A package
                    // with no launch intent raises an exception, which ends in the toast.
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(pkg);
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntentForPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                    FrameWorkWidget.showToast(this, "无法启动指定 APP");
                }
            }

        }


        return START_STICKY;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // The supplied list is ignored, and the map is rebuilt from a fresh query.
        refreshSessions();
    }

    public void refreshSessions() {
        try {
            // The map is cleared first, so packages whose sessions ended disappear. If the query
            // throws, the map is left empty.
            controllersByPackage.clear();
            List<MediaController> controllers = sessionManager.getActiveSessions(componentName);
            for (MediaController controller : controllers) {
                String pkg = controller.getPackageName();
                controllersByPackage.put(pkg, controller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean sendMediaKey(MediaController controller, int keyCode) {
        // A full key press is a down event followed by an up event. The result is true only if the
        // controller accepted both.
        boolean downResult = controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        boolean upResult = controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return downResult && upResult;
    }
}
