package unnamed;

import android.app.ProgressDialog;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows the nick change's outcome with the progress dialog up meanwhile; after a change the
 * account page shows the stored nick.
 */
public class NickUpdateObserver implements Observer<BaseResp> {
    public final ActivityHost host;
    public final ProgressDialog dialog;

    public NickUpdateObserver(ActivityHost host, ProgressDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    @Override
    public void onNext(BaseResp resp) {
        FrameWorkWidget.showToast(host.getContext(), resp.getMsg());
        host.refreshView();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        FrameWorkWidget.showToast(host.getContext(), e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}
