/*
 * Moves the selected entry at the position captured at bind time to the end of the available list,
 * then redraws both grids. It refuses when only one selected entry is left.
 */
package com.example.raccoon.dialogwidget.widget.quickstart.activity;

import android.view.View;

public class RemoveItemListener implements View.OnClickListener {

    public final QuickStartEditActivity.SelectedAdapter selectedAdapter;
    public final int position;

    public RemoveItemListener(QuickStartEditActivity.SelectedAdapter selectedAdapter, int position) {
        this.selectedAdapter = selectedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QuickStartEditActivity activity = selectedAdapter.activity;

        // The last selected entry stays; removing it shows the warning instead.
        if (activity.selectedItems.size() <= 1) {
            activity.showToast("至少保留一个功能项");
            return;
        }

        // The entry is read and added before the removal, because remove shifts every later entry
        // down by one.
        activity.availableItems.add(activity.selectedItems.get(position));
        activity.selectedItems.remove(position);

        activity.availableAdapter.notifyDataSetChanged();
        activity.selectedAdapter.notifyDataSetChanged();
    }
}
