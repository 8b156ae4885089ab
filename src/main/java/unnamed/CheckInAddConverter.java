/*
 * Maps a Retrofit response for adding a check-in item inside an RxJava chain. On HTTP 200 with a
 * body whose code is 0, it saves a local CheckInItem and returns the body. Any other status or a
 * null body throws HttpException. A non-zero body code throws RuntimeException carrying the body's
 * msg.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.CheckInAddResp;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

public class CheckInAddConverter implements Function {

    public CheckInAddConverter(AddPunchItemPreference presenter) {}

    @Override
    public Object apply(Object obj) throws Exception {
        Response<CheckInAddResp> resp = (Response<CheckInAddResp>) obj;
        if (resp.raw().code() == 200 && resp.body() != null) {
            if (resp.body().getCode() == 0) {
                CheckInAddResp.DataBean data = resp.body().getData();
                CheckInItem item = new CheckInItem();
                item.setCreateTime(data.getCheckInCreateTime());
                item.setTitle(data.getCheckInTitle());
                item.setUid(data.getCheckInItemId());
                item.save();
                return resp.body();
            } else {
                throw new RuntimeException(resp.body().getMsg());
            }
        } else {
            throw new HttpException(resp);
        }
    }
}
