/*
 * Supplies the sort screen with the ExpressItem type and one entry per stored ExpressItem. Each
 * entry carries that item's id and remark, in the order ExpressItem.getList returns them; the
 * passed AppWidget is not used.
 */
package com.example.raccoon.dialogwidget.widget.expresslist.activity;

import com.example.raccoon.dialogwidget.app.activity.BaseSortActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.ExpressItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortItem;

public class ExpressSortActivity extends BaseSortActivity{
    @Override
    public Class getSortClass() {
        return ExpressItem.class;
    }

    @Override
    public List<SortItem.Entry> createSortList(AppWidget appWidget) {
        List<ExpressItem> items=ExpressItem.getList();
        // Sized to the item count up front; an empty item list yields an empty entry list.
        List<SortItem.Entry> entries=new ArrayList<>(items.size());
        for (ExpressItem item:items){
            SortItem.Entry entry=new SortItem.Entry();
            entry.remark=item.getRemark();
            entry.id=item.getId();
            entries.add(entry);
        }
        return entries;
    }
}
