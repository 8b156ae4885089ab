/*
 * Places a text widget through the test host with direction 2, a chat text and a target package,
 * then checks the drawn view and a tap on the avatar. The rendered text must equal the configured
 * content, the avatar must be the bubble's last child, and tapping it must start DrawboardActivity
 * carrying the package.
 */
package com.example.raccoon.dialogwidget.widget.text;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetType;

/** The bubble text widget on the home screen: its text in the layout of its direction, its avatar tap. */
@RunWith(RobolectricTestRunner.class)
public class TextViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void drawsTheTextBeforeTheAvatarWhenRightAndTheAvatarOpensTheApp() throws Exception {
        int id = host.place(WidgetType.TEXT, widget -> {
            widget.getWidgetStyle().setDirection(2);
            widget.getWidgetFeature().setChatContent("你好");
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        View shown = host.view(id);
        TextView text = shown.findViewById(R.id.text_admin_content);
        assertEquals("你好", text.getText().toString());
        ViewGroup bubble = shown.findViewById(R.id.text_admin_bg);
        // Direction 2 is checked only through child order: the avatar, read as the last child of
        // the bubble, comes after the text.
        assertEquals(R.id.text_admin_icon, bubble.getChildAt(bubble.getChildCount() - 1).getId());

        host.tap(id, R.id.text_admin_icon);
        // The tap is read back from the Robolectric application's queue of started activities, and
        // the package set at placement must arrive as the "pkg" extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("pkg"));
    }
}
