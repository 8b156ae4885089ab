/*
 * Dialog button handler that sets the page's side to 0 before opening its colour code dialog, so
 * the dialog sees that side.
 */
package unnamed;

import android.content.DialogInterface;

public class ChoiceZeroListener implements DialogInterface.OnClickListener {
    public final CustomBubbleColorPage owner;

    public ChoiceZeroListener(CustomBubbleColorPage item) {
        owner = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.side = 0;
        CustomBubbleColorPage.showColorCodeDialog(owner);
    }
}
