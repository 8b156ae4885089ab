package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Quick-start widget: number of shortcut columns, 1 to 5 (WidgetStyle.quickStartColNum; the
 * widget shows 5 for any other stored value).
 */
public class ToggleItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    private static final int[] BUTTON_IDS = {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5};

    public ToggleItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_quick_columns;
    }

    @Override
    public void bindView(View view) {
        setChipText("每行功能数");
        MaterialButtonToggleGroup group = view.findViewById(R.id.col_group);
        int colNum = WidgetDesignActivity.appWidget.getWidgetStyle().getQuickStartColNum();
        group.check(BUTTON_IDS[(colNum >= 1 && colNum <= 5 ? colNum : 5) - 1]);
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
                widgetStyle.setQuickStartColNum(i + 1);
                widgetStyle.update(widgetStyle.getId());
                notifyRemoteViewUpdated();
                return;
            }
        }
    }
}
