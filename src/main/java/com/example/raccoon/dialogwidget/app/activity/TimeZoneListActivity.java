/*
 * Shows the time zones that have a region in their id, and narrows them by the search text. Each
 * query builds labels such as "(UTC +5:30) Kolkata" on an io thread and keeps those that contain
 * the text, ignoring case. The main thread then replaces the list, pager and adapter as one set.
 * Only the newest query's subscription is kept, so an older result cannot overwrite a newer one,
 * and onDestroy cancels any query still running. loadData starts with an empty filter, which
 * matches every label.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.MediaDirs;

public class TimeZoneListActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener, SearchView.OnQueryTextListener, TimeZoneAdapter.TimeZoneItemMarker {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TimeZoneAdapter timeZoneAdapter;
    /**
     * Rebuilt for each query result together with timeZoneList and timeZoneAdapter.
     */
    public TimeZonePagedList timeZoneListBinder;
    public TimeZoneList timeZoneList;
    public Disposable filterDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_zone;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getToolbarId() {
        return 2131297174;
    }

    @Override
    public void initView() {
        toolbar.setOnMenuItemClickListener(this);
        recyclerView = findViewById(R.id.recyclerViewTimeZoneList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Empty until the first query result replaces it in onNext.
        timeZoneList = new TimeZoneList();
    }

    @Override
    public void onBtnClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint("搜索时区/地区");
        // Every change of the text goes to onQueryTextChange and starts a new filter run.
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 过滤时区
     */
    public final void filterTimeZones(final String filter) {

        ObservableOnSubscribe<List<TimeZoneList.TimeZoneItem>> source = new ObservableOnSubscribe<List<TimeZoneList.TimeZoneItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimeZoneList.TimeZoneItem>> emitter) {

                // Each query fills its own list, so a query still running never changes the list
                // that the pager of an earlier query is reading.
                TimeZoneList result = new TimeZoneList();
                String[] ids = TimeZone.getAvailableIDs();
                for (String id : ids) {

                    // Ids without a slash, such as "UTC", are left out.
                    if (!id.matches(".*/.*")) continue;

                    TimeZone tz = TimeZone.getTimeZone(id);
                    // Everything up to the last slash is removed: "America/Argentina/Buenos_Aires"
                    // becomes "Buenos Aires".
                    String name = id.replaceAll(".*/", "").replaceAll("_", " ");
                    // The raw offset leaves out daylight saving. For -12600000 ms, hours =
                    // 12600000 / 3600000 = 3, minutes = |-210| % 60 = 30 and the sign is "-",
                    // giving "(UTC -3:30)".
                    int hours = Math.abs(tz.getRawOffset()) / 3600000;
                    int minutes = Math.abs(tz.getRawOffset() / 60000) % 60;
                    String gmt = tz.getRawOffset() >= 0 ? "+" : "-";
                    String formattedName = String.format(Locale.getDefault(), "(UTC %s%d:%02d) %s", gmt, hours, minutes, name);

                    // The match runs on the whole label, so both a place name and an offset such
                    // as "+5:30" can be found, and an empty filter keeps every id.
                    if (formattedName.toUpperCase().contains(filter.toUpperCase())) {
                        MediaDirs.log(formattedName);
                        result.items.add(new TimeZoneList.TimeZoneItem(id, formattedName));
                    }
                }

                // The whole result goes out as one list, then the source completes.
                emitter.onNext(result.items);
                emitter.onComplete();
            }
        };

        Observable<List<TimeZoneList.TimeZoneItem>> observable = Observable.create(source);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TimeZoneList.TimeZoneItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the newest query may show its result: an older one still running
                        // is dropped, so it cannot finish later and replace the newer list.
                        if (filterDisposable != null) {
                            filterDisposable.dispose();
                        }
                        filterDisposable = d;
                    }

                    @Override
                    public void onNext(List<TimeZoneList.TimeZoneItem> timeZoneItems) {
                        // A new list, pager and adapter are built for each result instead of
                        // changing the ones already attached.
                        timeZoneList = new TimeZoneList();
                        timeZoneList.items.addAll(timeZoneItems);
                        timeZoneListBinder = new TimeZonePagedList(timeZoneList, recyclerView, layoutManager);
                        timeZoneAdapter = new TimeZoneAdapter(timeZoneListBinder, TimeZoneListActivity.this);
                        recyclerView.setAdapter(timeZoneAdapter);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a query still running so its result never reaches views after the activity is
        // gone.
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public void loadData() {
        // The empty filter shows every listed zone when the screen opens.
        filterTimeZones("");
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit adds nothing, since each text change has already filtered the list.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {//搜索关键词变化时
        filterTimeZones(newText);
        return false;
    }
}
