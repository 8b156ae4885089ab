package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Music widgets: show the album cover of the playing song (WidgetFeature.showAlbum 0) or hide it
 * (1).
 */
public class MusicLinkEditor extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public MusicLinkEditor(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("专辑封面");
        setOptionText(view, "显示", "隐藏");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check(WidgetDesignActivity.appWidget.getWidgetFeature().getShowAlbum() == 0 ? R.id.option_first : R.id.option_second);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        feature.setShowAlbum(checkedId == R.id.option_first ? 0 : 1);
        feature.update(feature.getId());
        notifyRemoteViewUpdated();
    }
}
