/*
 * Renders a countdown widget: bindData works out the days left until the feature's target date and
 * shows them with the event name. It also draws a progress bar of days already used against the
 * configured day total. Every click, clock click and auto-update just asks FrameWorkWidget to
 * redraw, so the count is recomputed from the current time on each bind, and a double click calls
 * refresh. The second constructor lets subclasses such as CardTimeView supply their own layout.
 */
package com.example.raccoon.dialogwidget.widget.blocktime;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Locale;

import unnamed.BaseWidgetView;
import unnamed.ColorHelper;
import unnamed.DateUtils2;
import unnamed.TimeUtils;
import unnamed.WidgetType;

public class BlockTimeView extends BaseWidgetView {

    public BlockTimeView(Context context, AppWidget widget) {
        super(context, R.layout.block_time_widget, widget);
    }

    public BlockTimeView(Context context, int layoutId, AppWidget widget) {
        super(context, layoutId, widget);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        setServiceClick(context, R.id.click_refresh, new Intent());
    }

    @Override
    public void bindData() {
        WidgetFeature feature = widget.getWidgetFeature();
        WidgetStyle style = widget.getWidgetStyle();

        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());

        long target = DateUtils2.daysUntil(feature.getTimeTargetDate());
        setTextViewText(R.id.timeName, valueOrDefault(feature.getChatContent(), "(未定义)"));
        // The day count is formatted with the default locale, so its digits follow the device's
        // locale.
        setTextViewText(R.id.timeDay, String.format(Locale.getDefault(), "%d", target));

        setTextColor(R.id.timeName, style.getFontColor());
        setTextColor(R.id.timeDay, style.getFontColor());
        // The tip label shares the font color with the name and the day count.
        setTextColor(R.id.tip, style.getFontColor());

        // The bar color goes through ColorHelper.tint with this view instead of using the style's
        // progress bar color directly.
        int tint = ColorHelper.tint(this, style.getProgressBarColor());
        // Max is the day total and progress is the days already used: with a total of 30 and 10
        // days left, progress is 30 - 10 = 20. The long difference is cast to int. The last
        // argument is true once the current time is past the target date.
        setProgressBar(tint, feature.getTimeDayNum(), (int) (feature.getTimeDayNum() - target),
                TimeUtils.currentTimeMillis() > feature.getTimeTargetDate());
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        // The view id is ignored; every clock click only redraws.
        FrameWorkWidget.requestUpdateView(context, widget);
    }
}
