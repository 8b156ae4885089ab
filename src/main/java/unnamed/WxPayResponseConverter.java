/*
 * Turns a Retrofit pay-order response into payment parameters. It throws a runtime exception on a
 * non-200 status, a missing body or a nonzero result code. As a supplier it returns a new empty
 * concurrent sorted map.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;
import com.example.raccoon.dialogwidget.app.bean.WxPayParam;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentSkipListMap;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import retrofit2.Response;

public class WxPayResponseConverter implements Function, Supplier {

    public WxPayResponseConverter(Object unused) {
    }

    @Override
    public Object apply(Object o) {
        Response input = (Response) o;
        if (input.raw().code() == 200 && input.body() != null) {
            // A nonzero code in the body is an application error, and its message becomes the
            // exception text.
            if (((PayOrderResp) input.body()).getCode() != 0) {
                throw new RuntimeException(((PayOrderResp) input.body()).getMsg());
            } else {
                // Gson parses the body's data field into WxPayParam.
                return (WxPayParam) new Gson().fromJson(((PayOrderResp) input.body()).getData(), WxPayParam.class);
            }
        }
        // Reached when the status is not 200 or the body is null.
        throw new RuntimeException("服务器错误");
    }

    @Override
    public Object get() {
        return new ConcurrentSkipListMap<>();
    }
}
