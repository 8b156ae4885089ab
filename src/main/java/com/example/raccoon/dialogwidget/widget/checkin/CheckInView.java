/*
 * Drives the check-in widget: a styled header with refresh and add icons above a list whose rows
 * come from CheckInService. init wires the click targets and the list's remote adapter.
 * bindEmptyView makes the empty-state icon the list's clickable placeholder, and bindData applies
 * colours, icons and the title. Clicks are told apart by view id: add opens the new-item
 * preference, the empty icon starts the check-in data service, and anything else requests a
 * redraw.
 */
package com.example.raccoon.dialogwidget.widget.checkin;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.widget.checkin.datasource.CheckInDataService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.WidgetType;
import unnamed.AddPunchItemPreference;
import unnamed.BaseWidgetView;

public class CheckInView extends BaseWidgetView {
    public CheckInView(Context context, AppWidget widget) {
        super(context, R.layout.wd_check_in_layout,widget);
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
        // Each click target gets an empty intent, and handleClockClick tells them apart by viewId
        // rather than by intent content.
        setServiceClick(context,R.id.wd_id_check_in_add,new Intent());
        setServiceTemplate(R.id.wd_id_check_in_list,new Intent());
        // The adapter intent points at CheckInService, whose factory supplies the row views.
        setRemoteAdapter(R.id.wd_id_check_in_list,
                new Intent(context,CheckInService.class));
        setServiceClick(context,R.id.wd_id_loading_off,new Intent());
    }

    @Override
    public void bindEmptyView() {
        setServiceClick(context,R.id.wd_id_check_in_empty,new Intent());
        setEmptyView(R.id.wd_id_check_in_list,R.id.wd_id_check_in_empty);
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        setBubbleBackground(style.getBubbleColor(),style.getRoundRadius());
        setBackgroundImage(style.getImgBgPath(),style.getRoundRadius());
        setTintedIcon(context,R.id.wd_id_check_in_refresh,R.drawable.ic_refresh_black_24dp,style.getFontColor());
        setTintedIcon(context,R.id.wd_id_check_in_add,R.drawable.ic_add_black_24dp,style.getFontColor());
        setTintedIcon(context,R.id.wd_id_check_in_empty,R.drawable.ic_fingerprint_black_24dp,style.getFontColor());
        // The feature's chat content serves as the widget title here, with a fixed default title
        // passed alongside it.
        setTextOrDefault(R.id.wd_id_check_in_title,feature.getChatContent(),"今日打卡");
        setTextColor(R.id.wd_id_check_in_title,style.getFontColor());
        // A non-zero shape aligns the loading area with the shape's gravity. Shape 0 instead sets
        // that area's padding to zero on all sides.
        if (style.getShape() != 0)
            setGravity(R.id.wd_id_loading_off,style.getShapeGravity());
        else setViewPadding(R.id.wd_id_loading_off,0,0,0,0);
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        switch (viewId){
            case R.id.wd_id_check_in_add:
                DialogActivity.startDialogWithWidget(context, AddPunchItemPreference.class,widget);
                break;
            case R.id.wd_id_check_in_empty:
                // Tapping the empty placeholder starts CheckInDataService through
                // DataSourceService, passing this widget and true.
                DataSourceService.startDataService(context, CheckInDataService.class,widget,true);
                break;
            default:FrameWorkWidget.requestUpdateView(context,widget);
        }
    }

    @Override
    public void notifyDataChanged() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Notifying on the list id makes the launcher call the collection factory's
        // onDataSetChanged, so the rows reload without rebuilding the whole widget.
        manager.notifyAppWidgetViewDataChanged(widget.getAppWidgetId(),R.id.wd_id_check_in_list);
    }
}
