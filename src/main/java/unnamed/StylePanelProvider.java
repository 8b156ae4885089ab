/*
 * Builds a design panel as six tabs from DesignTab, three of them titled. Each tab's
 * TabContentCreator inflates item views bound to the given TabHolder and appends them to root in
 * the listed order, so the array order fixes the tab order and the call order fixes the item
 * order.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class StylePanelProvider implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        // Tabs 0, 8 and 3 match ExtendedStylePanelProvider. The font tab differs only in placing
        // the colour page last, and tabs 14 and 16 take the place of that class's tab 10.
        return new DesignTab[]{
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // The four bubble items and their order are the same as in tab 0 of
                        // ExtendedStylePanelProvider.
                        root.addView(new BubbleColorPage(contentManager).inflateView());
                        root.addView(new ColorPickerHolder(contentManager).inflateView());
                        root.addView(new CustomBubbleColorPage(contentManager).inflateView());
                        root.addView(new RoundRadiusOptionPage(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        root.addView(new FontSizeItem(contentManager).inflateView());
                        root.addView(new FontWeightItem(contentManager).inflateView());
                        root.addView(new FontFamilyItem(contentManager).inflateView());
                        root.addView(new TextAlignItem(contentManager).inflateView());
                        root.addView(new FontColorPage(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // The content of this avatar tab is the same as tab 8 of
                        // ExtendedStylePanelProvider.
                        root.addView(new AvatarPickerFragment(contentManager).inflateView());
                        root.addView(new PaddingSeekBarListener(contentManager).inflateView());
                    }
                }),
                DesignTab.createTab(context, 14, new DesignTab.TabContentCreator() {
                    // This single-item tab is built with createTab, so it shows no title.
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // The spacing (avatar padding) item already sits in the avatar tab.
                        root.addView(new UpdateTypeToggleHolder(contentManager).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // The column item comes before the row item, the same pair and order as
                        // tab 3 of ExtendedStylePanelProvider.
                        root.addView(new ColumnItem(contentManager).inflateView());
                        root.addView(new RowItem(contentManager).inflateView());
                    }
                }),
                DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup root, DesignTab.TabHolder contentManager) {
                        // Uses inflateViewWithText instead of inflateView so that the link item
                        // carries the given label text.
                        root.addView(new LinkItemView(contentManager).inflateViewWithText("点击头像跳转APP"));
                    }
                }),
        };
    }

}
