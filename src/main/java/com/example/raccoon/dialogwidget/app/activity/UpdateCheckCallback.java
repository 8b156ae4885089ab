/*
 * Reports an update check through the host fragment's context. It shows a toast when the check
 * starts. When a newer version is reported it shows the checker's update dialog, and otherwise a
 * toast saying the app is current.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.widget.Toast;

import com.example.raccoon.dialogwidget.app.bean.VersionData;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.UpdateChecker;

public class UpdateCheckCallback implements UpdateChecker.Callback {

    public final SettingsActivity.SettingsFragment host;

    public UpdateCheckCallback(SettingsActivity.SettingsFragment fragment) {
        host = fragment;
    }

    @Override
    public void onCheckStarted() {
        Toast.makeText(host.getContext(), "正在检查最新版本...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVersionChecked(UpdateChecker checker, VersionData versionData) {
        if (versionData.isHashNewVersion()) {
            checker.buildUpdateDialog(host.getContext(), versionData).show();
        } else {
            FrameWorkWidget.showToast(host.getContext(), "已是最新版");
        }
    }


}
