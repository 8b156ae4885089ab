/*
 * Implements an image capture use case that resolves capture settings and queues capture requests.
 * The constructor reads the capture mode (default 1) and an I/O executor from the config, wraps
 * that executor in a SequentialExecutor, and derives maximizeQuality and useTorchAsFlash.
 * takePicture moves itself onto the main thread and posts an error runnable when no camera is
 * bound. Otherwise it builds an ImageCaptureRequest from rotation, JPEG quality, target ratio and
 * viewport, and offers it to the RequestQueue under that queue's lock before dispatching. Flash
 * mode state is split between pendingFlashModeRef and pendingFlashMode, both read and reset under
 * the ref's monitor. DefaultConfigHolder and ImageCaptureBuilder produce the read-only
 * configuration.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Rational;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A use case for taking pictures.
 */
public final class ImageCapture extends CameraUseCase {
    /**
     * The holder's static block runs once, at class initialisation, to build DEFAULT_CONFIG.
     */
    public static final DefaultConfigHolder DEFAULT_CONFIG_HOLDER = new DefaultConfigHolder();

    public SurfaceTask requestProcessor;
    public Dispatcher dispatcher;
    public DeferrableSurface deferrableSurface;
    public SessionConfig.Builder sessionConfigBuilder;
    public CaptureBundle captureBundle;
    public ImageProcessor imageProcessor;
    public AbstractPlaceholder futureHelper;
    public CaptureProcessor captureProcessor;

    /**
     * One queue per instance; takePicture copies this reference into a local before locking, so it
     * locks and offers to the same queue object.
     */
    public RequestQueue requestQueue = new RequestQueue();

    public final FutureFactory timeoutFutures = new FutureFactory();

    public static final class SaveState {
        public boolean savedToFile;
        public boolean savedToStream = false;
    }

    public static class OutputFileResults {
        public OutputFileResults(Uri savedUri) {

        }
    }

    public static final class OutputFileOptions {
        
        public final File saveFile;
        public final SaveState saveState;

        public OutputFileOptions(File file, ContentResolver contentResolver, Uri saveCollection,
                    ContentValues contentValues, OutputStream outputStream, SaveState saveState) {

            this.saveFile = file;
          
            this.saveState = new SaveState();

        }
    }

    /**
     * Set to false by the constructor.
     */
    public boolean closed;
    public final Executor backgroundExecutor;
    public final Executor sequentialExecutor;
    public ExecutorService executorService;
    public int flashMode;

    /**
     * resetFlags clears these request flags once they are no longer needed.
     */
    public static final class CaptureFlags {
        public CountProvider pendingState = new CountProvider.DefaultCountProvider();
        public boolean torchOpenRequested = false;
        public boolean flashRequested = false;
        public boolean focusRequested = false;
    }

    public final Request2.Key defaultOption = RequestOptions.DEFAULT;

    /**
     * A non-null value marks a pending flash mode update, and retryPendingFlashMode returns early
     * while it is set. The object also serves as the monitor for all flash mode reads and resets.
     */
    public final AtomicReference<Integer> pendingFlashModeRef = new AtomicReference<>(null);

    /**
     * -1 means no explicit mode has been stored, so getFlashMode falls back to the config value.
     */
    public int pendingFlashMode = -1;

    /**
     * Null means no target ratio; a non-null ratio is validated when an ImageCaptureRequest is
     * built.
     */
    public Rational targetRatio = null;

    /**
     * Constructs an ImageCapture.
     *
     * @param config configuration
     */
    public ImageCapture(ImageCaptureConfig config) {
        super(config);
        closed = false;

        ImageCaptureConfig useCaseConfig = (ImageCaptureConfig) currentConfig;
    
        // Falls back to mode 1 when the config has no capture mode, which getJpegQuality maps to
        // 95.
        captureMode = useCaseConfig.containsOption(ImageCaptureConfig.OPTION_CAPTURE_MODE)
                ? useCaseConfig.retrieveOption(ImageCaptureConfig.OPTION_CAPTURE_MODE)
                : 1;

        Executor defaultExecutor = CalendarHelper.defaultExecutor();
        // requireNonNull makes construction fail at once if the resolved executor is null, rather
        // than failing later inside SequentialExecutor.
        this.backgroundExecutor = Objects.requireNonNull(
                useCaseConfig.getConfiguration().getOrDefault(IoExecutor.ioExecutor, defaultExecutor)
        );
        
        sequentialExecutor = new SequentialExecutor(backgroundExecutor);

        // Only mode 0 counts as maximum quality, matching the quality of 100 that getJpegQuality
        // gives it.
        maximizeQuality = captureMode == 0;
        // The quirk's mere presence in CameraQuirks switches on torch-as-flash behaviour.
        useTorchAsFlash = CameraQuirks.get(TorchFlashQuirk.class) != null;

        if (useTorchAsFlash) {
            Logger.d("ImageCapture", "Open and close torch to replace the flash fired by flash mode.", null);
        }
    }

