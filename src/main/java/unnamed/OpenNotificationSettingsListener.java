/*
 * Click handler for a dialog button. It closes the dialog first and then, with the design activity
 * as context, opens the system's notification-listener settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * "Turn on" of the design screen's notification-access request: opens the system screen where
 * the notification box's listener is granted access.
 */
public class OpenNotificationSettingsListener implements DialogInterface.OnClickListener {
    public final WidgetDesignActivity activity;

    public OpenNotificationSettingsListener(WidgetDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The helper adds the new-task flag even though an activity context does not need it.
        NotificationAccessUtils.openListenerSettings(activity);
    }
}
