/*
 * Renders one row of the time-list collection from a TimeListItem held in value. updateView writes
 * the title and day count, applies the font color and attaches the item to the row's click extras.
 * A click on the row then opens TimeListDialog with that same intent.
 */
package com.example.raccoon.dialogwidget.widget.timelist;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.TimeListItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;

import unnamed.BaseItemView;
import unnamed.TimeListDialog;

public class TimeListItemView extends BaseItemView<TimeListItem> {
    public TimeListItemView(Context context,AppWidget widget) {
        super(context,widget, R.layout.widget_card_timelist_item_layout);
    }
    @Override
    public void handleItemDoubleClick(int position, Intent intent) {
        // A double tap on a row runs the default action: the design screen for this widget.
        refreshWidget(this.context, this.widget);
    }

    @Override
    public void handleItemClick(int viewId, Intent intent) {
        switch (viewId) {
            default:
                break;
            case R.id.itemView:
                // The intent received for the row is passed on whole, so the dialog gets the
                // TIME_LIST_ITEM extra that updateView added.
                DialogActivity.startDialogWithIntent(this.context, TimeListDialog.class, intent, this.widget);
                break;
        }
    }

    public void updateView() {
        WidgetStyle style = this.widget.getWidgetStyle();
        setTextViewText(R.id.itemTitleTextView, this.value.getTitle());
        // Appending an empty string turns the day count into text, so 12 is shown as "12".
        setTextViewText(R.id.itemTitleTextView2, this.value.getDayNum() + "");
        setTextColor(R.id.itemTitleTextView, style.getFontColor());
        setTextColor(R.id.itemTitleTextView2, style.getFontColor());
        // The third text view only gets the color here; its text is not set by this method.
        setTextColor(R.id.itemTitleTextView3, style.getFontColor());
        Intent intent = new Intent();
        putClickExtras(R.id.itemView, intent.putExtra("TIME_LIST_ITEM", this.value));
    }
}