    @Override
    public String toString() {
        return "ImageCapture:" + getName();
    }

    /**
     * Reads the stages from this instance's captureBundle field, which must be non-null. The
     * argument is only returned as a fallback, for example when getCaptureStages returns an empty
     * list; otherwise the stages are wrapped in a Composite bundle.
     */
    public final CaptureBundle resolveCaptureBundle(final CaptureBundle defaultBundle) {
        final List<CaptureStage> list = captureBundle.getCaptureStages();

        if (list == null || list.isEmpty()) {
            return defaultBundle;
        }

        return new CaptureBundles.Composite(list);
    }

    /**
     * Gets the flash mode for {@link ImageCapture}.
     *
     * @return The flash mode.
     */
    public int getFlashMode() {
        // Held so a read cannot interleave with resetFlags or retryPendingFlashMode, which use the
        // same monitor.
        synchronized (pendingFlashModeRef) {
            int currentFlashMode = pendingFlashMode;
            // The -1 sentinel means nothing is stored, so the config's OPTION_FLASH_MODE is used,
            // defaulting to 2 when absent.
            if (currentFlashMode == -1) {
                ImageCaptureConfig useCaseConfig = (ImageCaptureConfig) currentConfig;
                Objects.requireNonNull(useCaseConfig);
                currentFlashMode = (Integer) Helpers.getOptionOrDefault(
                        useCaseConfig, ImageCaptureConfig.OPTION_FLASH_MODE, 2);
            }
            return currentFlashMode;
        }
    }

    public final int getJpegQuality() {
        // Only modes 0 and 1 are accepted. A config with capture mode 2 still constructs, but
        // throws here once takePicture asks for the quality.
        switch (captureMode) {
            case 0:
                return 100;
            case 1:
                return 95;
            default:
                throw new IllegalStateException(
                        "CaptureMode " + captureMode + " is invalid");
        }
    }

    /**
     * Provides a static default configuration.
     */
    public static final class DefaultConfigHolder {

        public static final ImageCaptureConfig DEFAULT_CONFIG;

        static {
            // The builder constructor already adds the target class and a generated name; the two
            // inserts below add image format 4 and output mode 0 at OPTIONAL priority.
            ImageCaptureBuilder builder =
                    new ImageCaptureBuilder(MutableConfig.create());

            builder.mutableConfig.insertOption(
                    ImageOutputConfig.OPTION_IMAGE_FORMAT, Config.OptionPriority.OPTIONAL, 4);
            builder.mutableConfig.insertOption(
                    OutputOptions.OPTION_OUTPUT_MODE, Config.OptionPriority.OPTIONAL, 0);

            DEFAULT_CONFIG = builder.buildConfig();
        }
    }

    /**
     * Clears the torch, flash and focus flags, then consumes any pending flash mode and re-checks
     * it if it differs from the current mode.
     */
    public void resetFlags(CaptureFlags captureFlags) {
        if (captureFlags.torchOpenRequested) {
            // Clears the torch request and attaches a no-op listener to an already completed future.
            CaptureControl captureControl = getCaptureControl();
            captureFlags.torchOpenRequested = false;
            Objects.requireNonNull(captureControl);
            ResultFuture future = FutureUtils.immediateFuture(null);
            ((ImmediateFuture) future).addListener(NoOpRunnable.INSTANCE, CalendarHelper.directExecutor());
        }

        if (captureFlags.flashRequested || captureFlags.focusRequested) {
            // Requires a bound capture control before clearing flash and focus requests, and
            // throws NullPointerException otherwise.
            Objects.requireNonNull(getCaptureControl());
            captureFlags.flashRequested = false;
            captureFlags.focusRequested = false;
        }

        // Resets pending mode flags here.
        synchronized (pendingFlashModeRef) {
            // getAndSet(null) takes and clears the pending value in one step. Because the ref is
            // null by the time retryPendingFlashMode runs, its early return is not triggered.
            final Integer currentPendingFlashMode = pendingFlashModeRef.getAndSet(null);
            if (currentPendingFlashMode != null
                    && currentPendingFlashMode != getFlashMode()) {
                retryPendingFlashMode();
            }
        }

    }

