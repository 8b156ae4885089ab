package unnamed;

import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.protect.SignValid;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;

public class ApiService {
    public static final String baseUrl = server(String.format("https://%s", "api.example"));
    public static final String wsUrl = server(String.format("wss://%s", "im.example"));
    public static String token = "";
    public static String serverAuth = "";

    /**
     * GsonConverterFactory is registered as a converter factory and RxJava3CallAdapterFactory as
     * a call adapter factory. Both are added before build(), against baseUrl.
     */
    public static UserApiService createApiService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl);


        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);

        RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);

        Retrofit retrofit = builder.build();

        return retrofit.create(UserApiService.class);
    }


    /**
     * A new map is built on every call. Cookie and DwToken carry the same token.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(5);
        headers.put("Cookie", String.format("token=%s", getToken()));
        headers.put("DwToken", getToken());
        // serverAuth is fetched once and cached in the static field; it is fetched again only
        // while it is empty.
        if (TextUtils.isEmpty(serverAuth)) {
            serverAuth = SignValid.getServerAuth();
        }
        headers.put("ServerAuth", serverAuth);
        headers.put("DwVersionCode", "141");
        headers.put("DwVersionName", "4.3.16_20220730");
        return headers;
    }

    /**
     * The "dialogwidget.server" setting (a system property such as http://127.0.0.1:8080), when
     * given, stands for every server the app calls; else url, the server the code names.
     */
    public static String server(String url) {
        return System.getProperty("dialogwidget.server", url);
    }

    /**
     * The id the app goes by with its server's pay orders and with the WeChat SDK: its application
     * id.
     */
    public static String getAppId() {
        return "com.example.raccoon.dialogwidget";
    }

    public static String getToken() {
        LoginInfo loginInfo = LoginInfo.get();

        // The token is cached after the first non-empty load. It stays empty, and is retried on
        // each call, while there is no login info.
        if (TextUtils.isEmpty(token) && loginInfo != null) {
            token = loginInfo.getToken();
        }
        return token;
    }
}
