/*
 * Places a chip text widget with a message and a target package. It checks the text and that the
 * avatar comes first in the chip, then taps the avatar and the chip body and reads the intent each
 * tap starts. The avatar's intent goes to DrawboardActivity with the package. The body's intent
 * goes to DialogActivity and names the edit class.
 */
package com.example.raccoon.dialogwidget.widget.chiptext;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetEditActivity;
import unnamed.WidgetType;

/** The chip text widget: its text beside the avatar; the avatar opens the app, the chip the edit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChipTextViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void drawsTheChipAndItsTapsOpenTheAppAndTheEditDialog() throws Exception {
        int id = host.place(WidgetType.CHIP_TEXT, widget -> {
            widget.getWidgetFeature().setChatContent("胶囊");
            // This package is what the avatar's intent carries in its pkg extra.
            widget.getWidgetFeature().setAppPkgName("com.example.other");
        });
        TextView text = host.view(id).findViewById(R.id.content);
        assertEquals("胶囊", text.getText().toString());
        // no direction set: the avatar stands on the left
        ViewGroup chip = host.view(id).findViewById(R.id.bubble_layout);
        // Being child 0 of bubble_layout is what places the avatar on the left.
        assertEquals(R.id.avatar, chip.getChildAt(0).getId());

        host.tap(id, R.id.avatar);
        // getNextStartedActivity takes the intent off the queue, so the next tap's intent is read
        // on its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawboardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.other", started.getStringExtra("pkg"));

        // The chip body, unlike the avatar, opens the edit dialog rather than the linked app.
        host.tap(id, R.id.bubble_bg);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WidgetEditActivity.class.getName(), started.getStringExtra("DialogFragment"));
    }
}
