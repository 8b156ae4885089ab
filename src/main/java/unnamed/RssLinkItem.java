/*
 * Edits the RSS feed list of the widget being designed in a text dialog. Stored links are shown
 * one per line. On save the input is split and rejoined with SEPARATOR, written to WidgetFeature,
 * and then a data refresh is requested.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * RSS kinds: the feed addresses (WidgetFeature.rssLink), typed one per line and stored joined by
 * the separator that RSSDataService splits on; saving them asks for a refetch.
 */
public class RssLinkItem extends ButtonDesignItem {
    private static final String SEPARATOR = "/#,,#/";

    public RssLinkItem(DesignTab.TabHolder host) {
        super(host, "RSS源地址");
    }

    @Override
    public void onClick(View v) {
        String links = WidgetDesignActivity.appWidget.getWidgetFeature().getRssLink();
        InputSaveListener.dialog(getContext(), "RSS源地址（每行一个）",
                TextUtils.isEmpty(links) ? "" : links.replace(SEPARATOR, "\n"), new InputSaveListener() {
                    @Override
                    public boolean save(String text) {
                        // Blank or whitespace-only input is refused with a toast and a false
                        // return, and the stored links stay as they were.
                        if (TextUtils.isEmpty(text.trim())) {
                            FrameWorkWidget.showToast(getContext(), "请填写RSS源地址");
                            return false;
                        }
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        // Splitting on any run of whitespace drops blank lines and stray spaces,
                        // so "a\n\n  b" is stored as "a/#,,#/b".
                        feature.setRssLink(TextUtils.join(SEPARATOR, text.trim().split("\\s+")));
                        // The row is written by its id before the refresh is requested.
                        feature.update(feature.getId());
                        notifyWidgetDataUpdated();
                        return true;
                    }
                }).show();
    }
}
