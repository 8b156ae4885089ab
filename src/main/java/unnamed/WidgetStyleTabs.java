/*
 * Builds three style tabs for a widget: time items at index 0, font items titled 字体 at index 1,
 * and background panels titled 背景 at index 2. Only the second and third tabs get a title, through
 * createTitledTab. The appWidget argument is never read, and each tab's items bind to the
 * TabHolder passed to createContent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/** A {@link WidgetViewFactory} that creates a tab bar of available settings tabs. */
public class WidgetStyleTabs implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(final Context context, final AppWidget appWidget) {
        // Each tab pairs a tab index with a content creator that fills the tab's views when it is
        // shown.
        return new DesignTab[]{
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        // The same holder fills three parameters of addTimeItems.
                        DesignItems.addTimeItems(host,
                                viewGroup,
                                host,
                                host);
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        // The addView order sets the order of the four font items in the tab.
                        viewGroup.addView(new FontWeightItem(host).inflateView());
                        viewGroup.addView(new BaseTextBinder(host).inflateView());
                        viewGroup.addView(new FontSizeItem(host).inflateView());
                        viewGroup.addView(new FontColorPage(host).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup viewGroup, DesignTab.TabHolder host) {
                        ChineseNumerals.addPanels(host, viewGroup, host);
                    }
                })
        };
    }
}
