/*
 * Provides a design-screen item that lets the user pick the weather city for the widget being
 * designed. Tapping the city view opens one of two city pickers, chosen by the widget feature's
 * weather server, under one shared request code. The result handler writes the chosen city id and
 * name back into that feature, updates it, and notifies the design screen. Both paths read the
 * static WidgetDesignActivity.appWidget, so it must be set before the item is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.weather.activity.SeniverseWeatherCityActivity;
import com.example.raccoon.dialogwidget.widget.weather.activity.WeatherCityActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class WeatherCityPreference extends DesignItemBase implements View.OnClickListener{

    public WeatherCityPreference(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_widget_weather_city;
    }

    @Override
    public void bindView(View rootView) {
        // Only tv_city gets this listener, which is why onClick's switch handles a single id.
        rootView.findViewById(R.id.tv_city).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Only the exact server value "dw" opens WeatherCityActivity; any other value,
                // including null, takes the Seniverse branch.
                if ("dw".equals(WidgetDesignActivity.appWidget.getWidgetFeature().getWeatherServer())) {
                    // launchActivityForResult makes this item the tab's active item, so the
                    // picked city comes back to onActivityResult.
                    launchActivityForResult(
                            new Intent(getContext(), WeatherCityActivity.class),
                            0x1087);
                } else {
                    // The Seniverse weather service needs a private key configured first
                    if (TextUtils.isEmpty(getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("weather_server_key", ""))) {
                        // No picker is launched here, so no result arrives and the stored city
                        // stays as it was.
                        FrameWorkWidget.showToast(getContext(), "请先配置【心知天气】的私钥");
                    } else {
                        launchActivityForResult(
                                new Intent(getContext(), SeniverseWeatherCityActivity.class),
                                0x1087);
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the one used in onClick; a cancelled picker leaves the
        // feature untouched.
        if (requestCode == 0x1087 && resultCode == Activity.RESULT_OK) {
            // An absent extra gives null, which is then stored as the city id or name.
            String cityId = data.getStringExtra("cityId");
            String cityName = data.getStringExtra("cityName");
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            feature.setCityId(cityId);
            feature.setCity(cityName);
            // Both fields are set before this single update, so id and name come from the same
            // picker result.
            feature.update(feature.getId());
            notifyWidgetDataUpdated();
            FrameWorkWidget.showToast(getContext(), "正在获取数据...");
        }
    }
}
