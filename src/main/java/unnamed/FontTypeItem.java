/*
 * Shares one packed int between two choice items. Each subclass extracts and replaces its own
 * part. The base class reads the style, maps the part to a button index and writes back the
 * repacked value. With family 2 and style 1, fontType is 9.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * One part of WidgetStyle.fontType (family * 4 + style, each part 0 to 3), picked with four
 * buttons; choosing it keeps the other part. A part out of range is shown as the first button.
 */
public abstract class FontTypeItem extends ChoiceItem<WidgetStyle> {

    public FontTypeItem(DesignTab.TabHolder host, String title, int layoutId, int groupId, int... buttonIds) {
        super(host, title, layoutId, groupId, buttonIds);
    }

    /** This item's part of fontType. */
    protected abstract int getPart(int fontType);

    /** fontType with this item's part replaced by part. */
    protected abstract int withPart(int fontType, int part);

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        int part = getPart(style.getFontType());
        // Only 1 to 3 are kept as button indices. Anything else, such as a negative remainder from
        // a negative fontType, selects button 0.
        return part >= 1 && part <= 3 ? part : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The index is used as the new part value, so button order must match part values 0 to 3.
        int fontType = withPart(style.getFontType(), index);
        style.setFontType(fontType);
        if (fontType == 0) {
            // LitePal skips a 0 on update; the column default (-1) reads as 0.
            style.setToDefault("fontType");
        }
    }
}
