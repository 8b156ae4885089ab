/*
 * Builds the "today in history" widget and decides when to fetch fresh data. needsRefresh checks
 * the local TodayOnHistory table. Auto updates, clicks and clock clicks start HistoryDataService
 * only when that check says so: auto updates pass false as the last argument and clicks pass true.
 * bindData sets the background and wires the list to TodayOnHistoryService. bindEmptyView fills
 * the placeholder shown while the list has no rows. notifyDataChanged makes AppWidgetManager
 * reload the list rows after a fetch.
 */
package com.example.raccoon.dialogwidget.widget.todayonhistory;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.todayonhistory.datasource.HistoryDataService;

import org.litepal.LitePal;

import unnamed.AppConfig;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class TodayOnHistoryView extends BaseWidgetView {
    public TodayOnHistoryView(Context context, AppWidget widget) {
        super(context, R.layout.appwidget_today_on_history, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        // Scheduled updates pass false, where the click paths pass true.
        if (needsRefresh()) {
            DataSourceService.startDataService(context, HistoryDataService.class, widget, false);
        }
    }

    @Override
    public void handleClick(Intent intent) {
        // Unlike handleAutoUpdate, this path fetches with the toast flag set.
        if (needsRefresh()) {
            DataSourceService.startDataService(context, HistoryDataService.class, widget, true);
        }
    }

    @Override
    public void init() {
        // The empty placeholder gets its click target here, so it can take taps before any data
        // exists.
        setServiceClick(context, R.id.today_on_history_empty, new Intent());
    }

    @Override
    public void bindEmptyView() {
        WidgetStyle style = widget.getWidgetStyle();

        //没有数据的时候显示提示
        setImageViewResource(R.id.today_on_history_empty_img, R.mipmap.app_widget40);
        setTextColor(R.id.today_on_history_title, style.getFontColor());
        setTextColor(R.id.today_on_history_date, style.getFontColor());
        setTextViewText(R.id.today_on_history_title, "点击刷新，尝试获取数据");
        setTextViewText(R.id.today_on_history_date, "提示");

        //设置图标颜色
        String iconFixedColor = getIconColorString(style.getNotificationIconColor(), AppConfig.DEFAULT_ICON_TYPE);
        setImageTint(R.id.today_on_history_refresh_img, iconFixedColor);
        setImageTint(R.id.today_on_history_date_img, iconFixedColor);

        // Links the list to the placeholder so the placeholder shows whenever the adapter has no
        // rows.
        setEmptyView(R.id.today_on_history_list, R.id.today_on_history_empty);
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        //设置背景，背景图层+背景圆角
        setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());

        //列表绑定点击
        setServiceTemplate(R.id.today_on_history_list, new Intent());
        // The list rows come from the factory that TodayOnHistoryService returns.
        setRemoteAdapter(R.id.today_on_history_list, new Intent(context, TodayOnHistoryService.class));
    }

    @Override
    public void handleClockDoubleClick(int idRes, Intent intent) {
        // A double tap refreshes regardless of needsRefresh.
        refresh();
    }

    @Override
    public void handleClockClick(int idRes, Intent intent) {
        if (needsRefresh()) {
            DataSourceService.startDataService(context, HistoryDataService.class, widget, true);
        }
    }

    @Override
    public void notifyDataChanged() {
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(
                widget.getAppWidgetId(), R.id.today_on_history_list);
    }

    /**
     * 是否需要刷新
     */
    public boolean needsRefresh() {
        // An empty table always needs a fetch.
        if (LitePal.count(TodayOnHistory.class) == 0) {
            //如果数据库没有数据，需要刷新
            return true;
        } else {
            // Only the first row is checked, because HistoryDataService replaces the whole table
            // on each successful fetch. For example, rows saved yesterday at 23:00 fail
            // DateUtils.isToday, so the method returns true.
            TodayOnHistory todayOnHistory = LitePal.findFirst(TodayOnHistory.class);
            if (DateUtils.isToday(todayOnHistory.getCreateTime().getTime())) {
                return false;
            }
        }
        return true;
    }
}
