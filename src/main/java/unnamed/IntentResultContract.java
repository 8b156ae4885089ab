package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class IntentResultContract<I, O> {
    /**
     * Create an {@link Intent} from the given input.
     *
     * @param context Context to use to create the intent
     * @param input   Input required to create the desired intent
     * @return Intent built from the input
     */
    public abstract Intent createIntent(Context context,
                                        @SuppressLint("UnknownNullness") I input);

    /**
     * Return a result that is already known for the given input, without launching.
     * <p>
     * This base implementation has none.
     *
     * @param context Context to use if you need access to the current app instance
     * @param input   the input
     * @return null here
     */
    public SynchronousResult<O> getSynchronousResult(
            Context context,
            @SuppressLint("UnknownNullness") I input) {
        // Null means no result is known up front. Subclasses return a SynchronousResult to supply
        // one.
        return null;
    }

    /**
     * Convert a result code and result data into output.
     *
     * @param resultCode The integer result code.
     * @param intent     An Intent, which can return result data to the caller.
     * @return the parsed structured output
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * A synchronous result that is known when {@link #getSynchronousResult(Context, Object)} is
     * called.
     *
     * @param <T> The type of output that will be returned
     */
    public static final class SynchronousResult<T> {
        /**
         * May hold null. The wrapper keeps a null output distinct from getSynchronousResult
         * returning null, which means no result.
         */
        @SuppressLint("UnknownNullness")
        public final T mValue;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            mValue = value;
        }
    }
}
