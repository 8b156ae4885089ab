/*
 * Feeds each ValueAnimator frame into the alpha of inputLayout's Ͳ view.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * 透明度变换
 * */
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.u370 inputLayout;

    public AlphaUpdateListener(com.google.android.material.textfield.u370 inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator such as ValueAnimator.ofFloat; an int animator
        // throws here.
        float animatedValue = (float) animation.getAnimatedValue();
        inputLayout.Ͳ.setAlpha(animatedValue);
    }

}
