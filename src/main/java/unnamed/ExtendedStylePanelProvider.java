/*
 * Builds a design panel as an array of five tabs, each made by DesignTab with a number and, for
 * three of them, a title. Each tab gets a TabContentCreator whose createContent inflates item
 * views and appends them to root, all built on the same TabHolder passed in. The array order fixes
 * the tab order, and the order of the addView calls fixes the item order in each tab.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ExtendedStylePanelProvider implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        // Tab numbers 0, 1, 8 and 3 match StylePanelProvider. Here, though, tab 10 holds the app,
        // border and corner items, and there are no tabs 14 or 16.
        return new DesignTab[]{
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // These four bubble items are stacked in this order, and each is
                        // constructed on the same contentManager that the tab provides.
                        root.addView(new BubbleColorPage(contentManager).inflateView());
                        root.addView(new ColorPickerHolder(contentManager).inflateView());
                        root.addView(new CustomBubbleColorPage(contentManager).inflateView());
                        root.addView(new RoundRadiusOptionPage(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // The font colour page comes first in this tab, whereas StylePanelProvider
                        // lists it last among its font items.
                        root.addView(new FontColorPage(contentManager).inflateView());
                        root.addView(new FontSizeItem(contentManager).inflateView());
                        root.addView(new FontWeightItem(contentManager).inflateView());
                        root.addView(new FontFamilyItem(contentManager).inflateView());
                        root.addView(new TextAlignItem(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        root.addView(new AvatarPickerFragment(contentManager).inflateView());
                        root.addView(new PaddingSeekBarListener(contentManager).inflateView());
                    }
                }),
                DesignTab.createTab(context, 10, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // Tab 10, like tab 0, is built with createTab rather than createTitledTab,
                        // so neither carries a title string.
                        root.addView(new AppPickerItem(contentManager).inflateView());
                        root.addView(new BorderItem(contentManager).inflateView());
                        root.addView(new CornerItem(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        root.addView(new ColumnItem(contentManager).inflateView());
                        root.addView(new RowItem(contentManager).inflateView());
                    }
                }),
        };
    }

}
