package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Weather data source (WidgetFeature.weatherServer): the app's own source "dw" or Seniverse, whose
 * name WeatherDataService compares with the hidden string SENIVERSE_SERVER. The source also picks
 * the icon set (WeatherIcons) and the city picker (WeatherCityPreference); Seniverse needs the key
 * of WeatherKeyDialogBinder.
 */
public class WeatherIconItem extends DesignItemBase implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /** The server name WeatherDataService checks for the Seniverse branch (a hidden string). */
    private static final long SENIVERSE_SERVER = -3870097989630L;

    public WeatherIconItem(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_toggle2;
    }

    @Override
    public void bindView(View view) {
        setChipText("天气数据来源");
        setOptionText(view, "APP自带", "心知天气");
        MaterialButtonToggleGroup group = view.findViewById(R.id.option_group);
        group.check("dw".equals(WidgetDesignActivity.appWidget.getWidgetFeature().getWeatherServer()) ? R.id.option_first : R.id.option_second);
        // Added after the stored value is shown, so showing it saves nothing.
        group.addOnButtonCheckedListener(this);
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        feature.setWeatherServer(checkedId == R.id.option_first ? "dw" : StringTable.get(SENIVERSE_SERVER));
        feature.update(feature.getId());
        // Another source means other data (and other city ids): the widget fetches again.
        notifyWidgetDataUpdated();
        FrameWorkWidget.showToast(getContext(), "数据来源已切换，请重新选取城市");
    }
}
