/*
 * Shows a chip with the current weather as city, temperature and condition next to an icon taken
 * from the style's image path. Auto updates start the weather data service with false as the last
 * argument. Widget clicks and taps on anything but the icon start it with true. bindData reads the
 * latest weather through getWeather, and tapping the icon launches the weather app saved in the
 * feature, if one is set.
 */
package com.example.raccoon.dialogwidget.widget.chipweather;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Weather;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.weather.datasource.WeatherDataService;

import unnamed.BaseWidgetView;
import unnamed.TimeUtils;
import unnamed.WidgetType;

public class ChipWeatherView extends BaseWidgetView {

    public ChipWeatherView(Context context, AppWidget widget) {
        super(context, TimeUtils.directionLayoutId(TimeUtils.formatDirection(widget.getWidgetStyle().getDirection() + "")), widget);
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

        // The weather app's package travels in the "pkg" extra so handleClockClick can read it
        // back on a tap.
        setServiceClick(context, R.id.chip_icon, new Intent().putExtra("pkg", widgetFeature.getWeatherAppPkgName()));
        setServiceClick(context, R.id.widget_container, new Intent());
        setServiceClick(context, R.id.chip_rx, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature widgetFeature = widget.getWidgetFeature();

        setBubbleColor(widgetStyle.getBubbleColor());
        setTextColor(R.id.chip_text, widgetStyle.getFontColor());
        setTextViewTextSize(R.id.chip_text, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getFontSize());
        setGravity(R.id.widget_container, widgetStyle.getGravity());

        Weather weather = getWeather();
        // With weather present, city "A", temperature "12" and condition "B" give "A 12ºC B". With
        // none, the chip asks for a refresh.
        String format = weather != null ? String.format("%s %sºC %s", weather.getCity(), weather.getTem(), weather.getWea())
                : "请重新刷新数据";
        setTextWithFont(R.id.chip_text, format, widgetStyle.getFontType());

        setImage(context, R.id.chip_icon, widgetStyle.getImgPath());
    }

    @Override
    public void handleClockDoubleClick(int rqCode, Intent data) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        switch (id) {
            case R.id.chip_icon:
                String pkg = intent.getStringExtra("pkg");
                // An empty or missing package means no weather app was chosen, so the icon tap
                // does nothing.
                if (!TextUtils.isEmpty(pkg)) {
                    DrawboardActivity.launchPackage(context, pkg);
                }
                break;
            // chip_rx, the container and any other id fall through to a data reload with true.
            case R.id.chip_rx:
            default:
                DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
        }
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
