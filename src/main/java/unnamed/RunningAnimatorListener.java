/*
 * Keeps the owner's runningAnimators list in step with an animator's lifecycle. The animator is
 * added on start and, on end, removed from both that list and the given tracker.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RunningAnimatorListener extends AnimatorListenerAdapter {
    public final AnimationHost owner;
    public final AnimatorTracker activeAnimators;

    public RunningAnimatorListener(AnimationHost owner, AnimatorTracker activeAnimators) {
        this.owner = owner;
        this.activeAnimators = activeAnimators;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls this after a cancel.
        this.activeAnimators.remove(animator);
        this.owner.runningAnimators.remove(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.runningAnimators.add(animator);
    }
}
