/*
 * Renders a clock inside a speech bubble whose layout is picked from the style's direction before
 * the view is built. bindData sets the bubble colors, clock format and time zone, font color and
 * size, gravity and an image mark. Clicks and auto-updates ask FrameWorkWidget to redraw, and a
 * double click calls refresh. A clock click opens the date app package stored on the refresh
 * area's intent when one is set.
 */
package com.example.raccoon.dialogwidget.widget.bubbleclock;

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

public class BubbleClockView extends BaseWidgetView {

    public BubbleClockView(Context context, AppWidget widget) {
        // resolveLayoutId has to be static because it runs inside the super call, before the
        // instance exists.
        super(context, resolveLayoutId(widget), widget);
    }

    // Picks the layout matching the style's bubble direction, falling back to direction 1.
    private static int resolveLayoutId(AppWidget widget) {
        // The direction is matched as text: it is turned into a string and compared with each
        // direction's name. The first match wins, and no match keeps direction 1.
        WidgetStyle style = widget.getWidgetStyle();

        String dir = style.getDirection() + "";
        int direct = 1;
        for (int dit : TimeUtils.getDirections()) {
            if (TimeUtils.getDirectionName(dit).equals(dir)) {
                direct = dit;
                break;
            }
        }
        return TimeUtils.getLayoutId(direct);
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
        WidgetFeature feature = widget.getWidgetFeature();

        setServiceClick(context, R.id.click_refresh, new Intent()
                .putExtra("pkg", feature.getDateAppPkgName()));
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        // The bubble color is applied twice: once with the radius as the background, and once
        // through setBubbleColor.
        setBubbleColor(style.getBubbleColor());
        // valueOrDefault supplies "MM/dd HH:mm" as the fallback clock format.
        setClockFormat(R.id.chat_clock, valueOrDefault(feature.getClockFormat(), "MM/dd HH:mm"));
        setTimeZone(R.id.chat_clock, feature.getTimeZone());
        setTextColor(R.id.chat_clock, style.getFontColor());
        // The font size is applied in scaled pixels, so it follows the user's system text size
        // setting.
        setTextViewTextSize(R.id.chat_clock, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        setGravity(R.id.click_refresh, style.getGravity());

        setImage(context, R.id.chat_clock_mark, style.getImgPath());
        setImagePadding(R.id.chat_clock_mark, style.getImgPadding());
    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        // The view id is not checked, so any clock click launches the stored package; a missing or
        // empty pkg does nothing.
        String pkg = intent.getStringExtra("pkg");

        if (!TextUtils.isEmpty(pkg)) {
            DrawboardActivity.launchPackage(context, pkg);
        }

    }
}
