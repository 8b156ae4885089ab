/*
 * A design chip that edits the tracking number stored in the widget feature. The input dialog
 * opens with the current number. Its save callback trims the text, writes it back to the feature
 * row and redraws the preview.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/** Parcel chip: the tracking number (WidgetFeature.expressNum) that a tap on the chip looks up. */
public class ExpressNumItem extends ButtonDesignItem {

    public ExpressNumItem(DesignTab.TabHolder host) {
        super(host, "快递单号");
    }

    @Override
    public void onClick(View v) {
        InputSaveListener.dialog(getContext(), "快递单号",
                WidgetDesignActivity.appWidget.getWidgetFeature().getExpressNum(), new InputSaveListener() {
                    @Override
                    public boolean save(String text) {
                        // The feature is fetched again inside the callback, so the save goes to
                        // the feature the activity holds at that moment.
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        // Leading and trailing spaces are removed before saving, so " 123 " is
                        // stored as "123".
                        feature.setExpressNum(text.trim());
                        feature.update(feature.getId());
                        notifyRemoteViewUpdated();
                        // Always returns true; the save callback has no rejected case.
                        return true;
                    }
                }).show();
    }
}
