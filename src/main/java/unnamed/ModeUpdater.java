/*
 * Rollback runnable that, when run, writes a stored use-case bitmask back into a controller's
 * enabledUseCases.
 */
package unnamed;

public final class ModeUpdater implements Runnable
{
    public final CameraController controller;
    public final int useCases;
    
    @Override
    public final void run() {
        this.controller.enabledUseCases = this.useCases;
    }

    public ModeUpdater(CameraController controller, int useCases) {
        this.controller = controller;
        this.useCases = useCases;
    }
}
