/*
 * Supplies the shared sort screen with check-in items. getSortClass names the entity type, and
 * createSortList turns each item from CheckInItem.getList() into an entry with its title and row
 * id, keeping list order.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import com.example.raccoon.dialogwidget.app.activity.BaseSortActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortItem;

public class CheckSortActivity extends BaseSortActivity {

    @Override
    public Class getSortClass() {
        return CheckInItem.class;
    }

    @Override
    public List<SortItem.Entry> createSortList(AppWidget appWidget) {
        // The appWidget argument is not read; all entries come from CheckInItem.getList().
        List<CheckInItem> checkInItems = CheckInItem.getList();
        List<SortItem.Entry> entries = new ArrayList<>(checkInItems.size());

        for (CheckInItem checkInItem : checkInItems) {
            SortItem.Entry entry = new SortItem.Entry();
            entry.title = checkInItem.getTitle();
            entry.id = checkInItem.getId();
            entries.add(entry);
        }
        return entries;
    }
}
