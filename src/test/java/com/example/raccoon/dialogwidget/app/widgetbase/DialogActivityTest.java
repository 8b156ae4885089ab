/*
 * Tests DialogActivity, the page that a tap on a widget opens. A tap on a text bubble starts it
 * with the edit page. Saving there stores the new text, finishes the activity and redraws the
 * widget. Recreating the activity must not add a second page. A tap still opens the editor when
 * double-tap is turned off. A page class that cannot be created makes the activity finish and
 * broadcast a toast carrying the class name.
 */
package com.example.raccoon.dialogwidget.app.widgetbase;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WidgetEditActivity;
import unnamed.WidgetType;

/** The dialog host of widget taps, with the text edit dialog that a tap on a text bubble opens. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    private Application app;
    private WidgetTestHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = freshHost(app);
    }

    @Test
    public void bubbleTapOpensTheEditDialogAndSavingRedrawsTheWidget() throws Exception {
        int id = host.place(WidgetType.TEXT, widget -> widget.getWidgetFeature().setChatContent("旧的"));
        // The tap starts DialogActivity; openDialogPage then brings up the WidgetEditActivity page
        // inside it.
        host.tap(id, R.id.text_admin_bg);
        DialogActivity activity = host.openDialogPage(WidgetEditActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_input);
        // The edit dialog opens already filled with the stored text.
        assertEquals("旧的", input.getText().toString());
        input.setText("新的");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the dismissal and finish that the click posts have run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The new text is in storage at once, but the widget redraw may lag, so the view is
        // checked by polling until the host has settled.
        assertEquals("新的", AppWidget.findByAppWidgetId(id, true).getWidgetFeature().getChatContent());
        host.runUntil(() -> host.settled()
                && "新的".equals(((TextView) host.view(id).findViewById(R.id.text_admin_content)).getText().toString()));
    }

    @Test
    public void aRecreatedDialogPageShowsItsPageOnce() throws Exception {
        int id = host.place(WidgetType.TEXT, widget -> widget.getWidgetFeature().setChatContent("旧的"));
        host.tap(id, R.id.text_admin_bg);
        // The intent the tap started is used to build the activity, so the page is the same one a
        // real tap opens.
        ActivityController<DialogActivity> page = Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        page.recreate();
        // One fragment after recreate means the restored page was not added a second time.
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void withDoubleTapOffTwoQuickTapsOnTheBubbleStillOpenTheEditDialog() throws Exception {
        // The preference is written with commit, which returns only after the write is done, so
        // the widget placed next can read it.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("double_click", false).commit();
        // The host is rebuilt after the preference is written, so the widget placed next is set up
        // under it.
        host = freshHost(app);
        int id = host.place(WidgetType.TEXT, widget -> widget.getWidgetFeature().setChatContent("旧的"));
        host.doubleTap(id, R.id.text_admin_bg);
        // No assert of its own; the test rests on openDialogPage finding the edit page after two
        // quick taps.
        host.openDialogPage(WidgetEditActivity.class);
    }

    @Test
    public void aPageThatCannotBeMadeEndsTheTask() {
        // The "DialogFragment" extra names a class that does not exist.
        Intent intent = new Intent(app, DialogActivity.class).putExtra("DialogFragment", "unnamed.NoSuchPage");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // The last broadcast sent is taken as the toast request.
        Intent toast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("unnamed.NoSuchPage", toast.getStringExtra("INTENT_KEY_TOAST_MSG"));
    }
}
