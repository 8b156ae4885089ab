/*
 * Closes the archive confirmation dialog when the user cancels, without sending a request or
 * changing the check-in item.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;

public class ArchiveCancelListener implements DialogInterface.OnClickListener {
    public ArchiveCancelListener(CheckInSettingsFragment activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No request runs and the item stays as it was.
        dialog.dismiss();
    }
}
