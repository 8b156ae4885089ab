package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.preference.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} that caches the {@link android.view.View}s of its item
 * layout by id. See {@link #getView(int)}.
 */
public class PreferenceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caches child views by id so repeated lookups skip findViewById.
     */
    public final SparseArray<View> views;

    public boolean enabled;
    public boolean checked;

    public PreferenceViewHolder(View itemView) {
        super(itemView);

        // Five ids are preloaded, more than the initial capacity of four; the array grows as
        // needed.
        this.views = new SparseArray<>(4);

        // Pre-load View references
        this.views.put(android.R.id.title, itemView.findViewById(android.R.id.title));
        this.views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        this.views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        this.views.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        this.views.put(
                android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
    }

    /**
     * Returns a {@link View} with the given resource ID, or null if none is found.
     */
    public View getView(int id) {
        // Search in the previously cached views first
        View cachedView = this.views.get(id);
        if (cachedView != null) {
            return cachedView;
        }

        // Search in the itemView for a not pre-loaded id and add to cache if not null
        View v = itemView.findViewById(id);
        // Misses are not cached, so an absent id is searched again on each call.
        if (v != null) {
            this.views.put(id, v);
            return v;
        }

        return null;
    }
}
