/*
 * Shows time zone names from an AsyncListUtil pager in a RecyclerView. A row whose item has not
 * loaded yet shows "loading". Each row gets a click listener holding that row's item, which may be
 * null. The row count always comes from the pager.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

public class TimeZoneAdapter extends RecyclerView.Adapter {

    /**
     * TimeZoneItemClickListener casts this to TimeZoneListActivity, so it must be that activity.
     */
    public TimeZoneItemMarker listener;
    public AsyncListUtil<TimeZoneList.TimeZoneItem> items;

    public TimeZoneAdapter(AsyncListUtil<TimeZoneList.TimeZoneItem> items, TimeZoneItemMarker listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Has no methods; it only types the listener field.
     */
    public interface TimeZoneItemMarker {


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_zone, parent, false);
        return new TimeZoneViewHolder(inflate);
    }

    public class TimeZoneViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_time_zone_title);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeZoneViewHolder viewHolder = (TimeZoneViewHolder) holder;
        // AsyncListUtil returns null for a position not loaded yet and calls onItemLoaded once it
        // arrives, which rebinds this row.
        TimeZoneList.TimeZoneItem item = items.getItem(position);
        viewHolder.title.setText(item == null ? "loading" : item.name);
        // The listener is attached even when the item is null; it ignores a tap until the item
        // has loaded, since the confirm step reads its name and id.
        viewHolder.itemView.setOnClickListener(new TimeZoneItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.getItemCount();
    }

}
