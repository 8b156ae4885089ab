/*
 * One fragment per design tab. The static factories create it with a context, tab-bar info from
 * DesignPage and a content creator. onCreateView builds a scrolling vertical column, runs the
 * creator on it with the tab's one holder, and keeps the column as container. An item started for
 * a result is held in activeItem, and onActivityResult hands results to that item only. kindTab
 * adds an extra tab of kind 18 whose items depend on the widget kind. The creator runs on every
 * view build, so items are inflated afresh whenever the view is rebuilt.
 */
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

import java.util.EnumSet;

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
        /**
         * Set once at construction, so a holder never points at another tab.
         */
        public DesignTab designTab;

        public CityPickerHolder(DesignTab designTab) {
            this.designTab = designTab;
        }
    }

    /** Fills a tab's column with its design items. */
    public interface TabContentCreator {
        /**
         * Called on each view creation with a fresh column, so it must add newly made views rather
         * than views from an earlier call.
         */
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
    /**
     * Held only in this fragment object and not in its arguments, so it lasts only as long as this
     * instance.
     */
    public TabContentCreator contentCreator;
    /**
     * Made with the fragment, so every item of this tab shares this one holder and reaches this
     * tab through it.
     */
    public final CityPickerHolder holder = new CityPickerHolder(this);

    /**
     * The tab of the widget kind's own items (tab 18), shown after the tabs of the kind's factory;
     * null for a kind that has none.
     */
    public static DesignTab kindTab(Context context, final WidgetType kind) {
        // The set must list the same kinds the switch below handles. A kind in the set with no
        // case would get an empty tab, and a case whose kind is missing from the set is never
        // reached.
        if (!EnumSet.of(WidgetType.WEB, WidgetType.RSS, WidgetType.RSS_CARD, WidgetType.CHECK_IN,
                WidgetType.NOTIFICATION_BOX, WidgetType.EXPRESS, WidgetType.BLOCK_RANDOM, WidgetType.CARD_RANDOM,
                WidgetType.TIME, WidgetType.CHIP_TIME, WidgetType.TIME_CLOCK_CARD, WidgetType.DORAEMON,
                WidgetType.GIF_IMAGE, WidgetType.CHIP_EXPRESS, WidgetType.CONSTELLATION, WidgetType.APP_BOX).contains(kind)) {
            return null;
        }
        // Kind 18 maps to "功能" in DesignPage, so the tab gets that icon and title.
        return createTab(context, 18, new TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, TabHolder host) {
                // kind is captured by the creator, so this switch runs each time the page is
                // built, not when the tab is made.
                switch (kind) {
                    case WEB:
                        container.addView(new WebUrlSettingsItem(host).inflateView());
                        break;
                    case RSS:
                        container.addView(new RssLinkItem(host).inflateView());
                        container.addView(new RssTitleItem(host).inflateView());
                        break;
                    case RSS_CARD:
                        container.addView(new RssLinkItem(host).inflateView());
                        // The card variant puts the cache toggle where the plain RSS kind has its
                        // title item.
                        container.addView(new RssCacheToggleListener(host).inflateView());
                        break;
                    case CHECK_IN:
                        container.addView(new CheckInFinishItem(host).inflateViewWithText("已完成的签到项"));
                        container.addView(new CheckSortItem(host).inflateViewWithText("签到项排序"));
                        container.addView(new SyncDataItem(host).inflateView());
                        break;
                    case NOTIFICATION_BOX:
                        // The apps whose notifications the box keeps (its PickApps row, type 28).
                        container.addView(new SortMultipleAppItem(host).inflateView());
                        container.addView(new PunchListPage(host).inflateView());
                        break;
                    case APP_BOX:
                        // The app box uses the same multi-app chooser as the notification box,
                        // without the list page.
                        container.addView(new SortMultipleAppItem(host).inflateView());
                        break;
                    case GIF_IMAGE:
                        container.addView(new GifPickItem(host).inflateView());
                        break;
                    case CHIP_EXPRESS:
                        container.addView(new ExpressNumItem(host).inflateView());
                        break;
                    case CONSTELLATION:
                        container.addView(new ConstellationItem(host).inflateView());
                        break;
                    case EXPRESS:
                        container.addView(new ExpressSortItem(host).inflateViewWithText("快递排序"));
                        break;
                    case BLOCK_RANDOM:
                    case CARD_RANDOM:
                        // The two random kinds share one range item.
                        container.addView(new RandomRangeButtonListener(host).inflateView());
                        break;
                    case TIME:
                    case CHIP_TIME:
                        // Only these two views read the day-count rule (WidgetFeature.timeFormatText).
                        container.addView(new BirthdayRuleItem(host).inflateViewWithText("显示规则"));
                        break;
                    case TIME_CLOCK_CARD:
                        // The date-time card's clock shows minutes, or seconds too (WidgetStyle.clockFormat).
                        container.addView(new ClockFormatToggleListener(host).inflateViewWithText("时间格式"));
                        break;
                    case DORAEMON:
                        // The padding around the character (WidgetStyle.doraemonPadding).
                        container.addView(new DoraemonPaddingListener(host).inflateViewWithText("角色边距"));
                        break;
                }
            }
        });
    }

    /** A tab of kind tabId with the kind's default title. */
    public static DesignTab createTab(Context context, int tabId, TabContentCreator creator) {
        // A null title lets getPageInfo use the kind's default title.
        return createTitledTab(context, tabId, null, creator);
    }

    /** A tab of kind tabId with the given title. */
    public static DesignTab createTitledTab(Context context, int tabId, String title, TabContentCreator creator) {
        // The fields are set directly after a no-argument construction, and none of them go into
        // fragment arguments.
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
            // A fragment re-created by the system has no context field set, so the host's context
            // is used.
            context = requireContext();
        }
        ScrollView scrollView = new ScrollView(context);
        // Fill viewport lets a short column still stretch to the full height of the tab.
        scrollView.setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The width matches the scroll view and the height wraps the items, so a long column
        // scrolls.
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is replaced on every view creation, so container always refers to the latest
        // column.
        container = column;
        // A tab the fragment manager re-creates on its own has no creator and stays empty.
        if (contentCreator != null) {
            // Items get the holder rather than the fragment, and reach the tab through
            // holder.designTab.
            contentCreator.createContent(column, holder);
        }
        return scrollView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The framework's handling runs first. Then only activeItem, if set, sees the result, so
        // each item must check its own request code, as CornerItem does.
        super.onActivityResult(requestCode, resultCode, data);
        if (activeItem != null) {
            // activeItem is not cleared here, so later results also go to this item until another
            // item replaces it.
            activeItem.onActivityResult(requestCode, resultCode, data);
        }
    }
}
