/*
 * Splits one job across threads. The caller's thread runs onStart, a shared cached pool runs
 * doInBackground, and the main looper's handler receives exactly one of onFinish or onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one AsyncCallback: onStart on the calling (UI) thread, doInBackground on a worker thread,
 * then onFinish with its result, or onError with what it threw, back on the main thread.
 */
public class AsyncTaskRunner<P, R> {

    /** The steps of one background job. */
    public interface AsyncCallback<P, R> {
        void onStart();

        R doInBackground(P[] params);

        void onFinish(R result);

        void onError(Exception e);
    }

    /**
     * Shared by every runner: the pool reuses idle threads and creates new ones on demand, so jobs
     * never queue behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final AsyncCallback<P, R> callback;

    public AsyncTaskRunner(AsyncCallback<P, R> callback) {
        this.callback = callback;
    }

    @SafeVarargs
    public final void execute(final P... params) {
        // Runs synchronously before the job is queued, so it always comes before onFinish or
        // onError.
        callback.onStart();
        WORKERS.execute(() -> {
            try {
                final R result = callback.doInBackground(params);
                MAIN.post(() -> callback.onFinish(result));
            } catch (final Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        });
    }
}
