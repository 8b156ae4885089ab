/*
 * Lets the user pick one of three image scale types in a toggle group and saves the choice to the
 * style of the widget being designed, reached through the static WidgetDesignActivity.appWidget.
 * bindView reads the stored number, checks the matching button, and only then registers this
 * object as listener, so the initial check does not save anything. onButtonChecked maps the
 * checked button back to its number (left 7, center 1, right 6), updates the style row by its id
 * and calls notifyRemoteViewUpdated.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class ImageScaleTypeItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public ImageScaleTypeItem(DesignTab.TabHolder configHost) {
        super(configHost);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports buttons being unchecked; only the newly checked button leads to a
        // save.
        if(!isChecked){
            return;
        }
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        switch (checkedId) {
            case R.id.material_center_radio_button_left:
                widgetStyle.setImgScaleType(7);
                break;
            case R.id.material_center_radio_button_center:
                widgetStyle.setImgScaleType(1);
                break;
            case R.id.material_center_radio_button_right:
                widgetStyle.setImgScaleType(6);
                break;
        }
        // Runs even if checkedId matched no case, saving the value unchanged.
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();

    }

    @Override
    public void bindView(View itemView) {
        MaterialButtonToggleGroup materialButtonToggleGroup = itemView.findViewById(R.id.material_center_radio_button_group);
        int imgScaleType = WidgetDesignActivity.appWidget.getWidgetStyle().getImgScaleType();
        // A stored value other than 7, 1 or 6 leaves no button checked.
        switch (imgScaleType) {
            case 7:
                materialButtonToggleGroup.check(R.id.material_center_radio_button_left);
                break;
            case 1:
                materialButtonToggleGroup.check(R.id.material_center_radio_button_center);
                break;
            case 6:
                materialButtonToggleGroup.check(R.id.material_center_radio_button_right);
                break;
        }
        materialButtonToggleGroup.addOnButtonCheckedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_scale_type_item;
    }

}
