/*
 * Lists installed apps in a vertical RecyclerView. Results can be filtered by a query typed into
 * the toolbar's SearchView. Each search, including the empty query used for the first load, builds
 * a fresh AppListLoader over the PackageManager and a new AppListAdapter fed by it. The white
 * status area above the toolbar is sized to the status bar because the base class draws content
 * beneath it.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import unnamed.CalendarHelper;

public class AppListActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener, SearchView.OnQueryTextListener, AppListAdapter.AppListHost {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return 2131492892;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.status);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // The placeholder frame takes the status bar's height, pushing the toolbar below the bar.
        layoutParams.height = CalendarHelper.getStatusBarHeight(this);
        frameLayout.setLayoutParams(layoutParams);
        // Menu item clicks are consumed with no action, since onMenuItemClick returns true.
        this.toolbar.setOnMenuItemClickListener(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return true;
    }

    @Override
    public void onBtnClick(View view) {
        view.getId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558400, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_item).getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // -1 is 0xFFFFFFFF, opaque white, to match the white search icons below.
        searchAutoComplete.setTextColor(-1);
        searchAutoComplete.setHintTextColor(-1);
        // The hint asks the user to enter an app name to search.
        searchAutoComplete.setHint("\u8f93\u5165\u5e94\u7528\u540d\u79f0\u641c\u7d22");
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(-1);
        ((ImageView) searchView.findViewById(R.id.search_button)).setColorFilter(-1);
        ((ImageView) searchView.findViewById(R.id.search_mag_icon)).setColorFilter(-1);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchApps(query);
        // Only a submitted query runs a search; onQueryTextChange returns false, so typing alone
        // does not filter.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public void loadData() {
        this.layoutManager = new LinearLayoutManager(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        this.layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The first listing uses the empty query.
        searchApps("");
    }

    public final void searchApps(String query) {
        // Every search builds a new loader and adapter, replacing the previous results. The old
        // loader's scroll listener is dropped with it, so it no longer loads pages for the new list.
        this.recyclerView.clearOnScrollListeners();
        AppListLoader appListLoader = new AppListLoader(this, 4, this.recyclerView, this.layoutManager, query, getPackageManager());
        this.recyclerView.setAdapter(new AppListAdapter(appListLoader, this));
    }
}
