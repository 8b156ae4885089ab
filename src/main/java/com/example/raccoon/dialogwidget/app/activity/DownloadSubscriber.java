/*
 * Mirrors an observable's progress strings into a progress dialog, showing each one as the dialog
 * message. The dialog is dismissed on completion or on error, and an error also shows its message
 * in a toast.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class DownloadSubscriber implements Observer {
    public final SettingsActivity.SettingsFragment host;
    public final ProgressDialog dialog;

    public DownloadSubscriber(SettingsActivity.SettingsFragment fragment, ProgressDialog dialog) {
        host = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // Every emitted item must be a String; any other type throws ClassCastException here.
        String p = (String) o;
        dialog.setMessage(p);
        dialog.show();
    }

    @Override
    public void onError(Throwable e) {
        FrameWorkWidget.showToast(host.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}
