package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button was pressed. The activity argument is ignored.
 */
public class DismissClickListener2 implements DialogInterface.OnClickListener {

    public DismissClickListener2(DialogHost2 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
