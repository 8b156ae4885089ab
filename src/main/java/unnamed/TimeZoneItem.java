/*
 * Design button for the clocks' time zone. bindView shows the stored zone on the chip and a click
 * opens the zone list for a result. An accepted result is saved to WidgetFeature, shown on the
 * chip and pushed to the widget.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.TimeZoneListActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Clock widgets: the time zone of their clocks (WidgetFeature.timeZone; empty is the system zone),
 * chosen in TimeZoneListActivity, which returns the zone id under "TIMEZONE_ID".
 */
public class TimeZoneItem extends ButtonDesignItem {
    public static final int REQUEST_TIME_ZONE = 0x1088;

    public TimeZoneItem(DesignTab.TabHolder host) {
        // There is no fixed title; showTimeZone sets the chip text as soon as the view is bound.
        super(host, null);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        showTimeZone();
    }

    @Override
    public void onClick(View v) {
        launchActivityForResult(new Intent(getContext(), TimeZoneListActivity.class), REQUEST_TIME_ZONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another request code, a cancelled list or a missing intent leaves the
        // stored zone as it was.
        if (requestCode == REQUEST_TIME_ZONE && resultCode == Activity.RESULT_OK && data != null) {
            WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
            // A result without the extra stores null, which the chip then shows as following the
            // system.
            feature.setTimeZone(data.getStringExtra("TIMEZONE_ID"));
            feature.update(feature.getId());
            showTimeZone();
            notifyRemoteViewUpdated();
        }
    }

    private void showTimeZone() {
        String timeZone = WidgetDesignActivity.appWidget.getWidgetFeature().getTimeZone();
        // A null or empty zone reads as following the system; otherwise the zone id is shown after
        // the prefix.
        setChipText(TextUtils.isEmpty(timeZone) ? "时区：跟随系统" : "时区：" + timeZone);
    }
}
