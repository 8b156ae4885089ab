/*
 * Hosts the chat widget as a list container holding one left bubble and one right bubble. Each
 * bindData builds a fresh ChatLeftView and ChatRightView, binds each one before adding it, and
 * makes the list clickable. A single click opens the message-sending dialog for this widget and a
 * double click refreshes. Plain clicks and automatic updates ask FrameWorkWidget to redraw.
 */
package com.example.raccoon.dialogwidget.widget.chat;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.SendMessageItem;
import unnamed.WidgetType;
import unnamed.BaseWidgetView;

public class ChatView extends BaseWidgetView {

    public ChatView(Context context, AppWidget appWidget) {
        super(context, R.layout.wd_chat_bar_layout,appWidget);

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
        // The list is cleared first so that repeated bindData calls do not stack duplicate
        // bubbles.
        removeAllViews(R.id.wd_id_chat_list);
        // The left bubble is added first, so it comes before the right one in the list. Each child
        // binds its own data before it is added.
        ChatLeftView chatLeftView = new ChatLeftView(context,widget);
        chatLeftView.bindData();
        addView(R.id.wd_id_chat_list,chatLeftView);

        ChatRightView chatRightView = new ChatRightView(context,widget);
        chatRightView.bindData();
        addView(R.id.wd_id_chat_list,chatRightView);

        // An empty intent is enough here; the child click is routed to handleClockClick, which
        // opens the chat dialog.
        Intent childClickIntent = new Intent();
        setServiceClick(context,R.id.wd_id_chat_list,childClickIntent);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        DialogActivity.startDialogWithWidget(context,SendMessageItem.class,widget);
    }



    @Override
    public void notifyDataChanged() {

    }

}
