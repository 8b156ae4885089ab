/*
 * Opens the clicked project's url in the in-app web screen, with the adapter's activity as the
 * starting context.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

public class OpenSourceLinkListener implements View.OnClickListener {
	public final OpenSourceActivity.ProjectAdapter owner;
	public final OpenSourceActivity.ProjectInfo item;

	public OpenSourceLinkListener(OpenSourceActivity.ProjectAdapter owner, OpenSourceActivity.ProjectInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		BuiltInWebActivity.start(owner.activity, item.url);
	}
}
