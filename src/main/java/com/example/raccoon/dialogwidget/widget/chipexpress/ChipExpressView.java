/*
 * Shows chat-bubble text in a widget and, on a tap, opens a tracking query for the stored express
 * number. The layout is chosen from the bubble direction in the same way as the counter, but
 * through getLayout. init registers both bubble views as click targets. bindData paints colours,
 * font, gravity, text and avatar from the widget's style and feature. handleClockClick builds the
 * query URL, or shows a toast when no number has been entered.
 */
package com.example.raccoon.dialogwidget.widget.chipexpress;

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

public class ChipExpressView extends BaseWidgetView {

    public ChipExpressView(Context context, AppWidget widget) {
        // Uses the same direction lookup as the counter widget but maps the id through getLayout
        // instead of getCountToolLayout.
        super(context, TimeUtils.getLayout(findDirection(widget)), widget);
    }

    /**
     * Returns the first id from getDirections whose name equals the direction's string form,
     * falling back to 1 when none matches.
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

    /**
     * Both the bubble background and its layout send clicks to handleClockClick, which handles them
     * the same way whichever view was hit.
     */
    @Override
    public void init() {
        // 点击背景
        setServiceClick(context, R.id.bubble_bg, new Intent());
        setServiceClick(context, R.id.bubble_layout, new Intent());
    }

    @Override
    public void bindData() {
        // 内容
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        setBubbleColor(style.getBubbleColor());
        setTextColor(R.id.content, style.getFontColor());
        setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        setGravity(R.id.bubble_bg, style.getGravity());
        // The bubble shows the chat content; the express number is read only when the widget is
        // tapped.
        setTextWithFont(R.id.content, feature.getChatContent(), style.getFontType());
        setImage(context, R.id.avatar, style.getImgPath());
    }

    @Override
    public void handleClockDoubleClick(int requestCode, Intent extra) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent extra) {
        // The view id is ignored, so a tap on either registered bubble view leads to the same
        // lookup.
        String expressNum = widget.getWidgetFeature().getExpressNum();
        if (!TextUtils.isEmpty(expressNum)){
            // The stored number fills the %s query parameter, and the second parameter is a fixed
            // value.
            String url = String.format("https://m.kuaidi100.com/app/query/?nu=%s&coname=xxx", expressNum);
            DrawboardActivity.launchUrl(context, url);
        }else {
            // Reached when the number is null or empty, in which case no URL is opened.
            FrameWorkWidget.showToast(context, "未填写快递单号");
        }

    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
