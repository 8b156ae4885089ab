/*
 * Keeps a widget's weather record current. If a stored record exists and the widget's last weather
 * update is under ten minutes old, it shows a toast and makes no request. Otherwise it fetches
 * fresh data from one of two web APIs, picked by the widget's weather-server setting. It runs in
 * onHandleData, using the widget, widgetFeature and showToast state from DataSourceService. Each
 * branch makes a blocking Retrofit call and replaces the LitePal Weather rows for the returned
 * city id. It then copies the city id, name and time into widgetFeature, stamps the widget and
 * reports through showMessage.
 */
package com.example.raccoon.dialogwidget.widget.weather.datasource;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.bean.SeniverseWeather;
import com.example.raccoon.dialogwidget.app.db.Weather;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Date;

import org.litepal.LitePal;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.SeniverseApi;
import unnamed.StringTable;
import unnamed.WeatherApi;

/**
 * 获取天气数据的服务
 */
public class WeatherDataService extends DataSourceService {

    public WeatherDataService() {
        super(StringTable.get(-3676824461310L));
    }

    @Override
    public void onHandleData(Intent intent) {
        // Redraws first so the widget refreshes before the network call; the call at the end
        // redraws again with the result.
        FrameWorkWidget.requestUpdateView(this, widget);
        // A null city id is replaced by a StringTable default, so the query always has an
        // argument.
        String cityId = widgetFeature.getCityId() == null ? StringTable.get(-3758428839934L) : widgetFeature.getCityId();
        String where = StringTable.get(-3762723807230L);
        // The true flag makes LitePal load the record eagerly, together with its associated
        // models.
        Weather weather = LitePal.where(where, cityId).findFirst(Weather.class, true);
        int EXPIRED_TIME = 600000; //10分钟过期
        // Freshness is measured from widgetFeature's update time, not from the record itself. For
        // example, 540000 ms (nine minutes) since the last update shows the toast, while 660000 ms
        // (eleven minutes) fetches.
        if (weather != null && (System.currentTimeMillis() - widgetFeature.getWeatherUpdateTime()) < EXPIRED_TIME) {
            String message = StringTable.get(-3809968447486L);
            if (showToast) FrameWorkWidget.showToast(this, message);
        } else {
            String weatherServer = widgetFeature.getWeatherServer();
            if (weatherServer.equals(StringTable.get(-3870097989630L))) {
                SystemClock.sleep(50);
                SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
                // The API key comes from the "setting" preferences. If it is empty, the user gets
                // a toast and no request is made.
                String APIKEY = sp.getString(StringTable.get(-3913047662590L), StringTable.get(-3994652041214L));
                if (TextUtils.isEmpty(APIKEY)) {
                    String message = StringTable.get(-3998947008510L);
                    if (showToast) FrameWorkWidget.showToast(this, message);
                } else {
                    Retrofit.Builder apiClientBuilder = new Retrofit.Builder();
                    apiClientBuilder.baseUrl(ApiService.server(StringTable.get(-4102026223614L)));
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    apiClientBuilder.addConverterFactory(converterFactory);
                    Retrofit apiClient = apiClientBuilder.build();
                    // An empty city id falls back to a default city string, whereas the cache lookup
                    // above only replaced null.
                    String city = TextUtils.isEmpty(widgetFeature.getCityId()) ? StringTable.get(-4213695373310L) : widgetFeature.getCityId();
                    Call<SeniverseWeather> call = apiClient.create(SeniverseApi.class).getWeather(APIKEY, city);
                    try {
                        // execute() blocks the calling thread until the reply arrives; network and
                        // parsing failures end up in the catch below.
                        Response<SeniverseWeather> response = call.execute();
                        SeniverseWeather seniverseWeather1 = response.body();
                        // Success needs HTTP 200 and at least one result, and only the first
                        // result is used.
                        if (response.raw().code() == 200 && seniverseWeather1 != null && seniverseWeather1.getResults() != null && seniverseWeather1.getResults().size() > 0) {
                            SeniverseWeather.ResultsDTO results = seniverseWeather1.getResults().get(0);
                            // Old rows for the returned city id are deleted before saving, so this
                            // path leaves one record per city.
                            LitePal.deleteAll(Weather.class, StringTable.get(-4226580275198L), results.getLocation().getId());

                            weather = new Weather();
                            weather.setCityid(results.getLocation().getId());
                            weather.setCity(results.getLocation().getName());
                            weather.setTem(results.getNow().getTemperature());
                            weather.setWea(results.getNow().getText());
                            weather.setWea_img(results.getNow().getCode());
                            weather.save();

                            // Stores the id the API returned, so the next cache lookup queries
                            // that id even if the configured id was empty.
                            widgetFeature.setCityId(results.getLocation().getId());
                            widgetFeature.setCity(results.getLocation().getName());
                            widgetFeature.setWeatherUpdateTime(System.currentTimeMillis());
                            widgetFeature.update(widgetFeature.getId());

                            widgetFeature.setWeatherUpdateTime(System.currentTimeMillis());
                            widget.setUpdateTime(new Date().getTime());
                            widget.update(widget.getId());

                            showMessage(String.format(StringTable.get(-4273824915454L), widgetFeature.getCity()));
                        } else {
                            // The failure text includes the HTTP reason phrase from the raw
                            // response.
                            showMessage(String.format(StringTable.get(-4329659490302L), widgetFeature.getCity(), response.raw().message()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(String.format(StringTable.get(-4402673934334L), widgetFeature.getCity(), e.getMessage()));
                    }
                }
            } else {
                SystemClock.sleep(50);
                // The app id, secret and version come from StringTable and go out with every
                // request to this API.
                String appid = StringTable.get(-4475688378366L);
                String appsecret = StringTable.get(-4492868247550L);

                String version = StringTable.get(-4531522953214L);
                Retrofit.Builder apiClientBuilder = new Retrofit.Builder();
                apiClientBuilder.baseUrl(ApiService.server(StringTable.get(-4570177658878L)));
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                apiClientBuilder.addConverterFactory(converterFactory);
                Retrofit apiClient = apiClientBuilder.build();
                String city = widgetFeature.getCity();

                String unionId = widgetFeature.getCityId();
                // Sends both the city name and the city id held by widgetFeature.
                Call<Weather> call = apiClient.create(WeatherApi.class).getWeather(appid, appsecret, version, city, unionId);
                try {
                    Response<Weather> response = call.execute();
                    // This API's response body is the Weather entity itself, so it is saved
                    // without copying fields.
                    weather = response.body();
                    // A non-empty city name is taken as the sign of a usable reply.
                    if (response.raw().code() == 200 && weather != null && !TextUtils.isEmpty(weather.getCity())) {
                        LitePal.deleteAll(Weather.class, StringTable.get(-4686141775870L), weather.getCityid());
                        weather.save();
                        widgetFeature.setCityId(weather.getCityid());
                        widgetFeature.setCity(weather.getCity());
                        // Set before update(), as in the Seniverse branch, so the ten-minute check
                        // sees the stored time.
                        widgetFeature.setWeatherUpdateTime(System.currentTimeMillis());
                        widgetFeature.update(widgetFeature.getId());

                        widget.setUpdateTime(new Date().getTime());
                        widget.update(widget.getId());

                        showMessage(String.format(StringTable.get(-4733386416126L), widgetFeature.getCity()));
                    } else {
                        // response.toString() puts the status line into the failure message.
                        showMessage(String.format(StringTable.get(-4789220990974L), widgetFeature.getCity(), response.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(String.format(StringTable.get(-4862235435006L), widgetFeature.getCity(), e.getMessage()));
                }
            }
        }
        FrameWorkWidget.requestUpdateView(this, widget);
    }

}
