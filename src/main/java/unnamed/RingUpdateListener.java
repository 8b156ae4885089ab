/*
 * Drives one ring of a CircularProgressDrawable from an animator: on every frame it hands the
 * animated fraction to the drawable, which recolours the ring, updates its trims and then
 * repaints.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Each frame of a CircularProgressDrawable's animator: the ring's colour and trims follow the
 * animated time (0 to 1), then the drawable redraws.
 */
public class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingUpdateListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator such as ValueAnimator.ofFloat; an animator producing
        // Integer values would throw ClassCastException here.
        float time = (float) animation.getAnimatedValue();
        drawable.applyColor(time, ring);
        drawable.applyAnimation(time, ring, false);
        // Without this call the new colour and trims stay invisible until something else redraws
        // the drawable.
        drawable.invalidateSelf();
    }
}
