/*
 * Builds the app box widget: a grid whose column count picks one of five layouts, with rows
 * supplied through AppBoxService. The grid is styled with the widget's bubble color, corner radius
 * and shape. init wires the grid adapter, the per-item click template and the item click; bindData
 * applies the style; notifyDataChanged asks for the grid rows to be reloaded. Clicks and auto
 * updates request a view update, and a double click refreshes.
 */
package com.example.raccoon.dialogwidget.widget.appbox;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.BaseWidgetView;

public class AppBoxView extends BaseWidgetView {
	public AppBoxView(Context context, AppWidget widget) {
		super(context, layoutFor(widget.getWidgetStyle().getAppBoxColNum()), widget);
	}


	/**
	 * Counts 1 to 5 map to the matching layout. Any other count, such as 0 or 6, falls back to the
	 * three-column layout.
	 */
	private static int layoutFor(int gridCols) {
		switch (gridCols) {
			case 1:
				return R.layout.ws_app_box_1;

			case 2:
				return R.layout.ws_app_box_2;

			case 3:
				return R.layout.ws_app_box_3;

			case 4:
				return R.layout.ws_app_box_4;

			case 5:
				return R.layout.ws_app_box_5;
		}

		return R.layout.ws_app_box_3;
	}

	@Override
	public void bindData() {
		// A nonzero shape positions the item with its shape gravity, while shape 0 instead removes
		// all padding from the item root.
		WidgetStyle widgetStyle = widget.getWidgetStyle();
		//输出气泡
		setBubbleBackground(widgetStyle.getBubbleColor(),widgetStyle.getRoundRadius());
		//应用外观
		if(widgetStyle.getShape() != 0)  //draw mini model.
			setGravity(R.id.rl_item,widgetStyle.getShapeGravity());
		else
			setViewPadding(R.id.rl_item,0,0,0,0);
	}

	@Override
	public void init() {
		// The grid's rows come from AppBoxService. The empty intents below serve as the click
		// template for grid items and as the click of the item root.
		setRemoteAdapter(R.id.grid_view, new Intent(context,AppBoxService.class));

		setServiceTemplate(R.id.grid_view, new Intent());

		setServiceClick(context,R.id.rl_item,new Intent());
	}

	@Override
	public void bindEmptyView() {
		setEmptyView(R.id.grid_view, R.id.empty_app);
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
	public void notifyDataChanged() {
	// notifyAppWidgetViewDataChanged makes the grid's factory reload its data, so the app list
	// updates without rebuilding the whole widget.
	AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.grid_view);
	}

}
