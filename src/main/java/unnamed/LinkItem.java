/*
 * A design-screen button that opens the quick-start editor with the current id list and stores the
 * list it returns. The round trip runs through launchActivityForResult and onActivityResult and is
 * matched by REQUEST_EDIT_ITEMS. The same extra key carries the list in both directions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.quickstart.activity.QuickStartEditActivity;

/**
 * Quick-start widget: which shortcuts it shows and in which order (WidgetFeature.quickStartItems,
 * ids joined by ","), edited in QuickStartEditActivity.
 */
public class LinkItem extends ButtonDesignItem {
    /**
     * Request code that identifies the editor's answer; other results reaching onActivityResult
     * are ignored.
     */
    public static final int REQUEST_EDIT_ITEMS = 0x5157;

    public LinkItem(DesignTab.TabHolder host) {
        super(host, "编辑快捷功能");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), QuickStartEditActivity.class)
                .putExtra("INTENT_KEY_QUICK_IDS", WidgetDesignActivity.appWidget.getWidgetFeature().getQuickStartItems());
        launchActivityForResult(intent, REQUEST_EDIT_ITEMS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another request, a cancel, or missing data leaves the stored list as it
        // was.
        if (requestCode != REQUEST_EDIT_ITEMS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String ids = data.getStringExtra("INTENT_KEY_QUICK_IDS");
        // The edit screen never returns an empty selection; an empty extra changes nothing.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        // Stored exactly as returned, so "3,1,5" keeps that order.
        feature.setQuickStartItems(ids);
        feature.update(feature.getId());
        // The preview is redrawn only after the row is saved.
        notifyRemoteViewUpdated();
    }
}
