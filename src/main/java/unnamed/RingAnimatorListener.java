/*
 * Listens to the spinner's repeating animator. It shares state with the drawable through its
 * public fields groupRotationOffset and restarting, and with the ring through its trim, rotation
 * and colour fields.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends one cycle of a CircularProgressDrawable and begins the next: the last frame is applied,
 * its trims and rotation become the next cycle's start values and the next colour is taken. After
 * the shrinking pass that start() runs while an arc is still visible, the full 1332 ms cycle
 * begins with the arrow hidden; otherwise the group rotation moves on by one cycle.
 */
public class RingAnimatorListener extends AnimatorListenerAdapter {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingAnimatorListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Each run of the animator starts without any extra group rotation.
        drawable.groupRotationOffset = 0.0F;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Applying the final frame first makes the start values copied below equal to where this
        // cycle ended.
        drawable.applyAnimation(1.0F, ring, true);
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;
        // The index wraps round: with 4 colours, index 3 moves on to 0.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (drawable.restarting) {
            drawable.restarting = false;
            // Cancelling before changing the duration lets the animator start again with the full
            // cycle length instead of the shrinking pass's length.
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            ring.setShowArrow(false);
        } else {
            // Grows by one per completed cycle and is cleared only when an animator starts.
            drawable.groupRotationOffset += 1.0F;
        }
    }
}
