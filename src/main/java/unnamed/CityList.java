/*
 * Wraps a city search result in AsyncListUtil, so rows are copied in tiles on a background thread
 * as the RecyclerView scrolls. The data callback reads from the in-memory list taken from the
 * response: refreshData returns its size and fillData copies a slice into the tile. VisibleRows
 * tells AsyncListUtil which rows are on screen, and the scroll listener added in the constructor
 * is given the list.
 */
package unnamed;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;

import java.util.Collections;
import java.util.List;

/**
 * The rows of a city search result, loaded page by page (tileSize rows at a time) as the list
 * scrolls, like TimeZonePagedList. count is the whole result; getCity is null for a row whose page
 * is not loaded yet.
 */
public class CityList extends AsyncListUtil<QueryCityResp.DataBean> {

    public final int count;

    public CityList(int tileSize, RecyclerView recyclerView, LinearLayoutManager manager, QueryCityResp resp) {
        // A null response or null data becomes an empty list, so count is 0 and no row is ever
        // filled.
        this(tileSize, recyclerView, manager,
                resp == null || resp.getData() == null ? Collections.<QueryCityResp.DataBean>emptyList() : resp.getData());
    }

    private CityList(int tileSize, RecyclerView recyclerView, LinearLayoutManager manager,
                     List<QueryCityResp.DataBean> cities) {
        super(QueryCityResp.DataBean.class,
                tileSize,
                new DataCallback<QueryCityResp.DataBean>() {
                    @Override
                    public int refreshData() {
                        return cities.size();
                    }

                    @Override
                    public void fillData(QueryCityResp.DataBean[] items, int offset, int length) {
                        for (int i = 0; i < length; i++) {
                            // AsyncListUtil asks only for rows below the size that refreshData
                            // returned, so offset + i stays in range.
                            items[i] = cities.get(offset + i);
                        }
                    }
                },
                new WidgetProvider.VisibleRows(recyclerView, manager, true));
        // count is known at once, while getItemCount stays 0 until the background refresh
        // finishes.
        this.count = cities.size();
        recyclerView.addOnScrollListener(new WidgetProvider.ScrollStateListener(this));
    }

    /**
     * The city of a row, or null while its page loads.
     */
    public QueryCityResp.DataBean getCity(int position) {
        // Until the first background count arrives AsyncListUtil knows no rows, and getItem would
        // throw; the row then shows as loading and is rebound by onDataRefresh.
        return position < getItemCount() ? getItem(position) : null;
    }
}
