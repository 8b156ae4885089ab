/*
 * Replaces the local check-in items and logs with the copy held on the server. onHandleData builds
 * a Retrofit client with Gson parsing and runs the download request synchronously with the shared
 * headers. It then turns each returned item and log into a database record, clears both tables and
 * saves the new records. Every outcome ends with a message and a widget redraw request.
 */
package com.example.raccoon.dialogwidget.widget.checkin.datasource;

import android.content.Intent;

import com.example.raccoon.dialogwidget.app.bean.CheckInDownloadReps;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.litepal.LitePal;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.CheckInApi;

public class CheckInDataService extends DataSourceService {

    public CheckInDataService() {
        super("CheckInDataService");
    }

    @Override
    public void onHandleData(Intent intent) {
        // A new Retrofit client is built on every call. It uses the shared base URL and Gson to
        // parse the reply into CheckInDownloadReps.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl);
        GsonConverterFactory factory = GsonConverterFactory.create();
        builder.addConverterFactory(factory);
        Retrofit client = builder.build();
        CheckInApi apiService = client.create(CheckInApi.class);
        // The login token travels in the common headers (Cookie and DwToken).
        Call<CheckInDownloadReps> call = apiService.download(ApiService.getHeaders());
        try {
            // execute() blocks until the reply arrives, so the rest of the method runs only after
            // the download finishes or throws.
            Response<CheckInDownloadReps> response = call.execute();

            CheckInDownloadReps downloadReps = response.body();
            // Local data is replaced only when the HTTP status is 200, a body was parsed and its
            // code is 0. In any other case the tables are left untouched.
            if (response.raw().code() == HttpURLConnection.HTTP_OK && downloadReps != null && downloadReps.getCode() == 0) {

                ArrayList<CheckInItem> checkInItems = new ArrayList<>();
                ArrayList<CheckInLog> checkInLogs = new ArrayList<>();

                // All records are built in memory before anything is deleted. If reading the reply
                // throws, for example because the data list is null, the catch block handles it
                // while the old rows are still in place.
                for (CheckInDownloadReps.DataBean itemBean : downloadReps.getData()) {
                    CheckInItem checkInItem = new CheckInItem();
                    checkInItem.setTitle(itemBean.getCheckInTitle());
                    checkInItem.setUid(itemBean.getCheckInItemId());
                    checkInItem.setStatus(itemBean.getCheckInStatus());
                    checkInItem.setCreateTime(itemBean.getCheckInCreateTime());
                    checkInItem.setFinishTime(itemBean.getCheckInFinishTime());
                    checkInItems.add(checkInItem);
                }
                for (CheckInDownloadReps.LogBean logBean : downloadReps.getLog()) {
                    CheckInLog checkInLog = new CheckInLog();
                    // Each log keeps its item's server id in guid and its own id in uid, which
                    // keeps logs linked to their items after the reload.
                    checkInLog.setGuid(logBean.getCheckInItemId());
                    checkInLog.setUid(logBean.getCheckInLogId());
                    checkInLog.setYear(logBean.getCheckInYear());
                    checkInLog.setLog(logBean.getCheckInLog());
                    checkInLogs.add(checkInLog);
                }

                // Both tables are cleared before saving, so items or logs removed on the server
                // also disappear locally. This is a full replacement, not a merge.
                LitePal.deleteAll(CheckInItem.class);
                LitePal.deleteAll(CheckInLog.class);
                for (CheckInItem checkInItem : checkInItems)
                    checkInItem.save();
                for (CheckInLog checkInLog : checkInLogs)
                    checkInLog.save();
                // The count covers items only. For example, a reply with 3 items and 10 logs
                // reports 3.
                showMessage("已从服务器同步" + checkInItems.size() + "条数据");
            } else
                showMessage(String.format("同步云端数据失败（%s;%s）", response.raw().message(),
                        downloadReps != null ? downloadReps.getMsg() : ""));
        } catch (Exception e) {
            // Any exception, such as a network failure or a parse error, is reported by its
            // message alone.
            e.printStackTrace();
            showMessage(String.format("同步云端数据失败（%s）", e.getMessage()));
        }
        // This runs after success and after every failure path, so the widget always redraws from
        // whatever the tables now hold.
        FrameWorkWidget.requestUpdateView(this, widget);
    }
}
