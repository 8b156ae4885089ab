/*
 * A mapping step of an order reply chain written on raw types. The input is cast to a Response and
 * its body to PayOrderResp, and only a 200 reply whose order code is 0 goes on.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Takes the order out of the order answer: an HTTP error or a code other than 0 throws (with the
 * server's message), so the observer reports it and nothing is paid.
 */
public class OrderPreparer implements Function {

    public OrderPreparer(ActivityHost activityHost) {
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response<?> response = (Response<?>) o;
        // This reads the underlying HTTP status. A 200 without a body throws HttpException, as
        // does any other status.
        if (response.raw().code() == 200 && response.body() != null) {
            PayOrderResp order = (PayOrderResp) response.body();
            if (order.getCode() != 0) {
                throw new RuntimeException(order.getMsg());
            }
            return order;
        }
        throw new HttpException(response);
    }
}
