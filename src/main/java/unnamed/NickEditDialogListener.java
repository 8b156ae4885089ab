/*
 * Handles the nickname input dialog's buttons. Cancel closes it. Confirm checks the text and
 * starts an asynchronous nickname update. fillNick prefills the field with the stored nickname.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NickEditDialogListener implements InputDialogBuilder.DialogListener {

    public final ActivityHost host;

    public NickEditDialogListener(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void onNeutralClick(androidx.appcompat.app.AlertDialog dialog, EditText editText) {

    }

    @Override
    public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog, EditText editText) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog, EditText editText) {
        final String nick = editText.getText().toString();
        // Empty input shows a toast and returns without dismissing, so the dialog stays open for
        // another try.
        if (TextUtils.isEmpty(nick)) {
            FrameWorkWidget.showToast(host.getContext(), "昵称不能为空");
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(host.getContext());
        // configureDialog sets up the progress dialog with the given message and returns the
        // object that issues the update call with the stored token. The request runs on the io
        // scheduler and is mapped by NickResultMapper. NickSaveAction handles each mapped value on
        // that background thread, since doOnNext comes before observeOn. The result then reaches
        // NickUpdateObserver, which holds the progress dialog, on the main thread.
        ChineseNumerals.configureDialog(progressDialog, false, "正在修改昵称...").updateNick(ApiService.getToken(), nick).subscribeOn(Schedulers.io())
                .map(NickResultMapper.INSTANCE).doOnNext(new NickSaveAction(host, nick))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NickUpdateObserver(host, progressDialog));
        // The input dialog closes as soon as the request is subscribed, without waiting for its
        // result.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void fillNick(EditText editText) {
        // Reads the nickname from the current login info.
        editText.setText(LoginInfo.get().getUserNick());
    }
}
