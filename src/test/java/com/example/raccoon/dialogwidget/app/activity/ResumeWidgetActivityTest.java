/*
 * Tests ResumeWidgetActivity, which offers the saved configurations of widgets no longer on the
 * home screen for a newly placed one. A TEXT record and a NULL record are stored under ids the
 * host does not hold. The screen lists only the TEXT one and deletes the NULL one. Choosing a row
 * swaps the two records' widget ids, so the placed widget redraws with the old content.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/** Restoring the stored configuration of a widget the home screen lost onto a placed widget. */
@RunWith(RobolectricTestRunner.class)
public class ResumeWidgetActivityTest {

    /**
     * Saves a bare AppWidget record with only an id and a type, as a widget that is no longer
     * placed would leave it.
     */
    private static AppWidget stored(int appWidgetId, WidgetType kind) {
        AppWidget record = new AppWidget();
        record.setAppWidgetId(appWidgetId);
        record.setAppWidgetType(kind.type);
        record.save();
        return record;
    }

    @Test
    public void restoringALostConfigurationSwapsTheWidgetIdsAndRedrawsTheWidgetWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetTestHost host = freshHost(app);
        int id = host.placeUnset();
        AppWidget placed = AppWidget.findByAppWidgetId(id, true);
        // Ids id+100 and id+101 are not placed on the host, so both records stand for lost
        // widgets.
        AppWidget lost = stored(id + 100, WidgetType.TEXT);
        lost.getWidgetFeature().setChatContent("旧的配置");
        // The feature is saved under its own id, so the chat content is stored and can show up
        // after the restore.
        lost.getWidgetFeature().update(lost.getWidgetFeature().getId());
        stored(id + 101, WidgetType.NULL);

        // The placed widget's record is passed under AW_PROVIDER_WIDGET_DATA, so the screen knows
        // which widget to restore into.
        Intent open = new Intent(app, ResumeWidgetActivity.class).putExtra("AW_PROVIDER_WIDGET_DATA", placed);
        // try-with-resources closes the controller and ends the activity even when an assertion
        // inside fails.
        try (ActivityController<ResumeWidgetActivity> controller = Robolectric.buildActivity(ResumeWidgetActivity.class, open).setup()) {
            RecyclerView list = controller.get().widgetList;
            // Waits until the single row has its preview drawn, not just added, before reading it.
            waitFor(() -> list.getChildCount() == 1
                    && ((ViewGroup) list.getChildAt(0).findViewById(R.id.widget_preview_view_container)).getChildCount() > 0);
            View row = list.getChildAt(0);
            assertEquals(WidgetType.TEXT.name, ((TextView) row.findViewById(R.id.widget_type_title)).getText().toString());
            // an unset record of a lost widget is not offered but deleted
            assertNull(AppWidget.findByAppWidgetId(id + 101, false));

            // Tapping the preview asks for confirmation, and the positive button applies the
            // restore and finishes the screen.
            row.findViewById(R.id.pager_preview_container).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
        assertEquals("加载成功", ShadowToast.getTextOfLatestToast());
        // The ids are swapped: the lost record now answers to id, and the placed record moves to
        // id+100.
        assertEquals(lost.getId(), AppWidget.findByAppWidgetId(id, false).getId());
        assertEquals(placed.getId(), AppWidget.findByAppWidgetId(id + 100, false).getId());
        // The host runs until the redraw lands and the widget shows the restored text view.
        host.runUntil(() -> host.settled() && host.view(id).findViewById(R.id.text_admin_content) != null);
        assertEquals("旧的配置", ((TextView) host.view(id).findViewById(R.id.text_admin_content)).getText().toString());
    }
}
