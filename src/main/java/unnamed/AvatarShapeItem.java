/*
 * Binds the two-option avatar shape choice to the style of the widget being designed, reading and
 * writing its imgShapeType.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Avatar shape (WidgetStyle.imgShapeType): 0 round, 1 square.
 */
public class AvatarShapeItem extends ChoiceItem<WidgetStyle> {

    public AvatarShapeItem(DesignTab.TabHolder host) {
        super(host, "头像形状", "圆形", "方形", "imgShapeType");
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any stored value other than 1 shows as round, so unexpected values fall back to the
        // first option.
        return style.getImgShapeType() == 1 ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        style.setImgShapeType(index);
    }
}
