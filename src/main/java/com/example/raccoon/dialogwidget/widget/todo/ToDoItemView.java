package com.example.raccoon.dialogwidget.widget.todo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import org.litepal.LitePal;

import unnamed.AppConfig;
import unnamed.BaseItemView;
import unnamed.ToDoItemDialog;

public class ToDoItemView extends BaseItemView<ToDoItem> {

    public ToDoItemView(Context context, AppWidget widget) {
        super(context, widget, R.layout.item_todo_list);
    }

    @Override
    public void handleItemDoubleClick(int id, Intent intent) {
        refreshWidget(context, widget);
    }

    @Override
    public void handleItemClick(int id, Intent intent) {
        // With no intent there is no id to act on.
        if (intent == null) {
            return;
        }
        // This local widget comes from the intent's extras and shadows the field. It is what both
        // the redraw and the dialog receive.
        AppWidget widget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        switch (id) {
            case R.id.todo_item_done:
                // If the id extra is missing it falls back to 0, and the null check below then
                // skips the update when no row matches.
                long dbId = intent.getLongExtra("APPWIDGET_TODO_ITEM_ID", 0L);
                ToDoItem item = LitePal.find(ToDoItem.class, dbId);
                if (item != null) {
                    // Status 0 becomes 1, and any other value, 1 or otherwise, becomes 0.
                    if (item.getStatus() == 0) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(0);
                    }
                    // The change is written back to the row with that same id, and then the widget
                    // is redrawn.
                    item.update(dbId);
                    FrameWorkWidget.requestUpdateView(context, widget);
                }
                break;
            case R.id.todo_item_root:
                DialogActivity.startDialogWithIntent(context, ToDoItemDialog.class, intent, widget);
                break;
        }
    }

    /**
     * 绑定清单信息
     */
    public void bindTodoItem() {
        WidgetStyle style = widget.getWidgetStyle();
        // Status 0 gets the widget68 icon with the line text hidden. Any other status gets
        // widget69 with the line text visible.
        if (value.getStatus() == 0) {
            setTintedIcon(context, R.id.todo_item_done, R.mipmap.widget68, style.getFontColor());
            setViewVisibility(R.id.todo_item_line, View.GONE);
        } else {
            setTintedIcon(context, R.id.todo_item_done, R.mipmap.widget69, style.getFontColor());
            setViewVisibility(R.id.todo_item_line, View.VISIBLE);
        }
        setTextViewText(R.id.todo_item_content, value.getTitle());
        setTextViewText(R.id.todo_item_line, value.getTitle());

        //设置文字色
        setTextColor(R.id.todo_item_content, style.getFontColor());
        // The line text's colour comes from passing the font colour through getIconColorString.
        setTextColor(R.id.todo_item_line, getIconColorString(style.getFontColor(), AppConfig.DEFAULT_ICON_TYPE));

        Intent intent = new Intent();
        intent.putExtra("APPWIDGET_TODO_ITEM_ID", value.getId());
        putClickExtras(R.id.todo_item_done, intent);

        // Each click target gets its own Intent carrying the same row id.
        Intent intent2 = new Intent();
        intent2.putExtra("APPWIDGET_TODO_ITEM_ID", value.getId());
        putClickExtras(R.id.todo_item_root, intent2);
    }
}
