/*
 * Shows a month calendar widget: a header with the year and month, week-day labels, a to-do count
 * and a list of day cells served through CalendarCardService. The displayed year and month live on
 * the widget feature. Auto updates and plain clicks reset them to today's month, and the header
 * buttons move them one month back or forward. Each change is saved and followed by a redraw
 * request, and bindData then renders the header from the stored values.
 */
package com.example.raccoon.dialogwidget.widget.calendar;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.calendar.activity.CalendarAllTodoActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Calendar;
import java.util.Locale;

import org.litepal.LitePal;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class CalendarView extends BaseWidgetView {

    /**
     * Holds eight labels with Sunday at both ends, so a window of seven starting at index 0 begins
     * on Sunday and one starting at index 1 begins on Monday.
     */
    public static String[] weekDayLabels = new String[]{"日", "一",
            "二", "三", "四", "五", "六", "日"};

    /**
     * View ids of the seven week-day headers, which bindData fills from left to right.
     */
    public static int[] weekDayViewIds = {R.id.week_day_0, R.id.week_day_1, R.id.week_day_2,
            R.id.week_day_3, R.id.week_day_4, R.id.week_day_5, R.id.week_day_6};

    public CalendarView(Context context, AppWidget appWidget) {
        super(context, R.layout.appwidget_card_calendar, appWidget);
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type) {
        Calendar calendar = Calendar.getInstance();
        WidgetFeature feature = widget.getWidgetFeature();

        feature.setCalendarYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so the feature stores months 0 to 11.
        feature.setCalendarMonth(calendar.get(Calendar.MONTH));
        feature.save();

        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent data) {
        Calendar calendar = Calendar.getInstance();
        WidgetFeature feature = widget.getWidgetFeature();

        feature.setCalendarYear(calendar.get(Calendar.YEAR));
        feature.setCalendarMonth(calendar.get(Calendar.MONTH));
        feature.save();

        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        setServiceClick(context, R.id.btn_goto_last_month,
                new Intent());

        setServiceClick(context, R.id.btn_goto_next_month,
                new Intent());

        setServiceClick(context, R.id.calendar_month_text,
                new Intent());

        setServiceClick(context, R.id.bubble_layout,
                new Intent());

        setServiceClick(context, R.id.todo_empty,
                new Intent());

        // The list gets an empty template intent, and its adapter is bound to CalendarCardService,
        // whose factory builds the day rows.
        setServiceTemplate(R.id.list_card, new Intent());

        setRemoteAdapter(R.id.list_card, new Intent(context, CalendarCardService.class));
    }

    @Override
    public void bindEmptyView() {

        setServiceClick(context, R.id.empty_view,
                new Intent());

        setEmptyView(R.id.list_card, R.id.refresh_image_view);
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());

        // feature.getCalendarFirstDay() must be 0 or 1, because the first day plus 6 must stay
        // within the eight labels; e.g. 1 gives 一 through 日.
        for (int i = 0; i < 7; i++) {
            setTextOrDefault(weekDayViewIds[i],
                    weekDayLabels[feature.getCalendarFirstDay() + i],
                    "");

            setTextColor(weekDayViewIds[i], style.getFontColor());
        }

        // Counts stored to-do rows whose guid equals the feature's to-do id.
        long count = LitePal.where("guid = ?", widget.getWidgetFeature().getTodoId())
                .count(ToDoItem.class);

        setTextViewText(R.id.todo_empty, String.format("%d 待办", count));
        // The month is stored 0-based and shown plus one, so a stored 0 prints as 1.
        setTextViewText(R.id.calendar_month_text,
                String.format(Locale.getDefault(), "%d / %d",
                        feature.getCalendarYear(), feature.getCalendarMonth() + 1));

        setTextColor(R.id.calendar_month_text, style.getFontColor());
        setTextColor(R.id.todo_empty, style.getFontColor());

        setTintedIcon(context, R.id.todo_empty_icon, R.drawable.ic_todo,
                style.getFontColor());
        setTintedIcon(context, R.id.btn_goto_next_month, R.drawable.ic_navigate_next_24dp,
                style.getFontColor());
        setTintedIcon(context, R.id.btn_goto_last_month, R.drawable.ic_navigate_before_24dp,
                style.getFontColor());

        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());

        // A shape of 0 removes the bubble's padding instead of applying the shape's gravity.
        if (style.getShape() != 0) {
            setGravity(R.id.bubble_layout, style.getShapeGravity());
        } else {
            setViewPadding(R.id.bubble_layout, 0, 0, 0, 0);
        }


    }

    @Override
    public void handleClockDoubleClick(int appWidgetId, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int resId, Intent extra) {
        WidgetFeature feature = widget.getWidgetFeature();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, feature.getCalendarYear());
        calendar.set(Calendar.MONTH, feature.getCalendarMonth());
        // Pinning the day to 10 keeps the date valid in every month: if today were the 31st and
        // the stored month February, lenient Calendar would resolve to March, and the month step
        // would land one month off.
        calendar.set(Calendar.DAY_OF_MONTH, 10);

        switch (resId) {
            case R.id.calendar_month_text:
                // Resets to today's month instead of stepping from the stored one.
                calendar = Calendar.getInstance();
                feature.setCalendarYear(calendar.get(Calendar.YEAR));
                feature.setCalendarMonth(calendar.get(Calendar.MONTH));
                FrameWorkWidget.showToast(context, "已定位到当前月份");
                break;
            case R.id.btn_goto_next_month:
                calendar.add(Calendar.MONTH, 1);
                feature.setCalendarYear(calendar.get(Calendar.YEAR));
                feature.setCalendarMonth(calendar.get(Calendar.MONTH));
                break;

            case R.id.btn_goto_last_month:
                calendar.add(Calendar.MONTH, -1);
                feature.setCalendarYear(calendar.get(Calendar.YEAR));
                feature.setCalendarMonth(calendar.get(Calendar.MONTH));
                break;
            case R.id.todo_empty:
                // Reuses the received intent as the launch intent for the full to-do list.
                extra.setClassName(context, CalendarAllTodoActivity.class.getName());
                extra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(extra);
                break;
            default:

                break;
        }

        // Runs after every click, including taps with no matching case, so the feature is saved
        // and the view redrawn each time.
        // save() writes every field: update() would skip a month of 0 (January) as a default value.
        feature.save();
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void notifyDataChanged() {
        // Makes the day list reload its rows for this widget, through the factory that
        // CalendarCardService serves.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(),
                R.id.list_card);
    }
}
