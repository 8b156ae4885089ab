/*
 * Renders the right-hand chat bubble. Unlike the left bubble, it takes its colours, image and
 * image padding straight from WidgetStyle and its nickname and text from WidgetFeature. It uses no
 * separate chat-data record and does no reload. Clicks and automatic updates request a redraw
 * through FrameWorkWidget, and a double click calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.CalendarHelper;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class ChatRightView extends BaseWidgetView {

    public ChatRightView(Context context, AppWidget appWidget) {
        super(context, R.layout.wd_chat_right_layout,appWidget);

    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void init() {

    }

    @Override
    public void bindData() {
        // This method does not reload the widget, so it relies on the widget style and feature
        // already being loaded, for example by ChatLeftView.bindData in ChatView.
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        // The same style bubble colour is used for both the rounded background and the bubble
        // tint, with the corner radius from the style.
        setBubbleBackground(widgetStyle.getBubbleColor(),widgetStyle.getRoundRadius());
        setBubbleColor(widgetStyle.getBubbleColor());

        if (TextUtils.isEmpty(widgetFeature.getNick()))
            setViewVisibility(R.id.wd_id_chat_nick,View.GONE);
        else {
            setViewVisibility(R.id.wd_id_chat_nick,View.VISIBLE);
            setTextViewText(R.id.wd_id_chat_nick,widgetFeature.getNick());
        }
        // This flag overrides the nick check above: 0 forces the nickname view visible and any
        // other value hides it.
        if (widgetStyle.getChatNickShow() == 0)
            setViewVisibility(R.id.wd_id_chat_nick,View.VISIBLE);
        else setViewVisibility(R.id.wd_id_chat_nick,View.GONE);

        setTextColor(R.id.wd_id_chat_content,widgetStyle.getFontColor());
        // The chat content is passed through with no fallback, so empty content leaves the bubble
        // text empty, unlike the left bubble's placeholder.
        setTextWithFont(R.id.wd_id_chat_content,widgetFeature.getChatContent(),widgetStyle.getFontType());
        setTextViewTextSize(R.id.wd_id_chat_content,TypedValue.COMPLEX_UNIT_SP,widgetStyle.getFontSize());
        setImage(context,R.id.wd_id_chat_img,widgetStyle.getImgPath());
        int padding = CalendarHelper.dpToPx(context,widgetStyle.getImgPadding());
        setViewPadding(R.id.wd_id_chat_img,padding,padding,padding,padding);
    }

    @Override
    public void bindEmptyView() {

    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        // A double click rebuilds the view through the base refresh, while single clicks go
        // through FrameWorkWidget instead.
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {

    }

    @Override
    public void notifyDataChanged() {

    }
}
