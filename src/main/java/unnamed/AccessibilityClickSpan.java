/*
 * Turns a click on a span of text into an accessibility action on a node, passing the span's id in
 * a Bundle so the action can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat provider;
    public final int actionId;

    public AccessibilityClickSpan(int spanId, AccessibilityNodeInfoCompat provider, int actionId) {
        this.spanId = spanId;
        this.provider = provider;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        // Each click builds a fresh Bundle that carries only the span id.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        provider.performAction(actionId, arguments);
    }
}
