/*
 * Handles the rename dialog opened from the settings fragment. initInput fills the field. The
 * positive button sends the new title, with the stored token and the item's uid, on an IO thread.
 * The reply passes through TitleUpdateFunction and is reported on the main thread by
 * TitleUpdateObserver, which receives the progress dialog. Negative and neutral only close the
 * dialog.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ApiService;
import unnamed.ChineseNumerals;
import unnamed.InputDialogBuilder;

public class RenameDialogListener implements InputDialogBuilder.DialogListener {

    public final CheckInDetailActivity.CheckInSettingsFragment settingsFragment;

    public RenameDialogListener(CheckInDetailActivity.CheckInSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onNegativeClick(AlertDialog alert, EditText inputView) {
        alert.dismiss();
    }

    @Override
    public void onNeutralClick(AlertDialog alert, EditText inputView) {
        alert.dismiss();
    }

    @Override
    public void onPositiveClick(AlertDialog alert, EditText inputView) {
        String newTitle = inputView.getText().toString();
        // An empty title shows a toast and leaves the dialog open so the user can try again.
        if (TextUtils.isEmpty(newTitle)) {
            Toast.makeText(this.settingsFragment.getContext(), "请填写输入内容", Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this.settingsFragment.getContext());
            // Because subscribeOn comes before map, TitleUpdateFunction runs on the IO thread;
            // only TitleUpdateObserver runs on the main thread.
            ChineseNumerals.configureDialog(progressDialog, false, "正在修改打卡项标题...")
                .updateCheckInTitle(ApiService.getToken(), this.settingsFragment.checkInItem.getUid(), newTitle)
                .subscribeOn(Schedulers.io())
                .map(new TitleUpdateFunction(this.settingsFragment, newTitle))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TitleUpdateObserver(this.settingsFragment, progressDialog, newTitle));
            // The dialog closes as soon as the request is sent; the request's result is reported
            // through TitleUpdateObserver.
            alert.dismiss();
        }
    }

    public void initInput(EditText editText) {
        // Titles are capped at 12 characters. The filter is set before setText, so a longer stored
        // title is also cut to 12 when filled in.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        editText.setFilters(filters);
        editText.setText(this.settingsFragment.checkInItem.getTitle());
    }
}
