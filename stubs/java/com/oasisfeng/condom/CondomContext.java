// Stand-in for Condom (com.oasisfeng.condom, not served by a registry): a plain wrapper. The real
// library restricts what an SDK may do through the context; this one passes every call through.
package com.oasisfeng.condom;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A ContextWrapper that App hands to a third-party SDK instead of the bare application.
 */
public class CondomContext extends ContextWrapper {
    private CondomContext(Context base) {
        super(base);
    }

    /** Wraps base; every call goes to base. The tag (naming the SDK the context is for) is not kept. */
    public static CondomContext wrap(Context base, String tag) {
        return new CondomContext(base);
    }
}
