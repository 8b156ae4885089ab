/*
 * Coordinates a primary request and a thumbnail request under a shared lock. status tracks the
 * primary and previousStatus tracks the thumbnail, both using the numbered states. resume starts
 * the thumbnail and then the primary, while pause and clear go to both. The can* checks let only
 * the primary report status or set images, and also consult the parent coordinator when there is
 * one. Only primary outcomes reach the parent. primary and thumbnail must be assigned before
 * resume, pause, clear or isFinished, which dereference them.
 */
package unnamed;

public class ThumbnailCoordinator implements RequestCoordinator, Playable {
    public final Object lock;
    /**
     * Parent coordinator. When it is null, getRoot returns this object and outcomes are not passed
     * up.
     */
    public final RequestCoordinator coordinator;
    public volatile Playable primary;
    public volatile Playable thumbnail;
    // states: 1 running, 2 paused, 3 cleared, 4 failed, 5 succeeded
    public int status;
    public int previousStatus;
    /**
     * True only while resume is running; the finally block resets it.
     */
    public boolean restarting;

    public ThumbnailCoordinator(Object requestLock, RequestCoordinator coordinator) {
        this.status = 3;
        this.previousStatus = 3;
        this.lock = requestLock;
        this.coordinator = coordinator;
    }

    @Override
    public void resume() {
        synchronized(this.lock) {
            this.restarting = true;

            try {
                // The thumbnail restarts unless the primary has failed or the thumbnail is already
                // running. For example, with both states at 3, both children resume and both
                // states become 1.
                if (this.status != 4 && this.previousStatus != 1) {
                    this.previousStatus = 1;
                    this.thumbnail.resume();
                }

                // restarting can be false here only if thumbnail.resume re-entered this object on
                // the same thread and called clear, because the lock is reentrant.
                if (this.restarting && this.status != 1) {
                    this.status = 1;
                    this.primary.resume();
                }
            } finally {
                this.restarting = false;
            }

        }
    }

    @Override
    public void clear() {
        synchronized(this.lock) {
            this.restarting = false;
            // Both states are set to cleared (3) before the children are cleared, so isReady
            // reports true.
            this.status = 3;
            this.previousStatus = 3;
            this.thumbnail.clear();
            this.primary.clear();
        }
    }

    @Override
    public void pause() {
        synchronized(this.lock) {
            // Each child is paused and marked 2 only when ChineseNumerals.isFlagged is false for
            // its state.
            if (!ChineseNumerals.isFlagged(this.previousStatus)) {
                this.previousStatus = 2;
                this.thumbnail.pause();
            }

            if (!ChineseNumerals.isFlagged(this.status)) {
                this.status = 2;
                this.primary.pause();
            }

        }
    }

    @Override
    public boolean isRunning() {
        synchronized(this.lock) {
            return this.status == 1;
        }
    }

    @Override
    public boolean isReady() {
        synchronized(this.lock) {
            // Ready means the cleared state 3, not success.
            return this.status == 3;
        }
    }

    @Override
    public boolean isFinished() {
        synchronized(this.lock) {
            return this.thumbnail.isFinished() || this.primary.isFinished();
        }
    }

    @Override
    public boolean isIdle() {
        synchronized(this.lock) {
            // Idle here means the primary has failed (state 4).
            return this.status == 4;
        }
    }

    @Override
    public boolean isSameAs(Playable other) {
        if (!(other instanceof ThumbnailCoordinator)) {
            return false;
        } else {
            ThumbnailCoordinator that = (ThumbnailCoordinator)other;
            // Children are compared pairwise, and a null child matches only a null child.
            return (this.primary == null ? that.primary == null : this.primary.isSameAs(that.primary))
                    && (this.thumbnail == null ? that.thumbnail == null : this.thumbnail.isSameAs(that.thumbnail));
        }
    }


    @Override
    public boolean canNotifyFailed(Playable request) {
        synchronized(this.lock) {
            // The primary may always report failure; the thumbnail may do so only while the
            // primary has not failed.
            return (this.coordinator == null || this.coordinator.canNotifyFailed(this))
                    && (request.equals(this.primary) || this.status != 4);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Playable request) {
        synchronized(this.lock) {
            // Only the primary may report a status change, and only while neither child is
            // finished.
            return (this.coordinator == null || this.coordinator.canNotifyStatusChanged(this))
                    && request.equals(this.primary) && !this.isFinished();
        }
    }

    @Override
    public boolean canSetImage(Playable request) {
        synchronized(this.lock) {
            // Only the primary may set the image, and not while paused (state 2).
            return (this.coordinator == null || this.coordinator.canSetImage(this))
                    && request.equals(this.primary) && this.status != 2;
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized(this.lock) {
            // Walks up the parents to the topmost coordinator.
            return this.coordinator != null ? this.coordinator.getRoot() : this;
        }
    }

    @Override
    public void onRequestSucceeded(Playable request) {
        synchronized(this.lock) {
            // Any request other than the primary is treated as the thumbnail: its success sets
            // previousStatus to 5 and is not passed up.
            if (!request.equals(this.primary)) {
                this.previousStatus = 5;
                return;
            }

            this.status = 5;
            if (this.coordinator != null) {
                this.coordinator.onRequestSucceeded(this);
            }
        }

    }

    @Override
    public void onRequestFailed(Playable request) {
        synchronized(this.lock) {
            // A thumbnail failure only records 4 and is not passed up; any other request is
            // treated as the primary.
            if (request.equals(this.thumbnail)) {
                this.previousStatus = 4;
                return;
            }

            this.status = 4;
            if (this.coordinator != null) {
                this.coordinator.onRequestFailed(this);
            }

            // After the primary fails, the thumbnail is cleared unless ChineseNumerals.isFlagged
            // is true for its state.
            if (!ChineseNumerals.isFlagged(this.previousStatus)) {
                this.thumbnail.clear();
            }
        }

    }
}
