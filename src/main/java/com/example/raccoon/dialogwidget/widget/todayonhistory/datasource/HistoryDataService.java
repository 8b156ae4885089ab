/*
 * Fetches today's history events over the network and stores them for the widget. A redraw is
 * requested before and after the blocking call. A Gson-backed Retrofit client calls
 * getTodayOnHistory with the common headers. A successful response with code 0 replaces every
 * TodayOnHistory row with the returned list. Any other outcome is reported through showMessage and
 * leaves the stored rows as they were.
 */
package com.example.raccoon.dialogwidget.widget.todayonhistory.datasource;

import android.content.Intent;
import android.os.SystemClock;

import com.example.raccoon.dialogwidget.app.bean.TodayOnHistoryResp;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.IOException;

import org.litepal.LitePal;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.TodayOnHistoryApi;

/**
 * 联网获取到数据后再刷新UI
 */
public class HistoryDataService extends DataSourceService {

    public HistoryDataService() {
        super(HistoryDataService.class.getSimpleName());
    }

    @Override
    public void onHandleData(Intent intent) {
        // This first redraw happens before the blocking request starts.
        FrameWorkWidget.requestUpdateView(this, widget);

        Retrofit.Builder requestBuilder = new Retrofit.Builder();
        requestBuilder.baseUrl(ApiService.baseUrl);
        requestBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit client = requestBuilder.build();

        TodayOnHistoryApi api = client.create(TodayOnHistoryApi.class);
        // The common headers (token, server auth, version) go along as the request's headers.
        Call<TodayOnHistoryResp> call = api.getTodayOnHistory(ApiService.getHeaders());
        try {
            // execute runs synchronously on the thread that calls onHandleData.
            Response response = call.execute();
            if (response.isSuccessful()) {
                TodayOnHistoryResp resp = (TodayOnHistoryResp) response.body();
                if (resp != null) {
                    if (resp.getCode() == 0) {
                        // Old rows are deleted only once a code-0 response has arrived. If the
                        // returned list is empty, the table ends up empty, and needsRefresh will
                        // ask for another fetch.
                        LitePal.deleteAll(TodayOnHistory.class);
                        for (TodayOnHistoryResp.DataDTO data : resp.getData()) {
                            SystemClock.sleep(1);
                            new TodayOnHistory().seteId(data.getEid())
                                    .setTitle(data.getTitle())
                                    .setDate(data.getDate()).save();
                        }
                        if (showToast) {
                            FrameWorkWidget.showToast(this, "今日「历史上的今天」数据获取成功");
                        }
                    } else {
                        // A nonzero code shows the server's message and keeps yesterday's rows.
                        showMessage(resp.getMsg());
                    }
                } else {
                    showMessage(response.toString());
                }
            } else {
                showMessage(response.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            showMessage(e.toString());
        }
        // This second redraw runs on every path, so the widget reflects whatever the table now
        // holds.
        FrameWorkWidget.requestUpdateView(this, widget);
    }
}
