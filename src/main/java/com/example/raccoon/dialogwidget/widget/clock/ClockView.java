/*
 * Renders a clock card with three tappable areas: a date title, a weather line and a chat-bubble
 * text. Weather arrives through WeatherDataService. Auto-updates and user clicks both start that
 * service and differ only in the boolean flag passed. init attaches a package extra to the title
 * and weather areas. handleClockClick then sorts clicks by view id: the root refreshes the
 * weather, and the title or weather area launches the stored app.
 */
package com.example.raccoon.dialogwidget.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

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

public class ClockView extends BaseWidgetView {

    public ClockView(Context context, AppWidget widget) {
        super(context, R.layout.widget_clock, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        DataSourceService.startDataService(context, WeatherDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent intent) {
        DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
    }

    @Override
    public void init() {
        WidgetFeature feature = widget.getWidgetFeature();
        // Root gets a plain intent; handleClockClick treats a root click as a weather refresh.
        setServiceClick(context, R.id.layout_root, new Intent());
        // The date and weather areas each carry their own package extra. This is how one click
        // handler can launch different apps depending on which area was tapped.
        setServiceClick(context, R.id.ll_clock_title, new Intent().putExtra("pkg", feature.getDateAppPkgName()));
        setServiceClick(context, R.id.ll_clock_meteorological, new Intent().putExtra("pkg", feature.getWeatherAppPkgName()));
        setServiceClick(context, R.id.layout_root, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // 设置卡片背景
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        // 日期标题
        setTextColor(R.id.tv_clock_title, widgetStyle.getFontColor(), "#FFFFFF");
        setTimeZone(R.id.tv_clock_title, feature.getTimeZone());
        // 天气文字颜色
        setTextColor(R.id.tv_clock_meteorological, widgetStyle.getFontColor(), "#FFFFFF");
        // 聊天气泡背景
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // 根据跑马灯设置切换显示的文本控件
        int adapt = widgetStyle.getMarquee() == 0 ? R.id.tv_content : R.id.tv_content_marquee;
        int holder = widgetStyle.getMarquee() == 0 ? R.id.tv_content_marquee : R.id.tv_content;
        // The spare view is hidden before the chosen one is shown, so switching the marquee
        // setting never leaves both visible.
        setViewVisibility(holder, View.GONE);
        setViewVisibility(adapt, View.VISIBLE);
        setTextColor(adapt, widgetStyle.getFontColor(), "#FFFFFF");
        String chatContent = valueOrDefault(feature.getChatContent(), "(自定义文本)");
        setTextWithFont(adapt, chatContent, widgetStyle.getFontType());
        setTextViewTextSize(adapt, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getFontSize());
        // 天气预报信息
        Weather wea = getWeather();
        // These placeholders stay in use when getWeather returns null, so the line then reads "未知
        // *℃".
        String cur_wea = "*";
        String cur_tmp = "*";
        String cur_cty = "未知";
        if (null != wea) {
            cur_wea = wea.getWea_img();
            cur_tmp = wea.getTem();
            cur_cty = wea.getCity();
        }
        // The icon is looked up from the configured weather server plus the condition code, so the
        // same code can map to different icons per server.
        int img_id = WeatherIcons.getIconId(feature.getWeatherServer(), cur_wea);
        setImageViewResource(R.id.iv_clock_meteorological, img_id);
        // City and temperature are joined with a space and a Celsius sign; a city "X" at
        // temperature "21" gives "X 21℃".
        setTextViewText(R.id.tv_clock_meteorological, String.format("%s %s℃", cur_cty, cur_tmp));
        // The weather line and the date title share one clock font size, separate from the bubble
        // text's font size.
        setTextViewTextSize(R.id.tv_clock_meteorological, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getClockFontSize());
        setTextViewTextSize(R.id.tv_clock_title, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getClockFontSize());
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        switch (viewId) {
            // A tap on the root that lands outside the two areas below forces a weather fetch.
            case R.id.layout_root:
                DataSourceService.startDataService(context, WeatherDataService.class, widget, true);
                break;
            case R.id.ll_clock_title:
            case R.id.ll_clock_meteorological:
                String pkg = intent.getStringExtra("pkg");
                // Extras with no package do nothing, so an unset app leaves the tap without
                // effect.
                if (!TextUtils.isEmpty(pkg)) {
                    DrawboardActivity.launchPackage(context, pkg);
                }
                break;
        }
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void notifyDataChanged() {

    }
}
