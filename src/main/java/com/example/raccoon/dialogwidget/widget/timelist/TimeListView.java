/*
 * Renders the list card for countdown and count-up timers; its rows come from a collection adapter
 * backed by TimeListService. init registers the grid's click template, the add-item and
 * bottom-container clicks and the adapter. bindEmptyView makes emptyTextView stand in for an empty
 * grid. bindData styles only the frame and header, so changed rows need notifyDataChanged.
 */
package com.example.raccoon.dialogwidget.widget.timelist;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.AddTimerFragment;
import unnamed.WidgetType;

public class TimeListView extends BaseWidgetView {
	
	public TimeListView(Context context, AppWidget widget) {
		super(context, R.layout.widget_card_timelist_layout, widget);
	}

	@Override
	public void handleAutoUpdate(Intent intent, WidgetType type) {
		FrameWorkWidget.requestUpdateView(this.context, this.widget);
	}

	@Override
	public void handleClick(Intent intent) {
		FrameWorkWidget.requestUpdateView(this.context, this.widget);
	}

	@Override
	public void init() {
		// The grid gets an empty Intent as its shared click template, so each row's click data
		// comes only from the extras that row adds.
		setServiceTemplate(R.id.appWidgetGridView, new Intent());
		setServiceClick(this.context, R.id.addItemTextView,  new Intent());
        setServiceClick(this.context, R.id.bottomViewContainer, new Intent());
		// The adapter intent names TimeListService, whose factory supplies the row views.
		setRemoteAdapter(R.id.appWidgetGridView, new Intent(this.context, TimeListService.class));
	}

	@Override
	public void bindEmptyView() {
		setServiceClick(this.context, R.id.emptyTextView,  new Intent());
		setEmptyView(R.id.appWidgetGridView, R.id.emptyTextView);
	}

	@Override
	public void bindData() {
		WidgetStyle style = this.widget.getWidgetStyle();
		WidgetFeature feature=this.widget.getWidgetFeature();
		setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
		setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
		// Without stored chat content, the header shows the default title.
		setTextOrDefault(R.id.titleTextView, feature.getChatContent(), "倒/正计时");
		setTextColor(R.id.titleTextView, style.getFontColor());
		setTintedIcon(this.context, R.id.headerIcon1, R.drawable.ic_calendar, style.getFontColor());
		// The add-item view shows the settings drawable and the empty view shows the add drawable,
		// both tinted with the font color.
		setTintedIcon(this.context, R.id.addItemTextView, R.drawable.ic_settings, style.getFontColor());
		setTintedIcon(this.context, R.id.emptyTextView, R.drawable.ic_add, style.getFontColor());
		// A nonzero shape positions the bottom container with the shape's gravity. Shape 0 instead
		// clears all of its padding.
		if (style.getShape() != 0) {
			setGravity(R.id.bottomViewContainer, style.getShapeGravity());
		} else {
			setViewPadding(R.id.bottomViewContainer, 0, 0, 0, 0);
		}

	}

	@Override
	public void handleClockDoubleClick(int code, Intent intent) {
        refresh();
	}

	@Override
	public void handleClockClick(int viewId, Intent intent) {
		switch (viewId) {
		case R.id.addItemTextView:
			// Opens the timer-adding screen in a dialog bound to this widget.
			DialogActivity.startDialogWithWidget(this.context, AddTimerFragment.class, this.widget);
			break;
		// Tapping the empty placeholder only redraws the widget.
		case R.id.emptyTextView:
			FrameWorkWidget.requestUpdateView(this.context, this.widget);
			break;
		case 2131296864:  // 刷新
			FrameWorkWidget.requestUpdateView(this.context, this.widget);
			break;
		}

	}

	
	@Override
	public void notifyDataChanged() {
		AppWidgetManager localAppWidgetManager = AppWidgetManager.getInstance(this.context);
		// Tells the launcher to reload the grid rows; bindData alone does not refresh the
		// adapter data.
		localAppWidgetManager.notifyAppWidgetViewDataChanged(this.widget.getAppWidgetId(), R.id.appWidgetGridView);
	}

}
