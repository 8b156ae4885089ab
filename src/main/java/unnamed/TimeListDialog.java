/*
 * Connects the generic title dialog to TimeListItem. The constructor gives the row extra key, the
 * heading and the cancel label, and the two methods read and write the item's title.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.db.TimeListItem;

/**
 * Opens one countdown/count-up row (row extra "TIME_LIST_ITEM"): rename it or delete it; 「取消」
 * closes the dialog.
 */
public class TimeListDialog extends ItemTitleDialog<TimeListItem> {

    public TimeListDialog() {
        super("TIME_LIST_ITEM", "倒/正计时", "取消");
    }

    @Override
    public String getTitle(TimeListItem item) {
        return item.getTitle();
    }

    @Override
    public void setTitle(TimeListItem item, String title) {
        item.setTitle(title);
    }
}
