/*
 * Handles the choice of a saved widget configuration by asking the user to restore it. The dialog
 * offers cancel, delete and restore. The delete and restore listeners receive the same list and
 * position, so each acts on the entry that was picked.
 */
package com.example.raccoon.dialogwidget.app.activity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import unnamed.DialogDismissListener;
import unnamed.ResumeDeleteListener;
import unnamed.ResumeRestoreListener;

public class ResumeConfigClickListener implements WidgetTypeAdapter.WidgetTypeListener {
	public final ResumeWidgetListener owner;
	public final List list;

	public ResumeConfigClickListener(ResumeWidgetListener owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void onItemSelected(int position) {
		final ResumeWidgetActivity activity = owner.activity;
		final List list = this.list;
		final int position1 = position;

		// The neutral button deletes the entry and the positive button restores it, while the
		// negative button only closes the dialog.
		new AlertDialog.Builder(activity)
		.setMessage("确认恢复该配置？")
		.setNegativeButton("取消", new DialogDismissListener(activity))
		.setNeutralButton("删除", new ResumeDeleteListener(activity, list, position1))
		.setPositiveButton("确认", new ResumeRestoreListener(activity, list, position1))
		.show();
	}
}
