package unnamed;

/**
 * An implementation of {@link AnimationHost.Listener} that does
 * nothing at all.
 */
public class EmptyTransitionListener implements AnimationHost.Listener {
	/**
	 * Useful as a base when only some transition callbacks are needed.
	 */
	@Override
	public void onTransitionStart(AnimationHost transition) {
	}

	@Override
	public void onTransitionEnd(AnimationHost transition) {
	}

	@Override
	public void onTransitionCancel(AnimationHost transition) {
	}

	@Override
	public void onTransitionPause(AnimationHost transition) {
	}
}
