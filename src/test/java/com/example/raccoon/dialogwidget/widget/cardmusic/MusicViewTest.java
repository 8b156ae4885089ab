/*
 * Tests the music card against a media session the test builds and registers with the shadow
 * MediaSessionManager, and against a MusicListenerService instance the test drives by hand.
 * MusicListenerService keeps its controllers in a static map keyed by package, which
 * onListenerConnected and onActiveSessionsChanged fill. Button taps become intents started for the
 * listener; a helper captures them, and the test passes them to the listener's onStartCommand
 * itself. The last song's cover file and title are cached, and the card keeps showing them once
 * the session is gone.
 */
package com.example.raccoon.dialogwidget.widget.cardmusic;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.LauncherApps;
import com.example.raccoon.dialogwidget.app.service.widget.MusicListenerService;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.utils.MD5Utils;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorUtils;
import unnamed.NotificationPermissionFragment;
import unnamed.WidgetType;

/** The music controller: the playing song from the app's media session, the cached one after it, and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class MusicViewTest {
    private static final String MUSIC = "com.netease.cloudmusic";
    private Application app;
    private WidgetTestHost host;
    private MusicListenerService listener;
    /** The media keys the music app's session got, as "action:keyCode". */
    private final List<String> keys = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The map is static, so without clearing it would keep controllers from an earlier test.
        MusicListenerService.controllersByPackage.clear();
        // the music app, with its launcher page
        LauncherApps.install(app, MUSIC, "网易云音乐", false);
        shadowOf(app.getPackageManager()).setApplicationIcon(MUSIC, new ColorDrawable(0xFFE60026));
        host = freshHost(app);
        // Created but never connected by the system; its callbacks are called directly below.
        listener = Robolectric.buildService(MusicListenerService.class).create().get();
    }

    /** The music app's session, playing a song, as the media session manager lists it. */
    private MediaController playing(String title, String artist) {
        // the session's side of the controller: it notes the media keys it gets
        ISessionController session = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    // For sendMediaButton the KeyEvent is args[1]; it is logged and the call is
                    // acknowledged with true.
                    if (method.getName().equals("sendMediaButton")) {
                        KeyEvent key = (KeyEvent) args[1];
                        keys.add(key.getAction() + ":" + key.getKeyCode());
                        return true;
                    }
                    switch (method.getName()) {
                        // hashCode and equals answer by identity, so the proxy behaves
                        // consistently when compared or hashed. Every other method returns false
                        // if it returns boolean and null otherwise.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // A token on this process's uid wraps the proxy, so the controller's media-key calls reach
        // it.
        MediaController controller = new MediaController(app, new MediaSession.Token(Process.myUid(), session));
        shadowOf(controller).setPackageName(MUSIC);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
                .build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // Registers the controller so the manager lists it when the listener asks for active
        // sessions.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        return controller;
    }

    private String title(int id) {
        return ((TextView) host.view(id).findViewById(R.id.tv_music_title)).getText().toString();
    }

    /** The listener runs, as it does once notification access is given. */
    private void listenerRunning() {
        // Makes ActivityManager report MusicListenerService among the running services, so the
        // card treats the listener as running.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MusicListenerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    @Test
    public void showsThePlayingSongAndAfterTheSessionEndsTheCachedOne() throws Exception {
        playing("晴天", "周杰伦");
        listener.onListenerConnected();
        // onListenerConnected read the registered session and keyed it by its package.
        assertEquals("[" + MUSIC + "]", MusicListenerService.controllersByPackage.keySet().toString());
        int id = host.place(WidgetType.CARD_MUSIC, widget -> widget.getWidgetFeature().setMusicAppPkgName(MUSIC));
        // The title line joins song and artist with " - ".
        assertEquals("晴天 - 周杰伦", title(id));

        // The cover is cached under ColorUtils.cacheDir, named by the MD5 of a fixed key. The wait
        // ends once that file exists and the title is stored on the widget's database row.
        File cover = new File(ColorUtils.cacheDir, MD5Utils.encryptionMD5("cache_music_img".getBytes()));
        host.runUntil(() -> cover.exists()
                && "晴天 - 周杰伦".equals(AppWidget.findByAppWidgetId(id, true).getWidgetFeature().getMusicTitle()));

        // Ends the session both in the manager and in the listener's map before asking for a
        // redraw.
        shadowOf(app.getSystemService(MediaSessionManager.class)).clearControllers();
        listener.onActiveSessionsChanged(Collections.emptyList());
        FrameWorkWidget.requestUpdateView(app, AppWidget.findByAppWidgetId(id, true));
        host.runUntil(host::settled);
        // With no session left, the card shows the stored title instead of a placeholder.
        assertEquals("晴天 - 周杰伦", title(id));
    }

    @Test
    public void withoutTheListenerAButtonAsksForNotificationAccess() throws Exception {
        int id = host.place(WidgetType.CARD_MUSIC, widget -> widget.getWidgetFeature().setMusicAppPkgName(MUSIC));
        // With neither a running listener nor a session, the title shows a placeholder. Play then
        // opens DialogActivity, which names NotificationPermissionFragment in its "DialogFragment"
        // extra.
        assertEquals("音乐APP未启动", title(id));
        host.tap(id, R.id.iv_music_play);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(NotificationPermissionFragment.class.getName(), dialog.getStringExtra("DialogFragment"));
    }

    /** Taps a button and returns what its click started for the music listener. */
    private Intent tapForListener(int id, int viewId) throws Exception {
        // Clicks the view directly rather than through host.tap, so the intents it starts can be
        // inspected before anything handles them.
        host.view(id).findViewById(viewId).performClick();
        // Bounded by 5 s of wall-clock time; each pass advances the main looper through 300 ms of
        // idle time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                // Nothing has started yet, so it sleeps briefly to let work off the main thread
                // catch up.
                Thread.sleep(20);
            } else if (MusicListenerService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            } else {
                // Intents for other services go to host.service, so the chain of starts moves on
                // toward the listener.
                host.service.onStartCommand(next, 0, 1);
            }
        }
        throw new AssertionError("the tap started nothing for the music listener");
    }

    @Test
    public void buttonsSendMediaKeysOrOpenTheMusicApp() throws Exception {
        listenerRunning();
        int id = host.place(WidgetType.CARD_MUSIC, widget -> widget.getWidgetFeature().setMusicAppPkgName(MUSIC));
        // The launcher component the test expects for the music app.
        ComponentName musicApp = new ComponentName(MUSIC, MUSIC + ".Main");

        // The cover opens the app directly, without going through the listener.
        host.tap(id, R.id.iv_music_cover);
        assertEquals(musicApp, shadowOf(app).getNextStartedActivity().getComponent());

        // no session yet: the play button starts the app
        listener.onStartCommand(tapForListener(id, R.id.iv_music_play), 0, 1);
        assertEquals(musicApp, shadowOf(app).getNextStartedActivity().getComponent());

        // with a session, each button is a media key pressed and released
        playing("晴天", "周杰伦");
        listener.onListenerConnected();
        listener.onStartCommand(tapForListener(id, R.id.iv_music_pre), 0, 1);
        listener.onStartCommand(tapForListener(id, R.id.iv_music_play), 0, 1);
        listener.onStartCommand(tapForListener(id, R.id.iv_music_next), 0, 1);
        // Each button sends a key down (action 0) and then up (action 1): KeyEvent code 88 is
        // previous, 85 play/pause and 87 next, in the order the buttons were tapped.
        assertEquals(List.of("0:88", "1:88", "0:85", "1:85", "0:87", "1:87"), keys);
    }
}
