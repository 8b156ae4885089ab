package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Colour of the progress bar (WidgetStyle.progressBarColor, the preset index that
 * ColorHelper.tint shows: 0 blue, 1 green, 2 orange, 3 red).
 */
public class ProgressItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    private static final int[] BUTTON_IDS = {R.id.progress_color_0, R.id.progress_color_1,
            R.id.progress_color_2, R.id.progress_color_3};

    public ProgressItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_progress_color;
    }

    @Override
    public void bindView(View view) {
        setChipText("进度条颜色");
        MaterialButtonToggleGroup group = view.findViewById(R.id.progress_color_group);
        int preset = WidgetDesignActivity.appWidget.getWidgetStyle().getProgressBarColor();
        // An unknown preset is drawn as preset 0, so it is shown as such.
        group.check(BUTTON_IDS[preset >= 0 && preset < BUTTON_IDS.length ? preset : 0]);
        // Added after the initial check so restoring the stored value does not save it again.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == checkedId) {
                WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
                widgetStyle.setProgressBarColor(i);
                widgetStyle.update(widgetStyle.getId());
                notifyRemoteViewUpdated();
                return;
            }
        }
    }
}
