package unnamed;

import com.example.raccoon.dialogwidget.app.bean.TodayOnHistoryResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

/**
 * Request definition for the today-in-history endpoint.
 */
public interface TodayOnHistoryApi {

    /**
     * Every map entry is sent as a request header.
     */
    @GET("/dialogwidget/juhe/today_on_history")
    Call<TodayOnHistoryResp> getTodayOnHistory(@HeaderMap Map<String, String> paramMap);

}
