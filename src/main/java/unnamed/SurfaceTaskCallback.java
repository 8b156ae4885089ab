/*
 * Request2 callback that holds a reference to a SurfaceTask.
 */
package unnamed;

public class SurfaceTaskCallback implements Request2.Callback {
    public SurfaceTask task;
}
