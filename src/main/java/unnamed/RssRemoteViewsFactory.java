/*
 * Feeds RSS items to a widget list. loadItems splits the widget's stored link string into several
 * feeds and fetches cached items from LitePal for each feed. It then returns them newest first.
 * getViewAt wraps the item at a position in an RSSItemView, which is returned as the row's
 * RemoteViews.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.rss.RSSItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class RssRemoteViewsFactory extends BaseRemoteViewsFactory<RSSItem> {

    public RssRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent);
        // Creates the picture cache folder up front; a failed mkdirs is not reported here.
        File dir = new File(ColorUtils.cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public RemoteViews getViewAt(int i) {
        // A new view is built for each row, taking the item at position i from the items list.
        RSSItemView itemView = new RSSItemView(context, widget);
        itemView.value = items.get(i);
        itemView.bindViews();
        return itemView;
    }

    @Override
    public List<RSSItem> loadItems() {
        return loadRssItems(widget.getWidgetFeature());
    }

    /**
     * Gives an empty list when the stored link is null or empty. Otherwise the result is a new
     * list that the caller may change.
     */
    public static List<RSSItem> loadRssItems(WidgetFeature widgetFeature) {
        if (!TextUtils.isEmpty(widgetFeature.getRssLink())) {
            // Links are joined by the "/#,,#/" delimiter, so "a/#,,#/b" becomes two entries.
            // Arrays.asList allows set but not add or remove, which is all the loop below needs.
            List<String> links = Arrays.asList(widgetFeature.getRssLink().split("/#,,#/"));
            if (links.size() != 0) {
                for (int i = 0; i < links.size(); i++) {
                    // A non-network link is blanked rather than removed, and the blank entry is
                    // still queried below as an empty rssLink.
                    if (!URLUtil.isNetworkUrl(links.get(i))) {
                        links.set(i, "");
                    }
                }
            }
            List<RSSItem> allItems = new ArrayList<>();
            for (String link : links) {
                // One query per link. Duplicate links add the same cached rows more than once.
                List<RSSItem> cache = LitePal.where("rssLink = ?", link)
                        .find(RSSItem.class);
                allItems.addAll(cache);
            }
            List<RSSItem> sorted = new ArrayList<>(allItems);
            // Sorts by publish time in descending order by comparing time2 to time1. Items at 100
            // and 200 end up ordered 200 then 100.
            Collections.sort(sorted, new Comparator<RSSItem>() {
                @Override
                public int compare(RSSItem i1, RSSItem i2) {
                    Long time1 = i1.getPubDateTime();
                    Long time2 = i2.getPubDateTime();
                    // 降序排列
                    return Long.valueOf(time2).compareTo(time1);
                }
            });
            return sorted;
        }
        return new ArrayList<>();
    }
}
