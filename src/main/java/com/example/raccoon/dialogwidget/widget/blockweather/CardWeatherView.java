/*
 * Card variant of the weather widget: it uses card_weather_widget and, after the inherited weather
 * binding, adds a background image with the style's corner radius.
 */
package com.example.raccoon.dialogwidget.widget.blockweather;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

public class CardWeatherView extends BlockWeatherView {

    public CardWeatherView(Context context, AppWidget widget) {
        super(context, R.layout.card_weather_widget, widget);
    }

    @Override
    public void bindData() {
        super.bindData();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());

        // A nonzero shape positions the clickable area's content by the shape gravity; shape 0
        // instead clears all of its padding.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.click_refresh, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.click_refresh, 0, 0, 0, 0);
        }
    }
}
