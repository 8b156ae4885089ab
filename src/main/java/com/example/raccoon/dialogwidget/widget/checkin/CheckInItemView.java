/*
 * Builds one row of the check-in list from a CheckInData value. bindCheckInItem writes the title,
 * the count and an icon for today's status, and stores the item's uid as a click extra on the
 * status icon and the calendar view. handleItemClick reads that uid back and opens the check-in
 * dialog for the icon or the detail activity for the calendar. A double click refreshes the whole
 * widget.
 */
package com.example.raccoon.dialogwidget.widget.checkin;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.CheckInData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity;

import unnamed.CheckInItemDialogFragment;
import unnamed.BaseItemView;

/**
 * A single row in the check-in list, bound from the CheckInData held in value.
 */
public class CheckInItemView extends BaseItemView<CheckInData> {
    public CheckInItemView(Context context, AppWidget widget) {
        super(context,widget,R.layout.wd_check_in_item_layout);
    }

    @Override
    public void handleItemDoubleClick(int viewId, Intent args) {
        refreshWidget(context,widget);
    }

    @Override
    public void handleItemClick(int viewId, Intent intent) {
        // Ids other than the two handled views fall through the switch and do nothing.
        switch (viewId){
            case R.id.wd_id_check_in_item_image:
                DialogActivity.startDialogWithIntent(context, CheckInItemDialogFragment.class,intent,widget);
                break;
            case R.id.wd_id_check_in_item_calendar:
                long id = widget.getId();
                String itemId = intent.getStringExtra("APPWIDGET_CHECK_IN_ITEM_ID");
                Intent detailIntent = new Intent(context,CheckInDetailActivity.class);
                detailIntent.putExtra("AW_PROVIDER_WIDGET_DB_ID",id);
                detailIntent.putExtra("APPWIDGET_CHECK_IN_ITEM_ID",itemId);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an activity.
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailIntent);
                break;
        }
    }

    public void bindCheckInItem(){
        WidgetStyle style = widget.getWidgetStyle();
        widget.getWidgetFeature();

        setTextWithFont(R.id.wd_id_check_in_item_name,value.getCheckInItem().getTitle(),style.getFontType());
        // The count is a fixed label followed by the day count; for example, 5 gives "打卡：5次".
        setTextWithFont(R.id.wd_id_check_in_item_count,"打卡："+value.getCheckInCountDay()+"次",style.getFontType());
        // Items checked in today get a done icon and the rest get a place icon, both tinted with
        // the style's font colour.
        if (value.isCheckInToday())
            setTintedIcon(context,R.id.wd_id_check_in_item_image,R.drawable.ic_done_all_black_24dp,style.getFontColor());
        else setTintedIcon(context,R.id.wd_id_check_in_item_image,R.drawable.ic_place_black_24dp,style.getFontColor());
        setTextColor(R.id.wd_id_check_in_item_name,style.getFontColor());
        setTextColor(R.id.wd_id_check_in_item_count,style.getFontColor());
        // Both click targets carry the item uid under APPWIDGET_CHECK_IN_ITEM_ID. handleItemClick
        // forwards it to the dialog or reads it for the detail activity.
        putClickExtras(R.id.wd_id_check_in_item_image,new Intent().putExtra("APPWIDGET_CHECK_IN_ITEM_ID",value.getCheckInItem().getUid()));
        putClickExtras(R.id.wd_id_check_in_item_calendar,new Intent().putExtra("APPWIDGET_CHECK_IN_ITEM_ID",value.getCheckInItem().getUid()));
    }

}
