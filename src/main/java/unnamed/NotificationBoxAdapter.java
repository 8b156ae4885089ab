package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.widget.notificationbox.NotificationBoxItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationBoxAdapter extends BaseRemoteViewsFactory
{
    /**
     * Static and shared, so every adapter instance lists the same notifications; the concurrent
     * map allows updates from other threads.
     */
    public static ConcurrentHashMap<String, NotificationItem> itemsByKey = new ConcurrentHashMap<>();

    public List<NotificationItem> sortedItems = new ArrayList<>();

    public NotificationBoxAdapter(Context context, Intent intent)
    {
        super(context, intent);
    }

    /**
     * 按时间戳降序排列
     */
    public static List<NotificationItem> sortByTimestamp(ConcurrentHashMap<String, NotificationItem> itemsByKey)
    {
        List<NotificationItem> list = new ArrayList<>();
        for (Map.Entry<String, NotificationItem> entry : itemsByKey.entrySet())
        {
            list.add(entry.getValue());
        }
        Collections.sort(list, new Comparator<NotificationItem>()
        {
            @Override
            public int compare(final NotificationItem item1, final NotificationItem item2)
            {
                // Arguments swapped so larger timestamps come first; for 200 and 100, the item at
                // 200 comes first.
                return Long.valueOf(item2.timestamp).compareTo(item1.timestamp);
            }
        });
        return list;
    }

    @Override
    public RemoteViews createItemView(int index)
    {
        NotificationBoxItemView itemView = new NotificationBoxItemView(context, intent);
        itemView.item = sortedItems.get(index);
        itemView.bindItem();
        return itemView;
    }

    @Override
    public int getItemCount()
    {
        // The count is read from the live map while views come from the snapshot taken in
        // refreshItems, so the two can differ between refreshes.
        return itemsByKey.size();
    }

    @Override
    public void refreshItems()
    {
        // Takes a new sorted snapshot; createItemView indexes into this list.
        sortedItems = sortByTimestamp(itemsByKey);
    }
}
