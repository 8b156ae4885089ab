/*
 * Request2 implementation that carries an owner object, a Void completer and a name.
 */
package unnamed;

public class SurfaceTask implements Request2 {
    public Object owner;
    public TaskHelper.Completer<Void> completer;
    public String name;

    public void attach(SurfaceRequest surfaceRequest){
        throw null;
    }
}
