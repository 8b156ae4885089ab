/*
 * Handles the confirm button of the time zone dialog. It returns the chosen zone's id as the
 * result and closes the activity.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class TimeZoneConfirmListener implements DialogInterface.OnClickListener {
    public final TimeZoneListActivity activity;
    public final TimeZoneList.TimeZoneItem item;

    public TimeZoneConfirmListener(TimeZoneListActivity activity, TimeZoneList.TimeZoneItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // RESULT_OK, with the zone id under "TIMEZONE_ID".
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TIMEZONE_ID", item.id));
        // finishAndRemoveTask also removes the activity's task from the recents list.
        activity.finishAndRemoveTask();
    }

}
