/*
 * Starts archiving a check-in item once the user confirms. It opens a progress dialog, sends the
 * finish request for the item's uid with the login token, and passes the reply through
 * CheckInFinishFunction and then ArchiveObserver.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ApiService;
import unnamed.ChineseNumerals;

public class ArchiveConfirmListener implements DialogInterface.OnClickListener {
    public final CheckInSettingsFragment activity;

    public ArchiveConfirmListener(CheckInSettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //如果判定ok，就调用服务，根据返回值执行更新UI和数据库
        ProgressDialog progressDialog = new ProgressDialog(activity.getContext());
        // The request and CheckInFinishFunction come before observeOn, so they run on the io
        // scheduler and that is where the local row is written. Only ArchiveObserver's callbacks
        // run on the main thread, where views can be touched.
        ChineseNumerals
                .configureDialog(progressDialog, false, "正在归档打卡项...")
                .finishCheckIn(ApiService.getToken(), activity.checkInItem.getUid())
                .subscribeOn(Schedulers.io())
                .map(new CheckInFinishFunction(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArchiveObserver(activity, progressDialog));
        // The confirmation dialog closes at once, and the progress dialog stays on screen until
        // the observer dismisses it.
        dialog.dismiss();
    }
}
