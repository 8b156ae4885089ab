/*
 * Base for the request observers: subclasses supply only onNext. This class shows the dialog when
 * the chain is subscribed and dismisses it on either an error or completion, so the dialog closes
 * whichever way the chain ends.
 */
package unnamed;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * What the account page's request observers share: the progress dialog is up from subscription
 * until the chain ends, and an error is shown as a toast.
 */
public abstract class ProgressObserver<T> implements Observer<T> {
    public final ActivityHost activityHost;
    public final ProgressDialog dialog;

    protected ProgressObserver(ActivityHost activityHost, ProgressDialog dialog) {
        this.activityHost = activityHost;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The toast shows the exception's message. For failures thrown by NickResultMapper or
        // OrderPreparer on a non-zero code, that is the server's msg.
        FrameWorkWidget.showToast(activityHost.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}
