package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Whether the chat widget shows the nicknames above its bubbles (WidgetStyle.chatNickShow): 0
 * hidden, 1 shown.
 */
public class ExtraDesignItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ExtraDesignItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("显示昵称");
        setOptionText(view, "隐藏", "显示");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getChatNickShow() == 1 ? R.id.option_second : R.id.option_first);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle target = WidgetDesignActivity.appWidget.getWidgetStyle();
        if (checkedId == R.id.option_second) {
            target.setChatNickShow(1);
        } else {
            target.setChatNickShow(0);
        }
        target.update(target.getId());
        notifyRemoteViewUpdated();
    }
}
