/*
 * Shows the current weather as one line of text in a widget, built on the shared text view. Auto
 * updates start the weather data service with false as the last flag, and taps start it with true.
 * bindData formats the stored weather into the widget's chat content before the parent draws it.
 * The icon opens a weather app whose package is kept in the widget feature, and a background tap
 * starts a new fetch.
 */
package com.example.raccoon.dialogwidget.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Weather;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.text.TextView;
import com.example.raccoon.dialogwidget.widget.weather.datasource.WeatherDataService;

import unnamed.WidgetType;

public class WeatherView extends TextView {
    public WeatherView(Context context, AppWidget widget) {
        super(context, widget);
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
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        // The weather app package is read when the panel is built, so a package set later needs
        // the panel rebuilt before the icon opens it.
        setServiceClick(context, R.id.text_admin_icon, new Intent().putExtra("pkg", widgetFeature.getWeatherAppPkgName()));
        // The background gets an empty intent, so its clicks fall to the else branch of
        // handleClockClick.
        setServiceClick(context, R.id.text_admin_bg, new Intent());
    }

    @Override
    public void bindData() {
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        Weather weather = getWeather();
        // Example: a weather with city X, tem 21 and wea W shows "X 21ºC W". A null weather shows
        // a prompt to refresh the data instead.
        widgetFeature.setChatContent(weather != null ? String.format("%s %sºC %s", weather.getCity(), weather.getTem(), weather.getWea()) : "请重新刷新数据");
        super.bindData();
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void handleClockDoubleClick(int requestCode, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        if (id == R.id.text_admin_icon) {
            String pkg = intent.getStringExtra("pkg");
            // A missing or empty package name does nothing.
            if (!TextUtils.isEmpty(pkg)) {
                DrawboardActivity.launchPackage(context, pkg);
            }
        } else {
            // Any other id, the background included, starts the data service with true, as
            // handleClick does.
            DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
        }
    }
}
