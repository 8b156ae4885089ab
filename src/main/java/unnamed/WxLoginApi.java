package unnamed;

import com.example.raccoon.dialogwidget.app.bean.LoginResp;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * WeChat sign-in on the app server (WxLoginCallbackImpl builds it on ApiService.baseUrl).
 */
public interface WxLoginApi {

    /** Signs in with the WeChat authorization code; the answer holds the account and its token. */
    @FormUrlEncoded
    @POST("/dialogwidget/user/wx_login")
    Observable<Response<LoginResp>> login(@Field("code") String code);
}
