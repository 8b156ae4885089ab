/*
 * Binds the family buttons to the upper part of fontType. The stored value is decoded with /4 and
 * rebuilt with *4, keeping the %4 style part.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Font family: default, sans-serif, serif or monospace. It is WidgetStyle.fontType / 4 (0 to 3);
 * FontWeightItem keeps the low two bits.
 */
public class FontFamilyItem extends FontTypeItem {

    public FontFamilyItem(DesignTab.TabHolder host) {
        super(host, "设置字体", R.layout.design_item_font_family, R.id.font_family_group,
                R.id.font_family_default, R.id.font_family_sans, R.id.font_family_serif, R.id.font_family_mono);
    }

    @Override
    protected int getPart(int fontType) {
        // For example, fontType 9 gives 9/4 = 2.
        return fontType / 4;
    }

    @Override
    protected int withPart(int fontType, int part) {
        // For example, fontType 9 with part 3 gives 3*4 + 9%4 = 13, so the style part 1 is kept.
        return part * 4 + fontType % 4;
    }
}
