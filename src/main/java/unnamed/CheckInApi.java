/*
 * A Retrofit interface with one GET call for check-in data, sending the given map as request
 * headers.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.CheckInDownloadReps;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface CheckInApi {
    @GET("/dialogwidget/check_in/download")
    Call<CheckInDownloadReps> download(@HeaderMap Map<String, String> params);
}
