package unnamed;

import com.example.raccoon.dialogwidget.app.bean.SeniverseCity;
import com.example.raccoon.dialogwidget.app.bean.SeniverseWeather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Seniverse weather API v3 (SeniverseWeatherCityActivity uses https://api.seniverse.com;
 * WeatherDataService takes its base URL from the string table). Both calls take the user's key
 * from the "weather_server_key" setting.
 */
public interface SeniverseApi {

    /**
     * Places whose name matches q; each result has the location id and a "city,province,country"
     * path.
     */
    @GET("/v3/location/search.json")
    Call<SeniverseCity> queryCity(@Query("key") String key, @Query("q") String q);

    /**
     * Current weather of a location (a location id or a name): location id and name, and now's
     * text, code and temperature.
     */
    @GET("/v3/weather/now.json")
    Call<SeniverseWeather> getWeather(@Query("key") String key, @Query("location") String location);
}
