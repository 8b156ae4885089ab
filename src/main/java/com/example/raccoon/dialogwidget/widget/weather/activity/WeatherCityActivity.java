/*
 * Screen for picking a city for the weather widget. The user types a place into the toolbar search
 * view, the app's API service is queried, and the matching cities fill a RecyclerView through
 * CityAdapter. searchCity reads the recycler, layout manager and hint view that initView assigns,
 * so initView has to run first. A search shows a progress dialog, maps the HTTP response to either
 * the body or an error, and on the main thread either swaps in a new adapter or brings back the
 * hint with a toast. Picking a row finishes this activity through CityClickListener, with the city
 * as its result.
 */
package com.example.raccoon.dialogwidget.widget.weather.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Response;
import retrofit2.HttpException;

import unnamed.ApiService;
import unnamed.CalendarHelper;
import unnamed.CityList;

public class WeatherCityActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener, CityAdapter.OnCityClickListener {

    /**
     * Shared with subclasses and passed into every CityList that a search builds.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TextView hintView;


    @Override
    public void initView() {
        Window window = getWindow();
        // Translucent status bar
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect. With the
        // layout flags above, the content extends under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        FrameLayout toolbarG = findViewById(R.id.toolbar_g);
        ViewGroup.LayoutParams params = toolbarG.getLayoutParams();
        // toolbar_g is sized to the status bar height so that it fills the space the content now
        // draws under.
        params.height = CalendarHelper.getStatusBarHeight(this);
        toolbarG.setLayoutParams(params);

        toolbar.setOnMenuItemClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        hintView = findViewById(R.id.hintView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_city;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No menu item is handled here, so returning false leaves every click to the default
        // handling.
        return false;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void onBtnClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The stock appcompat parts of the search view are recolored white. Both the keyboard's
        // search action and the go button run searchCity with the current text.
        getMenuInflater().inflate(R.menu.widegt_list_menu, menu);
        MenuItem search = menu.findItem(R.id.toolbar_search);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setSubmitButtonEnabled(true);
        SearchView.SearchAutoComplete searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.WHITE);
        searchText.setHint("输入地名");
        searchText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key on a hardware keyboard. Other actions return false
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL
                ) {
                    searchCity(searchText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ImageView close = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        close.setColorFilter(Color.WHITE);
        ImageView go = searchView.findViewById(androidx.appcompat.R.id.search_go_btn);
        go.setImageResource(R.drawable.ic_arrow_forward);
        go.setColorFilter(Color.WHITE);
        // Replacing the go button's click listener bypasses the SearchView's own submit handling,
        // and the text is read directly from the field instead.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCity(searchText.getText().toString());
            }
        });
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button)).setColorFilter(Color.WHITE);
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setColorFilter(Color.WHITE);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void loadData() {
        // The screen starts with an empty search, which only shows the hint.
        searchCity(null);
    }

    public void searchCity(String city) {
        // Null or empty text sends no query. It shows the hint and hides the list.
        if (TextUtils.isEmpty(city)) {
            hintView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The dialog can't be cancelled, so it stays up until onError or onComplete dismisses
            // it.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage("正在查询相关城市...");

            // The request and the mapping step both run on the io scheduler, and only the result
            // moves to the main thread.
            ApiService.createApiService().queryCity(ApiService.getToken(), city)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<retrofit2.Response<QueryCityResp>, QueryCityResp>() {
                        @Override
                        public QueryCityResp apply(retrofit2.Response<QueryCityResp> response) throws Exception {
                            Response raw = response.raw();
                            // Example: HTTP 200 with body code 0 passes the body on, and 200 with
                            // any other code throws the body's msg. A status other than 200 or a
                            // missing body throws HttpException. Each throw ends the stream in
                            // onError.
                            if (raw.code() == 200 && response.body() != null) {
                                if (response.body().getCode() == 0) {
                                    return response.body();
                                } else {
                                    //业务异常
                                    throw new RuntimeException(response.body().getMsg());
                                }
                            } else {
                                //HTTP 异常
                                throw new HttpException(response);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryCityResp>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // searchCity is called from UI callbacks, so onSubscribe runs on the
                            // main thread and can show the dialog.
                            dialog.show();
                        }

                        @Override
                        public void onNext(QueryCityResp queryCityResp) {
                            // Each result replaces the adapter, so a new search discards the old
                            // list and does not add to it.
                            recyclerView.setAdapter(new CityAdapter(new CityList(8, recyclerView, layoutManager, queryCityResp), WeatherCityActivity.this));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the list is hidden, the hint comes back, and the message is
                            // shown as a toast.
                            hintView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            e.printStackTrace();
                            FrameWorkWidget.showToast(WeatherCityActivity.this, e.getMessage());
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            // onComplete follows onNext on success and closes the dialog. On
                            // failure it is never called, which is why onError dismisses the
                            // dialog itself.
                            dialog.dismiss();
                        }
                    });
        }
    }


}
