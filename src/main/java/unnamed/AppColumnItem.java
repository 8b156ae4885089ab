/*
 * Maps the usageColNum field to a two-button choice for the widget being designed: 0 checks the
 * list button, and any other value checks the grid button.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Usage apps as a list or a grid (WidgetStyle.usageColNum): 0 is the list, any other value the
 * grid (CardUsageStatusView.getUsageLayoutId).
 */
public class AppColumnItem extends ChoiceItem<WidgetStyle> {

    public AppColumnItem(DesignTab.TabHolder host) {
        super(host, "应用排列方式", "列表", "网格", "usageColNum");
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        return style.getUsageColNum() != 0 ? 1 : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The grid is always stored as 4 columns. For example, a stored 3 shows grid as checked,
        // and choosing grid again writes 4.
        style.setUsageColNum(index == 1 ? 4 : 0);
    }
}
