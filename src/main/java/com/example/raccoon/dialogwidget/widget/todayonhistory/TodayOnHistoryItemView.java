/*
 * Renders one stored TodayOnHistory row in the history widget's list and reacts to taps on it.
 * bindEventContent fills the date and title from value, colours the text and icons from the
 * widget's style, and gives the row root a click intent. A single tap asks
 * TodayOnHistoryView.needsRefresh whether today's data is missing, then either starts
 * HistoryDataService or shows a toast saying today's data has already been fetched. A double tap
 * refreshes the whole widget.
 */
package com.example.raccoon.dialogwidget.widget.todayonhistory;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.todayonhistory.datasource.HistoryDataService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.AppConfig;
import unnamed.BaseItemView;

/**
 * Row view for one stored history event in the list; taps on the row come back through
 * handleItemClick and handleItemDoubleClick.
 */
public class TodayOnHistoryItemView extends BaseItemView<TodayOnHistory>{
    public TodayOnHistoryItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.item_today_on_history);
    }

    @Override
    public void handleItemDoubleClick(int id, Intent intent) {
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int id, Intent intent) {
        // A throwaway TodayOnHistoryView is built only to reuse its database check. Passing true
        // here matches the click paths in TodayOnHistoryView.
        if (new TodayOnHistoryView(context, widget).needsRefresh()) {
            DataSourceService.startDataService(context, HistoryDataService.class, widget, true);
        } else {
            FrameWorkWidget.showToast(context, "今日的「历史上的今天」数据已经获取");
        }
    }

    /**
     * 绑定历史事件信息
     */
    public void bindEventContent() {
        WidgetStyle style = widget.getWidgetStyle();
        // A line break goes in after the year character, so "1949年10月1日" shows as "1949年" over
        // "10月1日".
        setTextViewText(R.id.today_on_history_date, value.getDate().replace("年", "年\n"));
        setTextViewText(R.id.today_on_history_title, value.getTitle());

        //设置文字色
        setTextColor(R.id.today_on_history_date, style.getFontColor());
        setTextColor(R.id.today_on_history_title, style.getFontColor());

        //设置图标颜色
        String iconFixedColor = getIconColorString(style.getNotificationIconColor(), AppConfig.DEFAULT_ICON_TYPE);
        setImageTint(R.id.today_on_history_refresh_img, iconFixedColor);
        setImageTint(R.id.today_on_history_date_img, iconFixedColor);

        // The row root gets an Intent with no extras, and handleItemClick reads nothing from it.
        putClickExtras(R.id.root_layout, new Intent());
    }
}
