/*
 * Sets a request's value either from a date-indexed lookup or from this item's id.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Date;
import java.util.UUID;

public class DateApplier extends WrapperAdapter {
    public UUID itemId;
    public Long startTime;
    public Long endTime;
    public long lastSeenRealtime;
    public final WidgetCallbacks source;

    @Override
    public void applyDate(RequestContext call, String methodName) {
        if (call instanceof NamedCall || call instanceof LogCall) {
            return;
        }
        Date date = call.getDate();
        // If the request has a date, the value changes only when the index finds an entry for that
        // time; otherwise it is left as it was.
        if (date != null) {
            DateIndex.Entry entry = DateIndex.getInstance().findByTime(date.getTime());
            if (entry != null) {
                call.setValue(entry.value);
            }
        } else {
            // If there is no date, the item id is used, and lastSeenRealtime records the time
            // since boot at which this happened.
            call.setValue(itemId);
            lastSeenRealtime = SystemClock.elapsedRealtime();
        }
    }

    public DateApplier(WidgetCallbacks source, String tag) {
        super();
        this.source = source;
    }
}
