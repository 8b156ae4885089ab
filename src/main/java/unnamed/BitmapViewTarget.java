/*
 * Glide ImageView target that displays each loaded bitmap by setting it directly on the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;

public class BitmapViewTarget extends ImageViewTarget<Bitmap> {

    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
