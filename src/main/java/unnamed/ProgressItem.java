/*
 * Binds the progress-bar colour choice to the edited widget's style. This ChoiceItem uses its own
 * layout whose group holds four option ids, and position i in that id list stands for preset i in
 * both directions.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * Colour of the progress bar (WidgetStyle.progressBarColor, the preset index that
 * ColorHelper.tint shows: 0 blue, 1 green, 2 orange, 3 red).
 */
public class ProgressItem extends ChoiceItem<WidgetStyle> {

    public ProgressItem(DesignTab.TabHolder host) {
        super(host, "进度条颜色", R.layout.design_item_progress_color, R.id.progress_color_group,
                R.id.progress_color_0, R.id.progress_color_1, R.id.progress_color_2, R.id.progress_color_3);
    }

    @Override
    protected WidgetStyle record() {
        return WidgetDesignActivity.appWidget.getWidgetStyle();
    }

    @Override
    protected int checkedIndex(WidgetStyle style) {
        int preset = style.getProgressBarColor();
        // An unknown preset is drawn as preset 0, so it is shown as such.
        return preset >= 0 && preset <= 3 ? preset : 0;
    }

    @Override
    protected void write(WidgetStyle style, int index) {
        // The index is stored directly as the preset, so the order of the option ids in the
        // constructor must match the preset numbering.
        style.setProgressBarColor(index);
    }
}
