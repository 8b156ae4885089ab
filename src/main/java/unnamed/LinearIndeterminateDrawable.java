/*
 * Animates an indeterminate linear progress indicator by driving a custom float property from 0 to
 * 1 on a linear, endlessly repeating 333 ms ObjectAnimator. Each set call converts the fraction
 * into six segment points through the easing interpolator. Once per reset, it also shifts the
 * three colors and blends the next spec color with the drawable's color, then invalidates the
 * drawable. startAnimator creates the animator lazily, resets state and starts it; resetIndicator
 * runs the same reset.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Property;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

/**
 * Drives the indeterminate animation of a linear progress indicator.
 */
public final class LinearIndeterminateDrawable extends ProgressDrawable {

  public float animationFraction;
  public final IndicatorSpec spec;
  public ObjectAnimator animator;
  public Easing interpolator;

  /**
   * Index into spec.indicatorColors of the color blended in at the next color shift; resetState
   * sets it back to 1.
   */
  public int segmentIndex = 1;

  // Whether to reset next indicator's color.
  public boolean needsColorReset;

  /**
   * Animation fraction used to fetch path points for indeterminate indicator. The variable is an
   * implementation detail required for {@link ObjectAnimator} as it requires a property to be
   * animated.
   */
  public static final Property<LinearIndeterminateDrawable, Float> ANIMATION_FRACTION =
          new Property<LinearIndeterminateDrawable, Float>(Float.class, "animationFraction") {
            @Override
            public Float get(LinearIndeterminateDrawable object) {
              return object.animationFraction;
            }

            @Override
            public void set(LinearIndeterminateDrawable object, Float value) {
              object.animationFraction = value;

              // The int cast truncates, so a fraction of 0.5 gives a seed of 166.
              int segmentSeed = (int) (object.animationFraction * 333);

              // Points 0 and 5 pin the path ends to 0 and 1. Points 1 and 2 share one eased value,
              // and points 3 and 4 share a second value taken at a fixed offset further along.
              object.segmentPoints[0] = 0f;
              float segmentFraction =
                  object.getSegmentFraction(segmentSeed, /* start= */ 0, 667);
              object.segmentPoints[1] =
                  object.segmentPoints[2] = object.interpolator.getInterpolation(segmentFraction);
              object.segmentPoints[3] =
                  object.segmentPoints[4] =
                      object.interpolator.getInterpolation(segmentFraction + 0.49925038f);
              object.segmentPoints[5] = 1f;

              // Shifts the colors and blends in the next indicator color once per reset.
              if (object.needsColorReset && object.segmentPoints[3] < 1f) {
                object.colors[2] = object.colors[1];
                object.colors[1] = object.colors[0];
                object.colors[0] = ColorHelper.blendColor(
                    object.spec.indicatorColors[object.segmentIndex],
                    ((IndeterminateDrawable) object.drawable).color);
                object.needsColorReset = false;
              }

              ((IndeterminateDrawable) object.drawable).invalidateSelf();
            }
          };

  public LinearIndeterminateDrawable(LinearProgressIndicatorSpec spec) {
    super(3);
  
    this.spec = spec;
    interpolator = new Easing();
  }

  @Override
  public void startAnimator() {
    if (animator == null) {
      // Created once and reused. A null interpolator makes ValueAnimator advance linearly, and a
      // repeat count of -1 is ValueAnimator.INFINITE.
      animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0f, 1f);
      animator.setDuration(333L);
      animator.setInterpolator(null);
      animator.setRepeatCount(-1);
      animator.addListener(
          new IndicatorAnimatorListener(this));
    }
    // Reset runs before start so the first frame sees fresh colors and the pending color shift.
    resetState();
    animator.start();
  }

  @Override
  public void cancelAnimator() {
    // A null animator means it was never started, so there is nothing to cancel.
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  public void registerCallback(AnimationCallback animationCallback) {

  }

  @Override
  public void unregisterCallbacks() {
  }

  public void resetState() {
    needsColorReset = true;
    segmentIndex = 1;
    // Every color slot starts as the first spec color blended with the drawable's color, so
    // rotation begins from a uniform bar.
    Arrays.fill(colors, ColorHelper.blendColor(spec.indicatorColors[0],
        ((IndeterminateDrawable) drawable).color));
  }

  @Override
  public void hideIndicator() {

  }

  @Override
  public void resetIndicator() {
        resetState();
  }

}
