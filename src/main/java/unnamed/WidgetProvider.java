/*
 * Feeds a RecyclerView gallery of widget kinds whose sample Views are rendered lazily by
 * AsyncListUtil. PreviewLoader renders the samples on a background thread. VisibleRows reports the
 * on-screen range and sends adapter notifications as tiles arrive. RangeListener calls
 * onRangeChanged on scroll so new rows get loaded. The RecyclerView must have a
 * LinearLayoutManager, because the constructor casts it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The gallery samples of a list of widget kinds, built off the main thread in tiles of tileSize
 * for the rows the RecyclerView shows; getPreview is null until a row's sample is built.
 */
public class WidgetProvider extends AsyncListUtil<View> {

    public WidgetProvider(Context context, int tileSize, RecyclerView recyclerView, List<WidgetType> types) {
        // Any other layout manager makes this cast throw ClassCastException.
        super(View.class, tileSize, new PreviewLoader(context, types), new VisibleRows(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()));
        RangeListener.attach(recyclerView, this);
    }

    /** The sample of row position, or null while it is being built. */
    public View getPreview(int position) {
        // AsyncListUtil returns null for a row whose tile is not loaded yet and throws
        // IndexOutOfBoundsException for a position outside the list.
        return getItem(position);
    }

    static class PreviewLoader extends DataCallback<View> {
        final Context context;
        final List<WidgetType> types;

        PreviewLoader(Context context, List<WidgetType> types) {
            this.context = context;
            this.types = types;
        }

        @Override
        public int refreshData() {
            return types.size();
        }

        @Override
        public void fillData(@NonNull View[] data, int startPosition, int itemCount) {
            // data[i] is row startPosition + i; type is read before the try so the failure text
            // can name the kind.
            for (int i = 0; i < itemCount; i++) {
                WidgetType type = types.get(startPosition + i);
                try {
                    data[i] = PreviewImages.renderPreview(context, type);
                } catch (RuntimeException e) {
                    // One kind that cannot be drawn shows why instead of ending the gallery.
                    e.printStackTrace();
                    data[i] = failureView(context, type.name + "：" + e);
                }
            }
        }
    }

    /** What a row shows instead of a view that could not be drawn (here and in WidgetAdapter): why, as plain text. */
    static View failureView(Context context, String reason) {
        TextView reasonView = new TextView(context);
        reasonView.setText(reason);
        FrameLayout failure = new FrameLayout(context);
        failure.addView(reasonView);
        return failure;
    }

    /**
     * Rows shown by the RecyclerView; the loaded ones are rebound as they arrive. Also the rows of
     * WidgetAdapter, CityList and RecyclerAdapterHelper.
     */
    static class VisibleRows extends ViewCallback {
        final RecyclerView recyclerView;
        final LinearLayoutManager manager;
        /**
         * Whether the first row counts as shown before the first layout (when both positions are
         * -1), so that the first page loads then; otherwise nothing loads until rows are laid out.
         */
        final boolean firstRowBeforeLayout;

        VisibleRows(RecyclerView recyclerView, LinearLayoutManager manager) {
            this(recyclerView, manager, false);
        }

        VisibleRows(RecyclerView recyclerView, LinearLayoutManager manager, boolean firstRowBeforeLayout) {
            this.recyclerView = recyclerView;
            this.manager = manager;
            this.firstRowBeforeLayout = firstRowBeforeLayout;
        }

        @Override
        public void getItemRangeInto(@NonNull int[] outRange) {
            // Both positions are -1 (no position) while no row is laid out, which leaves
            // AsyncListUtil with no range to load.
            outRange[0] = manager.findFirstVisibleItemPosition();
            outRange[1] = manager.findLastVisibleItemPosition();
            // Only the pair -1, -1 is replaced, with 0..0, which starts loading the tile that
            // holds row 0.
            if (firstRowBeforeLayout && outRange[0] == -1 && outRange[1] == -1) {
                outRange[0] = 0;
                outRange[1] = 0;
            }
        }

        @Override
        public void onDataRefresh() {
            // The adapter may not be set yet when data arrives, so each notification checks for
            // null.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onItemLoaded(int position) {
            if (recyclerView.getAdapter() != null) {
                // notifyItemChanged rebinds just this row, whose getItem now returns the built
                // View.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    /**
     * Tells the list of the rows in sight after each scroll and layout; a RecyclerView keeps only
     * the listener of its latest list.
     */
    static class RangeListener extends RecyclerView.OnScrollListener {
        final AsyncListUtil<View> list;

        RangeListener(AsyncListUtil<View> list) {
            this.list = list;
        }

        static void attach(RecyclerView recyclerView, AsyncListUtil<View> list) {
            // The RecyclerView's tag holds the current RangeListener, so a new list can find and
            // remove the previous one; this overwrites any other tag the view had.
            Object previous = recyclerView.getTag();
            if (previous instanceof RangeListener) {
                recyclerView.removeOnScrollListener((RangeListener) previous);
            }
            RangeListener listener = new RangeListener(list);
            recyclerView.setTag(listener);
            recyclerView.addOnScrollListener(listener);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // onScrolled also fires with dx and dy of 0 when a layout changes the visible range,
            // so rows get requested even without scrolling.
            list.onRangeChanged();
        }
    }

    /** Tells the list of the rows in sight each time the scrolling state changes. */
    static class ScrollStateListener extends RecyclerView.OnScrollListener {
        final AsyncListUtil<?> list;

        ScrollStateListener(AsyncListUtil<?> list) {
            this.list = list;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // This fires on each change between idle, dragging and settling, not on every scrolled
            // frame.
            list.onRangeChanged();
        }
    }
}
