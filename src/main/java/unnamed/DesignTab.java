package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One tab of the widget design screen (WidgetDesignActivity shows the tabs that the widget
 * kind's WidgetViewFactory creates). Its page is a scrolling column that the tab's
 * TabContentCreator fills with design items; the items reach the tab through their holder.
 */
public class DesignTab extends Fragment {

    /** Handle passed to every design item; the items cast it to CityPickerHolder. */
    public interface TabHolder {
    }

    /** The holder of a tab: leads a design item back to its tab. */
    public static class CityPickerHolder implements TabHolder {
        public DesignTab designTab;

        public CityPickerHolder(DesignTab designTab) {
            this.designTab = designTab;
        }
    }

    /** Fills a tab's column with its design items. */
    public interface TabContentCreator {
        void createContent(ViewGroup container, DesignTab.TabHolder holder);
    }

    /** The design screen's context, used to inflate the items. */
    public Context context;
    /** The column that holds the tab's items, set when the page view is built. */
    public ViewGroup container;
    /** The item that started the last activity for a result; it receives that result. */
    public DesignItemBase activeItem;
    /** Icon and title of the tab in the design screen's tab bar. */
    public DesignPage.TabPageInfo info;
    public TabContentCreator contentCreator;
    public final CityPickerHolder holder = new CityPickerHolder(this);

    /** A tab of kind tabId with the kind's default title. */
    public static DesignTab createTab(Context context, int tabId, TabContentCreator creator) {
        return createTitledTab(context, tabId, null, creator);
    }

    /** A tab of kind tabId with the given title. */
    public static DesignTab createTitledTab(Context context, int tabId, String title, TabContentCreator creator) {
        DesignTab tab = new DesignTab();
        tab.context = context;
        tab.info = DesignPage.getPageInfo(tabId, title);
        tab.contentCreator = creator;
        return tab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = requireContext();
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = column;
        // A tab the fragment manager re-creates on its own has no creator and stays empty.
        if (contentCreator != null) {
            contentCreator.createContent(column, holder);
        }
        return scrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activeItem != null) {
            activeItem.onActivityResult(requestCode, resultCode, data);
        }
    }
}
