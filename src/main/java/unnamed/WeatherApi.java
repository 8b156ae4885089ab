package unnamed;

import com.example.raccoon.dialogwidget.app.db.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The built-in weather source ("dw"). Its host, app id, secret and version are hidden strings that
 * WeatherDataService reads from the string table; the body is stored as is as a Weather row (the
 * JSON names are Weather's fields: cityid, city, tem, wea, wea_img, win, air_level).
 */
public interface WeatherApi {

    /**
     * Current weather of a city, by name and/or city id (either may be null on first use).
     */
    @GET("/api")
    Call<Weather> getWeather(@Query("appid") String appid, @Query("appsecret") String appsecret,
                             @Query("version") String version, @Query("city") String city,
                             @Query("cityid") String cityId);
}
