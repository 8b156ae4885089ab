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
        super(View.class, tileSize, new PreviewLoader(context, types), new VisibleRows(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()));
        RangeListener.attach(recyclerView, this);
    }

    /** The sample of row position, or null while it is being built. */
    public View getPreview(int position) {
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
            for (int i = 0; i < itemCount; i++) {
                WidgetType type = types.get(startPosition + i);
                try {
                    data[i] = PreviewImages.renderPreview(context, type);
                } catch (RuntimeException e) {
                    // One kind that cannot be drawn shows why instead of ending the gallery.
                    e.printStackTrace();
                    TextView reason = new TextView(context);
                    reason.setText(type.name + "：" + e);
                    FrameLayout failure = new FrameLayout(context);
                    failure.addView(reason);
                    data[i] = failure;
                }
            }
        }
    }

    /** Rows shown by the RecyclerView; the loaded ones are rebound as they arrive. */
    static class VisibleRows extends ViewCallback {
        final RecyclerView recyclerView;
        final LinearLayoutManager manager;

        VisibleRows(RecyclerView recyclerView, LinearLayoutManager manager) {
            this.recyclerView = recyclerView;
            this.manager = manager;
        }

        @Override
        public void getItemRangeInto(@NonNull int[] outRange) {
            outRange[0] = manager.findFirstVisibleItemPosition();
            outRange[1] = manager.findLastVisibleItemPosition();
        }

        @Override
        public void onDataRefresh() {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onItemLoaded(int position) {
            if (recyclerView.getAdapter() != null) {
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
            list.onRangeChanged();
        }
    }
}
