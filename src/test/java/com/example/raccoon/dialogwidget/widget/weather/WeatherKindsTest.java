/*
 * Checks each weather widget kind against one stored weather row. setUp clears the Weather table
 * and saves a single city record. refreshed places a widget bound to that city, taps its refresh
 * area and runs the data service, which must throw before any server request. Each test then reads
 * the texts or icon the widget shows, so what it asserts is how the stored row is drawn, not fresh
 * server data. The host and ReplacementServer are rebuilt for every test, so placed widgets and
 * request counts start anew.
 */
package com.example.raccoon.dialogwidget.widget.weather;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.freshHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.Weather;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.example.raccoon.dialogwidget.widget.weather.datasource.WeatherDataService;
import com.example.raccoon.dialogwidgetx.appwidget.WidgetTestHost;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.WidgetType;

/**
 * The weather kinds on the home screen: each shows the stored weather of its city (as the data
 * service leaves it) and a tap on its refresh area starts the data service. That service stops at
 * its first step: its cache lookup's where-clause is a hidden string, so the query fails before
 * the 10-minute check and before either weather server is called (the server gets no request).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherKindsTest {
    private WidgetTestHost host;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        host = freshHost(RuntimeEnvironment.getApplication());
        server = ReplacementServer.start();
        // Deleting every row first keeps other tests' weather out, so the widgets can only show
        // the one row saved below.
        LitePal.deleteAll(Weather.class);
        Weather weather = new Weather();
        weather.setCityid("WX4FBXXFKE4F");
        weather.setCity("北京");
        weather.setTem("25");
        weather.setWea("晴");
        weather.setWea_img("qing");
        // wind and air level come only from the built-in source's JSON (no setters)
        ReflectionHelpers.setField(weather, "win", "3级");
        ReflectionHelpers.setField(weather, "air_level", "良");
        // The city id saved here must match the one refreshed sets on each widget, or the widget
        // has no stored weather to show.
        weather.save();
    }

    /** Places the kind for the stored city, taps its refresh area and runs the data service. */
    private int refreshed(WidgetType kind, int refreshViewId) throws Exception {
        int id = host.place(kind, widget -> widget.getWidgetFeature().setCityId("WX4FBXXFKE4F"));
        // Clears the services recorded while placing the widget, so those recorded after this
        // point come from the tap.
        host.otherServices.clear();
        host.tap(id, refreshViewId);
        // The count is taken before the service runs; comparing it afterwards shows the service
        // sent nothing to the server.
        int requests = server.received.size();
        // assertThrows returns the SQLiteException so its message can be checked; the message is
        // also passed to assertTrue so it appears in the report if it does not match.
        SQLiteException stop = assertThrows(SQLiteException.class, () -> host.runDataService(WeatherDataService.class));
        assertTrue(stop.getMessage(), stop.getMessage().contains("WHERE hidden-3762723807230"));
        assertEquals(requests, server.received.size());
        return id;
    }

    @Test
    public void bubbleShowsCityTemperatureAndWeather() throws Exception {
        assertTrue(host.texts(refreshed(WidgetType.WEATHER, R.id.text_admin_bg)).contains("北京 25ºC 晴"));
    }

    @Test
    public void blockShowsTemperatureWindAndAirOfTheBuiltInSourceAndTheWeatherIcon() throws Exception {
        int id = refreshed(WidgetType.BLOCK_WEATHER, R.id.click_refresh);
        // The second text is tem plus ºC, then win and air_level from setUp, joined by slashes,
        // e.g. 25 becomes 25ºC/3级/良; the city is the only other text.
        assertEquals(List.of("北京", "25ºC/3级/良"), host.texts(id));
        ImageView icon = host.view(id).findViewById(R.id.weather_img);
        // The icon is checked by the resource it was created from: wea_img qing in setUp must give
        // R.drawable.weather_qing.
        assertEquals(R.drawable.weather_qing, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cardShowsCityAndTemperature() throws Exception {
        assertEquals(List.of("北京", "25ºC/3级/良"), host.texts(refreshed(WidgetType.CARD_WEATHER, R.id.click_refresh)));
    }

    @Test
    public void chipShowsCityTemperatureAndWeather() throws Exception {
        assertTrue(host.texts(refreshed(WidgetType.CHIP_WEATHER, R.id.widget_container)).contains("北京 25ºC 晴"));
    }

    @Test
    public void clockShowsTheWeatherLine() throws Exception {
        // The clock writes the temperature with ℃ and no weather text, unlike the bubble and chip,
        // which use ºC and add 晴.
        assertTrue(host.texts(refreshed(WidgetType.CLOCK, R.id.layout_root)).contains("北京 25℃"));
    }

    @Test
    public void timeClockCardShowsTheWeatherAndRefreshesFromItsBottomText() throws Exception {
        // Here the city and temperature are on two lines, and the refresh area is the bottom text
        // container.
        assertTrue(host.texts(refreshed(WidgetType.TIME_CLOCK_CARD, R.id.bottomViewContainer)).contains("北京\n25℃"));
    }
}
