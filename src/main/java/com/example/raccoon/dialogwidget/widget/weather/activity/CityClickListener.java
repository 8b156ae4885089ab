/*
 * Returns a picked city to whoever opened the city picker. On click it takes the adapter's
 * listener as the picker activity and sets an OK result that holds the city's id under "cityId"
 * and its getCityzh value under "cityName". It then finishes the activity and removes its task.
 */
package com.example.raccoon.dialogwidget.widget.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;

public class CityClickListener implements View.OnClickListener {
    public final QueryCityResp.DataBean data;
    public final CityAdapter adapter;

    public CityClickListener(CityAdapter adapter, QueryCityResp.DataBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        CityAdapter.OnCityClickListener listener = adapter.listener;
        // The listener is the city picker; hand the chosen city back to its caller
        Activity activity = (WeatherCityActivity) listener;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("cityId", data.getId()).putExtra("cityName", data.getCityzh()));
        activity.finishAndRemoveTask();
    }
}
