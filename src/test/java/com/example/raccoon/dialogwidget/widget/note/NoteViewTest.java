/*
 * Checks the note widget on a fresh host. The stored chat text appears in the bubble's text view,
 * and a tap on the bubble starts DialogActivity with WidgetEditActivity named as the dialog to
 * show.
 */
package com.example.raccoon.dialogwidget.widget.note;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WidgetEditActivity;
import unnamed.WidgetType;

/** The note widget: its text; a tap opens the edit dialog. */
@RunWith(RobolectricTestRunner.class)
public class NoteViewTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void drawsTheTextAndATapOpensTheEditDialog() throws Exception {
        // The note's text is held in the feature's chat content field, the same field the other
        // bubble widgets use.
        int id = host.place(WidgetType.NOTE, widget -> widget.getWidgetFeature().setChatContent("记得买菜"));
        TextView text = host.view(id).findViewById(R.id.bubble_and_msg_text);
        assertEquals("记得买菜", text.getText().toString());

        host.tap(id, R.id.bubble);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the class name as a string, not a Class, so it is compared with
        // getName.
        assertEquals(WidgetEditActivity.class.getName(), started.getStringExtra("DialogFragment"));
    }
}
