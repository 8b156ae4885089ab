/*
 * A two-choice design item for the widget's weather source. The checked button is read from and
 * written to WidgetFeature.weatherServer, and saving triggers a refetch plus a toast asking the
 * user to pick a city again.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Weather data source (WidgetFeature.weatherServer): the app's own source "dw" or Seniverse, whose
 * name WeatherDataService compares with the hidden string SENIVERSE_SERVER. The source also picks
 * the icon set (WeatherIcons) and the city picker (WeatherCityPreference); Seniverse needs the key
 * of WeatherKeyDialogBinder.
 */
public class WeatherIconItem extends ChoiceItem<WidgetFeature> {

    /** The server name WeatherDataService checks for the Seniverse branch (a hidden string). */
    private static final long SENIVERSE_SERVER = -3870097989630L;

    public WeatherIconItem(DesignTab.TabHolder host) {
        super(host, "天气数据来源", "APP自带", "心知天气", null);
    }

    @Override
    protected WidgetFeature record() {
        return WidgetDesignActivity.appWidget.getWidgetFeature();
    }

    @Override
    protected int checkedIndex(WidgetFeature feature) {
        // Only the exact string "dw" selects the first button; any other stored value, null
        // included, shows the second.
        return "dw".equals(feature.getWeatherServer()) ? 0 : 1;
    }

    @Override
    protected void write(WidgetFeature feature, int index) {
        // The second choice stores the StringTable entry, which checkedIndex reads back as index 1
        // as long as it differs from "dw".
        feature.setWeatherServer(index == 0 ? "dw" : StringTable.get(SENIVERSE_SERVER));
    }

    @Override
    protected void onSaved() {
        // Another source means other data (and other city ids): the widget fetches again.
        notifyWidgetDataUpdated();
        FrameWorkWidget.showToast(getContext(), "数据来源已切换，请重新选取城市");
    }
}
