/*
 * Copies one color string to the clipboard using the adapter's activity, then shows a toast that
 * names the copied value.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.ClipboardUtil;

public class ColorCopyListener implements View.OnClickListener {
	public final ColorCaptureActivity.ColorAdapter owner;
	public final String text;

	public ColorCopyListener(ColorCaptureActivity.ColorAdapter owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		ClipboardUtil.copyText(owner.activity, text);
		FrameWorkWidget.showToast(owner.activity, "已复制颜色 " + text);
	}
}
