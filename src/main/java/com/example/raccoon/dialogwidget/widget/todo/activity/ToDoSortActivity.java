/*
 * Gives the shared sort screen the to-do items of one widget. The item class comes from
 * getSortClass, and each item of the widget's to-do list becomes a sort entry holding its title
 * and id.
 */
package com.example.raccoon.dialogwidget.widget.todo.activity;

import com.example.raccoon.dialogwidget.app.activity.BaseSortActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortItem;

public class ToDoSortActivity extends BaseSortActivity {
    @Override
    public Class getSortClass() {
        return ToDoItem.class;
    }

    @Override
    public List<SortItem.Entry> createSortList(AppWidget appWidget) {
        // Items are loaded by the to-do id kept in the widget feature. The entries keep the order
        // getList returns, one per item, so an empty list gives an empty sort list.
        List<ToDoItem> list = ToDoItem.getList(appWidget.getWidgetFeature().getTodoId());
        List<SortItem.Entry> items = new ArrayList<>(list.size());
        for (ToDoItem t : list) {
            SortItem.Entry item = new SortItem.Entry();
            item.title = t.getTitle();
            item.id = t.getId();
            items.add(item);
        }
        return items;
    }
}
