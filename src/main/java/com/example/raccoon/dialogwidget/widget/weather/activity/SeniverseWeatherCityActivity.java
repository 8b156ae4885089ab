package com.example.raccoon.dialogwidget.widget.weather.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;
import com.example.raccoon.dialogwidget.app.bean.SeniverseCity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.CityList;
import unnamed.SeniverseApi;

public class SeniverseWeatherCityActivity extends WeatherCityActivity {

    public String apiKey;

    @Override
    public void loadData() {
        // searchCity(null) only shows the hint, so it can run before apiKey is read. Searches
        // typed later use the key stored here.
        searchCity(null);
        SharedPreferences preferences = getSharedPreferences("setting", 0);
        // An absent key is read as an empty string and is still sent with each query.
        apiKey = preferences.getString("weather_server_key", "");
    }

    @Override
    public void searchCity(String city) {
        // Null or empty text only shows the hint and hides the list, and no request is sent.
        if (TextUtils.isEmpty(city)) {
            hintView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage("正在查询相关城市...");
            // A new Retrofit client is built for every search, rooted at whatever
            // ApiService.server returns for the Seniverse base URL.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ApiService.server("https://api.seniverse.com"));
            builder.addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            SeniverseApi api = retrofit.create(SeniverseApi.class);
            api.queryCity(apiKey, city).enqueue(new Callback<SeniverseCity>() {
                // On Android, Retrofit's enqueue delivers these callbacks on the main thread, so
                // the views are changed directly here.
                @Override
                public void onFailure(Call<SeniverseCity> call, Throwable t) {
                    hintView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dialog.dismiss();
                    FrameWorkWidget.showToast(SeniverseWeatherCityActivity.this, t.toString());
                }

                @Override
                public void onResponse(Call<SeniverseCity> call, retrofit2.Response<SeniverseCity> response) {
                    Response raw = response.raw();
                    // Only status 200 is parsed. Any other code shows the HTTP reason phrase as a
                    // toast and keeps the current list.
                    if (raw.code() == 200) {
                        SeniverseCity cityResp = response.body();
                        QueryCityResp queryCityResp = new QueryCityResp();
                        List<QueryCityResp.DataBean> list = new ArrayList<>();
                        queryCityResp.setData(list);
                        for (SeniverseCity.ResultsDTO result : cityResp.getResults()) {
                            QueryCityResp.DataBean bean = new QueryCityResp.DataBean();
                            bean.setId(result.getId());
                            // path is "city,province,country"
                            String[] arr = result.getPath().split(",");
                            bean.setCityzh(arr[0]);
                            // Example: the path "A,B" gives city A, province B and an empty
                            // country, so missing parts become empty strings and do not fail.
                            bean.setProvincezh(arr.length > 1 ? arr[1] : "");
                            bean.setCountryzh(arr.length > 2 ? arr[2] : "");
                            list.add(bean);
                        }
                        // The converted results go through the same CityList and CityAdapter as
                        // the parent's search, so clicking a row returns the same extras.
                        recyclerView.setAdapter(new CityAdapter(new CityList(8, recyclerView, layoutManager, queryCityResp), SeniverseWeatherCityActivity.this));
                    } else {
                        FrameWorkWidget.showToast(SeniverseWeatherCityActivity.this, raw.message());
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
