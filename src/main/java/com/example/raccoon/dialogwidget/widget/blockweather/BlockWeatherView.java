/*
 * Renders a weather widget showing the city, a temperature line and an icon taken from the Weather
 * record that getWeather returns. Auto-updates and taps start WeatherDataService through
 * DataSourceService, with the final flag false for auto-updates and true for user clicks; bindData
 * then reads whatever record is stored. Tapping the icon instead opens the weather app package
 * stored on its click intent, and a double click calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.blockweather;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Weather;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.weather.datasource.WeatherDataService;

import unnamed.BaseWidgetView;
import unnamed.WeatherIcons;
import unnamed.WidgetType;

public class BlockWeatherView extends BaseWidgetView {

    public BlockWeatherView(Context context, AppWidget widget) {
        super(context, R.layout.block_weather_widget, widget);
    }

    public BlockWeatherView(Context context, int layoutId, AppWidget widget) {
        super(context, layoutId, widget);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType type) {
        DataSourceService.startDataService(context, WeatherDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent intent) {
        DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();

        setServiceClick(context, R.id.click_refresh, new Intent());

        // The weather app's package rides on the icon's intent so handleClockClick can read it
        // back from the "pkg" extra.
        setServiceClick(context, R.id.weather_img, new Intent()
                .putExtra("pkg", feature.getWeatherAppPkgName()));
    }

    @Override
    public void bindData() {
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();

        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        setTextColor(R.id.weather_tem, style.getFontColor());
        setTextColor(R.id.weather_name, style.getFontColor());

        // Placeholders for when no weather record exists yet: the widget still gets a city text, a
        // temperature line of asterisks and an icon lookup for "*".
        String icon = "*";
        String city = "未知";
        String weather = String.format("%s\u00baC/%s/%s", "*", "*", "*");

        Weather w = getWeather();
        if (w != null) {
            icon = w.getWea_img();
            city = w.getCity();

            // The "dw" server adds wind and air level, giving for example "25ºC/wind/air"; every
            // other server shows temperature and condition, such as "25ºC/condition".
            if ("dw".equals(feature.getWeatherServer())) {
                weather = String.format("%s\u00baC/%s/%s", w.getTem(), w.getWin(), w.getAir_level());
            } else {
                weather = String.format("%s\u00baC/%s", w.getTem(), w.getWea());
            }
        }

        setTextViewText(R.id.weather_name, city);
        setTextViewText(R.id.weather_tem, weather);
        // WeatherIcons resolves the icon code together with the server name, so the same code can
        // map to different images for different servers.
        setImageViewResource(R.id.weather_img, WeatherIcons.getIconId(feature.getWeatherServer(), icon));
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        if (viewId == R.id.weather_img) {
            String pkg = intent.getStringExtra("pkg");

            // A missing or empty pkg does nothing, so an icon tap with no package stored neither
            // launches nor fetches.
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        } else {
            // Any other view, which here is the refresh area, forces a fetch with the flag true,
            // just like handleClick.
            DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
        }
    }

}
