/*
 * Dialog button handler that sets bubbleSide to 1, the right-bubble choice, before opening the
 * colour code dialog that reads it.
 */
package unnamed;

import android.content.DialogInterface;

public class RightBubbleFontListener implements DialogInterface.OnClickListener {
    public final BubbleColorItem owner;

    public RightBubbleFontListener(BubbleColorItem item) {
        owner = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.bubbleSide = 1;
        BubbleColorItem.showColorCodeDialog(owner);
    }
}
