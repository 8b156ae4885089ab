/*
 * Starts deleting a check-in item on the server once the user confirms. A progress dialog is shown
 * while the request runs with the item's uid and the login token. DeleteCheckInFunction checks the
 * reply and ProgressSubscriber reports it.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ApiService;
import unnamed.ChineseNumerals;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CheckInSettingsFragment activity;

    public DeleteConfirmListener(CheckInSettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //如果判定ok，就调用服务，删除该数据
        ProgressDialog progressDialog = new ProgressDialog(activity.getContext());
        // The configured progress dialog is handed to ProgressSubscriber. The request and
        // DeleteCheckInFunction run on the io scheduler, and only the subscriber's callbacks run
        // on the main thread.
        ChineseNumerals
                .configureDialog(progressDialog, false, "正在删除打卡项...")
                .deleteCheckIn(ApiService.getToken(), activity.checkInItem.getUid())
                .subscribeOn(Schedulers.io())
                .map(new DeleteCheckInFunction(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(activity, progressDialog));
        // Closes the confirmation dialog at once, leaving only the progress dialog on screen.
        dialog.dismiss();
    }
}
