/*
 * An abstract Dialog base that only passes context and theme resource upward.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
