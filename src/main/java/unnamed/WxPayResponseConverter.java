package unnamed;

import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;
import com.example.raccoon.dialogwidget.app.bean.WxPayParam;

import java.util.concurrent.ConcurrentSkipListMap;

public class WxPayResponseConverter implements Converter, InstanceFactory {

    public WxPayResponseConverter(Object unused) {
    }

    @Override
    public Object convert(Object o) {
        HttpResponse input = (HttpResponse) o;
        if (input.status.code == 200 && input.body != null) {
            if (((PayOrderResp) input.body).getCode() != 0) {
                throw new RuntimeException(((PayOrderResp) input.body).getMsg());
            } else {
                return (WxPayParam) CalendarHelper.fromJson(((PayOrderResp) input.body).getData(), WxPayParam.class);
            }
        }
        throw new RuntimeException("服务器错误");
    }

    @Override
    public Object create() {
        return new ConcurrentSkipListMap<>();
    }
}
