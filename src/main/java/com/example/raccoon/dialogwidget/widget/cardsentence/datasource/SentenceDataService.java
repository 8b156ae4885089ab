/*
 * Fetches one random sentence from the hitokoto web API and stores its text and source on the
 * widget. onHandleData picks a type from the widget's comma-separated type list, builds a Retrofit
 * client with a Gson converter and runs the call synchronously. On success it saves the feature
 * record, stamps the widget's update time and asks for a redraw. Any other outcome is reported
 * through showMessage and leaves the stored data unchanged.
 */
package com.example.raccoon.dialogwidget.widget.cardsentence.datasource;

import android.content.Intent;

import com.example.raccoon.dialogwidget.app.bean.Hitokoto;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Date;
import java.util.Random;

import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.HitokotoApi;

public class SentenceDataService extends DataSourceService {

    public SentenceDataService() {
        super("OneDataService");
    }

    @Override
    public void onHandleData(Intent intent) {
        // Redraws once from the stored data before the network call starts.
        FrameWorkWidget.requestUpdateView(this, widget);
        String hitokotoType = widgetFeature.getHitokotoType();
        String[] types = hitokotoType.split(",");
        // nextInt(types.length) gives an index from 0 to length - 1, so in a list of three types
        // each one is picked with equal chance.
        int ti = new Random().nextInt(types.length);
        String type = types[ti];

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.server("https://v1.hitokoto.cn"));
        GsonConverterFactory interceptor = GsonConverterFactory.create();
        builder.addConverterFactory(interceptor);
        Retrofit retrofit = builder.build();
        HitokotoApi saying = retrofit.create(HitokotoApi.class);

        Call<Hitokoto> responseBodyCall = saying.getSentence(type);
        try {
            // execute blocks the current thread until the response arrives or the call fails.
            retrofit2.Response<Hitokoto> httpResponse = responseBodyCall
                    .execute();
            Hitokoto sentence = httpResponse.body();
            Response response = httpResponse.raw();
            // Nothing is saved unless the status is 200 and a body was parsed.
            if (response.code() == 200 && sentence != null) {
                widgetFeature.setChatContent(sentence.getHitokoto());
                widgetFeature.setHitokotoAnother(sentence.getFrom());
                widgetFeature.update(widgetFeature.getId());
                // The update time is written after the content, and CardSentenceView measures its
                // five-second click limit from it.
                widget.setUpdateTime(new Date().getTime());
                widget.update(widget.getId());
                if (showToast) {
                    FrameWorkWidget.showToast(this, "数据更新成功");
                }
                FrameWorkWidget.requestUpdateView(this, widget);
            } else {
                showMessage(String.format("数据源异常(%s)", response.message()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(String.format("数据源异常(%s)", e.getMessage()));
        }
    }

}
