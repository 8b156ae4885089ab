/*
 * Handles a tap on a time zone row. If the row's item has loaded, it opens a dialog asking to
 * confirm the zone. Its confirm button passes the activity and item to TimeZoneConfirmListener.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import unnamed.ChineseNumerals;
import unnamed.TimeUtils;

public class TimeZoneItemClickListener implements View.OnClickListener {

    public final TimeZoneAdapter adapter;
    public final TimeZoneList.TimeZoneItem item;

    public TimeZoneItemClickListener(TimeZoneAdapter adapter, TimeZoneList.TimeZoneItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        TimeZoneAdapter.TimeZoneItemMarker listener = adapter.listener;
        TimeZoneList.TimeZoneItem selectedItem = item;
        // A null item means the row was bound before its data loaded; it gets a new listener when
        // rebound after loading.
        if (selectedItem == null) {
            return;
        }
        // A listener that is not the activity throws ClassCastException, and a null one fails at
        // requireNonNull.
        TimeZoneListActivity activity = (TimeZoneListActivity) listener;
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message reads "选择 " followed by the zone name and " ?".
        builder.setMessage(TimeUtils.concat(ChineseNumerals.newBuilder("选择 "), selectedItem.name, " ?"));
        TimeZoneConfirmListener listener1 = new TimeZoneConfirmListener(activity, selectedItem);
        // There is only a positive button, so dismissing the dialog leaves the list open with
        // nothing chosen.
        builder.setPositiveButton("确认", listener1);
        builder.show();
    }

}
