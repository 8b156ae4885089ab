/*
 * Ties an RxJava request that adds a check-in item to the screen. The progress dialog appears on
 * subscription. Each result toasts its message and asks the fragment's widget to redraw. Either
 * terminal event dismisses the dialog and closes the activity's task.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.example.raccoon.dialogwidget.app.bean.CheckInAddResp;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CheckInAddObserver implements Observer {

    public final AddPunchItemPreference fragment;
    public final ProgressDialog progressDialog;

    public CheckInAddObserver(AddPunchItemPreference fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        progressDialog.show();
    }

    @Override
    public void onNext(Object o) {
        // Any other element type fails this cast with a ClassCastException.
        CheckInAddResp      resp      = (CheckInAddResp) o;
        FrameWorkWidget.showToast(fragment.getContext(), resp.getMsg());
        Context context = fragment.getContext();
        FrameWorkWidget.requestUpdateView(context, fragment.appWidget);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        FrameWorkWidget.showToast(fragment.getContext(), e.getMessage());
        // The dialog is dismissed before the task is finished, so it is closed while its activity
        // still exists.
        progressDialog.dismiss();
        fragment.getActivity().finishAndRemoveTask();
    }

    @Override
    public void onComplete() {
        progressDialog.dismiss();
        fragment.getActivity().finishAndRemoveTask();
    }
}
