/*
 * Observer that wraps a request for the settings fragment's item in a progress dialog. onSubscribe
 * shows the dialog. onNext treats each value as a BaseResp, toasts its message, asks the widget to
 * redraw and ends the activity's task. onError and onComplete both dismiss the dialog.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ProgressSubscriber implements Observer {
    public final CheckInDetailActivity.CheckInSettingsFragment settingsFragment;
    public final ProgressDialog progressDialog;

    public ProgressSubscriber(CheckInDetailActivity.CheckInSettingsFragment settingsFragment, ProgressDialog progressDialog) {
        this.settingsFragment = settingsFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete() {
        this.progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // The exception's message is shown as is, including server messages thrown by the mapping
        // step.
        FrameWorkWidget.showToast(this.settingsFragment.getContext(), t.getMessage());
        this.progressDialog.dismiss();
    }

    @Override
    public void onNext(Object next) {
        BaseResp resp = (BaseResp) next;
        FrameWorkWidget.showToast(this.settingsFragment.getContext(), resp.getMsg());

        FrameWorkWidget.requestUpdateView(
            this.settingsFragment.getContext(),
            this.settingsFragment.widget
        );
        // Finishes every activity in this task and removes the task, so any successful value
        // closes the detail page.
        this.settingsFragment.getActivity().finishAndRemoveTask();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.progressDialog.show();
    }
}
