/*
 * Lets the user choose and order quick start entries. loadData reads a comma-separated id list
 * from the starting intent, and the adapter constructors fill the activity's two shared lists.
 * selectedItems comes from DrawableRegistry.findByIds, and availableItems holds every registry
 * entry whose id is not in the list. Taps move entries between the lists through the two listener
 * classes, dragging reorders selectedItems, and save returns the selected ids in their current
 * order.
 */
package com.example.raccoon.dialogwidget.widget.quickstart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.DrawableEntry;
import unnamed.DrawableRegistry;
import unnamed.StringTable;

public class QuickStartEditActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Passed as the swipe flags, so no swipe direction is enabled.
     */
    public static final int DEFAULT_FLAG = 0;

    public RecyclerView availableRecycler;
    public RecyclerView selectedRecycler;

    /**
     * Both lists are read directly by the adapters and listeners, and the adapter constructors
     * replace them outright.
     */
    public List<DrawableEntry> availableItems = new ArrayList<>();
    public List<DrawableEntry> selectedItems = new ArrayList<>();

    public String idsString;

    public AvailableAdapter availableAdapter;
    public SelectedAdapter selectedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_start_edit;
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

        availableRecycler = findViewById(R.id.available_recycler);
        selectedRecycler = findViewById(R.id.selected_recycler);

        // Both grids use four columns.
        availableRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        selectedRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        selectedRecycler.setNestedScrollingEnabled(false);
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());

        // Menu clicks come back to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_second_activity, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // An empty selection is not saved; the user gets a warning and stays on the
                // screen.
                if (selectedItems.size() != 0) {
                    final List<String> ids = new ArrayList<>();
                    for (DrawableEntry entry : selectedItems) {
                        // The ids follow the current list order, so entries with mapId 3, 7 and 1
                        // give "3,7,1".
                        ids.add(entry.mapId + "");
                    }
                    final String selectIds = TextUtils.join(",", ids);
                    final Intent intent = new Intent();
                    intent.putExtra("INTENT_KEY_QUICK_IDS", selectIds);
                    setResult(RESULT_OK, intent);
                    finishAndRemoveTask();
                } else {
                    showToast("至少保留一个功能项");
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBtnClick(View v) {

    }

    @Override
    public void loadData() {
        idsString = getIntent().getStringExtra("INTENT_KEY_QUICK_IDS");
        // A null or empty id string closes the screen without a result and without building the
        // adapters.
        if (TextUtils.isEmpty(idsString)){
            finishAndRemoveTask();
            return;
        }


        // The adapters need both recycler views, which initView has already found.
        availableAdapter = new AvailableAdapter(idsString);
        availableRecycler.setAdapter(availableAdapter);

        selectedAdapter = new SelectedAdapter(idsString);
        selectedRecycler.setAdapter(selectedAdapter);

        // Only the selected grid can be dragged.
        final ItemTouchCallback itemTouchCallback = new ItemTouchCallback();
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(selectedRecycler);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public ImageView iconView;
        public TextView labelView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            iconView = itemView.findViewById(R.id.image);
            labelView = itemView.findViewById(R.id.app_name);
        }
    }

    public class AvailableAdapter extends RecyclerView.Adapter {

        /**
         * The listener classes reach the activity and its lists through this field.
         */
        QuickStartEditActivity activity = QuickStartEditActivity.this;

        public AvailableAdapter(String ids) {
            // Ids are compared as strings, so each one must match entry.mapId exactly, with no added
            // spaces.
            String[] idList = ids.split(",");
            List<String> selectedIds = Arrays.asList(idList);
            List<DrawableEntry> available = new ArrayList<>();
            List<DrawableEntry> allItems = new ArrayList<>();
            // Each registry key is written into its own entry's mapId, which changes the objects
            // held by the registry itself, not copies.
            for (Map.Entry<Integer, DrawableEntry> entry : DrawableRegistry.registry.entrySet()) {
                DrawableEntry value = entry.getValue();
                value.mapId = entry.getKey();
                allItems.add(value);
            }
            for (DrawableEntry entry : allItems) {
                if (!selectedIds.contains(entry.mapId + StringTable.get(-1791333818366L))) {
                    available.add(entry);
                }
            }
            // This assignment replaces the list object, so any reference to the old list no longer
            // reflects it.
            activity.availableItems = available;
        }

        @Override
        public int getItemCount() {
            return activity.availableItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.iconView.setImageResource(activity.availableItems.get(position).iconResId);
            itemViewHolder.labelView.setText(activity.availableItems.get(position).label);

            // A new listener fixes this position; it stays correct only until one of the lists
            // changes, and then both adapters are redrawn.
            itemViewHolder.itemView.setOnClickListener(new AddItemListener(this, position));

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(View.inflate(parent.getContext(), R.layout.item_widget_quick_start, null));
        }
    }

    public class SelectedAdapter extends RecyclerView.Adapter {

        QuickStartEditActivity activity = QuickStartEditActivity.this;

        public SelectedAdapter(String ids) {

            // Splitting "3,7" gives the ids "3" and "7", which are looked up in the registry.
            final String[] idList = ids.split(",");

            activity.selectedItems = DrawableRegistry.findByIds(idList);
        }

        @Override
        public int getItemCount() {
            return activity.selectedItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.iconView.setImageResource(activity.selectedItems.get(position).iconResId);
            itemViewHolder.labelView.setText(activity.selectedItems.get(position).label);

            // The listener keeps the position from this bind, and it is renewed on the next
            // rebind.
            itemViewHolder.itemView.setOnClickListener(new RemoveItemListener(this, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(View.inflate(parent.getContext(), R.layout.item_widget_quick_start, null));
        }
    }

    public class ItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dragging works in all four directions to fit the grid, and swiping stays off.
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    DEFAULT_FLAG);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            final int fromPosition = source.getAdapterPosition();
            final int targetPosition = target.getAdapterPosition();

            // Adjacent swaps move the entry step by step: from 0 to 2 in [A,B,C], the list goes to
            // [B,A,C] and then [B,C,A], so B and C each move up one.
            if (fromPosition < targetPosition) {
                for (int i = fromPosition; i < targetPosition; i++) {
                    Collections.swap(selectedItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > targetPosition; i--) {
                    Collections.swap(selectedItems, i, i - 1);
                }
            }
            // This only animates the views; their click listeners keep the old positions until the
            // rebind below.
            selectedAdapter.notifyItemMoved(fromPosition, targetPosition);
            return true;
        }

        /**
         * Never reached, because no swipe direction is enabled.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The finger is lifted: rebinding gives the moved entries' listeners their new positions.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }
}
