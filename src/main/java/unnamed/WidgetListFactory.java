/*
 * Supplies RemoteViews rows for a list, choosing one of five sources by type: check-in summaries,
 * clipboard entries, express records, RSS items, or history events (type 4 and any other value).
 * onDataSetChanged reloads items after the superclass refresh; getCount and getViewAt then read
 * that list. Each row view gets one element, so the loaded element class must match the type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.app.bean.CheckInData;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;
import com.example.raccoon.dialogwidget.app.db.CheckInLog;
import com.example.raccoon.dialogwidget.app.db.ClipboardItem;
import com.example.raccoon.dialogwidget.app.db.ExpressItem;
import com.example.raccoon.dialogwidget.app.db.RSSItem;
import com.example.raccoon.dialogwidget.app.db.TodayOnHistory;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.checkin.CheckInItemView;
import com.example.raccoon.dialogwidget.widget.clipboard.ClipboardItemView;
import com.example.raccoon.dialogwidget.widget.expresslist.ExpressItemView;
import com.example.raccoon.dialogwidget.widget.rsscard.RSSCardItemView;
import com.example.raccoon.dialogwidget.widget.todayonhistory.TodayOnHistoryItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class WidgetListFactory extends BaseRemoteViewsFactory {

    /**
     * Raw list whose element class depends on type; it starts empty, so getCount is 0 until the
     * first onDataSetChanged.
     */
    public List items = new ArrayList();

    public final int type;

    /**
     * Every branch starts with an empty list. Only type 3 does more: it creates the
     * ColorUtils.imageDir directory, with any missing parents, when the directory does not exist.
     */
    public WidgetListFactory(Context context, Intent intent, int type) {
        super(context, intent);
        this.type = type;
        switch (this.type){
            case 0:
                items = new ArrayList();
                break;
            case 1:
                items = new ArrayList();
                break;
            case 2:
                items = new ArrayList();
                break;
            case 3:
                items = new ArrayList();
                File file = new File(ColorUtils.imageDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                break;
            case 4:
                items = new ArrayList();
                break;
            default:
                items = new ArrayList();
                break;
        }
    }

    @Override
    public void onDataSetChanged() {
        // The widget as stored now (the feature may have changed since the factory was made).
        super.onDataSetChanged();
        // Each type replaces items with a freshly loaded list whose element class matches the cast
        // used for the same type in getViewAt.
        switch (type) {
            case 0:
                widget.getWidgetFeature();
                items = buildCheckInData();
                break;
            case 1:
                final WidgetFeature widgetFeature = widget.getWidgetFeature();
                // Clipboard entries for the feature's clipboard id, newest first.
                items = loadClipboardItems(widgetFeature);
                break;
            case 2:
                widget.getWidgetFeature();
                items = ExpressItem.getList();
                break;
            case 3:
                WidgetFeature widgetFeatureRss = widget.getWidgetFeature();
                // RSS items for this widget's feature, loaded by RssRemoteViewsFactory.
                items = RssRemoteViewsFactory.loadRssItems(widgetFeatureRss);
                break;
            case 4:
                // Type 4 and any unlisted type load every TodayOnHistory row, newest createTime
                // first.
                items = LitePal.order("createTime desc").find(TodayOnHistory.class);
                break;
            default:
                items = LitePal.order("createTime desc").find(TodayOnHistory.class);
                break;
        }
    }


    @Override
    public int getCount() {
        // Every branch returns items.size(), so the count is whatever the last load produced.
        switch (type) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position must lie in 0..getCount()-1. Each call builds a new item view for the type,
        // sets its value from items and binds it; a mismatched element class throws
        // ClassCastException.
        switch (type) {
            case 0:
                CheckInItemView checkInItemView = new CheckInItemView(context, widget);
                checkInItemView.value = (CheckInData) items.get(position);
                checkInItemView.bindCheckInItem();
                return checkInItemView;
            case 1:
                ClipboardItemView clipboardItemView = new ClipboardItemView(context, widget);
                clipboardItemView.value = (ClipboardItem) items.get(position);
                clipboardItemView.bindViews();
                return clipboardItemView;
            case 2:
                ExpressItemView expressItemView = new ExpressItemView(context, widget);
                expressItemView.value = (ExpressItem) items.get(position);
                expressItemView.bindItemViews();
                return expressItemView;
            case 3:
                RSSCardItemView rssCardItemView = new RSSCardItemView(context, widget);
                rssCardItemView.value = (RSSItem) items.get(position);
                rssCardItemView.bindItem();
                return rssCardItemView;
            case 4:
                TodayOnHistoryItemView tohItemView = new TodayOnHistoryItemView(context, widget);
                tohItemView.value = (TodayOnHistory) items.get(position);
                tohItemView.bindEventContent();
                return tohItemView;
            default:
                TodayOnHistoryItemView todayOnHistory = new TodayOnHistoryItemView(context, widget);
                todayOnHistory.value = (TodayOnHistory) items.get(position);
                todayOnHistory.bindEventContent();
                return todayOnHistory;
        }
    }

    /**
     *  sign in
     */
    public static List buildCheckInData() {
        // Today's year, zero-based month (January is 0) and one-based day of month locate today's
        // mark; for example, 15 March gives month 2 and day 15.
        Calendar calendar = Calendar.getInstance();
        int yearIndexOfLog = calendar.get(Calendar.YEAR);
        int monthIndexOfLog = calendar.get(Calendar.MONTH);
        int dayIndexOfLog = calendar.get(Calendar.DATE);

        ArrayList<CheckInData> hostList = new ArrayList<CheckInData>();

        // One CheckInData per CheckInItem, in the order CheckInItem.getList() returns them.
        List<CheckInItem> checkInItems = CheckInItem.getList();
        for (int i = 0; i < checkInItems.size(); i++) {
            CheckInItem item = checkInItems.get(i);
            CheckInData infoBean = new CheckInData();
            infoBean.setCheckInItem(item);

            // Logs whose guid is the item's uid. The total adds countCheckedDays over every log,
            // and currentLog ends as the last log whose year is the current one.
            List<CheckInLog> checkInLog = LitePal.where("guid = ?", item.getUid()).find(CheckInLog.class);
            CheckInLog currentLog = null;
            long totalCheckInDayCount = 0;
            for (CheckInLog log : checkInLog) {
                if (log.getYear() == yearIndexOfLog) {
                    currentLog = log;
                }
                String logStr = log.getLog();
                long checkedDays = CalendarHelper.countCheckedDays(logStr);
                totalCheckInDayCount += checkedDays;
            }
            // With a log for this year, today's flag compares CheckInLog.CHECK_IN with the
            // character at the day index of that month's comma-separated segment; 15 March reads
            // segment 2, character 15. Without such a log the today flag is not set and the stored
            // log is null.
            if (currentLog != null) {
                String logStr = currentLog.getLog();
                String[] logsByMonth = logStr.split(",");
                String currentDayLog = logsByMonth[monthIndexOfLog];
                boolean checkIn = currentDayLog.toCharArray()[dayIndexOfLog] == CheckInLog.CHECK_IN;
                infoBean.setCheckInToday(checkIn);
            }
            infoBean.setCheckInCountDay(totalCheckInDayCount);
            infoBean.setCheckInLog(currentLog);
            hostList.add(infoBean);
        }
        return hostList;
    }

    /**
     * Clipboard rows whose guid equals the feature's clipboard id, sorted by createtime
     * descending.
     */
    public static List loadClipboardItems(final WidgetFeature widgetFeature) {
        return LitePal.where("guid = ?", widgetFeature.getClipboardId())
                .order("createtime desc")
                .find(ClipboardItem.class);
    }
}
