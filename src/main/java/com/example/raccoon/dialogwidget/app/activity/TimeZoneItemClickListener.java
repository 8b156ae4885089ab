package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import androidx.appcompat.app.AlertController;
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
        // The adapter's listener is assumed to be the TimeZoneListActivity; any other
        // implementation fails this cast.
        TimeZoneListActivity activity = (TimeZoneListActivity) listener;
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams params = builder.ͱ;
        // The title reads "选择 " followed by the zone name and " ?".
        params.Ϳ = TimeUtils.concat(ChineseNumerals.newBuilder("选择 "), selectedItem.name, " ?");
        TimeZoneConfirmListener listener1 = new TimeZoneConfirmListener(activity, selectedItem);
        params.Ϗ = "确认";
        // Confirming passes the chosen item on to TimeZoneConfirmListener, which returns its id.
        params.Ϣ = listener1;
        builder.Ͷ();
    }

}
