package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that receives the results and callbacks of a resource load.
 *
 * @param <R> The type of resource that will be shown.
 */
public interface ImageTarget<R> extends LifecycleListener {
    /**
     * A callback that is called when a load starts.
     *
     * @param placeholder The placeholder that will be displayed until the resource is available.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * A callback that is called if a load fails.
     *
     * @param errorDrawable The error drawable to show, if available.
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Called with the loaded resource when a load succeeds.
     *
     * @param resource                 The loaded resource.
     * @param finishedPlayTransitioner The transition from the placeholder to the loaded resource.
     */
    void onResourceReady(R resource, Transition<? super R> finishedPlayTransitioner);


    /**
     * Determines the size for the target and reports it to the given callback.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Remove the callback that was added using {@link #getSize(SizeReadyCallback)}.
     */
    void removeCallback(SizeReadyCallback cb);

    /**
     * Sets the request to associate with this target.
     *
     * @param request the request.
     */
    void setRequest(Playable request);

    /**
     * Returns the request previously associated with this target via
     * {@link #setRequest(Playable)}.
     */
    Playable getRequest();

    /**
     * Called when a load is cleared, allowing resources used for the placeholder to be freed.
     *
     * @param placeholder The placeholder {@link Drawable} currently owned by this
     *                    Target
     */
    void onLoadCleared(Drawable placeholder);
}
