/*
 * Node that resolves on its first setIndexAndNotify call, stores the given index, and tells each
 * dependency to update. A horizontal anchor run gives it type 2, and any other run gives type 3.
 */
package unnamed;

public class ListenerBroadcaster extends ResolvableNode {
    public int pendingCount;

    public ListenerBroadcaster(LayoutRun anchor) {
        super(anchor);
        if (anchor instanceof HorizontalLayoutRun) {
            type = 2;
        } else {
            type = 3;
        }
    }

    @Override
    public void setIndexAndNotify(int index) {
        // Later calls stop here, so dependencies are notified at most once and the first index is
        // kept.
        if (resolved) {
            return;
        }

        resolved = true;
        value = index;
        for (Dependency listener : dependencies) {
            listener.update(listener);
        }
    }
}
