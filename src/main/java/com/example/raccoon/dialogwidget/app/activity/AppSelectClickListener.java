/*
 * Asks the user to confirm picking the clicked app. The positive button passes the item's package
 * name and the host activity to PackageSelectListener, and the negative button closes through
 * DismissClickListener.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import unnamed.DismissClickListener;
import unnamed.PackageSelectListener;

public class AppSelectClickListener implements View.OnClickListener {
	public final AppListAdapter adapter;
	public final AppListLoader.AppItem item;

	public AppSelectClickListener(AppListAdapter adapter, AppListLoader.AppItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String packageName = item.packageName;
		// The adapter's host is cast to AppListActivity, so a host of any other type makes this
		// click throw ClassCastException.
		AppListActivity activity = (AppListActivity) adapter.host;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setMessage("确定选取该应用？");
		final DialogInterface.OnClickListener cancel = new DismissClickListener(activity);
		dialogBuilder.setNegativeButton("取消", cancel);
		final DialogInterface.OnClickListener sure = new PackageSelectListener(activity, packageName);
		dialogBuilder.setPositiveButton("确定", sure);
		dialogBuilder.show();
	}
}
