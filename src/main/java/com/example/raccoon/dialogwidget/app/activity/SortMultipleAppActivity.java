/*
 * Lets the user drag the apps picked for one widget into a new order in a four-column grid and
 * save that order. loadData works on an io thread: it reads the widget record from the intent and
 * loads or creates its PickApps row. It builds AppItems from launcher apps, keeping only the saved
 * packages when a saved list exists, sorts them by saved position, and then rebuilds
 * selectedPackages to match the grid. Once that finishes, the main thread creates the adapter and
 * the paging list. Drags swap entries in selectedPackages and appItems together, and the done menu
 * item saves the joined list and finishes.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.PickApps;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

import unnamed.IconLoader;
import unnamed.MediaDirs;
import unnamed.AppUtils;

/**
 * Screen where the apps chosen for one widget are reordered before the order is stored on its
 * PickApps row.
 */
public class SortMultipleAppActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Package names in grid order, joined with "&" when stored. After loading it has the same
     * length and order as appItems, so one index names the same app in both lists.
     */
    public List<String> selectedPackages = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Backing list for the grid. The paging callback fillData reads from it, and the drag callback
     * reorders it.
     */
    public List<AppItem> appItems = new ArrayList<>();
    public AppWidget appWidget;
    public PickApps pickApps;
    public GridLayoutManager layoutManager;

    /**
     * Holds the views of one grid cell; only the icon is bound.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public ImageView icon;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.flTitleBar);
            icon = itemView.findViewById(R.id.piv);
        }
    }

    public class AppAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // The count AsyncListUtil got from its last refreshData call, not appItems.size() read
            // directly.
            return appSortedList.getItemCount();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            // getItem returns null while the page holding this position is still loading. The
            // holder then keeps its previous icon until onItemLoaded rebinds the position.
            AppItem appItem = appSortedList.getItem(position);
            if (appItem != null) {
                appViewHolder.icon.setImageDrawable(appItem.icon);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // No parent is passed; RecyclerView attaches the returned view itself.
            View view = View.inflate(parent.getContext(), R.layout.dialog_app_item, null);
            return new AppViewHolder(view);
        }
    }

    /**
     * Stays null until the background load completes, and onMenuItemClick checks for that.
     */
    public AppAdapter adapter;
    public AppSortedList appSortedList;
    /**
     * Subscription of the load, kept so onDestroy can cancel it.
     */
    public Disposable disposable;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        return 2131297174;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, matching the page size of 4 given to AppSortedList.
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        // The drag helper swaps entries in selectedPackages and, in step, in appItems (which the
        // grid reads).
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SortMultipleAppActivity.DragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sort, menu);
        Drawable drawable = menu.findItem(R.id.action_done).getIcon();
        // SRC_ATOP paints black only where the icon is opaque, so its shape is kept.
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the observer, so onComplete or onError will not touch views of a
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onBtnClick(View view) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The adapter is set only once the background load has finished.
        if (adapter == null) {
            return true;
        }
        // For example ["a.b", "c.d"] is stored as "a.b&c.d", the same format that loadData splits
        // back apart.
        pickApps.setAppList(TextUtils.join("&", selectedPackages));
        MediaDirs.log(pickApps.getAppList());
        pickApps.setWidgetType(appWidget.getAppWidgetType());
        // Updates the row by the id it got when it was found or saved in loadData.
        pickApps.update(pickApps.getId());
        // The widget is asked to refresh its view from the same record before the screen closes.
        FrameWorkWidget.requestUpdateView(this, appWidget);
        SortMultipleAppActivity.this.finish();
        return true;
    }

    @Override
    public void loadData() {
        // Runs on the io scheduler and emits no items, only completion, or an error when an
        // exception is thrown.
        ObservableOnSubscribe<Object> source = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Same extra key that WidgetConfigActivity uses when it passes the record on.
                appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");

                // The thrown exception reaches onError, which shows its message as a toast and
                // closes the screen.
                if (appWidget == null) throw new RuntimeException("参数错误");

                // Concatenating with "" turns the int widget id into the String that the where
                // argument needs.
                pickApps = LitePal.where("appWidgetId = ?", "" + appWidget.getAppWidgetId()).findFirst(PickApps.class);
                if (pickApps == null) {
                    pickApps = new PickApps();
                    pickApps.setAppWidgetId(appWidget.getAppWidgetId());
                    pickApps.setWidgetType(appWidget.getAppWidgetType());
                    // Saving now gives the new row an id, which the later update in
                    // onMenuItemClick uses.
                    pickApps.save();
                } else if (!TextUtils.isEmpty(pickApps.getAppList())) {
                    // "a.b&c.d" becomes ["a.b", "c.d"]; an empty stored list leaves
                    // selectedPackages empty.
                    selectedPackages.addAll(Arrays.asList(pickApps.getAppList().split("&")));
                }

                ArrayList<ResolveInfo> apps = (ArrayList<ResolveInfo>) (ArrayList) AppUtils.getLauncherApps(SortMultipleAppActivity.this);
                for (ResolveInfo info : apps) {
                    // A failure while reading one app's label or icon is printed, and only that
                    // app is skipped.
                    try {
                        String packageName = info.activityInfo.applicationInfo.packageName;

                        // Only keep already picked apps when a selection exists
                        if (!selectedPackages.isEmpty() && !selectedPackages.contains(packageName)) {
                            continue;
                        }

                        String appName = info.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                        Drawable appIcon = IconLoader.loadIcon(SortMultipleAppActivity.this, packageName);

                        AppItem appItem = new AppItem(appName, appIcon, packageName);
                        appItems.add(appItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With no saved selection, every loaded app counts as selected, in launcher order.
                if (selectedPackages.isEmpty()) {
                    for (AppItem appItem : appItems) {
                        selectedPackages.add(appItem.packageName);
                    }
                }

                // Orders items by their position in the saved list, and a package not found there
                // sorts last. Example: saved [c, a] and items [a, c] give a=1, c=0, so the result
                // is [c, a]. Indexes are never negative, so the subtraction stays in int range,
                // and the stable sort keeps equal entries in load order.
                Collections.sort(appItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AppItem item1 = (AppItem) o1;
                        AppItem item2 = (AppItem) o2;

                        int index1 = selectedPackages.indexOf(item1.packageName);
                        if (index1 == -1) {
                            index1 = Integer.MAX_VALUE;
                        }
                        int index2 = selectedPackages.indexOf(item2.packageName);
                        if (index2 == -1) {
                            index2 = Integer.MAX_VALUE;
                        }
                        return index1 - index2;
                    }
                });

                // selectedPackages now follows the grid exactly (saved packages that are no longer
                // installed drop out), so a drag moves the same index in both lists.
                selectedPackages.clear();
                for (AppItem appItem : appItems) {
                    selectedPackages.add(appItem.packageName);
                }

                // Completion alone tells the observer that both lists are ready.
                emitter.onComplete();
            }
        };

        Observable<Object> observable = Observable.create(source);
        // The work runs on io, and the callbacks run on the main thread where views may be
        // touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {
                        adapter = new AppAdapter();

                        // Created after the adapter, because its callbacks notify the adapter. It
                        // is also set before setAdapter, because getItemCount reads it as soon as
                        // the adapter is attached.
                        appSortedList = new AppSortedList(4);

                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FrameWorkWidget.showToast(SortMultipleAppActivity.this, e.getMessage());
                        SortMultipleAppActivity.this.finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Holds the icon shown in a cell and the package name used to sort and save.
     */
    public class AppItem {
        public Drawable icon;
        public String packageName;

        public AppItem(String name, Drawable icon, String packageName) {
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    public class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Items can be dragged in all four directions. Swipe flags are 0, so swiping never
            // happens and onSwiped stays empty.
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Moves the item one step at a time with adjacent swaps. For example, from 1 to 3
            // swaps (1,2) then (2,3): the item ends at 3 and items 2 and 3 shift down to 1 and 2.
            // Both lists get identical swaps, so they stay aligned.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(selectedPackages, i, i + 1);
                    Collections.swap(appItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(selectedPackages, i, i - 1);
                    Collections.swap(appItems, i, i - 1);
                }
            }
            // Moves the cell on screen without rebinding it.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The paging cache still holds the pre-drag order; reload it from appItems once the
            // drop is done so a later rebind shows the dragged order.
            appSortedList.refresh();
        }
    }

    /**
     * Loads grid items in pages of pageSize from appItems, keeps them cached, and tells the
     * adapter when pages arrive.
     */
    public class AppSortedList extends AsyncListUtil<AppItem> {

        public AppSortedList(int pageSize) {
            super(AppItem.class, pageSize, new AsyncListUtil.DataCallback<AppItem>() {
                @Override
                public void fillData(AppItem[] items, int start, int count) {
                    // Copies count items starting at start into the page array AsyncListUtil
                    // supplies.
                    for (int i = 0; i < count; i++)
                        items[i] = appItems.get(i + start);
                }

                @Override
                public int refreshData() {
                    // The item count AsyncListUtil reports through getItemCount.
                    return appItems.size();
                }
            }, new AsyncListUtil.ViewCallback() {
                @Override
                public void getItemRangeInto(int[] vr) {
                    // The first and last visible positions tell AsyncListUtil which pages to load
                    // first.
                    vr[0] = layoutManager.findFirstVisibleItemPosition();
                    vr[1] = layoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onItemLoaded(int position) {
                    // Rebinds a position once its page has loaded, replacing the empty cell shown
                    // while getItem returned null.
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onDataRefresh() {
                    // A full refresh reloads every cell, for example after a drop.
                    adapter.notifyDataSetChanged();
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fetches the pages for the newly visible range after every scroll (refresh()
                    // here would drop and reload the whole list on each scroll).
                    onRangeChanged();
                }
            });
        }
    }
}
