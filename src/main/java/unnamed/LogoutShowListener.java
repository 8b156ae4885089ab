/*
 * Runs each time the account deletion warning appears. It resets a press counter that lives on the
 * host, labels the positive button, and gives that button a handler. Each press raises the
 * counter. The fifth press closes the warning and hands a configured progress dialog, together
 * with the server call built from ApiService's headers, to LogoutConfirmListener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * The account deletion warning: its positive button counts down from 5 presses
 * (getConfirmLogoutText); the fifth press deletes the account on the server and signs out.
 */
public class LogoutShowListener implements DialogInterface.OnShowListener {
    public final ActivityHost fragment;
    public final AlertDialog dialog;

    public LogoutShowListener(ActivityHost fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // The counter is stored on the host and outlives the dialog, so it must be cleared here.
        // Without this, a reopened warning would carry on from the old count.
        fragment.logoutCountdown = 0;
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setText(fragment.getConfirmLogoutText());
        // The button's own listener replaces the closing one, so the dialog stays up until the
        // last press.
        button.setOnClickListener(v -> {
            fragment.logoutCountdown++;
            // Presses one to four only relabel the button. For example, the fourth press leaves
            // the count at 4, which is still below 5.
            if (fragment.logoutCountdown < 5) {
                button.setText(fragment.getConfirmLogoutText());
                return;
            }
            dialog.dismiss();
            ProgressDialog progressDialog = new ProgressDialog(fragment.getContext());
            new LogoutConfirmListener(fragment).logout(ChineseNumerals.configureDialog(progressDialog, false, "正在注销账户...")
                    .logoff(ApiService.getHeaders()), progressDialog);
        });
    }
}
