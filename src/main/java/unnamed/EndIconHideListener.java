/*
 * Hides a text field's end icon through the layout's Ͱ field once an animation ends, so the icon
 * stays visible for the animation's whole run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.textfield.u370;

public class EndIconHideListener extends AnimatorListenerAdapter {
    public final u370 layout;

    public EndIconHideListener(u370 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.layout.Ͱ.setEndIconVisible(false);
    }
}
