/*
 * Moves the available entry at the position captured at bind time to the end of the selected list.
 * It then redraws both grids, which rebuilds every listener with fresh positions.
 */
package com.example.raccoon.dialogwidget.widget.quickstart.activity;

import android.view.View;

public class AddItemListener implements View.OnClickListener {

    public final QuickStartEditActivity.AvailableAdapter availableAdapter;
    public final int position;

    public AddItemListener(QuickStartEditActivity.AvailableAdapter availableAdapter, int position) {
        this.availableAdapter = availableAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QuickStartEditActivity activity = availableAdapter.activity;

        // The entry is read before the removal, because remove shifts every later entry down by
        // one.
        activity.selectedItems.add(activity.availableItems.get(position));
        activity.availableItems.remove(position);

        activity.availableAdapter.notifyDataSetChanged();
        activity.selectedAdapter.notifyDataSetChanged();
    }
}
