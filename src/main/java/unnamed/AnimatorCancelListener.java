/*
 * When the CancellationSignal it listens to is cancelled, this ends the held animator, which jumps
 * it to its end values.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.os.CancellationSignal;

/**
 * 动画取消事件处理器
 * */
public class AnimatorCancelListener implements CancellationSignal.OnCancelListener {
    public final Animator animator;

    public AnimatorCancelListener(Object host, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        animator.end();
    }
}
