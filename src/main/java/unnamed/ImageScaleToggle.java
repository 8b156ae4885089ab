/*
 * A design panel item that switches the image widget's scale mode between two buttons and saves
 * the choice in the current widget's stored style. bindView shows the saved mode in the toggle
 * group before it attaches this object as listener, so that initial check does not trigger a save.
 * Each later check writes the new code, persists the style and asks for the remote view to be
 * redrawn.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.widget.image.ImageView;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Picture scaling of the image widget: fit (stretched, FIT_XY = 1) or fill (3, drawn as
 * CENTER_INSIDE).
 */
public class ImageScaleToggle extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public ImageScaleToggle(final DesignTab.TabHolder holder) {
        super(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_img_scale_type;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup toggleButton, int i, boolean b) {
        // The listener also fires for the button being unchecked; only the newly checked button is
        // acted on.
        if (!b)
            return;
        WidgetStyle style = WidgetDesignActivity.appWidget.getWidgetStyle();
        switch (i) {
            case R.id.btn_fit:
                style.setImgScaleType(1);
                break;
            case R.id.btn_fill:
                style.setImgScaleType(3);
                break;
        }
        // This also runs when the id matches neither button, which saves the style again
        // unchanged.
        style.update(style.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public void bindView(View view) {
        final MaterialButtonToggleGroup group = view.findViewById(R.id.btn_group);
        final ImageView.ImageScaleType mode = ImageView.ImageScaleType.fromOrdinal(WidgetDesignActivity.appWidget.getWidgetStyle().getImgScaleType());
        // Only FIT_XY (code 1) selects fit; every other resolved mode shows as fill.
        if(mode != ImageView.ImageScaleType.FIT_XY){
            group.check(R.id.btn_fill);
        }else{
            group.check(R.id.btn_fit);
        }
        group.addOnButtonCheckedListener(this);
    }


}
