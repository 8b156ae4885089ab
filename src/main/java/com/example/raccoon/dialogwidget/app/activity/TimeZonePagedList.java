/*
 * Pages a TimeZoneList into a RecyclerView through AsyncListUtil. The data callback reports the
 * list size and copies slices of it. The view callback reports the visible range from the layout
 * manager and tells the view's adapter when rows have loaded. A scroll listener asks for a range
 * refresh whenever scrolling changes state. It removes itself once the view's adapter holds
 * another pager.
 */
package com.example.raccoon.dialogwidget.app.activity;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TimeZonePagedList extends AsyncListUtil<TimeZoneList.TimeZoneItem> {

    public TimeZonePagedList(TimeZoneList list, RecyclerView recyclerView, LinearLayoutManager manager) {
        // Items are loaded in tiles of 20 positions.
        super(TimeZoneList.TimeZoneItem.class,
                20,
                new DataCallback<TimeZoneList.TimeZoneItem>() {

                    @Override
                    public int refreshData() {
                        // AsyncListUtil calls the data callback off the main thread, so the list
                        // is read there.
                        return list.items.size();
                    }

                    @Override
                    public void fillData(TimeZoneList.TimeZoneItem[] items, int offset, int length) {
                        for (int i = 0; i < length; i++) {
                            // Offset and length stay within the count from refreshData. With 45
                            // items, the last tile has offset 40 and length 5.
                            items[i] = list.items.get(offset + i);
                        }
                    }
                },
                new ViewCallback() {
                    @Override
                    public void getItemRangeInto(int[] ints) {
                        ints[0] = manager.findFirstVisibleItemPosition();
                        ints[1] = manager.findLastVisibleItemPosition();
                        // Both positions are -1 before any row is laid out. Reporting 0..0 makes
                        // the pager load the first tile instead of nothing.
                        if (ints[0] == -1 && ints[1] == -1) {
                            ints[0] = 0;
                            ints[1] = 0;
                        }
                    }

                    @Override
                    public void onDataRefresh() {
                        if (recyclerView.getAdapter() == null) {
                            return;
                        }
                        int[] ints = new int[2];
                        ints[0] = manager.findFirstVisibleItemPosition();
                        ints[1] = manager.findLastVisibleItemPosition();
                        // Only visible rows are rebound; with rows 3 to 10 visible the count is 8.
                        recyclerView.getAdapter().notifyItemRangeChanged(ints[0],
                                ints[1] - ints[0] + 1);
                    }

                    @Override
                    public void onItemLoaded(int position) {
                        if (recyclerView.getAdapter() == null) {
                            return;
                        }
                        // Rebinding swaps the "loading" text for the name and gives the row a
                        // listener with the real item.
                        recyclerView.getAdapter().notifyItemChanged(position);
                    }
                });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A pager replaced by a newer query's pager stops following the list.
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof TimeZoneAdapter && ((TimeZoneAdapter) adapter).items != TimeZonePagedList.this) {
                    recyclerView.removeOnScrollListener(this);
                    return;
                }
                // Makes the pager call getItemRangeInto again and load tiles around the new
                // visible range.
                onRangeChanged();
            }
        });

    }

}
