/*
 * Shows a text-input dialog for naming a new check-in item and, on confirm, sends the name to the
 * server through an RxJava chain. The anonymous DialogListener handles the buttons. Cancel
 * dismisses the dialog and ends the hosting activity's task. Confirm with non-empty text calls
 * addPunchItem. addPunchItem creates a progress dialog and builds the request, which runs on the
 * io scheduler. Its response passes through CheckInAddConverter and is delivered on the main
 * thread to CheckInAddObserver, which also receives that progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AddPunchItemPreference extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;


    @Override
    public void onBindView(View view) {
        InputDialogBuilder inputDialogBuilder = new InputDialogBuilder(getContext(),false);
        inputDialogBuilder.setTitle("添加打卡项");

        InputDialogBuilder.DialogListener dialogListener = new InputDialogBuilder.DialogListener(){
            @Override
            public void onNegativeClick(AlertDialog dialog, EditText input) {
                dialog.dismiss();
                // Cancelling closes the whole host activity and removes its task from recents, not
                // just the dialog.
                AddPunchItemPreference.this.getActivity().finishAndRemoveTask();
            }

            @Override
            public void onPositiveClick(AlertDialog dialog, EditText input) {
                String value = input.getText().toString();
                // Empty input keeps the dialog open and only shows a toast, so the user can type
                // again.
                if (!TextUtils.isEmpty(value)){
                    AddPunchItemPreference.this.addPunchItem(value);
                    dialog.dismiss();
                }else{
                    FrameWorkWidget.showToast(AddPunchItemPreference.this.getContext(),"请填写输入内容");
                }
            }

            @Override
            public void onNeutralClick(AlertDialog dialog, EditText input) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        };

        inputDialogBuilder.listener = dialogListener;
        // Names are capped at 12 characters by the input filter, applied directly to the builder's
        // edit text before the dialog is shown.
        inputDialogBuilder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        inputDialogBuilder.setPositiveButton("添加",null)
                .setNegativeButton("取消",null);

        inputDialogBuilder.show();
    }

    private void addPunchItem(String value) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        // The token, the current time in milliseconds and the entered name are sent together. Only
        // the request runs on the io scheduler; mapping starts there and observation switches to
        // the main thread, where the observer gets both this fragment and the progress dialog.
        ChineseNumerals.configureDialog(progressDialog,false,"正在创建打卡项...")
            .createPunchItem(ApiService.getToken(),System.currentTimeMillis(),value)
                .subscribeOn(Schedulers.io())
                .map(new CheckInAddConverter(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckInAddObserver(this,progressDialog));
    }
}
