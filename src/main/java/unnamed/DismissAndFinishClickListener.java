/*
 * Dialog button listener that dismisses the dialog, then finishes the activity hosting the owning
 * fragment and removes its task. The fragment given at construction is stored as an Object and
 * cast back to Fragment on each click. Type 0, type 1 and every other value take exactly the same
 * steps.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class DismissAndFinishClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    public DismissAndFinishClickListener(final BaseDialogFragment fragment, final int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // the type tells which dialog fragment created this listener
        switch (type) {
            case 0: {
                Fragment fragment = (Fragment) owner;
                dialogInterface.dismiss();
                // The dialog is dismissed first, so it is closed before the activity that hosts
                // its fragment is finished and dropped from the recent tasks list.
                fragment.getActivity().finishAndRemoveTask();
                return;
            }
            case 1: {
                Fragment fragment = (Fragment) owner;
                dialogInterface.dismiss();
                fragment.getActivity().finishAndRemoveTask();
                return;
            }
            default: {
                Fragment fragment = (Fragment) owner;
                dialogInterface.dismiss();
                fragment.getActivity().finishAndRemoveTask();
                return;
            }
        }
    }
}
