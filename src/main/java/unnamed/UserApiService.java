package unnamed;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.app.bean.CheckInAddResp;
import com.example.raccoon.dialogwidget.app.bean.CheckInClickResp;
import com.example.raccoon.dialogwidget.app.bean.CheckInFinishResp;
import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.bean.PayOrderResp;
import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user calls of the app server (ApiService.createApiService builds it on ApiService.baseUrl
 * with the Gson converter and the RxJava 3 call adapter). A token travels in the DwToken header,
 * as in ApiService.getHeaders. Each answer is the whole Response, whose raw code and body the
 * callers check.
 */
public interface UserApiService {

    /** Binds the WeChat account of the authorization code to the logged-in account. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/bind_wechat")
    Observable<Response<LoginResp>> bindWeChat(@HeaderMap Map<String, String> headers, @Field("code") String code);

    /** Binds the phone number (area code, number, SMS code) to the logged-in account. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/bind_phone")
    Observable<Response<LoginResp>> bindPhone(@HeaderMap Map<String, String> headers, @Field("areaCode") String areaCode,
                                              @Field("phone") String phone, @Field("code") String code);

    /** The authorization request (in data) that the Alipay app is to grant for binding Alipay. */
    @POST("/dialogwidget/user/alipay_auth")
    Observable<Response<PayOrderResp>> alipayAuthInfo(@HeaderMap Map<String, String> headers);

    /** Binds the Alipay account of the authorization code to the logged-in account. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/bind_alipay")
    Observable<Response<LoginResp>> bindAlipay(@HeaderMap Map<String, String> headers, @Field("authCode") String authCode);

    /** Changes the nickname of the logged-in account. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/nick")
    Observable<Response<BaseResp>> updateNick(@Header("DwToken") String token, @Field("nick") String nick);

    /** Logs the token out. */
    @POST("/dialogwidget/user/logout")
    Observable<Response<BaseResp>> logout(@HeaderMap Map<String, String> headers);

    /** Deletes the logged-in account. */
    @POST("/dialogwidget/user/logoff")
    Observable<Response<BaseResp>> logoff(@HeaderMap Map<String, String> headers);

    /** Redeems an activation code for membership. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/activate")
    Observable<Response<BaseResp>> activate(@HeaderMap Map<String, String> headers, @Field("code") String code);

    /** Creates a check-in item; the answer holds its id, title and creation time. */
    @FormUrlEncoded
    @POST("/dialogwidget/check_in/create")
    Observable<Response<CheckInAddResp>> createPunchItem(@Header("DwToken") String token, @Field("createTime") long createTime,
                                                         @Field("title") String title);

    /** Deletes the check-in item uid with its logs. */
    @FormUrlEncoded
    @POST("/dialogwidget/check_in/delete")
    Observable<Response<BaseResp>> deleteCheckIn(@Header("DwToken") String token, @Field("uid") String uid);

    /** Archives (finishes) the check-in item uid; the answer holds the finish time. */
    @FormUrlEncoded
    @POST("/dialogwidget/check_in/finish")
    Observable<Response<CheckInFinishResp>> finishCheckIn(@Header("DwToken") String token, @Field("uid") String uid);

    /** Checks the item uid in for today. */
    @FormUrlEncoded
    @POST("/dialogwidget/check_in/click")
    Observable<Response<CheckInClickResp>> clickCheckIn(@Header("DwToken") String token, @Field("uid") String uid);

    /** Renames the check-in item uid. */
    @FormUrlEncoded
    @POST("/dialogwidget/check_in/rename")
    Observable<Response<BaseResp>> updateCheckInTitle(@Header("DwToken") String token, @Field("uid") String uid,
                                                     @Field("title") String title);

    /** Cities whose name matches city, for the weather city picker. */
    @GET("/dialogwidget/weather/city")
    Observable<Response<QueryCityResp>> queryCity(@Query("key") String apiKey, @Query("city") String city);
}
