/*
 * Delivers media browser results by turning parcelled data back into MediaBrowser.MediaItem
 * objects. A list of parcels becomes a list of items, a single parcel becomes one item, and
 * anything else is sent as null.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public class ResultSender<T> {
    public MediaBrowserService.Result result;

    public ResultSender(MediaBrowserService.Result result) {
        this.result = result;
    }

    // Parcels are read back into media items and recycled before sending
    public void sendResult(T list) {
        // A null argument fails both instanceof tests and reaches the last branch, which sends
        // null.
        if (list instanceof List) {
            @SuppressWarnings("unchecked")
            List<Parcel> parcelList = (List) list;
            List<MediaBrowser.MediaItem> itemList = null;
            if (parcelList != null) {
                itemList = new ArrayList<>();
                for (Parcel parcel : parcelList) {
                    // Rewinding to position 0 makes the read start at the beginning of the data,
                    // whatever position earlier writes left behind.
                    parcel.setDataPosition(0);
                    itemList.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    // Each parcel is recycled right after it is read, so the caller must not touch
                    // it after sendResult.
                    parcel.recycle();
                }
            }
            result.sendResult(itemList);
        } else if (list instanceof Parcel) {
            Parcel parcel = (Parcel) list;
            parcel.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        } else {
            result.sendResult(null);
        }
    }
}
