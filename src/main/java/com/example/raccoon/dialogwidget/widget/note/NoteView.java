/*
 * Draws a note widget as a text bubble styled from the widget's stored style and feature records.
 * init registers the bubble as a click target, and bindData then sets the background, the text
 * with its font, color and size, and the bubble shape. Auto-update and click intents only request
 * a redraw through FrameWorkWidget, which runs bindData again. A single tap opens the edit dialog,
 * while a double tap calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.note;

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

public class NoteView extends BaseWidgetView {

    public NoteView(Context context, AppWidget appWidget) {
        // Every view id used in bindData has to exist in R.layout.widget_note.
        super(context, R.layout.widget_note, appWidget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        // Neither the intent nor the update type changes the outcome; every call requests a full
        // redraw.
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void init() {
        // No extras are attached, so the click handlers work from viewId alone.
        setServiceClick(context, R.id.bubble, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        //设置背景图片
        String bgImg = style.getImgBgPath();
        // The rounding radius is shared with setBubbleBackground below, so image and bubble
        // corners match.
        setBackgroundImage(bgImg,style.getRoundRadius());
        //设置文字内容和字体
        setTextWithFont(R.id.bubble_and_msg_text, feature.getChatContent(), style.getFontType());
        //设置字体颜色
        String textColor = valueOrDefault(style.getFontColor(), AppConfig.DEFAULT_COLOR);
        // AppConfig.DEFAULT_COLOR stands in when no font color was stored.
        setTextColor(R.id.bubble_and_msg_text, textColor);
        //设置字号
        setTextViewTextSize(R.id.bubble_and_msg_text, TypedValue.COMPLEX_UNIT_SP, style.getFontSize());

        // The bubble color uses the same radius as the background image.
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        //显示小人和气泡形状
        if (style.getShape() != 0) {
            // With a nonzero shape, the stored gravity decides where the bubble sits.
            setGravity(R.id.bubble, style.getShapeGravity());
        } else {
            // Shape 0 drops all padding, leaving the bubble flush with its container.
            setViewPadding(R.id.bubble, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent data) {
        // A double tap opens the design screen for this widget.
        refresh();
    }

    /**
     * The bubble is the only registered target and data is never read, so every single tap leads
     * to the same dialog.
     */
    @Override
    public void handleClockClick(int viewId, Intent data) {
        // A single tap on the widget opens the edit screen for this widget in a dialog.
        DialogActivity.startDialogWithWidget(context, WidgetEditActivity.class,widget);
    }

}
