/*
 * Shows the result of the archive request on the settings screen, on the main thread. The progress
 * dialog appears on subscription and closes on completion or on error. A successful reply updates
 * the finish-time summary, shows the server message and asks the home-screen widget to redraw. A
 * failure shows the error text.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;
import android.text.format.DateUtils;

import com.example.raccoon.dialogwidget.app.bean.CheckInFinishResp;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ArchiveObserver implements Observer {
    public final CheckInSettingsFragment activity;
    public final ProgressDialog dialog;

    public ArchiveObserver(CheckInSettingsFragment activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The toast shows the server message when the body code was nonzero, or the HttpException
        // text when the HTTP reply itself was rejected.
        FrameWorkWidget.showToast(activity.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Subscription happens before the request is sent, so the dialog is visible for the whole
        // network call.
        dialog.show();
    }

    @Override
    public void onNext(Object o) {
        CheckInFinishResp resp = (CheckInFinishResp) o;
        // The time is read from the check-in item, not from the reply. CheckInFinishFunction has
        // already stored the server's finish time there before onNext runs.
        activity.finishTimePref.setSummary(DateUtils.formatDateTime(activity.getContext(), activity.checkInItem.getFinishTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        FrameWorkWidget.showToast(activity.getContext(), resp.getMsg());
        FrameWorkWidget.requestUpdateView(activity.getContext(), activity.widget);
    }
}
