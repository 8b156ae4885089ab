/*
 * Places the square text widget with its side image shown and a target package. It checks the text
 * and image, that tapping the image starts DrawboardActivity with that package, and that tapping
 * elsewhere only redraws. The redraw is seen through the local broadcast sent when an update
 * finishes, and the started-activity queue shows that nothing opened.
 */
package com.example.raccoon.dialogwidget.widget.blocktext;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The square text widget: its text and side image; the image opens the app, the rest redraws. */
@RunWith(RobolectricTestRunner.class)
public class BlockTextViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void drawsTextAndImageAndItsTapsOpenTheAppOrRedraw() throws Exception {
        int id = host.place(WidgetType.BLOCK_TEXT, widget -> {
            // With imgShow 0 the side image is visible, as asserted below.
            widget.getWidgetStyle().setImgShow(0);
            widget.getWidgetFeature().setChatContent("方块");
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        TextView text = host.view(id).findViewById(R.id.chat_content);
        assertEquals("方块", text.getText().toString());
        assertEquals(View.VISIBLE, host.view(id).findViewById(R.id.chat_cock_mark).getVisibility());

        host.tap(id, R.id.chat_cock_mark);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        // The package travels as the "pkg" extra of the started activity.
        assertEquals("com.example.other", started.getStringExtra("pkg"));

        // An AtomicInteger, because the anonymous receiver can only change a value it captures
        // through a final reference. The receiver is registered after placing and after the image
        // tap, so only update-finish broadcasts from the refresh tap on are counted.
        AtomicInteger redrawn = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                redrawn.incrementAndGet();
            }
        }, new IntentFilter("ACTION_APPWIDGET_UPDATE_FINISH"));
        host.tap(id, R.id.click_refresh);
        // Waits for exactly one finished update; if a second arrived before the check, the
        // condition would stay false.
        host.runUntil(() -> redrawn.get() == 1);
        // A null next activity proves the refresh tap opened nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
