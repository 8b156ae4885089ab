/*
 * Maps the two-choice avatar-side item onto the widget style's direction, with index 1 as right
 * and index 0 as left.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Side of the avatar next to the bubble (WidgetStyle.direction): TimeUtils.LEFT or TimeUtils.RIGHT.
 */
public class ColumnItem extends ChoiceItem<WidgetStyle> {

    public ColumnItem(DesignTab.TabHolder host) {
        super(host, "头像位置", "左侧", "右侧", null);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any direction other than RIGHT shows as the left choice.
        return style.getDirection() == TimeUtils.RIGHT ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // Only index 1 writes RIGHT, and every other index writes LEFT.
        style.setDirection(index == 1 ? TimeUtils.RIGHT : TimeUtils.LEFT);
    }
}
