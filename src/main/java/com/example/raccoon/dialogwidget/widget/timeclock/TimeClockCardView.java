/*
 * Renders a card with date, time and week clocks, a weather block and one bottom line of text.
 * init gives the date, time and weather views click intents that carry an app package name, and
 * handleClockClick launches that package. Weather is read through getWeather when binding and
 * reloaded by starting WeatherDataService. handleAutoUpdate passes false to that service and a
 * click passes true. bindData applies all style values on each call: colors, time zone, clock
 * pattern, bottom text view and font sizes.
 */
package com.example.raccoon.dialogwidget.widget.timeclock;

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
import unnamed.ChineseNumerals;
import unnamed.WeatherIcons;
import unnamed.WidgetType;

public class TimeClockCardView extends BaseWidgetView {
	
	public TimeClockCardView(Context context,AppWidget widget) {
		super(context, R.layout.widget_time_clock_card_layout,widget);
	}

	@Override
	public void handleAutoUpdate(Intent intent, WidgetType type) {
		// Auto-updates only start the weather service, and the card is redrawn from whatever
		// weather it then holds.
		DataSourceService.startDataService(this.context, WeatherDataService.class, this.widget, false);
	}

	@Override
	public void handleClick(Intent intent) {
		DataSourceService.startDataService(this.context, WeatherDataService.class, this.widget, true);
	}

	@Override
	public void init() {
        WidgetFeature feature = widget.getWidgetFeature();
        // Each click intent carries its own package, so the date, time and weather areas can open
        // different apps; an empty package name is ignored when clicked.
        setServiceClick(this.context, R.id.dateTextClock, new Intent().putExtra("pkg",feature.getDateAppPkgName()));
        setServiceClick(this.context, R.id.timeTextClock,  new Intent().putExtra("pkg",feature.getTimeAppPkgName()));
        setServiceClick(this.context, R.id.weatherGroupView,  new Intent().putExtra("pkg",feature.getWeatherAppPkgName()));
        setServiceClick(this.context, R.id.bottomViewContainer, new Intent());
	}

	@Override
	public void bindData(){
		WidgetStyle style = this.widget.getWidgetStyle();
		WidgetFeature feature=this.widget.getWidgetFeature();
		setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
		setTextColor(2131296540, style.getFontColor(),"#FFFFFF");
		setTextColor(R.id.timeTextClock, style.getFontColor(),"#FFFFFF");
        // The same stored time zone goes to all three clock views, so date, time and weekday
        // always agree.
        setTimeZone(R.id.dateTextClock,feature.getTimeZone());
        setTimeZone(R.id.timeTextClock,feature.getTimeZone());
        setTimeZone(R.id.clock_week_text,feature.getTimeZone());
		setTextColor(R.id.weatherTextView, style.getFontColor(),"#FFFFFF");
        setImageTint(2131296397, valueOrDefault(style.getFontColor(),"#FFFFFF"));
		setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
		// The stored clock format is mapped to one of the two known patterns (HH:mm or HH:mm:ss) before
		// being set on the time clock; an empty or unknown one gives HH:mm.
		setClockFormat(R.id.timeTextClock, ChineseNumerals.getTimeFormatText(ChineseNumerals.resolveDailyA(style.getClockFormat())));
		// Show either the plain bottom text or the marquee text, hide the other
		int i;
		// Visibility 8 hides a view and 0 shows it. Only the chosen view is styled and filled
		// below, so both cannot show at once.
		if (style.getMarquee() == 0) {
			i = R.id.bottomTextView;
			setViewVisibility(R.id.marqueeTextView, 8);
		} else {
			i = R.id.marqueeTextView;
			setViewVisibility(R.id.bottomTextView, 8);
		}

		setViewVisibility(i, 0);
        setTextColor(i, style.getFontColor(),"#FFFFFF");
		// Without stored chat content the placeholder text is shown in the chosen font.
		setTextWithFont(i, valueOrDefault(feature.getChatContent(), "(自定义文本)"),style.getFontType());
		setTextViewTextSize(i, 2, style.getFontSize());


		// A null weather keeps the placeholders below, so the card still renders before any
		// weather data arrives.
		Weather weather = getWeather();

		String weaImg = "*";
		String tem = "*";
		String city = "未知";

		if (weather != null) {
			weaImg = weather.getWea_img();
			tem = weather.getTem();
			city = weather.getCity();
		}

		// The icon comes from the configured weather server and the image key together. With no
		// weather the key "*" is looked up.
		int icon = WeatherIcons.getIconId(feature.getWeatherServer(),weaImg);
		setImageViewResource(R.id.weatherIcon, icon);

		// The city goes on the first line and the temperature with ℃ on the second. With no
		// weather this gives "未知\n*℃".
		setTextViewText(R.id.weatherTextView, String.format("%s\n%s℃", city, tem));

		int fontSize = style.getTimeClockFontSize();

		setTextViewTextSize(R.id.timeTextClock, 2, fontSize);
	    // The smaller text is the clock size minus 24. A clock size of 48 gives 36, and 36 gives
	    // 24.
	    float smallFontSize = fontSize - 36 + 12;

		setTextViewTextSize(2131296540, 2, smallFontSize);

		setTextViewTextSize(2131297248, 2, smallFontSize);
	}
	
	@Override
	public void handleClockDoubleClick(int code, Intent intent) {
        refresh();
	}

	@Override
	public void bindEmptyView() {
	}

	@Override
	public void notifyDataChanged() {
	}

	@Override
	public void handleClockClick(int viewId, Intent intent) {
		switch (viewId) {
		    case 2131296540:
            case R.id.timeTextClock:
            case R.id.weatherGroupView:
                // These three views all read the pkg extra that init attached, so one branch
                // serves them all.
                String pkg = intent.getStringExtra("pkg");
                if(!TextUtils.isEmpty(pkg))
                    DrawboardActivity.launchPackage(this.context,pkg);
                break;
			// The bottom container starts a forced weather reload rather than opening an app.
			case 2131296864:
				DataSourceService.startDataService(this.context, WeatherDataService.class, this.widget, true);
				break;
		}

	}

}
