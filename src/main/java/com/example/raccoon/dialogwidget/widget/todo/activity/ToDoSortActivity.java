package com.example.raccoon.dialogwidget.widget.todo.activity;

import com.example.raccoon.dialogwidget.app.activity.ListSortActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ToDoItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortItem;

public class ToDoSortActivity extends ListSortActivity {
    @Override
    public Class getSortClass() {
        return ToDoItem.class;
    }

    @Override
    public List<SortItem.Item> createSortList(AppWidget appWidget) {
        List<ToDoItem> list = ToDoItem.getList(appWidget.getWidgetFeature().getTodoId());
        List<SortItem.Item> items = new ArrayList<>(list.size());
        for (ToDoItem t : list) {
            SortItem.Item item = new SortItem.Item();
            item.title = t.getTitle();
            item.id = t.getId();
            items.add(item);
        }
        return items;
    }
}
