/*
 * Feeds a RecyclerView from a fixed list of check-in items through AsyncListUtil. refreshData and
 * fillData run on the util's background thread, and VisibleRows reports which rows the layout
 * manager shows. fillData queries each item's check-in logs from LitePal and sums their counts
 * into one row. itemCount is taken once, so it does not follow later changes to the list.
 */
package unnamed;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.app.bean.CheckInData;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;

import org.litepal.LitePal;

import java.util.List;

/**
 * The rows of RecyclerAdapter (the finished check-in items), loaded page by page (tileSize rows at
 * a time) off the main thread: each row is the item with its check-in days summed over all its
 * logs. itemCount is the number of items; getData is null for a row whose page is not loaded yet.
 */
public class RecyclerAdapterHelper extends AsyncListUtil<CheckInData> {

    /**
     * Known at once, unlike getItemCount, which AsyncListUtil reports only after its first
     * background refresh.
     */
    public final int itemCount;

    public RecyclerAdapterHelper(int tileSize, RecyclerView recyclerView, LinearLayoutManager manager,
                                 List<CheckInItem> checkInItems) {
        // The class lets AsyncListUtil allocate typed tile arrays.
        super(CheckInData.class,
                tileSize,
                new DataCallback<CheckInData>() {
                    @Override
                    public int refreshData() {
                        // Read on the background thread, so the list must not be changed while
                        // loading runs.
                        return checkInItems.size();
                    }

                    @Override
                    public void fillData(CheckInData[] items, int offset, int length) {
                        // length can be shorter than tileSize for the last tile. For example, 25
                        // items with a tileSize of 10 give a last tile at offset 20 of length 5.
                        for (int i = 0; i < length; i++) {
                            CheckInItem item = checkInItems.get(offset + i);
                            CheckInData data = new CheckInData();
                            data.setCheckInItem(item);
                            long days = 0;
                            // One query per row, counting only the logs whose guid equals the
                            // item's uid.
                            for (CheckInLog log : LitePal.where("guid = ?", item.getUid()).find(CheckInLog.class)) {
                                // Adds each log's count; two logs counting 3 and 4 give 7.
                                days += CalendarHelper.countCheckedDays(log.getLog());
                            }
                            data.setCheckInCountDay(days);
                            // items[i] is the row at position offset + i.
                            items[i] = data;
                        }
                    }
                },
                new WidgetProvider.VisibleRows(recyclerView, manager, true));
        this.itemCount = checkInItems.size();
        // The scroll listener holds this helper, so it is added only after the rest of
        // construction, including itemCount.
        recyclerView.addOnScrollListener(new WidgetProvider.ScrollStateListener(this));
    }

    /**
     * The row at position, or null while its page loads.
     */
    public CheckInData getData(int position) {
        // Until the first background count arrives AsyncListUtil knows no rows, and getItem would
        // throw; the row then shows as loading and is rebound by onDataRefresh.
        return position < getItemCount() ? getItem(position) : null;
    }
}
