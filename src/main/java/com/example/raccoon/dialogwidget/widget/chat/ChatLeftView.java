/*
 * Renders the left-hand chat bubble from the widget's stored style and the other party's chat
 * data. bindData first reloads the AppWidget with its associations when its feature is missing. It
 * then applies the bubble colour and corner radius, nickname, message text, font and image to the
 * layout. Clicks and automatic updates both ask FrameWorkWidget to redraw the widget.
 */
package com.example.raccoon.dialogwidget.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

import unnamed.CalendarHelper;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class ChatLeftView extends BaseWidgetView {
    /**
     * Holds the other party's chat record. It stays null until bindData runs and is replaced on
     * every call.
     */
    public LeftChatData chatData;


    public ChatLeftView(Context context, AppWidget appWidget) {
        super(context, R.layout.wd_chat_left_layout,appWidget);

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
        // reload with its associations when the feature was not loaded eagerly
        if (widget.getWidgetFeature()==null)
            widget = LitePal.find(AppWidget.class,widget.getId(),true);

        WidgetStyle widgetStyle = widget.getWidgetStyle();
        // Bubble colour, nickname, font colour, text and image come from the other party's record.
        // Radius, font size, font type, nick visibility and image padding come from the shared
        // widget style.
        chatData = widget.getWidgetFeature().getOtherChatData();

        setBubbleBackground(chatData.getBubbleColor(),widgetStyle.getRoundRadius());
        setBubbleColor(chatData.getBubbleColor());
        if (TextUtils.isEmpty(chatData.getNick()))
            setViewVisibility(R.id.wd_id_chat_nick,View.GONE);
        else {
            setTextViewText(R.id.wd_id_chat_nick,chatData.getNick());
            setViewVisibility(R.id.wd_id_chat_nick,View.VISIBLE);

        }
        // This style flag decides the final state whatever the nick check above set: 0 shows the
        // nickname view and any other value hides it.
        if (widgetStyle.getChatNickShow() == 0)
            setViewVisibility(R.id.wd_id_chat_nick,View.VISIBLE);
        else setViewVisibility(R.id.wd_id_chat_nick,View.GONE);
        setTextColor(R.id.wd_id_chat_content,chatData.getFontColor());
        setTextViewTextSize(R.id.wd_id_chat_content,TypedValue.COMPLEX_UNIT_SP,widgetStyle.getFontSize());

        // An empty or null message is replaced by a fixed placeholder saying the other side sent
        // nothing, so the bubble never shows blank text.
        setTextWithFont(R.id.wd_id_chat_content,TextUtils.isEmpty(chatData.getContent())?"(对方未发送内容)":chatData.getContent(),widgetStyle.getFontType());
        setImage(context,R.id.wd_id_chat_img,chatData.getImgPath());

        // The stored padding is converted by CalendarHelper.dpToPx before use, and the same
        // value is applied on all four sides.
        int padding = CalendarHelper.dpToPx(context,widget.getWidgetStyle().getImgPadding());
        setViewPadding(R.id.wd_id_chat_img,padding,padding,padding,padding);
    }

    @Override
    public void bindEmptyView() {

    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
    }

    @Override
    public void notifyDataChanged() {

    }

}
