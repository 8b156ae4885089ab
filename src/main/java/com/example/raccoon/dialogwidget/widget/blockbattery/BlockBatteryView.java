/*
 * Shows the battery capacity, a fixed status label and a line with temperature, voltage and
 * technology, all read from a static BatteryInfo. They are drawn on a bubble background in the
 * widget's font color. The second constructor lets a subclass supply another layout and reuse this
 * binding. Clicks and auto updates request a view update, and a double click refreshes.
 */
package com.example.raccoon.dialogwidget.widget.blockbattery;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.BatteryInfo;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.BaseWidgetView;

public class BlockBatteryView extends BaseWidgetView {

	/**
	 * Static, so every instance of this class and its subclass reads the same battery values;
	 * whatever is stored here when bindData runs is what gets shown.
	 */
	public static BatteryInfo batteryInfo = new BatteryInfo();

	public BlockBatteryView(Context context,AppWidget widget) {
		super(context, R.layout.ws_battery_block_android_6, widget);
	}

	/**
	 * Used by CardBatteryView, which draws the same fields into its own card layout.
	 */
	public BlockBatteryView(Context context, int layoutResource, AppWidget widget) {
		super(context, layoutResource, widget);
	}

	@Override
	public void handleClockDoubleClick(int apkId, Intent intent) {
		refresh();
	}
	@Override
	public void handleClockClick(int apkId, Intent intent) {
		FrameWorkWidget.requestUpdateView(context,widget);
	}

	@Override
	public void handleAutoUpdate(Intent intent, WidgetType type) {
		FrameWorkWidget.requestUpdateView(context,widget);
	}
	@Override
	public void handleClick(Intent intent) {
		FrameWorkWidget.requestUpdateView(context,widget);
	}

	@Override
	public void bindData() {
		// For a temperature of 30, a voltage of 4.2 and technology Li-ion, the detail line reads
		// 30℃/4.2V/Li-ion. The status text is always the fixed label, never a charge state.
		WidgetStyle widgetStyle = widget.getWidgetStyle();
		//输出气泡
		setBubbleBackground(widgetStyle.getBubbleColor(),widgetStyle.getRoundRadius());

		//电量百分比
		setTextViewText(R.id.txv_battery_capacity,batteryInfo.getBatCapacity());
		//电池状态
		setTextViewText(R.id.txv_battery_status,"电池信息");
		//电池温度/电压/技术
		setTextViewText(R.id.txv_battery_detail,String.format("%s℃/%sV/%s",batteryInfo.getTemperature(),batteryInfo.getVoltage(),batteryInfo.getTechnology()));

		//应用样式
		setTextColor(R.id.txv_battery_capacity, widgetStyle.getFontColor());
		setTextColor(R.id.txv_battery_detail, widgetStyle.getFontColor());
		setTextColor(R.id.txv_battery_status, widgetStyle.getFontColor());
		setTextColor(R.id.txv_battery_unit,widgetStyle.getFontColor());
	}

	@Override
	public void bindEmptyView() {

	}
	@Override
	public void init() {
		// A tap on the whole item triggers handleClockClick, which requests a view update.
		setServiceClick(context,R.id.rl_item,new Intent());
	}

	@Override
	public void notifyDataChanged() {

	}


}
