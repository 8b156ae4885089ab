/*
 * Places a timer widget whose sentence holds a %d slot and whose target date lies 100 days back,
 * then checks the drawn sentence, a tap on the background and a tap on the avatar. The background
 * tap must redraw the text and show a toast. The icon must start DrawboardActivity with the
 * package as the "pkg" extra.
 */
package com.example.raccoon.dialogwidget.widget.time;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DateUtils2;
import unnamed.WidgetType;

/** The timer text widget on the home screen: the day count in the user's sentence, its taps. */
@RunWith(RobolectricTestRunner.class)
public class TimeViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void showsTheDaysInTheSentenceRefreshesOnTapAndTheIconOpensTheApp() throws Exception {
        int id = host.place(WidgetType.TIME, widget -> {
            widget.getWidgetFeature().setTimeFormatText("在一起已有%d天");
            // A target exactly 100 days before now makes the %d slot read 100, as the next
            // assertion shows.
            widget.getWidgetFeature().setTimeTargetDate(System.currentTimeMillis() - 100 * DateUtils2.DAY_MILLIS);
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        TextView text = host.view(id).findViewById(R.id.text_admin_content);
        assertEquals("在一起已有100天", text.getText().toString());

        // Clearing the text first means the next assertion can only pass if the background tap
        // redrew it.
        text.setText("");
        host.tap(id, R.id.text_admin_bg);
        assertEquals("在一起已有100天", text.getText().toString());
        assertEquals("计时数据已刷新", ShadowToast.getTextOfLatestToast());

        host.tap(id, R.id.text_admin_icon);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("pkg"));
    }
}
