/*
 * Dialog button handler: sets the target item's bubbleSide to 0, then opens that item's
 * colour-code dialog through showColorCodeDialog.
 */
package unnamed;

import android.content.DialogInterface;

public class ResetClickListener implements DialogInterface.OnClickListener{
    public final BubbleColorItem target;

    public ResetClickListener(BubbleColorItem helper){
        target = helper;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        target.bubbleSide = 0;
        BubbleColorItem.showColorCodeDialog(target);
    }
}
