/*
 * Places a TOUCH_FISH widget with an old chat text and a package. It checks that the drawn bubble
 * text and the stored chat content both equal a freshly built HolidayCountdownText. A tap on the
 * background starts no activity, while the avatar starts DrawboardActivity with the package as the
 * "pkg" extra.
 */
package com.example.raccoon.dialogwidget.widget.touchfish;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HolidayCountdownText;
import unnamed.WidgetType;

/** The slacker text widget: the holiday countdown as its bubble text; only the avatar acts. */
@RunWith(RobolectricTestRunner.class)
public class TouchFishViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void showsAndKeepsTheCountdownAndOnlyTheAvatarOpensTheApp() throws Exception {
        int id = host.place(WidgetType.TOUCH_FISH, widget -> {
            // This preset text must be replaced on placement, so the stored content is overwritten
            // as well as the view.
            widget.getWidgetFeature().setChatContent("旧的");
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        // It is built in the test right after placement, so both texts are taken at nearly the
        // same moment.
        String countdown = new HolidayCountdownText().toString();
        TextView text = host.view(id).findViewById(R.id.text_admin_content);
        assertEquals(countdown, text.getText().toString());
        assertEquals(countdown, AppWidget.findByAppWidgetId(id, true).getWidgetFeature().getChatContent());

        host.tap(id, R.id.text_admin_bg);
        // assertNull proves that the background tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        host.tap(id, R.id.text_admin_icon);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("pkg"));
    }
}
