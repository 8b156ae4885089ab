/*
 * Holds one camera session's use cases (preview, image capture, image analysis and video capture),
 * builds them in the constructor with checked default options, and rebinds them when the preview
 * surface, camera selector or enabled use-case bitmask changes. The setters and the surface
 * methods first call CalendarHelper.checkMainThread, store the new state, then call
 * startCameraAndTrackStates. That method asks the subclass's createUseCaseGroup for the group and,
 * if the camera rejects the combination, runs a rollback runnable before throwing
 * IllegalStateException. attachPreviewSurface and clearPreviewSurface are a pair: the first
 * registers the display listener and enables orientation detection, and the second unbinds
 * everything and undoes both. Stopping a recording depends on rebindPending, which
 * VideoSaveCallback clears when a save finishes or fails.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.util.Size;
import android.view.Display;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.camera.lifecycle.ProcessCameraProvider;

public abstract class CameraController {

    /**
     * VideoSaveCallback clears this when a save ends or fails, and stopRecording only reaches
     * videoCapture while it is true.
     */
    public final AtomicBoolean rebindPending = new AtomicBoolean(false);
    public ImageAnalysis imageAnalysis;
    public ImageCapture imageCapture;
    public final Context appContext;
    /**
     * Back camera until setCameraSelector replaces it.
     */
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public DisplayChangeListener displayListener;
    /**
     * Bitmask of enabled use cases: isImageCaptureEnabled tests bit 1 and isVideoCaptureEnabled
     * tests bit 4, so the default 3 (2|1) enables image capture and leaves video off.
     */
    public int enabledUseCases = 2 | 1;
    public final MutableValue<Integer> flashMode;
    public ViewPort viewPort;
    public ProcessCameraProvider cameraProvider;
    public Display display;
    public OrientationDetector orientationDetector;
    public Preview preview;
    public boolean pinchToZoomEnabled = true;
    public Preview.SurfaceProvider surfaceProvider;
    public boolean tapToFocusEnabled = true;
    public VideoCapture videoCapture;
    public final ForwardingLiveData<ZoomState> zoomState;
    public final ForwardingLiveData<Integer> zoomRatioState;

    /**
     * Builds preview, image capture, image analysis and video capture in that order, each from its
     * own MutableOptionsBundle. Any bundle holding both a target aspect ratio and a target
     * resolution is rejected with IllegalArgumentException.
     */
    public CameraController(Context context) {
        zoomState = new ForwardingLiveData<>();
        zoomRatioState = new ForwardingLiveData<>();
        flashMode = new MutableValue<>(Integer.valueOf(0));
        this.appContext = getApplicationContext(context);
        MutableOptionsBundle of = MutableOptionsBundle.create();
        final Preview.Builder builder = new Preview.Builder(of);
        Config.Option<Integer> targetAspectRatioKey = OptionKeys.TARGET_ASPECT_RATIO;
        if (of.retrieveOption(targetAspectRatioKey, null) != null && of.retrieveOption(OptionKeys.TARGET_RESOLUTION, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        this.preview = new Preview(builder.getUseCaseConfig());
        MutableOptionsBundle imageCaptureConfig = MutableOptionsBundle.create();
        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder(imageCaptureConfig);
        if (imageCaptureConfig.retrieveOption(targetAspectRatioKey, null) != null && imageCaptureConfig.retrieveOption(OptionKeys.TARGET_RESOLUTION, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        // The output format is inserted at OPTIONAL priority. An explicit buffer format wins and
        // may not coexist with a capture processor; otherwise the format is 35 when a capture
        // processor is set, else 256.
        final Integer bufferFormat = imageCaptureConfig.retrieveOption(ImageCaptureOptions.BUFFER_FORMAT, null);
        if (bufferFormat != null) {
            Preconditions.checkArgument(imageCaptureConfig.retrieveOption(ImageCaptureOptions.CAPTURE_PROCESSOR, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
            imageCaptureConfig.insertOption(ImageOutputOptions.FORMAT, Config.OptionPriority.OPTIONAL, bufferFormat);
        }
        else if (imageCaptureConfig.retrieveOption(ImageCaptureOptions.CAPTURE_PROCESSOR, null) != null) {
            imageCaptureConfig.insertOption(ImageOutputOptions.FORMAT, Config.OptionPriority.OPTIONAL, 35);
        }
        else {
            imageCaptureConfig.insertOption(ImageOutputOptions.FORMAT, Config.OptionPriority.OPTIONAL, 256);
        }
        final ImageCapture imageCapture = new ImageCapture(imageCaptureBuilder.getUseCaseConfig());
        Config.Option<Size> targetResolutionKey = OptionKeys.TARGET_RESOLUTION;
        final Size targetSize = imageCaptureConfig.retrieveOption(targetResolutionKey, null);
        // A target resolution fixes the crop aspect ratio; for example, 1920x1080 gives a
        // 1920:1080 Rational.
        if (targetSize != null) {
            imageCapture.mCropAspectRatio = new Rational(targetSize.getWidth(), targetSize.getHeight());
        }
        // Max outstanding images defaults to 2 when unset and must be at least 1. The IO executor
        // falls back to CalendarHelper.getDefaultIoExecutor() and must not be null.
        Preconditions.checkArgument(imageCaptureConfig.retrieveOption(ImageCaptureOptions.MAX_IMAGES, 2).intValue() >= 1, "Maximum outstanding image count must be at least 1");
        Preconditions.checkNotNull((Executor) imageCaptureConfig.retrieveOption(IoExecutorKey.ioExecutor, CalendarHelper.getDefaultIoExecutor()), "The IO executor can't be null");
        final Config.Option<Integer> flashModeKey = ImageCaptureOptions.FLASH_MODE;
        // A flash mode, when present, must be 0, 1 or 2; any other value throws
        // IllegalArgumentException.
        if (imageCaptureConfig.containsOption(flashModeKey)) {
            final int intValue = imageCaptureConfig.retrieveOption(flashModeKey).intValue();
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        throw new IllegalArgumentException(TimeUtils.buildMessage("The flash mode is not allowed to set: ", intValue));
                    }
                }
            }
        }
        this.imageCapture = imageCapture;
        MutableOptionsBundle imageAnalysisConfig = MutableOptionsBundle.create();
        ImageAnalysis.Builder imageAnalysisBuilder = new ImageAnalysis.Builder(imageAnalysisConfig);
        if (imageAnalysisConfig.retrieveOption(targetAspectRatioKey, null) != null && imageAnalysisConfig.retrieveOption(targetResolutionKey, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        this.imageAnalysis = new ImageAnalysis(imageAnalysisBuilder.getUseCaseConfig());
        MutableOptionsBundle videoCaptureConfig = MutableOptionsBundle.create();
        VideoCapture.Builder videoCaptureBuilder = new VideoCapture.Builder(videoCaptureConfig);
        if (videoCaptureConfig.retrieveOption(targetAspectRatioKey, null) != null && videoCaptureConfig.retrieveOption(targetResolutionKey, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        this.videoCapture = new VideoCapture(videoCaptureBuilder.getUseCaseConfig());
        ProcessCameraProvider cameraProviderInstance = ProcessCameraProvider.sAppInstance;
        Objects.requireNonNull(this.appContext);
        Object o = CameraX.INSTANCE_LOCK;
        synchronized (CameraX.INSTANCE_LOCK) {
            int contextAttached = CameraX.sConfigProvider != null ? 1 : 0;
            final ListenableFuture<CameraX> xfuture = CameraX.getInstanceLocked();
            try {
                if (false) {
                    throw (InterruptedException) null;
                }
                if (false) {
                    throw (ExecutionException) null;
                }
                ((uaa5.u370) xfuture).get();
                throw null;
            }
            catch (InterruptedException ex) {
                throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.", ex);
            }
            catch (ExecutionException ex2) {
                o = CameraX.INSTANCE_LOCK;
                if (contextAttached != 0) {
                    Objects.requireNonNull(CameraX.sConfigProvider);
                    new CameraX(CameraX.sConfigProvider.getCameraXConfig());
                    throw null;
                }
                // Without a config provider resolvable from the application context, construction
                // fails with IllegalStateException. A provider is only installed while
                // CameraX.sConfigProvider is still null.
                final CameraXConfig.Provider provider = CameraX.getConfigProvider(this.appContext);
                if (provider == null) {
                    throw new IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.");
                }
                Preconditions.checkState(CameraX.sConfigProvider == null, "CameraX has already been configured. To use a different configuration, shutdown() must be called.");
                CameraX.sConfigProvider = provider;
                final CameraXConfig build = provider.getCameraXConfig();
                final Config.Option<Integer> minLoggingLevelKey = CameraXConfig.OPTION_MIN_LOGGING_LEVEL;
                Objects.requireNonNull(build);
                throw null;
            }
        }
    }

    /**
     * Returns the application context. On API 30 and above, if the given context carries an
     * attribution tag, it returns an attribution context built from the application context with
     * that tag, so the tag is kept.
     */
    private static Context getApplicationContext(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 30) {
            final String attributionTag = AttributionCompat.getAttributionTag(context);
            if (attributionTag != null) {
                return AttributionCompat.createAttributionContext(applicationContext, attributionTag);
            }
        }
        return applicationContext;
    }

    /**
     * Main thread only. Replaces the preview's surface provider only when a different instance is
     * passed, records the viewport and display, and registers displayListener on a main-looper
     * Handler. It enables orientation listening when possible, then binds with no rollback
     * runnable. orientationDetector must be set first, since its listener is dereferenced here.
     */
    @SuppressLint({"MissingPermission", "WrongConstant"})
    public void attachPreviewSurface(Preview.SurfaceProvider surfaceProvider, ViewPort viewPort, Display display) {
        CalendarHelper.checkMainThread();
        if (this.surfaceProvider != surfaceProvider) {
            this.surfaceProvider = surfaceProvider;
            preview.setSurfaceProvider(surfaceProvider);
        }
        this.viewPort = viewPort;
        this.display = display;
        ((DisplayManager) appContext.getSystemService("display"))
                .registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        if (orientationDetector.listener.canDetectOrientation()) {
            orientationDetector.listener.enable();
        }
        startCameraAndTrackStates(null);
    }

    /**
     * Undoes attachPreviewSurface: unbinds all use cases if the provider exists, clears the
     * surface provider, viewport and display, unregisters displayListener and disables orientation
     * listening.
     */
    public void clearPreviewSurface() {
        CalendarHelper.checkMainThread();
        ProcessCameraProvider provider = cameraProvider;
        if (provider != null) {
            provider.unbindAll();
        }
        preview.setSurfaceProvider(null);
        surfaceProvider = null;
        viewPort = null;
        display = null;
        ((DisplayManager) appContext.getSystemService("display")).unregisterDisplayListener(displayListener);
        orientationDetector.listener.disable();
    }

    /**
     * Requires an initialized provider, else IllegalStateException. If select throws
     * IllegalArgumentException, that counts as no matching camera and yields false; any match
     * yields true.
     */
    public boolean hasCamera(CameraSelector cameraSelector) {
        CalendarHelper.checkMainThread();
        Objects.requireNonNull(cameraSelector);
        ProcessCameraProvider provider = cameraProvider;
        if (provider == null) {
            throw new IllegalStateException("Camera not initialized. Please wait for the initialization future to finish. See #getInitializationFuture().");
        }
        Objects.requireNonNull(provider);
        boolean available = false;
        try {
            cameraSelector.select(provider.mCameraX.mCameraRepository.getCameras());
            available = true;
        } catch (IllegalArgumentException e) {
            // no camera matches the selector
        }
        return available;
    }

    public final boolean isCameraInitialized() {
        return cameraProvider != null;
    }

    public boolean isImageCaptureEnabled() {
        CalendarHelper.checkMainThread();
        return isUseCaseEnabled(1);
    }

    /**
     * True when any bit of n is set in enabledUseCases. With mask 3, n=1 gives 3&1=1 (true) and
     * n=4 gives 3&4=0 (false).
     */
    public final boolean isUseCaseEnabled(final int n) {
        return (n & this.enabledUseCases) != 0x0;
    }

    public boolean isVideoCaptureEnabled() {
        CalendarHelper.checkMainThread();
        return isUseCaseEnabled(4);
    }

    /**
     * Passing the same instance does nothing. Before the provider exists only the field changes;
     * afterwards every use case is unbound and rebound, and the old selector is restored if the
     * new camera rejects the enabled use cases.
     */
    public void setCameraSelector(CameraSelector cameraSelector) {
        CalendarHelper.checkMainThread();
        CameraSelector oldCameraSelector = this.cameraSelector;
        if (oldCameraSelector == cameraSelector) {
            return;
        }
        this.cameraSelector = cameraSelector;
        ProcessCameraProvider provider = cameraProvider;
        if (provider == null) {
            return;
        }
        provider.unbindAll();
        startCameraAndTrackStates(() -> this.cameraSelector = oldCameraSelector);
    }

    /**
     * Passing the same mask does nothing. Recording is stopped before rebinding when the new mask
     * lacks bit 4, and on failure ModeUpdater restores the old mask. For example, changing 5 to 1
     * drops bit 4, so stopRecording runs first.
     */
    public void setEnabledUseCases(int enabledUseCases) {
        CalendarHelper.checkMainThread();
        int oldEnabledUseCases = this.enabledUseCases;
        if (enabledUseCases == oldEnabledUseCases) {
            return;
        }
        this.enabledUseCases = enabledUseCases;
        if (!isVideoCaptureEnabled()) {
            stopRecording();
        }
        startCameraAndTrackStates(new ModeUpdater(this, oldEnabledUseCases));
    }

    /**
     * Rejects modes other than 0, 1 and 2. It then sets mFlashMode and pushes it to camera control
     * while holding the image capture's mLockedFlashMode lock.
     */
    public void setImageCaptureFlashMode(int flashMode) {
        CalendarHelper.checkMainThread();
        ImageCapture imageCapture = this.imageCapture;
        Objects.requireNonNull(imageCapture);
        if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
            throw new IllegalArgumentException(TimeUtils.buildMessage("Invalid flash mode: ", flashMode));
        }
        synchronized (imageCapture.mLockedFlashMode) {
            imageCapture.mFlashMode = flashMode;
            imageCapture.trySetFlashModeToCameraControl();
            return;
        }
    }

    /**
     * An IllegalArgumentException from createUseCaseGroup means the camera cannot serve the
     * enabled use cases. The caller's restore runnable, if any, runs first, and the error is
     * rethrown as IllegalStateException with the original as cause.
     */
    public void startCameraAndTrackStates(Runnable restoreStateRunnable) {
        try {
            createUseCaseGroup();
        } catch (IllegalArgumentException e) {
            if (restoreStateRunnable != null) {
                restoreStateRunnable.run();
            }
            throw new IllegalStateException("The selected camera does not support the enabled use cases. Please disable use case and/or select a different camera. e.g. #setVideoCaptureEnabled(false)",
                    e);
        }
        Logger.d("CameraController", "Use cases not attached to camera.", null);
    }

    public void stopRecording() {
        CalendarHelper.checkMainThread();
        if (rebindPending.get()) {
            videoCapture.stopRecording();
        }
    }

    public final boolean isCameraAttached() {
        return false;
    }

    /**
     * Subclasses build the use case group here. Throwing IllegalArgumentException signals an
     * unsupported combination, which startCameraAndTrackStates turns into a rollback.
     */
    public abstract ud4e createUseCaseGroup();

    /**
     * Thin wrappers over the Context attribution calls, which exist from API 30;
     * getApplicationContext calls them only behind that SDK check.
     */
    public static class AttributionCompat {
        public static Context createAttributionContext(final Context context, final String s) {
            return context.createAttributionContext(s);
        }

        public static String getAttributionTag(final Context context) {
            return context.getAttributionTag();
        }
    }

    /**
     * Registered by attachPreviewSurface and unregistered by clearPreviewSurface; every callback
     * here is empty, so display changes trigger no action.
     */
    public class DisplayChangeListener implements DisplayManager.DisplayListener {

        @Override
        public void onDisplayAdded(final int i) {

        }

        @Override
        public void onDisplayChanged(final int i) {

        }

        @Override
        public void onDisplayRemoved(final int i) {

        }
    }
}
