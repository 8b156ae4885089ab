/*
 * Checks the server reply to an archive request. On success it marks the local check-in item
 * finished, saves it, and hands the parsed body on to the observer. Any failure is thrown so that
 * it reaches onError.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import com.example.raccoon.dialogwidget.app.bean.CheckInFinishResp;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;

import java.net.HttpURLConnection;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

public class CheckInFinishFunction implements Function {
    public final CheckInSettingsFragment activity;

    public CheckInFinishFunction(CheckInSettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response<?> response = (Response<?>) o;
        // A reply only counts with HTTP 200 and a parsed body. Anything else, such as a 500 or an
        // empty body, becomes an HttpException.
        if (response.raw().code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            // A body code other than 0 means the server refused the request, and its message
            // becomes the error text shown to the user.
            if (((CheckInFinishResp) response.body()).getCode() != 0)
                throw new RuntimeException(((CheckInFinishResp) response.body()).getMsg());
            else {
                // Status 1 and the server's finish time are written only after the server accepts.
                // The row is updated by its local id, so a failed request leaves the database
                // unchanged.
                activity.checkInItem.setStatus(1);
                activity.checkInItem.setFinishTime(((CheckInFinishResp) response.body()).getFinishTime());
                activity.checkInItem.update(activity.checkInItem.getId());
                return (CheckInFinishResp) response.body();
            }
        } else
            throw new HttpException(response);
    }
}
