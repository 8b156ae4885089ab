/*
 * Draws one quick start cell from its DrawableEntry and opens DrawboardActivity when it is tapped.
 * updateUI sets the label and tints the icon and label with the style's font color. It also pads
 * the icon and stores the entry in the cell's click intent under QUICK_START_ITEM_DATA.
 * handleItemClick reads that same extra back, starts CoreService with CHECK_OPEN_ACTIVITY and then
 * opens the activity with the entry and type 1.
 */
package com.example.raccoon.dialogwidget.widget.quickstart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

import unnamed.BaseItemView;
import unnamed.CalendarHelper;
import unnamed.DrawableEntry;

/**
 * One cell of the quick start grid; value is the DrawableEntry it shows.
 */
public class QuickStartItemView extends BaseItemView<DrawableEntry> {
    public QuickStartItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.item_widget_quick_start);
    }

    @Override
    public void handleItemDoubleClick(int id, Intent intent) {
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int id, Intent intent) {
        // A tap without an intent carries no item, so nothing can be opened.
        if (intent == null) {
            return;
        }
        DrawableEntry pm = (DrawableEntry) intent
                .getParcelableExtra("QUICK_START_ITEM_DATA");
        Context context = QuickStartItemView.this.context;

        context.startService(
                new Intent(context, CoreService.class).setAction("CHECK_OPEN_ACTIVITY"));
        // FLAG_ACTIVITY_NEW_TASK is needed because this context is not an Activity, and Android
        // refuses such a start without it.
        context.startActivity(
                new Intent(context, DrawboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("QUICK_START_ITEM_DATA", pm)
                        .putExtra("type", 1));

    }

    public void updateUI() {
        final WidgetStyle style = widget.getWidgetStyle();
        setTextViewText(R.id.app_name, value.label);
        // A quickIconShow of 0 shows the label; any other value removes it from the layout.
        if (style.getQuickIconShow() == 0) {
            setViewVisibility(R.id.app_name, View.VISIBLE);
        } else {
            setViewVisibility(R.id.app_name, View.GONE);
        }
        setTextColor(R.id.app_name, style.getFontColor());

        setTintedIcon(context, R.id.image, value.iconResId, style.getFontColor());
        // The configured size is applied as equal padding on all four sides, so 4 becomes 4 dp of
        // padding per side, converted to pixels.
        final int px = CalendarHelper.dpToPx(context, style.getQuickIconSize());
        setViewPadding(R.id.image, px, px, px, px);
        final Intent intent = new Intent();
        // The entry is attached so a tap can hand it to DrawboardActivity.
        intent.putExtra("QUICK_START_ITEM_DATA", value);
        putClickExtras(R.id.parent, intent);
    }
}
