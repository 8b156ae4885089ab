package unnamed;

import android.annotation.SuppressLint;

/**
 * Callback that receives a parsed result.
 *
 * @param <O> the parsed type of output to receive in {@link #onActivityResult(Object)}
 */
public interface ResultCallback2<O> {
    /**
     * Called with the parsed result.
     *
     * @param result The parsed result
     */
    void onActivityResult(@SuppressLint("UnknownNullness") O result);
}
