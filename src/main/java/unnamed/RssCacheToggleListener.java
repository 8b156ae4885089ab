package unnamed;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class RssCacheToggleListener extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Design item that stores whether RSS content loads in real time or from cache.
     */
    public RssCacheToggleListener(DesignTab.TabHolder items) {
        super(items);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Whether the button in the group just checked or unchecked.
        if (!isChecked) {
            return;
        }
        Context context = getContext();
        // Without the permission the choice is dropped and the stored setting stays as it was.
        if (!PermissionChecker.hasPermission(context)) return;
        WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
        // Any button other than button_realtime stores 1 (cache); button_realtime stores 0.
        widgetFeature.setRssLoadCache(checkedId != R.id.button_realtime ? 1 : 0);
        widgetFeature.update(widgetFeature.getId());
        // The load mode decides where the items come from, so the widget reloads its data.
        notifyWidgetDataUpdated();
    }

    @Override
    public void bindView(View itemView) {
        MaterialButtonToggleGroup materialButtonToggleGroup = itemView.findViewById(R.id.controller_auto_load);
        int rssLoadCache = WidgetDesignActivity.appWidget.getWidgetFeature().getRssLoadCache();
        if (rssLoadCache == 0) {
            materialButtonToggleGroup.check(R.id.button_realtime);
        } else {
            materialButtonToggleGroup.check(R.id.button_in_widget_title);
        }
        // The listener is added after the initial check, so restoring the saved state does not
        // write it back.
        materialButtonToggleGroup.addOnButtonCheckedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_design_rss_cache;
    }
}
