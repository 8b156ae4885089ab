/*
 * Passes the input through as the Intent, so the input must already be an Intent, and wraps each
 * result in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentResultContractImpl extends IntentResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
