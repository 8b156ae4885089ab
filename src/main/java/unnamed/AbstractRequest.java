package unnamed;

import java.util.Map;

public abstract class AbstractRequest implements Runnable, RequestTask, ResponseListener {
    public final Requester requester;
    public final String path;
    public final String key;
    public final Map<String, String> params;
    public final Requester.Callback callback;
    public final ResponseListener listener;

    public AbstractRequest(Requester requester, String path, String key, Map<String, String> params,
                           Requester.Callback callback, ResponseListener listener) {
        this.requester = requester;
        this.path = path;
        this.key = key;
        this.params = params;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Synchronized, so concurrent run calls on one instance do not overlap inside request.
     */
    @Override
    public synchronized void run() {
        // This instance is passed as the response listener, so the outcome comes back through
        // onSuccess or onFailure.
        requester.request(path, key, params, callback, this);
    }

    @Override
    public void onSuccess(Response response) {
        // Relays the outcome unchanged to the listener given at construction.
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }
}
