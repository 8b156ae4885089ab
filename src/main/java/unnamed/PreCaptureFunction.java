/*
 * Takes a pre-capture result, stores it in the shared capture state and returns a future for the
 * flash step the flash mode calls for. Autofocus and AE precapture triggers are recorded as flags
 * on that state.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Before taking a picture, check whether a pre-capture sequence should be issued and issue
 * one if so.
 */
public final class PreCaptureFunction implements AsyncFunction {

    public final CaptureUseCase camera;
    public final CaptureUseCase.CaptureState state;

    public PreCaptureFunction(CaptureUseCase camera, CaptureUseCase.CaptureState state) {
        this.camera = camera;
        this.state = state;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        PreCaptureResult result = (PreCaptureResult) input;
        // The checks below read the result back through state.result.
        state.result = result;

        // AF is triggered only when AF is enabled on the camera, the AF mode is 3 and the AF state
        // is 2. The future created here is already complete with an empty result, and its listener
        // does nothing.
        if (camera.afEnabled
                && result.getAfMode() == 3
                && state.result.getAfState() == 2) {
            Logger.d("ImageCapture", "triggerAf", null);
            state.afTriggered = true;
            Objects.requireNonNull(camera.getSession());
            ListenableFuture afFuture = FutureHelper.immediateFuture(new PreCaptureResult.EmptyResult());
            Executor executor = CalendarHelper.getExecutor();
            afFuture.addListener(Runnables.NO_OP, executor);
        }

        // Flash mode: 0 = auto, 1 = on, 2 = off
        switch (camera.getFlashMode()) {
            case 1:
                return aeFlash();
            case 2:
                return FutureHelper.immediateFuture(null);
            case 0:
                // In auto mode the flash step runs only when the AE state is 4; for example, AE
                // state 2 returns an already completed null future.
                if (state.result.getAeState() == 4) {
                    return aeFlash();
                } else {
                    return FutureHelper.immediateFuture(null);
                }
        }
        // Any flash mode other than 0, 1 or 2 ends here, with that value as the error message.
        throw new AssertionError(camera.getFlashMode());
    }

    // Either turns on the torch or triggers AE precapture.
    private ListenableFuture aeFlash() {
        if (camera.hasFlash) {
            CameraHandle cameraInfoInternal = camera.getTorchState();
            // A torch state of 1 counts as already on, so no torch request is made and a completed
            // null future is returned.
            if (cameraInfoInternal != null
                    && ((Integer) cameraInfoInternal.getCameraState().getTorchState().getValue()).intValue() == 1) {
                return FutureHelper.immediateFuture(null);
            }

            Logger.d("ImageCapture", "openTorch", null);

            return CallbackFutures.startTorch(new CaptureStepResolver(camera, state, 1));
        } else {
            Logger.d("ImageCapture", "triggerAePrecapture", null);

            // Records on the shared state that AE precapture was triggered.
            state.aePrecaptureTriggered = true;
            Objects.requireNonNull(camera.getSession());
            ListenableFuture future = FutureHelper.immediateFuture(new PreCaptureResult.EmptyResult());
            Executor executor = CalendarHelper.getExecutor();
            AsyncFunctionWrapper wrapper = new AsyncFunctionWrapper(ResultFunctions.TO_NULL);
            // Wraps TO_NULL in a transform over the completed empty-result future. The transform
            // is registered as a listener on the executor, and the caller gets the transformed
            // future.
            TransformFuture transformed = new TransformFuture<>(wrapper, future);
            future.addListener(transformed, executor);

            return transformed;
        }
    }
}
