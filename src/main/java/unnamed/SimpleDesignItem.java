package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Custom text shown plain (WidgetStyle.marquee 0) or scrolling as a marquee (1).
 */
public class SimpleDesignItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public SimpleDesignItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("文本显示方式");
        setOptionText(view, "普通", "滚动(跑马灯)");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getMarquee() == 0 ? R.id.option_first : R.id.option_second);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setMarquee(checkedId == R.id.option_first ? 0 : 1);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
