/*
 * Drives the time-zone picker in Robolectric from a loaded list to the zone id it hands back. It
 * waits for the list to finish loading, filters it through the toolbar search, taps the single
 * match and confirms the dialog that follows. It then checks the result code, the result intent
 * and that the activity is finishing.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The time-zone picker: the zones labelled with their offset, the search, and the confirmed pick returned. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneListActivityTest {

    /**
     * Reads the title of the first attached row, or null while the RecyclerView has no rows yet.
     * Callers poll it inside waitFor, so null means not ready yet, not a failure.
     */
    private static String firstRow(RecyclerView list) {
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.item_time_zone_title)).getText().toString();
    }

    @Test
    public void searchingShowsTheLabelledZoneAndConfirmingItReturnsItsId() throws Exception {
        try (ActivityController<TimeZoneListActivity> controller = Robolectric.buildActivity(TimeZoneListActivity.class).setup()) {
            TimeZoneListActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recyclerViewTimeZoneList);
            // While the zones are still loading, the list shows a row titled "loading". So the
            // wait needs both a row and a title that is not that placeholder.
            waitFor(() -> firstRow(list) != null && !"loading".equals(firstRow(list)));
            // More than 100 rows shows the full zone list was loaded, not a partial one.
            assertTrue(list.getAdapter().getItemCount() > 100);

            SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
            search.setQuery("kolkata", false);
            // Search filtering is asynchronous. Waiting for exactly one row with the
            // offset-prefixed label checks both the filter and the label format: a +5:30 zone
            // appears as "(UTC +5:30) Kolkata".
            waitFor(() -> list.getAdapter().getItemCount() == 1 && "(UTC +5:30) Kolkata".equals(firstRow(list)));

            list.getChildAt(0).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("选择 (UTC +5:30) Kolkata ?",
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Running the main looper lets the positive button's handler set the result and finish
            // the activity before the asserts read them.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The zone is handed back as its id string under the "TIMEZONE_ID" extra, not as the
            // label shown in the list.
            assertEquals("Asia/Kolkata", shadowOf(activity).getResultIntent().getStringExtra("TIMEZONE_ID"));
            assertTrue(activity.isFinishing());
        }
    }
}
