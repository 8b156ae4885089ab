/*
 * Holds the Context that the sign-in dialog's button starts the sign-in page from.
 */
package unnamed;

import android.content.Context;

/**
 * The owner of a "please sign in" dialog: the context its sign-in button opens the sign-in page
 * from (StartActivityOnClickListener).
 */
public class DialogOwner {
    /**
     * The context is final and is only set in the constructor.
     */
    public final Context context;

    public DialogOwner(Context context) {
        this.context = context;
    }
}
