package com.example.raccoon.dialogwidget.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen colors to the caller as the "colors" extra, then closes the task.
 */
public class ColorResultListener implements View.OnClickListener {
	public final ColorCaptureActivity.ColorAdapter host;
	public final String[] colors;

	public ColorResultListener(ColorCaptureActivity.ColorAdapter host, String[] colors) {
		this.host = host;
		this.colors = colors;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent()
		.putExtra("colors", colors);
		host.activity.setResult(Activity.RESULT_OK, i);
		// finishAndRemoveTask also removes this task from recents, not only the activity.
		host.activity.finishAndRemoveTask();
	}
}
