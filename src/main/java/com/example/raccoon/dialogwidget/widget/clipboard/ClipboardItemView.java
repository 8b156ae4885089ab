/*
 * Renders one clipboard entry as its title plus a copy icon tinted with the font color. bindViews
 * attaches the entry to the copy and open click intents as a parcelable extra, and handleItemClick
 * reads it back. Open hands the whole intent to a dialog activity. Copy puts the title on the
 * clipboard and shows a toast.
 */
package com.example.raccoon.dialogwidget.widget.clipboard;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseItemView;
import unnamed.ClipboardItemActivity;
import unnamed.ClipboardUtil;

public class ClipboardItemView extends BaseItemView<ClipboardItem> {

    public ClipboardItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.item_clipboard);
    }

    @Override
    public void handleItemDoubleClick(int id, Intent intent) {
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int id, Intent intent) {
        switch (id) {
            case R.id.mOpen:
                DialogActivity.startDialogWithIntent(context, ClipboardItemActivity.class, intent, widget);
                break;
            case R.id.mCopy:
                // The key must match the one used in bindViews. Otherwise the item is null and
                // nothing is copied or shown.
                ClipboardItem item = intent.getParcelableExtra("APPWIDGET_CLIPBOARD_ITEM");
                if (item != null) {
                    ClipboardUtil.copyText(context, item.getTitle());
                    FrameWorkWidget.showToast(context, "已复制");
                }
                break;
            default:
                break;
        }
    }

    public void bindViews() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        setTextViewText(R.id.mTitle, value.getTitle());
        setTextColor(R.id.mTitle, widgetStyle.getFontColor());
        setTintedIcon(context, R.id.mCopy, R.drawable.ic_copy, widgetStyle.getFontColor());

        Intent intentContent = new Intent();
        // Each row carries its own value in both intents, so a tap acts on that row's entry
        // without another lookup.
        intentContent.putExtra("APPWIDGET_CLIPBOARD_ITEM", value);
        putClickExtras(R.id.mCopy, intentContent);

        Intent intentOpen = new Intent();
        intentOpen.putExtra("APPWIDGET_CLIPBOARD_ITEM", value);
        putClickExtras(R.id.mOpen, intentOpen);
    }
}
