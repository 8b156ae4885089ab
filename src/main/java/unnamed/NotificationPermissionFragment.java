/*
 * Shows a non-cancelable dialog asking the user to enable notification listener access. The
 * positive button opens the listener settings, the neutral button dismisses, and every dismissal
 * finishes and removes the activity's task.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class NotificationPermissionFragment extends BaseDialogFragment {

    @Override
    public void onBindView(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("申请权限");
        builder.setMessage("音乐小部件需要使用「通知使用权限」，开启该权限才能正常显示专辑、歌曲标题等信息。");
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finishAndRemoveTask();
            }
        });

        builder.setPositiveButton("去开启",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog buttons dismiss the dialog after their click, so this path also ends
                // the task once the settings are opened.
                NotificationAccessUtils.openListenerSettings(getContext());
            }
        });
        builder.setNeutralButton("先忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
