/*
 * Draws one day cell of the calendar list: the day number, an optional lunar day, a highlight for
 * today and a dot when the day has to-do items. bindDayContent reads the bound CalendarItem in
 * value and the widget style. For days in the displayed month it attaches the day's time as a
 * click extra on the cell. A single click opens the to-do screen with the received extras, and a
 * double click opens the widget design screen for this widget.
 */
package com.example.raccoon.dialogwidget.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.bean.CalendarItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.calendar.activity.CalendarTodoActivity;

import unnamed.AnalyticsHelper;
import unnamed.BaseItemView;

/**
 * Daily child view of calendar app widget.
 *
 */
public class CalendarItemView extends BaseItemView<CalendarItem> {

    public CalendarItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.appwidget_card_calendar_item);
    }

    @Override
    public void handleItemDoubleClick(int resId, Intent extra) {
        if (extra == null) {
            return;
        }

        try {
            AnalyticsHelper.logEvent(WidgetDesignActivity.class.getName());

            Intent launchIntent = new Intent()
                    .setClassName(context, WidgetDesignActivity.class.getName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);

            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleItemClick(int resId, Intent extra) {
        if (extra == null) {
            return;
        }

        // The received intent is reused as the launch intent, so any extras on it, such as the day
        // time, reach CalendarTodoActivity.
        extra.setClassName(context, CalendarTodoActivity.class.getName());
        extra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(extra);
    }

    public void bindDayContent() {
        WidgetStyle style = widget.getWidgetStyle();

        setTextColor(R.id.item_text_title, style.getFontColor());
        setTextColor(R.id.item_text_day, style.getFontColor());

        setTextViewText(R.id.item_text_title, value.getDay());

        setTextViewText(R.id.item_text_day, value.getLunarDay());
        if(style.getShowLunar() == 0){
            setViewVisibility(R.id.item_text_day, View.GONE);
        }else{
            setViewVisibility(R.id.item_text_day, View.VISIBLE);
        }

        //当前月份的今天，高亮背景
        if (value.isCurrentMonth()
                && DateUtils.isToday(value.getTime())) {
            setItemBackground(R.id.item_bg, "#FFFFFF");
            int textColor = Color.WHITE;
            // Computes the luminance of the text color with weights 0.299, 0.587 and 0.114; for
            // white it is 255, and 255/255 = 1 is above 0.5, so the text turns gray and stays
            // readable on the white background.
            double gray = 0.299 * Color.red(textColor) +
                    0.587 * Color.green(textColor) +
                    0.114 * Color.blue(textColor);

            if (gray / 255 > 0.5) {
                textColor = Color.GRAY;
            }
            setTextColor(R.id.item_text_title, textColor);
            setTextColor(R.id.item_text_day, textColor);
        } else {
            setItemBackground(R.id.item_bg, "#00FFFFFF");
        }

        if(value.getTodoCount() == 0){
            setViewVisibility(R.id.todo_dot, View.GONE);
        }else{
            setViewVisibility(R.id.todo_dot, View.VISIBLE);
        }

        // Days outside the displayed month get no click extras, so only cells of the current month
        // carry CALENDAR_DAY_INTENT.
        Intent intent = new Intent();
        if(value.isCurrentMonth()){
            intent.putExtra("CALENDAR_DAY_INTENT", value.getTime());
            putClickExtras(R.id.bubble_layout, intent);
        }

    }
}
