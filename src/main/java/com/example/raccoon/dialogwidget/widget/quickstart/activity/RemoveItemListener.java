package com.example.raccoon.dialogwidget.widget.quickstart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a selected entry back to the available list when tapped.
 */
public class RemoveItemListener implements View.OnClickListener {

    public final QuickStartEditActivity.SelectedAdapter selectedAdapter;
    public final RecyclerView.ViewHolder holder;

    public RemoveItemListener(QuickStartEditActivity.SelectedAdapter selectedAdapter, RecyclerView.ViewHolder holder) {
        this.selectedAdapter = selectedAdapter;
        // The position is read at click time: dragging only calls notifyItemMoved, which does not
        // rebind, so a position captured at bind time would point at another entry.
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        QuickStartEditActivity activity = selectedAdapter.activity;
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The last selected entry stays: the result must hold at least one id.
        if (activity.selectedItems.size() <= 1) {
            activity.showToast("至少保留一个功能项");
            return;
        }

        // The entry is read before it is removed; both lists change together, so the entry is
        // never lost.
        activity.availableItems.add(activity.selectedItems.get(position));
        activity.selectedItems.remove(position);

        // Both grids are refreshed so positions captured in listeners match the new lists.
        activity.availableAdapter.notifyDataSetChanged();
        activity.selectedAdapter.notifyDataSetChanged();
    }
}
