/*
 * Wraps one asynchronous HTTP call so it can be handed around as a Runnable. run passes the stored
 * path, key, parameters and call template to the client, with this object as the response
 * callback. The client's success or failure then goes unchanged to the listener given at
 * construction. All inputs are final and fixed at construction, so each run repeats the same
 * request.
 */
package unnamed;

import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.HttpResponse;
import com.microsoft.appcenter.http.ServiceCall;
import com.microsoft.appcenter.http.ServiceCallback;

import java.util.Map;

public abstract class AbstractRequest implements Runnable, ServiceCall, ServiceCallback {
    public final HttpClient requester;
    public final String path;
    public final String key;
    public final Map<String, String> params;
    /**
     * Only passed on to callAsync; nothing in this class calls it directly.
     */
    public final HttpClient.CallTemplate callback;
    public final ServiceCallback listener;

    public AbstractRequest(HttpClient requester, String path, String key, Map<String, String> params,
                           HttpClient.CallTemplate callback, ServiceCallback listener) {
        this.requester = requester;
        this.path = path;
        this.key = key;
        this.params = params;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public synchronized void run() {
        // This instance is passed as the response listener, so the outcome comes back through
        // onCallSucceeded or onCallFailed.
        requester.callAsync(path, key, params, callback, this);
    }

    @Override
    public void onCallSucceeded(HttpResponse response) {
        listener.onCallSucceeded(response);
    }

    @Override
    public void onCallFailed(Exception e) {
        listener.onCallFailed(e);
    }
}
