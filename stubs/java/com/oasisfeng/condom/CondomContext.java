// Stand-in for Condom (com.oasisfeng.condom, not served by a registry): a plain wrapper. The real
// library restricts what an SDK may do through the context; this one passes every call through.
package com.oasisfeng.condom;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A ContextWrapper that App hands to a third-party SDK instead of the bare application.
 */
public class CondomContext extends ContextWrapper {
    /** The tag given to wrap (null when none), naming the SDK the context was made for. */
    public final String tag;

    private CondomContext(Context base, String tag) {
        super(base);
        this.tag = tag;
    }

    /** Wraps base; every call goes to base. */
    public static CondomContext wrap(Context base, String tag) {
        return new CondomContext(base, tag);
    }
}
