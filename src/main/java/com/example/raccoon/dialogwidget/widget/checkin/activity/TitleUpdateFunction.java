/*
 * Checks the server reply to a title change. When the change succeeds, it stores the new title on
 * the local check-in item so the observer can display it.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.widget.checkin.activity.CheckInDetailActivity.CheckInSettingsFragment;

import java.net.HttpURLConnection;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

public class TitleUpdateFunction implements Function {
    public final CheckInSettingsFragment activity;
    public final String title;

    public TitleUpdateFunction(CheckInSettingsFragment activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response<?> response = (Response<?>) o;
        // A reply other than HTTP 200, or one with no body, becomes an HttpException. A body code
        // other than 0 becomes an error that carries the server message.
        if (response.raw().code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            if (((BaseResp) response.body()).getCode() != 0)
                throw new RuntimeException(((BaseResp) response.body()).getMsg());
            else {
                // The title comes from the constructor, not from the reply. The local row
                // therefore changes only after the server accepts the change, and a failed request
                // leaves the old title stored.
                activity.checkInItem.setTitle(title);
                activity.checkInItem.update(activity.checkInItem.getId());
                return (BaseResp) response.body();
            }
        } else
            throw new HttpException(response);
    }
}
