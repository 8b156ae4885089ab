/*
 * Adds the shared item groups of the design tabs to a container, inflating one view per item, in
 * the fixed order they appear on screen. Each method is a plain run of addView calls, so calling
 * one twice on the same container adds its items twice.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * The standard contents of the design tabs that many widget kinds share. The holder is passed
 * once per item group (the factories pass the same tab holder each time).
 */
public final class DesignItems {

    private DesignItems() {
    }

    /** Basic tab: bubble colour (swatches, palette and opacity, code) and corner radius. */
    public static void addTimeItems(DesignTab.TabHolder colorHolder, ViewGroup container,
                                    DesignTab.TabHolder codeHolder, DesignTab.TabHolder radiusHolder) {
        // The palette item shares the colour holder, while the code item and the radius item each
        // take their own holder argument.
        container.addView(new BubbleColorPage(colorHolder).inflateView());
        container.addView(new ColorPickerHolder(colorHolder).inflateView());
        container.addView(new CustomBubbleColorPage(codeHolder).inflateView());
        container.addView(new RoundRadiusOptionPage(radiusHolder).inflateView());
    }

    /** Font tab: font colour, size, style and family. */
    public static void addFontOptions(DesignTab.TabHolder colorHolder, ViewGroup container,
                                      DesignTab.TabHolder sizeHolder, DesignTab.TabHolder typeHolder) {
        // The font colour item is inflated with a heading through inflateViewWithText, the other
        // three with plain inflateView.
        container.addView(new FontColorPage(colorHolder).inflateViewWithText("设置字体颜色"));
        container.addView(new FontSizeItem(sizeHolder).inflateView());
        // Weight and family both use the type holder.
        container.addView(new FontWeightItem(typeHolder).inflateView());
        container.addView(new FontFamilyItem(typeHolder).inflateView());
    }

    /** Other tab: the app a tap on the widget opens. */
    public static void addCommonItems(DesignTab.TabHolder holder, ViewGroup container, DesignTab.TabHolder linkHolder) {
        // The chooser is inflated with a heading that names what it sets.
        container.addView(new LinkItemView(linkHolder).inflateViewWithText("选取点击小部件跳转的APP"));
    }
}
