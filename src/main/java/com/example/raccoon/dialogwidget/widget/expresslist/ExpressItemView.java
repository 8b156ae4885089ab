/*
 * Binds one parcel-tracking row of the list widget, showing its remark, its number and a delete
 * icon, all in the widget's font colour. bindItemViews attaches extras to the two clickable views
 * of each row. handleItemClick reads them back by view id, either opening a tracking query page
 * through DrawboardActivity or opening a dialog that carries the whole item.
 */
package com.example.raccoon.dialogwidget.widget.expresslist;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ExpressItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;

import unnamed.BaseItemView;
import unnamed.ExpressDetailDialog;

public class ExpressItemView extends BaseItemView<ExpressItem> {

    public ExpressItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.widget_express_item);
    }

    @Override
    public void handleItemDoubleClick(int viewID, Intent itemData) {
        // A double click on a row refreshes the whole widget, not only that row.
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int viewID, Intent clickData) {
        switch (viewID){
            case R.id.remt_btn_express_detail:{
                // The number read from the row's extras fills the query parameter of a fixed
                // tracking URL.
                String queryUrl = String.format("https://m.kuaidi100.com/app/query/?nu=%s&coname=xxx"
                        , clickData.getStringExtra("expressNum"));
                DrawboardActivity.launchUrl(context, queryUrl);
                break;
            }
            case R.id.remt_img_delete_express:{
                // The whole clickData, including the item under EXPRESS_ITEM_NAME, goes to the
                // dialog together with the widget.
                DialogActivity.startDialogWithIntent(context, ExpressDetailDialog.class, clickData, widget);
                break;
            }
        }
    }



    /**
     * value is this row's ExpressItem from BaseItemView and must be set before binding.
     */
    public void bindItemViews() {
        WidgetStyle style = widget.getWidgetStyle();
        setTextViewText(R.id.remt_text_express, value.getRemark());
        setTextViewText(R.id.remt_text_express_num, "单号:"+ value.getNum());
        setTextColor(R.id.remt_text_express, style.getFontColor());
        setTextColor(R.id.remt_text_express_num, style.getFontColor());
        setTintedIcon(context, R.id.remt_img_delete_express, R.drawable.icon_delete, style.getFontColor());
        // These are local click intents. Their extras are what handleItemClick receives as
        // clickData, keyed "expressNum" and "EXPRESS_ITEM_NAME".
        putClickExtras(R.id.remt_btn_express_detail, new Intent()
                .putExtra("expressNum", value.getNum()));
        putClickExtras(R.id.remt_img_delete_express, new Intent()
                .putExtra("EXPRESS_ITEM_NAME", value));
    }


}
