/*
 * After each layout pass, decides whether a NavigationView draws its top and bottom inset
 * foregrounds. The top is drawn when the view starts at screen y 0. The bottom is drawn only when
 * the view is as tall as the activity content and the navigation bar color is not fully
 * transparent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavigationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navView;

    public NavigationLayoutListener(NavigationView view) {
        this.navView = view;
    }

    @Override
    public void onGlobalLayout() {
        NavigationView navView = this.navView;
        navView.getLocationOnScreen(navView.Ϥ);

        NavigationView navView1 = this.navView;
        // getLocationOnScreen stores x and then y in the passed array, so index 1 holds the view's
        // top on screen.
        final boolean noTopInset = navView1.Ϥ[1] == 0;

        ForegroundState foreground = navView1.Ϗ;
        // apply runs only when the flag actually changes, which avoids repeating that work on
        // every layout pass.
        if (foreground.drawTopInset != noTopInset) {
            foreground.drawTopInset = noTopInset;
            foreground.apply();
        }

        this.navView.setDrawTopInsetForeground(noTopInset);

        Context context = this.navView.getContext();
        Activity activity = null;
        // Walks base contexts until an Activity is found. A context that is not a ContextWrapper
        // ends the search with no activity, and in that case the bottom flag is left as it was.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity != null) {
            boolean coversBottomEdge = activity.findViewById(android.R.id.content).getHeight() == this.navView.getHeight();
            // Alpha 0 means a fully transparent bar, and then no bottom foreground is drawn.
            boolean hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            this.navView.setDrawBottomInsetForeground(coversBottomEdge && hasNavigationBarColor);
        }
    }
}
