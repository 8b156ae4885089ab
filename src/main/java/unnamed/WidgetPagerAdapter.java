/*
 * Serves a fixed array of DesignTab fragments to a ViewPager by position, with each page's title
 * taken from its info.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of the widget design screen: one DesignTab per page, titled by its TabPageInfo.
 */
public class WidgetPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final DesignTab[] tabs;

    public WidgetPagerAdapter(Context context, FragmentManager fm, DesignTab[] tabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view is resumed; the others
        // are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].info.title;
    }
}
