/*
 * Maps a Retrofit Response about the settings fragment's item. On success, it removes the item and
 * its logs from the local database and passes the body downstream. Anything it throws reaches the
 * stream's onError.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;

import org.litepal.LitePal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

public class DeleteCheckInFunction implements Function {
    public final CheckInDetailActivity.CheckInSettingsFragment settingsFragment;

    public DeleteCheckInFunction(CheckInDetailActivity.CheckInSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response response = (Response) o;

        // Success needs HTTP 200, a non-null body and a BaseResp code of 0. Only then are local
        // rows deleted, with logs matched by guid equal to the item's uid.
        if (response.raw().code() == 200 && response.body() != null) {
            if (((BaseResp) response.body()).getCode() != 0) {
                throw new RuntimeException(((BaseResp) response.body()).getMsg());
            }
            this.settingsFragment.checkInItem.delete();
            LitePal.deleteAll(CheckInLog.class, "guid = ?", settingsFragment.checkInItem.getUid());
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }
}
