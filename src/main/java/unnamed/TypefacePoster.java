/*
 * Posts a font-load outcome to a handler: result code 0 posts a success runnable carrying the
 * typeface, and any other code posts an error runnable with that code.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public class TypefacePoster {
    public final WxApiManager callback;
    public final Handler handler;

    public TypefacePoster(final WxApiManager callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void postResult(final FontLoader.FontResult fontResult) {
        if (fontResult.resultCode == 0) {
            Typeface typeface = fontResult.typeface;
            this.handler.post(new TypefaceSuccessRunnable(this, this.callback, typeface));
            return;
        }
        this.handler.post(new TypefaceErrorRunnable(this, this.callback, fontResult.resultCode));
    }
}
