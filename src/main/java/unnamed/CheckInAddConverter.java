package unnamed;

import com.example.raccoon.dialogwidget.app.bean.CheckInAddResp;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;

public class CheckInAddConverter implements Converter {

    public CheckInAddConverter(CheckInPresenter presenter) {}

    @Override
    public Object convertCheckInResponse(Object obj) throws Exception {
        HttpResponse<CheckInAddResp> resp = (HttpResponse<CheckInAddResp>) obj;
        if (resp.raw.code == 200 && resp.body != null) {
            if (resp.body.getCode() == 0) {
                CheckInAddResp.DataBean data = resp.body.getData();
                CheckInItem item = new CheckInItem();
                item.setCreateTime(data.getCheckInCreateTime());
                item.setTitle(data.getCheckInTitle());
                item.setUid(data.getCheckInItemId());
                item.save();
                return resp.body;
            } else {
                // A non-zero body code throws with the server message.
                throw new RuntimeException(resp.body.getMsg());
            }
        } else {
            throw new HttpException(resp.message);
        }
    }
}
