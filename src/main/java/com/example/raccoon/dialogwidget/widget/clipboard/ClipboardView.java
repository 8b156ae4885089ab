/*
 * Draws the clipboard widget: a styled bubble with a title, icons and a background image around a
 * list whose rows come from ClipboardService. init wires the list click template, the add and
 * refresh buttons and the remote adapter. bindData reapplies the style on each redraw. Tapping add
 * opens a dialog for a new entry. Auto updates, clicks and the refresh button only request a
 * redraw.
 */
package com.example.raccoon.dialogwidget.widget.clipboard;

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
import unnamed.ClipboardAddFragment;
import unnamed.WidgetType;

public class ClipboardView extends BaseWidgetView {

    public ClipboardView(Context context, AppWidget widget) {
        super(context, R.layout.widget_clipboard, widget);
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
        // List rows attach their entry through putClickExtras in the item view, so row taps rely
        // on this shared click template being set first.
        setServiceTemplate(R.id.clipboardListView, new Intent());
        setServiceClick(context, R.id.bubble_icon, new Intent());
        setServiceClick(context, R.id.mRefresh, new Intent());

        // 设置列表数据源
        setRemoteAdapter(R.id.clipboardListView, new Intent(context, ClipboardService.class));
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();

        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());

        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());

        // When no chat content is set, the title falls back to "粘贴板".
        setTextOrDefault(R.id.bubble_title, widgetFeature.getChatContent(), "粘贴板");
        setTextColor(R.id.bubble_title, widgetStyle.getFontColor());

        setTintedIcon(context, R.id.widget_icon, R.drawable.ic_clipboard, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.bubble_icon, R.drawable.ic_add, widgetStyle.getFontColor());

        // A non-zero shape positions the refresh button by the shape's gravity. Shape 0 instead
        // clears all its padding.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.mRefresh, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.mRefresh, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int rqCode, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        switch (id) {
            case R.id.bubble_icon:
                // New entries are added through ClipboardAddFragment in a dialog tied to this
                // widget, not inside the widget itself.
                DialogActivity.startDialogWithWidget(context, ClipboardAddFragment.class, widget);
                break;
            case R.id.mRefresh:
                // This only redraws the widget; new list rows need notifyDataChanged.
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
            default:
                break;
        }
    }


    @Override
    public void notifyDataChanged() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Tells AppWidgetManager that the list data for this widget id changed, so the host calls
        // the list factory's onDataSetChanged and rebuilds the rows.
        appWidgetManager.notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.clipboardListView);
    }

    @Override
    public void bindEmptyView() {

    }
}
