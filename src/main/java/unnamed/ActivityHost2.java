/*
 * Base for an object bound to a FragmentActivity that keeps the activity, a Context, a Handler and
 * its own FragmentManagerImpl. Subclasses supply the host object, an inflater, checks for
 * fragments and features, and a refresh step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class ActivityHost2<E> extends HostBase {
    public final androidx.fragment.app.u516 fragmentManager = new FragmentManagerImpl();
    public final Activity activity;
    public final Context context;
    public final Handler handler;

    public ActivityHost2(FragmentActivity activity) {
        super();
        // A no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be built on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        this.activity = activity;
        StringTable.checkNotNull(activity, "context == null");
        context = activity;
        this.handler = handler;
    }

    public abstract E getHost();

    public abstract LayoutInflater inflater();

    public abstract boolean supportsFragment(Fragment fragment);

    public abstract boolean hasFeature(String name);

    public abstract void refresh();
}
