package com.example.raccoon.dialogwidget.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen colors to the caller as the "colors" extra, then closes the screen.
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
		// Only this screen is finished: it runs in the caller's task (the design screen starts it
		// for a result), and finishAndRemoveTask would remove that task with the caller in it, so
		// the colors would never arrive.
		host.activity.finish();
	}
}
