/*
 * Reports a title change on the settings screen. The progress dialog appears on subscription and
 * closes on completion or on error. On success it puts the new title in the name preference
 * summary, shows the server message and asks the widget to redraw. On failure it shows the error
 * text.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TitleUpdateObserver implements Observer {
    public final CheckInSettingsFragment activity;
    public final ProgressDialog dialog;
    public final String title;

    public TitleUpdateObserver(CheckInSettingsFragment activity, ProgressDialog dialog, String title) {
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The error text is either the server message from a nonzero body code or the
        // HttpException text from TitleUpdateFunction.
        e.printStackTrace();
        FrameWorkWidget.showToast(activity.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    @Override
    public void onNext(Object o) {
        BaseResp resp = (BaseResp) o;
        // Shows the title that was passed in, which is the same one TitleUpdateFunction has just
        // saved to the local item.
        activity.checkInNamePref.setSummary(title);
        FrameWorkWidget.showToast(activity.getContext(), resp.getMsg());
        FrameWorkWidget.requestUpdateView(activity.getContext(), activity.widget);
    }
}
