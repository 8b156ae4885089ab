/*
 * Routes a dialog button click to a static handler named ͷ on one of two picture activities,
 * chosen by an action code.
 */
package unnamed;

import android.view.View;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class PictureDialogClickListener
        implements
        View.OnClickListener {
    /**
     * Chooses the target: 0 means the custom camera activity, and any other value means the
     * external preview activity.
     */
    public final int action;
    /**
     * Stored as Object and cast in onClick, so its runtime class must match the action or the cast
     * throws ClassCastException.
     */
    public final Object activity;
    public final PictureCustomDialog dialog;

    public PictureDialogClickListener(PictureBaseActivity pictureBaseActivity,
                                      PictureCustomDialog pictureCustomDialog, int i) {
        this.action = i;
        this.activity = pictureBaseActivity;
        this.dialog = pictureCustomDialog;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Passes the activity, the dialog and the clicked view to the handler.
                PictureCustomCameraActivity.ͷ(
                        (PictureCustomCameraActivity) this.activity, this.dialog, view);
                return;
            default:
                PictureExternalPreviewActivity.ͷ(
                        (PictureExternalPreviewActivity) this.activity, this.dialog, view);
        }
    }
}
