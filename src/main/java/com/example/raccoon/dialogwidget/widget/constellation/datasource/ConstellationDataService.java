/*
 * Refreshes the stored daily horoscope for the sign set on a widget. onHandleData first asks for a
 * redraw, then checks three things in order: a login token from ApiService, a sign name from
 * widgetFeature, and whether the LitePal row for that sign already holds today's date string. Only
 * when all three pass does it call the remote API synchronously, save the result under the sign
 * name and stamp the widget's update time. Every path reaches the final redraw request, and the
 * toasts appear only when showToast is set.
 */
package com.example.raccoon.dialogwidget.widget.constellation.datasource;

import android.content.Intent;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.bean.ConstellationTodayResp;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.Constellation;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.LitePal;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.ConstellationApi;

/**
 * 星座数据服务事件
 */
public class ConstellationDataService extends DataSourceService{

    public ConstellationDataService(){
        super("ConstellationDataService");
    }

    @Override
    public void onHandleData(Intent intent){
        // The first redraw reads the inherited widget field before any work starts. The second
        // redraw at the end shows whatever was saved.
        FrameWorkWidget.requestUpdateView(this, widget);
        final AppWidget widget = this.widget;
        // Without a token no request is made, and control falls through to the final redraw.
        if(TextUtils.isEmpty(ApiService.getToken())){
            if(showToast){
                FrameWorkWidget.showToast(this, "请登录账户");
            }
        }else{
            final String tarStar = widgetFeature.getConstellation();
            // An empty or missing sign name also skips the request, with a prompt to set one in
            // the editor.
            if(TextUtils.isEmpty(tarStar)){
                if(showToast){
                    FrameWorkWidget.showToast(this, "未设置星座，请进入编辑界面设置");
                }
            }else{
                // The cache check compares this string with the stored datetime by exact equality,
                // so the stored value must use this same pattern. Any other format always misses
                // and triggers a fetch.
                String datetime = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                        .format(new Date());
                // The cached row is looked up by sign name, and a null result (no row yet) also
                // leads to a fetch.
                Constellation cstl = LitePal.where("name = ?", tarStar).findFirst(Constellation.class);
                if(cstl != null && cstl.getDatetime().equals(datetime)){
                    if(showToast){
                        FrameWorkWidget.showToast(this, "今天星座运势已更新");
                    }
                }else{
                    // A new client is built on every call, with the Gson converter factory added
                    // before build() so every response body is parsed.
                    Retrofit.Builder rbd = new Retrofit.Builder();
                    rbd.baseUrl(ApiService.baseUrl);
                    GsonConverterFactory hkeyInterceptor = GsonConverterFactory.create();
                    rbd.addConverterFactory(hkeyInterceptor);
                    Retrofit retrofit = rbd.build();
                    ConstellationApi cstlApi = retrofit.create(ConstellationApi.class);
                    // The token, the sign name and the fixed period "today" go into the request.
                    Call<ConstellationTodayResp> thisCall = cstlApi.fetchToday(ApiService.getToken(), tarStar, "today");
                    try{
                        // execute() blocks the calling thread. Network and parsing errors land in
                        // the catch below.
                        Response<ConstellationTodayResp> response = thisCall.execute();
                        ConstellationTodayResp tdresp = response.body();
                        // Both the HTTP status and the body's own code must signal success.
                        // Otherwise the raw HTTP status message is shown.
                        if(response.raw().code() == 200 && tdresp.getCode() == 0){
                            ConstellationTodayResp.Data data = tdresp.getData();
                            // saveOrUpdate with the name condition overwrites matching rows or
                            // inserts a new one, keeping the cache keyed by sign.
                            new Constellation()
                                    .setAll(data.getAll())
                                    .setColor(data.getColor())
                                    .setDate(data.getDate())
                                    .setDatetime(data.getDatetime())
                                    .setHealth(data.getHealth())
                                    .setLove(data.getLove())
                                    .setMoney(data.getMoney())
                                    .setWork(data.getWork())
                                    .setName(data.getName())
                                    .setSummary(data.getSummary())
                                    .setNumber(data.getNumber())
                                    .setQfriend(data.getQfriend())
                                    .saveOrUpdate("name = ?", tarStar);
                            // The update time is stored in epoch milliseconds and persisted only
                            // after a successful save.
                            widget.setUpdateTime(new java.util.Date().getTime());
                            widget.update(widget.getId());
                            if(showToast){
                                FrameWorkWidget.showToast(this, "星座数据更新成功");
                            }
                        }else{
                            // Unlike the toasts above, failures go through showMessage without
                            // checking showToast here.
                            showMessage(String.format("获取星座数据失败（%s）", response.raw().message()));
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                        showMessage(String.format("获取星座数据失败（%s）", e.getMessage()));
                    }
                }
            }

        }
        // Runs on every path, after any save, so the view reflects the newest cached row.
        FrameWorkWidget.requestUpdateView(this, widget);
    }


}
