/*
 * The AppPickItem for the music app: it only tells the base class where a picked package name goes
 * on the feature record.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * The music app the music widgets control and show (WidgetFeature.musicAppPkgName), chosen in
 * AppListActivity.
 */
public class MusicAppPicker extends AppPickItem {

    public MusicAppPicker(DesignTab.TabHolder host) {
        super(host, null);
    }

    @Override
    protected void setPackage(WidgetFeature feature, String pkg) {
        feature.setMusicAppPkgName(pkg);
    }
}
