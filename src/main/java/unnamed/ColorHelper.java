/*
 * Picks which of the preset-coloured progress bars a widget layout shows and hides the rest, so
 * the colour setting works without tinting a bar at runtime.
 */
package unnamed;

import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

/**
 * Progress-bar colour of the widgets (WidgetStyle.getProgressBarColor() is a preset index).
 * A RemoteViews cannot tint a ProgressBar before API 31, so each layout with a bar (BlockTimeView's
 * block_time_widget, TargetItemView's layout_target) holds one horizontal ProgressBar per preset,
 * progress_bar_0..3 with android:progressTint #2196F3, #4CAF50, #FF9800, #F44336; tint shows the
 * chosen one and hides the others.
 */
public final class ColorHelper {
    /**
     * Position i is preset i, so the ids must stay in the same order as the layout's bars.
     */
    public static final int[] PROGRESS_BAR_IDS = {R.id.progress_bar_0, R.id.progress_bar_1,
            R.id.progress_bar_2, R.id.progress_bar_3};

    private ColorHelper() {
    }

    /** Shows the bar of the preset (an unknown index gets preset 0) and returns its id for setProgressBar. */
    public static int tint(RemoteViews views, int progressBarColor) {
        // Example: preset 2 shows progress_bar_2, while 7 or -1 falls back to 0 and shows
        // progress_bar_0.
        int index = progressBarColor >= 0 && progressBarColor < PROGRESS_BAR_IDS.length ? progressBarColor : 0;
        for (int i = 0; i < PROGRESS_BAR_IDS.length; i++) {
            // Every bar is set on each call, so switching from preset 3 to 1 also hides bar 3.
            views.setViewVisibility(PROGRESS_BAR_IDS[i], i == index ? View.VISIBLE : View.GONE);
        }
        return PROGRESS_BAR_IDS[index];
    }
}
