/*
 * Passes a finished ManagedTask back to its TaskManager.
 */
package unnamed;

public final class ManagerCallback implements ManagedTask.Listener {
	public final TaskManager owner;

	public ManagerCallback(TaskManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onTaskFinished(final ManagedTask task) {
		TaskManager manager = owner;
		// finishTask runs while the manager's lock is held.
		synchronized (manager.lock) {
			manager.finishTask(task);
		}
	}
}
