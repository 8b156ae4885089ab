/*
 * Drives the parcel list widget, which has a title, add and close icons, and a collection view
 * whose rows come from ExpressService. init wires the list template, the add button and the shadow
 * area to service clicks and attaches the remote adapter. bindEmptyView sets the placeholder, and
 * bindData applies the style's colours and text. handleClockClick routes clicks by view id, and
 * notifyDataChanged asks AppWidgetManager to reload the rows, which makes the list factory
 * re-query its data.
 */
package com.example.raccoon.dialogwidget.widget.expresslist;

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
import unnamed.ExpressAddDialog;
import unnamed.WidgetType;

public class ExpressView extends BaseWidgetView{

    public ExpressView(Context context, AppWidget widget){
        super(context, R.layout.widget_express, widget);
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type){
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent){
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init(){
        Intent nulIntent = new Intent();
        // The list template intent is empty, because rows add their own extras through
        // putClickExtras in ExpressItemView.
        setServiceTemplate(R.id.rmt_lst_express, nulIntent);
        setServiceClick(context, R.id.rmt_btn_add_express, new Intent());
        setServiceClick(context, R.id.view_shadow, new Intent());
        // The adapter intent targets ExpressService, which creates the row factory.
        setRemoteAdapter(R.id.rmt_lst_express, new Intent(context, ExpressService.class));
    }

    @Override
    public void bindEmptyView(){
        setServiceClick(context, R.id.rmt_lst_empty, new Intent());
        // The placeholder shows whenever the list has no rows. It is clickable too, and
        // handleClockClick handles its id.
        setEmptyView(R.id.rmt_lst_express, R.id.rmt_lst_empty);
    }

    @Override
    public void bindData(){
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // The background image and the bubble share the style's corner radius.
        setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        setTextOrDefault(R.id.rmt_text_title, feature.getChatContent(), "我的快递");
        setTextColor(R.id.rmt_text_title, style.getFontColor());
        setTintedIcon(context, R.id.rmt_img_btn_close, R.drawable.icon_close, style.getFontColor());
        setTintedIcon(context, R.id.rmt_btn_add_express, R.drawable.icon_add, style.getFontColor());
        setTintedIcon(context, R.id.rmt_lst_empty, R.drawable.icon_empty, style.getFontColor());
        // As in the other shaped widgets, the shadow view gets the style's gravity when the shape
        // is non-zero and zero padding when it is not.
        if(style.getShape() != 0){
            setGravity(R.id.view_shadow, style.getShapeGravity());
        }else{
            setViewPadding(R.id.view_shadow, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int itemPos, Intent itemData){
        refresh();
    }

    @Override
    public void handleClockClick(int viewID, Intent clickData){
        switch(viewID){
            // Tapping the shadow area or the empty placeholder only redraws. Only the add button
            // opens a dialog.
            case R.id.view_shadow:{
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
            }
            case R.id.rmt_btn_add_express:{
                DialogActivity.startDialogWithWidget(context, ExpressAddDialog.class, widget);
                break;
            }
            case R.id.rmt_lst_empty:{
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
            }
        }
    }

    @Override
    public void notifyDataChanged(){
        // Only the list's collection data is invalidated, not the rest of the layout.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.rmt_lst_express);

    }
}
