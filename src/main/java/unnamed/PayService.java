package unnamed;

import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Membership orders on the app server (MainProfileFragment builds it on ApiService.baseUrl). The
 * trade number is the account page's orderPanel tag: the user id the order is for.
 */
public interface PayService {

    /** An Alipay order: data is the order string for PayTask.payV2. */
    @FormUrlEncoded
    @POST("/dialogwidget/pay/alipay_order")
    Observable<Response<PayOrderResp>> alipayOrder(@Field("appId") String appId, @Field("tradeNo") String tradeNo);

    /** A WeChat Pay order: data is the JSON of its WxPayParam. */
    @FormUrlEncoded
    @POST("/dialogwidget/pay/wx_order")
    Observable<Response<PayOrderResp>> wxOrder(@Field("appId") String appId, @Field("tradeNo") String tradeNo);
}
