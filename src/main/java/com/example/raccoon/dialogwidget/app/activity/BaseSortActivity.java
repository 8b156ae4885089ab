package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.SortItem;
import unnamed.SortOrderSaver;
import unnamed.WidgetType;

/**
 * Drag-to-sort screen of a widget's list items: subclasses name the table (getSortClass) and build
 * the entries (createSortList) for the widget passed under AW_PROVIDER_WIDGET_DATA. Rows are
 * reordered by long-press dragging; "done" writes the order through SortOrderSaver (sort =
 * position + 1), asks the widgets of that kind to redraw, and closes the screen.
 */
public abstract class BaseSortActivity extends AppBaseActivity {
    public RecyclerView recyclerView;
    public List<SortItem.Entry> sortItems;
    public AppWidget appWidget;
    public SortAdapter adapter;
    public Disposable disposable;

    /** The LitePal entity class whose sort column is written. */
    public abstract Class getSortClass();

    /** The entries to sort, in their current order. */
    public abstract List<SortItem.Entry> createSortList(AppWidget appWidget);

    @Override
    public void loadData() {
        appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        sortItems = createSortList(appWidget);
        adapter = new SortAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_sort;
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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
        findViewById(R.id.sort_done).setOnClickListener(this);
    }

    @Override
    public void onBtnClick(View view) {
        if (view.getId() == R.id.sort_done) {
            saveOrder();
        }
    }

    /** Writes the on-screen order off the main thread, then refreshes the widgets and closes. */
    public void saveOrder() {
        Observable.create(new SortOrderSaver(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // SortOrderSaver emits no items, only completion.
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The sorted rows are shared by every widget of this kind, so all of them
                        // redraw, not only the one being designed.
                        if (appWidget != null) {
                            FrameWorkWidget.requestUpdateType(BaseSortActivity.this,
                                    WidgetType.of(appWidget.getAppWidgetType()));
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public class SortAdapter extends RecyclerView.Adapter<SortHolder> {
        @NonNull
        @Override
        public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SortHolder(getLayoutInflater().inflate(R.layout.item_list_sort, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SortHolder holder, int position) {
            SortItem.Entry entry = sortItems.get(position);
            // Express entries carry only a remark; the others a title.
            String label = entry.title != null && !entry.title.isEmpty() ? entry.title : entry.remark;
            holder.title.setText(label != null ? label : "");
        }

        @Override
        public int getItemCount() {
            return sortItems == null ? 0 : sortItems.size();
        }
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SortHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sort_title);
        }
    }

    public class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only; swiping is off.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // The entries in between shift by one, as in the adapter's move animation.
            sortItems.add(to, sortItems.remove(from));
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Never called: the swipe flags are 0.
        }
    }
}
