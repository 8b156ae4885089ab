/*
 * Design item with a two-button toggle group that saves where the RSS title is shown into the
 * widget's feature row. bindView checks the top button when the stored value is 0 and the bottom
 * button for any other value, then registers the listener so that initial check saves nothing.
 * onButtonChecked stores 0 for the top button and 1 otherwise, updates the row by id and calls
 * notifyRemoteViewUpdated.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class RssTitleItem  extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public RssTitleItem(DesignTab.TabHolder configHost) {
        super(configHost);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking events are ignored so only the newly checked button is saved.
        if(!isChecked){
            return;
        }
        WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
        // Any checked id other than the top button is stored as 1, which bindView reads back as
        // bottom.
        widgetFeature.setRssTitleShow(checkedId == R.id.material_large_rss_title_radio_button_top?0:1);
        widgetFeature.update(widgetFeature.getId());
        notifyRemoteViewUpdated();

    }

    @Override
    public void bindView(View itemView) {
        MaterialButtonToggleGroup materialButtonToggleGroup = itemView.findViewById(R.id.material_large_rss_title_radio_button_group);
        if(WidgetDesignActivity.appWidget.getWidgetFeature().getRssTitleShow() == 0){
            materialButtonToggleGroup.check(R.id.material_large_rss_title_radio_button_top);
        }else {
            materialButtonToggleGroup.check(R.id.material_large_rss_title_radio_button_bottom);
        }
        materialButtonToggleGroup.addOnButtonCheckedListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.rss_title_item;
    }
}
