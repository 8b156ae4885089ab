/*
 * Shows a text input dialog when bound and sends the entered text as a web socket message. It does
 * this by starting CoreService with an intent that carries the widget and the text as extras. The
 * dialog's onDismiss callback finishes the hosting activity and removes its task.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class SendMessageItem extends BaseDialogFragment {
    @Override
    public void onBindView(View anchor) {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("发送信息");
        dialog.listener = new InputDialogBuilder.DialogListener() {
                  @Override
                  public void onPositiveClick(AlertDialog dialog, EditText editView) {
                      String content = editView.getText().toString();
                      // Empty text keeps the dialog open and shows a toast instead of sending
                      // anything.
                      if (!TextUtils.isEmpty(content)) {
                          CoreService.startCoreService(getContext(), new Intent().setAction("ACTION_SEND_WEB_SOCKET_MESSAGE")
                                                                                 .putExtra("AW_PROVIDER_WIDGET_DATA", appWidget)
                                                                                 .putExtra("INTENT_WEB_SOCKET_MESSAGE", content));
                          // The dialog is dismissed only after the send request has been handed to
                          // the service.
                          dialog.dismiss();
                      } else {
                          FrameWorkWidget.showToast(getContext(), "请填写输入内容");
                      }
                  }

                  @Override
                  public void onNegativeClick(AlertDialog dialog, EditText editView) {
                      dialog.dismiss();
                  }

                  @Override
                  public void onNeutralClick(AlertDialog dialog, EditText editView) {
                      // Clearing only empties the input field; the dialog stays open.
                      editView.setText("");
                  }

                  @Override
                  public void onDismiss(DialogInterface dialog) {
                      getActivity().finishAndRemoveTask();
                  }
              };
        dialog.setPositiveButton("确定", null)
              .setNegativeButton("取消", null)
              .setNeutralButton("清空", null);
        dialog.show();
    }
}
