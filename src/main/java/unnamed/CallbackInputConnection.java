/*
 * Wraps an input connection so that content committed by the input method is first offered to the
 * callback, and is passed on to the wrapped connection only when the callback does not take it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class CallbackInputConnection extends InputConnectionWrapper {
    /**
     * Must also implement InputConnectionCompat.OnCommitContentListener, because commitContent
     * casts it to that type and would throw ClassCastException otherwise.
     */
    public final MarkerInterface callback;

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat value = null;
        // If the info is null or the API level is below 25, the callback receives null instead of
        // a wrapped value.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            value = InputContentInfoCompat.wrap(inputContentInfo);
        }
        // A true result means the callback consumed the content, so the base connection never sees
        // it.
        if (((InputConnectionCompat.OnCommitContentListener) callback).onCommitContent(value, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }

    public CallbackInputConnection(InputConnection baseConn, boolean mutable, MarkerInterface callback) {
        super(baseConn, mutable);
        this.callback = callback;
    }
}
