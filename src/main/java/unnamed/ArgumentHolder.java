/*
 * Carries a fixed index together with mutable state and extras, both starting as null.
 */
package unnamed;

import android.os.Bundle;

public final class ArgumentHolder {
    public final int index;
    public HolderState state;
    public Bundle extras;

    public ArgumentHolder(int i) {
        this.index = i;
        this.state = null;
        this.extras = null;
    }
}
