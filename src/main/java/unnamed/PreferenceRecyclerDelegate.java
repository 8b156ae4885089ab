/*
 * getItemDelegate hands RecyclerView the preferenceDelegate. For each child, it first lets the
 * stock item delegate fill in the node info and then lets the child's Preference add to it.
 * Accessibility actions go only to the stock delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 由各项对应的 {@link Preference} 补充 {@link RecyclerView} 子项的可访问性信息。
 */
@Deprecated
public class PreferenceRecyclerDelegate extends RecyclerViewAccessibilityDelegate {

    /**
     * 此代理的备用Delegate
     */
    public final AccessibilityDelegateCompat defaultDelegate = super.getItemDelegate();

    public final RecyclerView recyclerView;

    /**
     * defaultDelegate is read through super.getItemDelegate(), not through the override, so it
     * holds the stock delegate rather than this one.
     */
    public final AccessibilityDelegateCompat preferenceDelegate = new AccessibilityDelegateCompat(){
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            defaultDelegate.onInitializeAccessibilityNodeInfo(host, info);
            int position = recyclerView.getChildAdapterPosition(host);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            // If the adapter is not a PreferenceGroupAdapter, or it has no Preference at the
            // child's position, the node keeps only what the stock delegate wrote.
            if (!(adapter instanceof PreferenceGroupAdapter)) {
                return;
            }

            PreferenceGroupAdapter preferenceAdapter = (PreferenceGroupAdapter) adapter;
            Preference preference = preferenceAdapter.getItem(position);
            if (preference == null) {
                return;
            }
            preference.onInitializeAccessibilityNodeInfo(info);
        }
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return defaultDelegate.performAccessibilityAction(host, action, args);
        }
    };

    public PreferenceRecyclerDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public AccessibilityDelegateCompat getItemDelegate() {
        return preferenceDelegate;
    }
}
