package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * An {@link ImageViewTarget} that shows a {@link Drawable} in its {@link ImageView}.
 */
public class DrawableImageViewTarget extends ImageViewTarget {
  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void setResource(Object resource) {
    // The resource must be a Drawable. Anything else throws ClassCastException.
    Drawable current = (Drawable) resource;
    ((ImageView)this.view).setImageDrawable(current);
  }
}
