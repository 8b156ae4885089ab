/*
 * Two-option design choice for how the custom text is drawn, mapping radio index 0 or 1 straight
 * onto WidgetStyle.marquee.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Custom text shown plain (WidgetStyle.marquee 0) or scrolling as a marquee (1).
 */
public class SimpleDesignItem extends ChoiceItem<WidgetStyle> {

    public SimpleDesignItem(DesignTab.TabHolder host) {
        super(host, "文本显示方式", "普通", "滚动(跑马灯)", null);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        // Any non-zero stored value selects the marquee option; for example, 2 shows as index 1.
        return style.getMarquee() == 0 ? 0 : 1;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The index is written unchanged, so after a save the field holds only 0 or 1.
        style.setMarquee(index);
    }
}
