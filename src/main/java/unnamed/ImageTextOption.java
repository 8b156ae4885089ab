package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Whether the side picture next to the text is shown (WidgetStyle.imgShow): 0 shown, 1 hidden.
 */
public class ImageTextOption extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ImageTextOption(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("显示图片");
        setOptionText(view, "显示", "隐藏");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getImgShow() == 1 ? R.id.option_second : R.id.option_first);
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
            target.setImgShow(1);
        } else {
            target.setImgShow(0);
            // LitePal skips a 0 on update; the column default (-1) reads as 0.
            target.setToDefault("imgShow");
        }
        target.update(target.getId());
        notifyRemoteViewUpdated();
    }
}
