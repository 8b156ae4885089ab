/*
 * Transition that animates a TextView's uniform scale between two scenes. Both capture methods
 * record the view's scaleX under one key. createAnimator reads the start and end values,
 * defaulting to 1 when either is absent, and returns a ValueAnimator that applies each frame's
 * value to both scaleX and scaleY of the end view. It returns null when there is nothing to
 * animate.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class TextScaleTransition extends Transition {
  @Override
  public void captureStartValues(TransitionValues transitionValues) {
    captureValues(transitionValues);
  }

  @Override
  public void captureEndValues(TransitionValues transitionValues) {
    captureValues(transitionValues);
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot,
                                 TransitionValues startValues,
                                 TransitionValues endValues) {
    if (startValues == null || endValues == null) {
      // 初始状态或终止状态之一无有效数据
      return null;
    }
    if (!(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
      // 不是文本控件
      return null;
    }
    final TextView textView = (TextView) endValues.view;
    Map<String, Object> startVals = startValues.values;
    Map<String, Object> endVals = endValues.values;
    // A missing value counts as 1f: with only an end value of 1.5 captured, the animation runs
    // from 1 to 1.5.
    float start = startVals.get("android:textscale:scale") != null ? (Float) startVals.get("android:textscale:scale") : 1f;
    float end = endVals.get("android:textscale:scale") != null ? (Float) endVals.get("android:textscale:scale") : 1f;
    // Equal scales, such as 1.0 and 1.0, yield no animator, so the transition leaves this view
    // alone.
    if (start == end) {
      return null;
    }

    ValueAnimator animator = ValueAnimator.ofFloat(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Only scaleX is captured, so a view whose scaleY differed ends with both axes at the
        // scaleX value.
        textView.setScaleX(value);
        textView.setScaleY(value);
      }
    });
    return animator;
  }

  /**
   * Start and end capture share this method so both use the same key; views that are not TextViews
   * get no entry.
   */
  public final void captureValues(TransitionValues transitionValues) {
    View view = transitionValues.view;
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      transitionValues.values.put("android:textscale:scale", textView.getScaleX());
    }
  }
}
