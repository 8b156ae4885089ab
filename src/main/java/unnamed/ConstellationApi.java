package unnamed;

import com.example.raccoon.dialogwidget.app.bean.ConstellationTodayResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The horoscope call of the app server (ConstellationDataService builds it on ApiService.baseUrl),
 * next to the server's other relayed data such as TodayOnHistoryApi.
 */
public interface ConstellationApi {

    /**
     * The fortune of one sign for a period ("today"); the body's data holds the overall, health,
     * love, money and work ratings, lucky colour and number, best match and summary.
     */
    @GET("/dialogwidget/juhe/constellation")
    Call<ConstellationTodayResp> fetchToday(@Query("key") String apiKey, @Query("consName") String name,
                                            @Query("type") String type);
}
