/*
 * Loads an icon for a Preference in the AsyncTaskRunner callback style. doInBackground looks for a
 * file under ColorUtils.cacheDir named by the preference key. If the file is missing, it downloads
 * the image from the URL in params[0] with OkHttp and saves it there as PNG. Either way the bitmap
 * is wrapped in a BitmapDrawable, and onFinish sets it as the preference icon. Any exception is
 * printed, and null is returned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.preference.Preference;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PreferenceIconLoader implements AsyncTaskRunner.AsyncCallback<String, Drawable> {
    public final Preference preference;

    public PreferenceIconLoader(Preference preference) {
        this.preference = preference;
    }

    @Override
    public void onFinish(Drawable icon) {
        preference.setIcon(icon);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public Drawable doInBackground(String[] params) {
        BitmapDrawable drawable = null;
        try {
            // The cached file is named by the preference's key under the shared cache
            // directory.
            File dir = new File(ColorUtils.cacheDir, preference.getKey());
            // The file's existence is the whole cache test, so once a key has been saved it is
            // never downloaded again.
            if (!dir.exists()) {
                // Not cached yet: download the icon and store it for next time
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                // params[0] must be the icon URL; the response body is decoded straight from its
                // stream.
                Bitmap bitmap = BitmapFactory.decodeStream(client.newCall(new Request.Builder().url(params[0]).build()).execute().body().byteStream());
                // PNG is lossless, so the quality value 100 does not change the saved image.
                IconLoader.saveBitmap(bitmap, new File(ColorUtils.cacheDir, preference.getKey()), Bitmap.CompressFormat.PNG, 100);
                drawable = new BitmapDrawable(preference.getContext().getResources(), bitmap);
            } else {
                // A cache hit reads the stored file and makes no network call.
                Bitmap bitmap = BitmapFactory.decodeFile(dir.getAbsolutePath());
                drawable = new BitmapDrawable(preference.getContext().getResources(), bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when any step above threw.
        return drawable;
    }

    @Override
    public void onStart() {
    }
}
