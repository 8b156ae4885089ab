/*
 * Drives the city search screens end to end against ReplacementServer. setUp seeds two cities, and
 * searchAndPick types a prefix into the toolbar SearchView, waits for the list to fill from the
 * server's answer and clicks the first row. It then checks the result Intent and that the screen
 * finishes. The two tests differ in which screen class runs and which server path must have been
 * requested; the Seniverse test also stores the user's key in the setting preferences before the
 * screen starts.
 */
package com.example.raccoon.dialogwidget.widget.weather.activity;

import static com.example.raccoon.dialogwidgetx.appwidget.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.stubs.ContentRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The weather city search: a name typed into the toolbar's search lists the matching places of
 * the app server (or of Seniverse, with the user's key), and the picked row is returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class WeatherCityActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        // Clearing the seeded cities first makes the server's list exactly these two, so a search
        // for 北 can match only the first.
        server.content.cities.clear();
        server.content.cities.add(new ContentRoutes.City("WX4FBXXFKE4F", "北京", "北京", "中国", "晴", "0", "25"));
        server.content.cities.add(new ContentRoutes.City("WTW3SJ5ZBJUY", "上海", "上海", "中国", "多云", "4", "28"));
    }

    /**
     * Returns null while the list has no child views, so waitFor keeps polling until rows are laid
     * out instead of failing on getChildAt(0).
     */
    private static String firstRow(RecyclerView list) {
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.city_name)).getText().toString();
    }

    /** Types the name, presses the search arrow, and picks the first row once it has loaded. */
    private void searchAndPick(Class<? extends WeatherCityActivity> screen) throws Exception {
        // try-with-resources closes the controller at the end of the block, also when an assertion
        // throws.
        try (ActivityController<? extends WeatherCityActivity> controller = Robolectric.buildActivity(screen).setup()) {
            WeatherCityActivity activity = controller.get();
            SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.toolbar_search).getActionView();
            ((EditText) search.findViewById(androidx.appcompat.R.id.search_src_text)).setText("北");
            search.findViewById(androidx.appcompat.R.id.search_go_btn).performClick();
            RecyclerView list = activity.recyclerView;
            // Row text is the first three City fields joined by " - ", so the first seeded city
            // gives 北京 - 北京 - 中国.
            waitFor(() -> "北京 - 北京 - 中国".equals(firstRow(list)));
            // Exactly one row: 上海 must not appear for the prefix 北.
            assertEquals(1, list.getAdapter().getItemCount());

            // Clicking the row must set RESULT_OK with cityId and cityName extras and finish; the
            // asserts below read these from the shadow.
            list.getChildAt(0).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("WX4FBXXFKE4F", shadowOf(activity).getResultIntent().getStringExtra("cityId"));
            assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void appServerSearchListsTheMatchingCityAndReturnsThePickedOne() throws Exception {
        searchAndPick(WeatherCityActivity.class);
        assertTrue(server.received.toString(), server.received.stream().anyMatch(r -> r.startsWith("GET /dialogwidget/weather/city?")));
    }

    @Test
    public void seniverseSearchUsesTheUsersKey() throws Exception {
        // Registers my-key with the server, the same value the preferences get below, so the key
        // the screen sends is one the server knows.
        server.content.seniverseKeys.add("my-key");
        // commit() writes synchronously, so the key is stored before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("weather_server_key", "my-key").commit();
        searchAndPick(SeniverseWeatherCityActivity.class);
        assertTrue(server.received.toString(), server.received.stream().anyMatch(r -> r.startsWith("GET /v3/location/search.json?key=my-key")));
    }
}
