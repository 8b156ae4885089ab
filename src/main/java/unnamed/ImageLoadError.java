/*
 * A string map of error properties, filled once in the constructor and passed whole as the error's
 * properties.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

/**
 * Properties of a failed picture download, reported with Crashes.trackError: the picture's url
 * and whether the device was online at the time.
 */
public class ImageLoadError extends HashMap<String, String> {

    @SuppressWarnings("deprecation")
    public ImageLoadError(Context context, String url) {
        put("url", url);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, or no active network, the device counts as offline.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Stored as "true" or "false" because the map holds only strings.
        put("online", String.valueOf(network != null && network.isConnected()));
    }
}
