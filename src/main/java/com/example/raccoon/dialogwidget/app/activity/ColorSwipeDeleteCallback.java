/*
 * Deletes a saved color capture when its row is swiped toward either side. Dragging is off. The
 * database row, the activity's captures entry and the list row are removed in that order, so all
 * three stay in step.
 */
package com.example.raccoon.dialogwidget.app.activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.app.db.ColorCapture;

import org.litepal.LitePal;

public class ColorSwipeDeleteCallback extends ItemTouchHelper.Callback {
	public final ColorCaptureActivity activity;
	public final ColorCaptureActivity.ColorAdapter adapter;

	public ColorSwipeDeleteCallback(ColorCaptureActivity activity, ColorCaptureActivity.ColorAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Zero drag flags disable moving rows. START and END follow the layout direction, so
		// swiping works the same in right-to-left layouts.
		return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// The id is read from captures before the entry is removed, and the adapter is told only
		// after captures has shrunk, so its count matches the list.
		int position = viewHolder.getAdapterPosition();
		LitePal.delete(ColorCapture.class, activity.captures.get(position).getId());
		activity.captures.remove(position);
		adapter.notifyItemRemoved(position);
	}
}
