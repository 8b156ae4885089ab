package unnamed;

import com.example.raccoon.dialogwidget.app.bean.TodayOnHistoryResp;

import java.util.Map;

/**
 * Request definition for the today-in-history endpoint.
 */
public interface TodayOnHistoryApi {

    /**
     * Every map entry is sent as a request parameter.
     */
    @ApiPath("/dialogwidget/juhe/today_on_history")
    Call<TodayOnHistoryResp> getTodayOnHistory(@ParamAnnotation Map<String, String> paramMap);

}
