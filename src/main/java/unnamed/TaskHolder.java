package unnamed;

/** Holds an ActivityHost2 and forwards clear() to its fragment manager. */
public class TaskHolder {

  public final ActivityHost2<?> task;

  public TaskHolder(ActivityHost2<?> task) {
    this.task = task;
  }

  /**
   * The fragment manager is read on each call, not captured at construction.
   */
  public void clear() {
    task.fragmentManager.clear();
  }
}
