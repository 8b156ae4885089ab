/*
 * Remote-views factory for the notification box list. Items live in a static concurrent map keyed
 * by string. Each load takes a snapshot of that map sorted newest first, and each row is a
 * NotificationBoxItemView bound to the item at that position. Because the map is static, every
 * adapter instance reads the same items.
 */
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

public class NotificationBoxAdapter extends BaseRemoteViewsFactory<NotificationItem>
{
    /**
     * Other code may change the map while a load walks it. ConcurrentHashMap iteration does not
     * throw when that happens, and the snapshot may or may not include those changes.
     */
    public static ConcurrentHashMap<String, NotificationItem> itemsByKey = new ConcurrentHashMap<>();

    public NotificationBoxAdapter(Context context, Intent intent)
    {
        super(context, intent);
    }

    /**
     * 按时间戳降序排列
     */
    public static ArrayList<NotificationItem> sortByTimestamp(ConcurrentHashMap<String, NotificationItem> itemsByKey)
    {
        ArrayList<NotificationItem> list = new ArrayList<>();
        for (Map.Entry<String, NotificationItem> entry : itemsByKey.entrySet())
        {
            list.add(entry.getValue());
        }
        Collections.sort(list, new Comparator<NotificationItem>()
        {
            @Override
            public int compare(final NotificationItem item1, final NotificationItem item2)
            {
                // Comparing item2 against item1 reverses the natural order, so an item stamped
                // 2000 ms sorts before one stamped 1000 ms.
                return Long.valueOf(item2.timeMillis).compareTo(item1.timeMillis);
            }
        });
        return list;
    }

    @Override
    public RemoteViews getViewAt(int index)
    {
        // A new item view is built and bound each time a row is requested.
        NotificationBoxItemView itemView = new NotificationBoxItemView(context, widget);
        itemView.value = items.get(index);
        itemView.bindItem();
        return itemView;
    }

    @Override
    public List<NotificationItem> loadItems()
    {
        // Takes a new sorted snapshot of the live map; the count and the rows both come from it.
        return sortByTimestamp(itemsByKey);
    }
}
