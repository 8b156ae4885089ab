package com.example.raccoon.dialogwidget.widget.todo;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.ToDoAddDialog;
import unnamed.WidgetType;

public class ToDoView extends BaseWidgetView {

    public ToDoView(Context context, AppWidget widget) {
        super(context, R.layout.appwidget_todo_list, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context,widget);
    }

    @Override
    public void init() {
        setServiceTemplate(R.id.todo_item_list, new Intent());
        setServiceClick(context, R.id.todo_action_add, new Intent());
        setServiceClick(context, R.id.root_layout, new Intent());
        setRemoteAdapter(R.id.todo_item_list, new Intent(context, ToDoService.class));
    }

    @Override
    public void bindEmptyView() {
        // The placeholder gets its click target here, together with its empty-view link.
        setServiceClick(context, R.id.todo_empty_refresh, new Intent());
        setEmptyView(R.id.todo_item_list, R.id.todo_empty_refresh);
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        setTextOrDefault(R.id.todo_item_list_title,feature.getChatContent(),"待办清单");
        //设置文字色
        setTextColor(R.id.todo_item_list_title, style.getFontColor());
        setTintedIcon(context, R.id.todo_action_refresh, R.mipmap.widget25, style.getFontColor());
        setTintedIcon(context, R.id.todo_action_add, R.mipmap.widget10, style.getFontColor());
        setTintedIcon(context, R.id.todo_empty_refresh, R.mipmap.widget59, style.getFontColor());

        // Shape 0 removes the root padding. Any other shape aligns the root by the style's shape
        // gravity instead.
        if (style.getShape() != 0) {
            setGravity(R.id.root_layout, style.getShapeGravity());
        } else {
            setViewPadding(R.id.root_layout, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int idRes, Intent intent) {
        // A double tap anywhere that reaches here refreshes the whole widget.
        refresh();
    }

    @Override
    public void handleClockClick(int idRes, Intent intent) {
        // Only these three ids are handled, and any other id is ignored.
        switch (idRes) {
            case R.id.todo_action_add:
                DialogActivity.startDialogWithWidget(context, ToDoAddDialog.class,widget);
                break;
            case R.id.todo_empty_refresh:
                FrameWorkWidget.requestUpdateView(context,widget);
                break;
            case R.id.root_layout:
                FrameWorkWidget.requestUpdateView(context,widget);
                break;
        }
    }

    @Override
    public void notifyDataChanged() {
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.todo_item_list);
    }
}