    /**
     * Re-checks the flash mode unless another flash mode update is still pending.
     */
    public final void retryPendingFlashMode() {
        // Reentrant when called from resetFlags, which already holds this monitor.
        synchronized(pendingFlashModeRef) {
            if (pendingFlashModeRef.get() != null) {
                // Returns immediately if there is pending operation of flash mode update.
                return;
            }
            final CaptureControl captureControl = getCaptureControl();
            getFlashMode();
            Objects.requireNonNull(captureControl);
        }
    }

    /**
     * Take a picture, and save it to the given file location.
     *
     * @param callback    Callback to be called for the newly acquired image or error.
     */
    public void takePicture(OutputFileOptions outputFileOptions,
                     Executor executor,
                     OnImageSavedCallback callback) {

        // Off the main thread, the call re-posts itself with the same arguments through
        // DispatchRunnable to the main executor and returns, so the request is built and queued
        // only on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CalendarHelper.mainExecutor().execute(new DispatchRunnable(this,
                    outputFileOptions, executor, callback, 0));
            return;
        }
        final ImageCaptureCallbacks.Callback accessor = new ImageCaptureCallbacks.Callback() {

        };
        ImageCapturedCallback imageCapturedCallback = new ImageCapturedCallback() {

        };

        Executor mainExecutor = CalendarHelper.mainExecutor();
        CameraInternal camera = getCamera();

        // With no bound camera, an error runnable carrying code 3 is posted to the main executor
        // and nothing is queued.
        if (camera == null) {
            mainExecutor.execute(
                    new SendErrorRunnable(this, imageCapturedCallback, 3));
            return;
        }

        RequestQueue currentRequestQueue = requestQueue;
        int relativeRotation = getRelativeRotation(camera);
        int jpegQuality = getJpegQuality();
        Rational targetRatio = this.targetRatio;
        Rect viewPortRect = this.viewPortRect;

        ImageCaptureRequest imageCaptureRequest = new ImageCaptureRequest(
                        relativeRotation,
                        jpegQuality,
                        targetRatio,
                        viewPortRect,
                        mainExecutor,
                        imageCapturedCallback);

        // offer appends at the tail, so requests are queued first in, first out. The log prints
        // whether a request is in flight and the pending count: [1, 2] means one current request
        // and two waiting, including the new one.
        synchronized (currentRequestQueue.lock) {
            currentRequestQueue.pendingRequests.offer(imageCaptureRequest);
            Logger.d("ImageCapture",  String.format(
                    Locale.US,
                    "Send image capture request [current, pending] = [%d, %d]",
                    currentRequestQueue.currentRequest != null ? 1 : 0,
                    currentRequestQueue.pendingRequests.size()), null);
            currentRequestQueue.dispatchNextRequest();
        }
    }

    /**
     * Creates futures that resolve through a TimeoutFutureResolver built from this factory, a
     * callback, a start time, a timeout and a default value.
     */
    public static final class FutureFactory extends AbstractPlaceholder {

        public final Set<Object> pendingFutures = new HashSet<>();

        public interface TimeCallback<T> {
        }

        /**
         * Returns a future that resolves through the given callback; a zero timeout skips
         * reading the start time.
         */
        public <T> ResultFuture<T> createTimeoutFuture(
                final TimeCallback<T> caller,
                long timeout,
                T defaultValue) {
            // Negative timeouts are rejected; zero is accepted.
            if (timeout < 0) {
                throw new IllegalArgumentException(
                        "Invalid timeout value: " + timeout);
            }

            // For example, a timeout of 500 records the current elapsedRealtime, while a timeout
            // of 0 stores 0 without reading the clock.
            final long startTimeInMs =
                    timeout != 0 ? SystemClock.elapsedRealtime() : 0;

            return FutureAdapters.getFuture(
                    new TimeoutFutureResolver(this, caller, startTimeInMs, timeout,
                            defaultValue));
        }

    }

    /**
     * A queue of pending image capture requests.
     */
    public static class RequestQueue implements ImageReleaseNotifier.Listener {
        /**
         * Guards pendingRequests and currentRequest; takePicture holds it across the offer, the
         * log and the dispatch.
         */
        public Object lock = new Object();
        public Deque<ImageCaptureRequest> pendingRequests = new ArrayDeque<>();
        /**
         * Null means no request is in flight, which the takePicture log reports as 0.
         */
        public ImageCaptureRequest currentRequest;

        // Always throws.
        public void dispatchNextRequest() {
            throw new NullPointerException();
        }

    }

    /**
     * Callback for when an image has been captured.
     */
    public static abstract class ImageCapturedCallback {

    }

    /**
     * Holds the rotation, quality, ratio, viewport and callback captured when takePicture runs.
     */
    public static class ImageCaptureRequest {

        public final int rotationDegrees;

        public final int jpegQuality;

        /**
         * Target aspect ratio, or null.
         */
        public final Rational targetRatio;

        public final Rect viewPortRect;
        public final Executor callbackExecutor;

        public final ImageCapturedCallback callback;

        /**
         * Each request starts as not dispatched.
         */
        public AtomicBoolean dispatched = new AtomicBoolean(false);

        public ImageCaptureRequest(int rotationDegrees,
                            int jpegQuality,
                            Rational targetRatio,
                            Rect viewPortRect,
                            Executor callbackExecutor,
                            ImageCapturedCallback callback) {

            this.rotationDegrees = rotationDegrees;
            this.jpegQuality = jpegQuality;
            // Null skips validation. Otherwise 4/3 passes, 0/1 fails the first check, -4/3 fails
            // the second, and 0/0, which is not zero under Rational.isZero but has a NaN float
            // value, also fails the second.
            if(targetRatio != null){

                StringTable.checkArgument(!targetRatio.isZero(), "Target ratio cannot be zero");
                StringTable.checkArgument(targetRatio.floatValue() > 0, "Target ratio must be positive");
            }
          
            this.targetRatio = targetRatio;
            this.viewPortRect = viewPortRect;

            this.callbackExecutor = callbackExecutor;
            this.callback = callback;
        }

    }

    /**
     * Latency vs. quality setting.
     */
    public final int captureMode;

    /**
     * True if the capture mode is the maximum quality mode (0).
     */
    public final boolean maximizeQuality;

    /**
     * True if the device needs to use torch to replace flash for calling flash.
     */
    public final boolean useTorchAsFlash;

    public interface OnImageSavedCallback {

        void onImageSaved(OutputFileResults outputFileResults);

        /**
         * Called when saving the image fails.
         */
        void onError(ImageCaptureException exception);
    }

    /**
     * Builder of the {@link ImageCapture} configuration.
     */
    public static final class ImageCaptureBuilder {

        public final MutableConfig mutableConfig;

        /**
         * Rejects a config whose target class is already some other class, then fills in the
         * target class and, if none is set, a generated name such as the canonical class name
         * followed by "-" and a random UUID.
         */
        public ImageCaptureBuilder(MutableConfig mutableConfig) {
            this.mutableConfig = mutableConfig;

            Class<?> oldConfigClass =
                    mutableConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, null);
            // An absent class or ImageCapture itself is allowed; anything else throws before any
            // option is written.
            if (oldConfigClass != null && !oldConfigClass.equals(ImageCapture.class)) {
                throw new IllegalArgumentException(
                        "Invalid target class configuration for "
                                + this
                                + ": "
                                + oldConfigClass);
            }

            mutableConfig.insertOption(TargetConfig.OPTION_TARGET_CLASS,
                    Config.OptionPriority.OPTIONAL, ImageCapture.class);

            // If no name is set yet, then generate a unique name
            if (null
                    == mutableConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME, null)) {
                String targetName = ImageCapture.class.getCanonicalName() + "-" + UUID.randomUUID();
                mutableConfig.insertOption(TargetConfig.OPTION_TARGET_NAME,
                        Config.OptionPriority.OPTIONAL, targetName);
            }
        }

        /**
         * Builds an immutable {@link ImageCaptureConfig} from the current state.
         *
         * @return A {@link ImageCaptureConfig} populated with the current state.
         */
        public ImageCaptureConfig buildConfig() {
            return new ImageCaptureConfig(ReadOnlyConfig.from(mutableConfig));
        }

    }

}
