/*
 * Forwards a video save result to a listener after clearing the controller's rebindPending flag,
 * so stopRecording stops calling video capture once the save ends. A success is wrapped as an
 * OutputFile from the saved Uri.
 */
package unnamed;

import android.net.Uri;

public class VideoSaveCallback implements VideoCapture.OnVideoSavedCallback {
    public final CameraController controller;
    public final VideoSaveListener listener;

    public VideoSaveCallback(CameraController controller, final VideoSaveListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onError(int videoCaptureError, String message, Throwable cause) {
        controller.rebindPending.set(false);
        listener.onError(videoCaptureError, message, cause);
    }

    @Override
    public void onVideoSaved(final VideoCapture.OutputFileResults outputFileResults) {
        this.controller.rebindPending.set(false);
        Uri uri = outputFileResults.mSavedUri;
        this.listener.onVideoSaved(new OutputFile(uri));
    }
}
