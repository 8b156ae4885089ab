/*
 * Maps the album-cover choice to the edited widget's feature record. Option 0 matches a stored 0,
 * option 1 matches every other value, and a picked index is stored unchanged.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Music widgets: show the album cover of the playing song (WidgetFeature.showAlbum 0) or hide it
 * (1).
 */
public class MusicLinkEditor extends ChoiceItem<WidgetFeature> {

    public MusicLinkEditor(DesignTab.TabHolder host) {
        super(host, "专辑封面", "显示", "隐藏", null);
    }

    @Override
    protected WidgetFeature record() {
        return WidgetDesignActivity.appWidget.getWidgetFeature();
    }

    @Override
    protected int checkedIndex(WidgetFeature feature) {
        // Any non-zero value, not just 1, is shown as hidden.
        return feature.getShowAlbum() == 0 ? 0 : 1;
    }

    @Override
    protected void write(WidgetFeature feature, int index) {
        feature.setShowAlbum(index);
    }
}
