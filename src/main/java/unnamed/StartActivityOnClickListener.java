/*
 * Dialog button handler that opens the WxLoginHost screen as a dialog activity, using the context
 * held by the DialogOwner it was built with. It ignores which button was pressed and does not
 * dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.widgetbase.DialogActivity;

public class StartActivityOnClickListener implements DialogInterface.OnClickListener {

    public final DialogOwner owner;

    public StartActivityOnClickListener(DialogOwner ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogActivity.startDialog(owner.context, WxLoginHost.class);
    }
}
