/*
 * Draws a chip-style clock widget whose layout is picked from the stored direction, coloured and
 * sized from WidgetStyle and formatted from WidgetFeature. Auto-updates and plain clicks only ask
 * FrameWorkWidget to redraw; no data service is started. init tags the whole chip with the date
 * app's package, which handleClockClick later reads to launch that app.
 */
package com.example.raccoon.dialogwidget.widget.clipclock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.WidgetType;

public class ChipClockView extends BaseWidgetView {
    public ChipClockView(Context context, AppWidget widget) {
        // The direction number is turned into a string so it can be compared against
        // TimeUtils.getDirectionName; an unmatched direction falls back to value 1.
        super(context, TimeUtils.layoutOf(findDirection("" + widget.getWidgetStyle().getDirection())), widget);
    }

    // 按方向名称查找对应的方向值，找不到时使用 1
    private static int findDirection(String direction) {
        // Values are scanned in the order getDirections returns them, so if two values share a
        // name the first one wins.
        for (int value : TimeUtils.getDirections()) {
            // The argument always comes from string concatenation in the constructor, so it is
            // never null here.
            if (TimeUtils.getDirectionName(value).equals(direction)) {
                return value;
            }
        }
        return 1;
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        // The clock text is drawn by the clock view itself, so a plain redraw is enough and there
        // is nothing to fetch.
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();
        // The whole chip carries the date app's package, which handleClockClick reads back as
        // "pkg".
        setServiceClick(context, R.id.cp_root, new Intent().putExtra("pkg", feature.getDateAppPkgName()));
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature features = widget.getWidgetFeature();
        setBubbleColor(widgetStyle.getBubbleColor());
        setTextColor(R.id.cp_content, widgetStyle.getFontColor());
        setTextViewTextSize(R.id.cp_content, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getFontSize());
        setGravity(R.id.cp_root, widgetStyle.getGravity());
        // With no stored format the chip shows month/day and 24-hour time, e.g. "03/07 14:05".
        setClockFormat(R.id.cp_content, valueOrDefault(features.getClockFormat(), "MM/dd HH:mm"));
        setTimeZone(R.id.cp_content, features.getTimeZone());
        setImage(context, R.id.cp_icon, widgetStyle.getImgPath());
    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        String pkg = intent.getStringExtra("pkg");
        // A null or empty package is silently ignored, so a chip with no configured date app does
        // nothing on a single click.
        if (!TextUtils.isEmpty(pkg)) {
            DrawboardActivity.launchPackage(context, pkg);
        }
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
