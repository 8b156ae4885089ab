/*
 * A Resources subclass whose constructor passes a null asset manager to the superclass.
 */
package unnamed;

import android.content.res.Resources;

public class PlaceholderResources extends Resources {
    protected PlaceholderResources() {
        super(null);
    }
}
