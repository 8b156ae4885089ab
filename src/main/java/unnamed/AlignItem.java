/*
 * Maps between a stored gravity and the index of one of three buttons: checkedIndex reads the
 * gravity for display, and write stores the gravity of the tapped button. Subclasses pick the
 * style field through getAlign and setAlign; the record is always the style of the widget being
 * designed.
 */
package unnamed;

import android.view.Gravity;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Left, centre or right (design_item_text_gravity) for one alignment field of the style; the
 * stored value is read with TimeUtils.parseGravity, which reads anything else as centre.
 */
public abstract class AlignItem extends ChoiceItem<WidgetStyle> {
    /** The gravity of each button: left, centre, right. */
    public static final int[] GRAVITIES = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};

    public AlignItem(DesignTab.TabHolder host, String title) {
        // The button ids are given left, centre, right, the same order as GRAVITIES, so a button's
        // index picks its gravity.
        super(host, title, R.layout.design_item_text_gravity, R.id.text_gravity_group,
                R.id.text_gravity_left, R.id.text_gravity_center, R.id.text_gravity_right);
    }

    /** The stored alignment. */
    protected abstract int getAlign(WidgetStyle style);

    protected abstract void setAlign(WidgetStyle style, int gravity);

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        int gravity = TimeUtils.parseGravity(getAlign(style) + "");
        // Example: Gravity.RIGHT gives index 2, Gravity.LEFT gives 0, and any other value, such as
        // CENTER, gives 1.
        return gravity == Gravity.LEFT ? 0 : gravity == Gravity.RIGHT ? 2 : 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // Index 1 stores CENTER_HORIZONTAL, not CENTER.
        setAlign(style, GRAVITIES[index]);
    }
}
