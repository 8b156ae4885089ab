/*
 * Forwards a row click to the adapter's listener. The position is fixed when the listener is built
 * at bind time and is not checked again at click time.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

public class ResumeItemClickListener implements View.OnClickListener {
	public final WidgetTypeAdapter adapter;
	public final int position;

	public ResumeItemClickListener(WidgetTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemSelected(position);
	}
}
