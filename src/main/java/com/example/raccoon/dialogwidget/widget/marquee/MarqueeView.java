/*
 * Renders a text bubble from the widget's stored style and feature records and routes taps back
 * into this view. The base class calls init to make the bubble a click target and bindData to fill
 * the layout. Auto-update and plain click intents both only ask FrameWorkWidget for a redraw,
 * which leads back into bindData. A single tap opens the edit dialog, while a double tap calls
 * refresh.
 */
package com.example.raccoon.dialogwidget.widget.marquee;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.AppConfig;
import unnamed.BaseWidgetView;
import unnamed.WidgetEditActivity;
import unnamed.WidgetType;

public class MarqueeView extends BaseWidgetView {

    public MarqueeView(Context context, AppWidget appWidget) {
        // Inflates R.layout.widget_marquee, so every view id bound below must exist in that
        // layout.
        super(context, R.layout.widget_marquee, appWidget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        // The intent and update type are ignored, so every kind of auto-update ends in the same
        // full redraw.
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void init() {
        // The empty Intent carries no extras, so the tap handlers below rely on nothing but
        // viewId.
        setServiceClick(context, R.id.bubble, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        //设置背景图片
        String bgImg = style.getImgBgPath();
        // The same corner radius goes to the background image here and to the bubble below, so
        // their corners line up.
        setBackgroundImage(bgImg,style.getRoundRadius());
        //设置文字内容和字体
        setTextWithFont(R.id.bubble_and_msg_text, feature.getChatContent(), style.getFontType());
        //设置字体颜色
        String textColor = valueOrDefault(style.getFontColor(), AppConfig.DEFAULT_COLOR);
        // AppConfig.DEFAULT_COLOR takes the place of the stored font color when that is absent.
        setTextColor(R.id.bubble_and_msg_text, textColor);
        //设置字号
        setTextViewTextSize(R.id.bubble_and_msg_text, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
        //气泡样式
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        //显示小人和气泡形状
        if (style.getShape() != 0) {
            // Any nonzero shape places the bubble by the stored gravity.
            setGravity(R.id.bubble, style.getShapeGravity());
        } else {
            // Shape 0 clears all four paddings, so the bubble sits flush in its parent.
            setViewPadding(R.id.bubble, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent data) {
        // A double tap runs the default action: the design screen for this widget.
        refresh();
    }

    /**
     * Both data and viewId are ignored, and the bubble is the only view registered in init, so
     * every single tap opens the same dialog.
     */
    @Override
    public void handleClockClick(int viewId, Intent data) {
        // A single tap on the widget opens the edit screen for this widget inside a dialog.
        DialogActivity.startDialogWithWidget(context, WidgetEditActivity.class,widget);
    }

}
