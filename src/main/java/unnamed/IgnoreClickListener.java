/*
 * Handles the ignore button of the notification-access dialog by dismissing the dialog and leaving
 * the access setting unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * "Ignore for now" of the design screen's notification-access request: closes the dialog and
 * leaves the access off.
 */
public class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final WidgetDesignActivity activity;

    public IgnoreClickListener(WidgetDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; the activity and the access setting are not touched.
        dialog.dismiss();
    }
}
