/*
 * Gives ChoiceItem the record to edit, how to read the checked index from it, and how to write a
 * chosen index back.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Whether the side picture next to the text is shown (WidgetStyle.imgShow): 0 shown, 1 hidden.
 */
public class ImageTextOption extends ChoiceItem<WidgetStyle> {

    public ImageTextOption(DesignTab.TabHolder host) {
        super(host, "显示图片", "显示", "隐藏", "imgShow");
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any value other than 1 selects 显示, so an unset or unknown value checks index 0.
        return style.getImgShow() == 1 ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The index is stored as is, because 0 and 1 already match the meaning of imgShow.
        style.setImgShow(index);
    }
}
