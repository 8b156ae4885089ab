package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Sentence card: show the "— source" line under the sentence (WidgetStyle.authorShow 1) or hide
 * it (2).
 */
public class TextShadowItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public TextShadowItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("出处");
        setOptionText(view, "显示", "隐藏");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getAuthorShow() == 1 ? R.id.option_first : R.id.option_second);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        widgetStyle.setAuthorShow(checkedId == R.id.option_first ? 1 : 2);
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
