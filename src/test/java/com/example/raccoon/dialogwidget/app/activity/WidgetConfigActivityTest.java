/*
 * Sends the host's APPWIDGET_CONFIGURE intent for a freshly placed, unset widget and checks both
 * halves of the answer. The activity returns RESULT_OK with the same widget id and finishes right
 * away. It also starts the kind chooser, carrying the stored AppWidget record matched to the
 * database row by its own id.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's configure step when a widget is added: the kind chooser opens and the widget is accepted. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigActivityTest {

    @Test
    public void configureOpensTheChooserWithTheWidgetAndAnswersOkWithItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // placeUnset gives the id of a widget the test host has placed without a kind, so the
        // configure intent names a real stored widget.
        int id = freshHost(app).placeUnset();
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        try (ActivityController<WidgetConfigActivity> controller =
                     Robolectric.buildActivity(WidgetConfigActivity.class, configure).setup()) {
            WidgetConfigActivity activity = controller.get();
            // The result is read right after setup, so the activity must set it during its
            // start-up lifecycle, without any user action.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            assertTrue(activity.isFinishing());
            // The chooser is the next activity started after the configure activity answered.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(WidgetTypeActivity.class.getName(), chooser.getComponent().getClassName());
            AppWidget record = chooser.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
            // The parcelled record must be the same row the store finds for this widget id, so the
            // chooser edits that row rather than a new one.
            assertEquals(AppWidget.findByAppWidgetId(id, false).getId(), record.getId());
            assertEquals(id, record.getAppWidgetId());
        }
    }
}
