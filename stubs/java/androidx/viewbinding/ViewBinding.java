// Stand-in for AndroidX's androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, served
// only by Google's repository): PermissionX's generated layout bindings implement it.
package androidx.viewbinding;

import android.view.View;

/** A layout's views, bound once. */
public interface ViewBinding {
    /** The layout's root view. */
    View getRoot();
}
