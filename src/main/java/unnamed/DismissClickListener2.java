package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button was pressed. The owner argument (any activity or item) is
 * ignored.
 */
public class DismissClickListener2 implements DialogInterface.OnClickListener {

    public DismissClickListener2(Object activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
