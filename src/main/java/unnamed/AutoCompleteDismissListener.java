/*
 * When an auto-complete popup is dismissed, marks the held u372 object with a true flag and the
 * current time, then passes it with false to its static ͷ method.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final com.google.android.material.textfield.u372 inputLayout;

    public AutoCompleteDismissListener(com.google.android.material.textfield.u372 inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onDismiss() {
        this.inputLayout.Ϣ = true;
        // Milliseconds since the epoch, taken at the moment of dismissal.
        this.inputLayout.Ϥ = System.currentTimeMillis();
        com.google.android.material.textfield.u372.ͷ(this.inputLayout, false);
    }
}
