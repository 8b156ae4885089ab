/*
 * Places a parcel chip holding a message and a tracking number, taps it and reads the
 * DrawboardActivity intent the tap starts. It then builds that activity from the same intent in a
 * setting where no activity can handle the page, to check the fallback. The tap itself only
 * produces the intent; the second half shows what the activity does when it cannot hand the page
 * on.
 */
package com.example.raccoon.dialogwidget.widget.chipexpress;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The parcel chip: shows its text, and a tap opens the tracking page of its number. */
@RunWith(RobolectricTestRunner.class)
public class ChipExpressViewTest {

    @Test
    public void tapOpensTheTrackingPageOfTheChipsNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetTestHost host = freshHost(app);
        int id = host.place(WidgetType.CHIP_EXPRESS, widget -> {
            widget.getWidgetFeature().setChatContent("耳机到哪了");
            widget.getWidgetFeature().setExpressNum("YT9876543210");
        });
        assertEquals("耳机到哪了", ((TextView) host.view(id).findViewById(R.id.content)).getText().toString());

        host.tap(id, R.id.bubble_bg);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), page.getComponent().getClassName());
        // The url extra carries the chip's tracking number as its nu query parameter.
        assertEquals("https://m.kuaidi100.com/app/query/?nu=YT9876543210&coname=xxx", page.getStringExtra("url"));

        // with no app that opens the page, the trampoline says so and closes
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws when a started intent matches no activity.
        // So the trampoline takes its failure path, finishes and broadcasts a toast message.
        DrawboardActivity trampoline = Robolectric.buildActivity(DrawboardActivity.class, page).setup().get();
        assertTrue(trampoline.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is read, because the trampoline is the last thing run.
        assertEquals("无法启动，可能未安装相关APP", sent.get(sent.size() - 1).getStringExtra("INTENT_KEY_TOAST_MSG"));
    }
}
