/*
 * Packs a target, three untyped arguments and a kind into a Runnable, and run casts them back and
 * makes one call chosen by kind. Kind 0 takes a picture on a PhotoCapture, kind 1 reports an error
 * to an ImageFileSaver's callback, and every other kind takes a picture on a StillCapture.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable(Object target, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // Arguments must match the types their kind expects, or the casts throw ClassCastException
        // when run executes; the order is options, executor, callback for captures and error,
        // message, cause for errors.
        switch (this.kind) {
            case 0: {
                ((PhotoCapture) this.target).takePicture((PhotoCapture.OutputOptions) this.firstArg,
                        (Executor) this.secondArg, (PhotoCapture.SavedCallback) this.thirdArg);
                return;
            }
            case 1: {
                ImageFileSaver saver = (ImageFileSaver) this.target;
                ImageFileSaver.SaveError error = (ImageFileSaver.SaveError) this.firstArg;
                String message = (String) this.secondArg;
                Throwable cause = (Throwable) this.thirdArg;

                saver.callback.onError(error, message, cause);
                return;
            }
            default: {
                StillCapture capture = (StillCapture) this.target;
                StillCapture.OutputOptions options = (StillCapture.OutputOptions) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                StillCapture.SavedCallback callback = (StillCapture.SavedCallback) this.thirdArg;
                StillCapture.Defaults defaults = StillCapture.defaults;
                capture.takePicture(options, executor, callback);
                return;
            }
        }
    }
}
