package unnamed;

import com.example.raccoon.dialogwidget.app.bean.LoginResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The account refresh of the app server (AccountUpdateService builds it on ApiService.baseUrl).
 */
public interface LoginApi {

    /**
     * Logs in again with the stored login: the headers (ApiService.getHeaders) carry the token,
     * the server auth and the app version. The answer holds the current account data.
     */
    @POST("/dialogwidget/user/login")
    Call<LoginResp> login(@HeaderMap Map<String, String> headers);
}
