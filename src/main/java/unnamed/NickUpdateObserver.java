/*
 * Ends the nick change chain. ProgressObserver shows and hides the dialog and reports errors; each
 * accepted reply shows the server's message as a toast and then redraws the host's view.
 */
package unnamed;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Shows the nick change's outcome with the progress dialog up meanwhile; after a change the
 * account page shows the stored nick.
 */
public class NickUpdateObserver extends ProgressObserver<BaseResp> {
    public NickUpdateObserver(ActivityHost activityHost, ProgressDialog dialog) {
        super(activityHost, dialog);
    }

    @Override
    public void onNext(BaseResp resp) {
        FrameWorkWidget.showToast(activityHost.getContext(), resp.getMsg());
        activityHost.refreshView();
    }
}
