/*
 * Uses the same AsyncCallback shape as the widget preview loader, but its result is a Bitmap that
 * becomes the backdrop behind the preview.
 */
package unnamed;

import android.graphics.Bitmap;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * Loads the desktop picture (the wallpaper when readable) shown behind the design screen's
 * widget preview.
 */
public class LoadWidgetTask implements AsyncTaskRunner.AsyncCallback<Void, Bitmap> {
    public final WidgetDesignActivity activity;

    public LoadWidgetTask(WidgetDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.show();
    }

    @Override
    public Bitmap doInBackground(Void[] params) {
        return PreviewImages.getPreviewBitmap(activity);
    }

    @Override
    public void onFinish(Bitmap picture) {
        // A null bitmap leaves the image view empty.
        activity.previewImage.setImageBitmap(picture);
    }

    @Override
    public void onError(Exception e) {
        // The preview stays on the plain background.
        e.printStackTrace();
    }
}
