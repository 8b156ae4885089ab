/*
 * Binds the style buttons to the low part of fontType. It is read with %4 and rebuilt by keeping
 * fontType/4*4, the family part.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Font style: normal, bold, italic or bold italic. It is the low two bits of
 * WidgetStyle.fontType (the Typeface style); FontFamilyItem keeps the bits above.
 */
public class FontWeightItem extends FontTypeItem {

    public FontWeightItem(DesignTab.TabHolder host) {
        super(host, "设置字体样式", R.layout.design_item_font_weight, R.id.font_weight_group,
                R.id.font_weight_normal, R.id.font_weight_bold, R.id.font_weight_italic, R.id.font_weight_bold_italic);
    }

    @Override
    protected int getPart(int fontType) {
        // For example, fontType 9 gives 9%4 = 1.
        return fontType % 4;
    }

    @Override
    protected int withPart(int fontType, int part) {
        // For example, fontType 9 with part 2 gives 9/4*4 + 2 = 10, so family 2 is kept.
        return fontType / 4 * 4 + part;
    }
}
