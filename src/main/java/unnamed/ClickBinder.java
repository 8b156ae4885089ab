/*
 * Walks a view tree depth first from the view with groupId and sets the shared listener on every
 * tagged view, including the group itself if it has a tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts one click listener on every tagged view inside a group (the colour swatches of the
 * design items carry their colour code as tag).
 */
public class ClickBinder {
    /**
     * Must be set before bind; changing it later does not reach views already bound.
     */
    public View.OnClickListener listener;

    /** Binds {@link #listener} to each view with a tag under the view groupId of root. */
    public void bind(View root, int groupId) {
        bindTagged(root.findViewById(groupId));
    }

    private void bindTagged(View view) {
        if (view.getTag() != null) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindTagged(group.getChildAt(i));
            }
        }
    }
}
