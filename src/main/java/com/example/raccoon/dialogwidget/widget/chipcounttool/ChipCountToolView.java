/*
 * Shows a counter in a chat-bubble app widget and changes it on taps. The constructor picks a
 * layout from the widget's bubble direction. init wires the avatar, the bubble background and,
 * when enabled, the add and subtract buttons as service clicks. Those taps come back through
 * handleClockClick, which changes the count in the widget's WidgetFeature, saves it and requests a
 * redraw. bindData then formats the stored count with the user's format text.
 */
package com.example.raccoon.dialogwidget.widget.chipcounttool;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Locale;

import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.WidgetType;

/**
 * 计数器 UI
 */

public class ChipCountToolView extends BaseWidgetView {


    public ChipCountToolView(Context context, AppWidget widget) {
        // The layout id comes from findDirection's id passed through getCountToolLayout, so the
        // direction has to be resolved before the superclass is built.
        super(context, TimeUtils.getCountToolLayout(findDirection(widget)), widget);
    }

    /**
     * Turns the direction into a string and compares it with the name of each id from
     * getDirections, returning the first id whose name matches; when no name matches, the id falls
     * back to 1.
     */
    private static int findDirection(AppWidget w) {
        String name = w.getWidgetStyle().getDirection() + "";
        final int[] ids = TimeUtils.getDirections();
        for (int id : ids) {
            if (TimeUtils.getDirectionName(id).equals(name)) {
                return id;
            }
        }
        return 1;
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();
        // The add and subtract buttons are shown and made clickable only when getCountBtnShow() is
        // 0; any other value hides them, which leaves the avatar and the bubble as the only tap
        // targets.
        if (feature.getCountBtnShow() == 0) {
            setViewVisibility(R.id.add, View.VISIBLE);
            setViewVisibility(R.id.sub, View.VISIBLE);

            // Each button gets its own Intent carrying the widget under "AW_PROVIDER_WIDGET_DATA",
            // and handleClockClick tells the taps apart by view id.
            Intent intent = new Intent();
            intent.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
            setServiceClick(context, R.id.add, intent);

            Intent intent2 = new Intent();
            intent2.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
            setServiceClick(context, R.id.sub, intent2);
        } else {
            setViewVisibility(R.id.add, View.GONE);
            setViewVisibility(R.id.sub, View.GONE);
        }
        // 点击角标
        Intent intent3 = new Intent();
        // The avatar intent carries the widget too, while the bubble background below is
        // registered with an Intent that has no extras.
        intent3.putExtra("AW_PROVIDER_WIDGET_DATA", widget);
        setServiceClick(context, R.id.avatar, intent3);
        // 点击背景
        setServiceClick(context, R.id.bubble_bg, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // 气泡
        setBubbleColor(style.getBubbleColor());
        setTintedIcon(context, R.id.add, R.drawable.ic_add_black_24dp, style.getFontColor());
        setTintedIcon(context, R.id.sub, R.drawable.ic_remove_black_24dp, style.getFontColor());
        setTextColor(R.id.content, style.getFontColor());
        // 字体
        setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        // 气泡方向
        setGravity(R.id.bubble_bg, style.getGravity());
        // This placeholder stays on screen whenever the format call below throws.
        String num = "(表达式填写错误)";
        try {
            // The user's format text gets the count as its only argument, using the default
            // locale. For example, "已计数 %d 次" with a count of 5 gives "已计数 5 次". A lone trailing %
            // throws and falls back to the placeholder, as does a conversion that doesn't fit the
            // count.
            num = String.format(Locale.getDefault(), feature.getCountFormatText(), feature.getCountNum());
        } catch (Exception ignored) {
        }
        // 计数
        setTextWithFont(R.id.content, num, style.getFontType());
        // 图标
        setImage(context, R.id.avatar, style.getImgPath());
    }

    @Override
    public void handleClockDoubleClick(int requestCode, Intent extra) {
        refresh();
    }


    @Override
    public void handleClockClick(int viewId, Intent extra) {
        WidgetFeature feature = widget.getWidgetFeature();
        // Every branch only changes the in-memory count; the save and redraw after the switch
        // apply to all view ids, including ids not listed here.
        switch (viewId) {
            case R.id.avatar:
                feature.setCountNum(0);
                FrameWorkWidget.showToast(context, "计数器已重置");
                break;
            case R.id.bubble_bg:
                feature.setCountNum(feature.getCountNum() + 1);
                feature.update(feature.getId());
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
            case R.id.add:
                feature.setCountNum(feature.getCountNum() + 1);
                break;
            case R.id.sub:
                // There is no lower bound, so subtracting from 0 stores -1.
                feature.setCountNum(feature.getCountNum() - 1);
                break;
        }
        // The count is saved by the feature's id before the redraw is requested, so the next
        // bindData formats the updated number.
        feature.update(feature.getId());
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
