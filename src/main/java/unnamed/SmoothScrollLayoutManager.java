/*
 * A LinearLayoutManager whose smooth scrolls move at a fixed physical speed of 100 ms per inch of
 * travel, whatever the screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滑动处理方案
 * */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()){

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: at 480 dpi each pixel takes 100 / 480 ≈ 0.21 ms,
                // so one inch takes 100 ms.
                return 100f / displayMetrics.densityDpi;
            }

        };
        // The target position is set before the scroll starts.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
