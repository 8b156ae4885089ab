package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Avatar shape (WidgetStyle.imgShapeType): 0 round, 1 square.
 */
public class AvatarShapeItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public AvatarShapeItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("头像形状");
        setOptionText(view, "圆形", "方形");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetStyle().getImgShapeType() == 1 ? R.id.option_second : R.id.option_first);
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        if (checkedId == R.id.option_second) {
            widgetStyle.setImgShapeType(1);
        } else {
            widgetStyle.setImgShapeType(0);
            // LitePal skips a 0 on update; the column default (-1) reads as 0.
            widgetStyle.setToDefault("imgShapeType");
        }
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }
}
