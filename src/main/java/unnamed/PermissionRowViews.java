/*
 * Groups the views of one permission row (the message, the positive and settings buttons, and
 * their layouts) so they can be passed around and reached together.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PermissionRowViews {

    public final LinearLayout rootLayout;
    public final TextView messageView;
    public final Button positiveButton;
    public final LinearLayout detailLayout;
    public final LinearLayout buttonLayout;
    public final Button settingsButton;

    /**
     * Assigns the first six arguments to the same-named final fields, so the references are fixed
     * once built.
     */
    public PermissionRowViews(
            LinearLayout rootLayout,
            TextView messageView,
            Button positiveButton,
            LinearLayout detailLayout,
            LinearLayout buttonLayout,
            Button settingsButton,
            LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.messageView = messageView;
        this.positiveButton = positiveButton;
        this.detailLayout = detailLayout;
        this.buttonLayout = buttonLayout;
        this.settingsButton = settingsButton;
    }
}
