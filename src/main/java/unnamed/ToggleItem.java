/*
 * Maps the stored quick-start column count to one of five choice buttons and back: the button
 * index is the count minus one.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Quick-start widget: number of shortcut columns, 1 to 5 (WidgetStyle.quickStartColNum; the
 * widget shows 5 for any other stored value).
 */
public class ToggleItem extends ChoiceItem<WidgetStyle> {

    public ToggleItem(DesignTab.TabHolder host) {
        super(host, "每行功能数", R.layout.design_item_quick_columns, R.id.col_group,
                R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        int colNum = style.getQuickStartColNum();
        // Out-of-range values such as 0 or 7 select the last button, index 4; a stored 3 gives
        // index 2.
        return (colNum >= 1 && colNum <= 5 ? colNum : 5) - 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // This is the inverse of checkedIndex, so every write stores a value in 1..5.
        style.setQuickStartColNum(index + 1);
    }
}
