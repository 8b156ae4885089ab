/*
 * Supplies the design tabs for a widget kind with few options: a time tab, a background tab, a tab
 * with one SimpleDesignItem and a tab of common items. Each tab is filled by a TabContentCreator
 * callback that receives the tab's container and holder, and the tabs are returned in that order.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class BasicDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        // The integer passed to createTab() picks the tab; createTitledTab() additionally gives the
        // title shown on the tab.
        DesignTab basicDesignTab = DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // This shared helper also starts the first tab of FullDesignTabs and
                // TextDesignTabs.
                DesignItems.addTimeItems(host, container,host, host);
            }
        });
        DesignTab bgDesignTab = DesignTab.createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                ChineseNumerals.addPanels(host,container,host);
            }
        });

        DesignTab vipDesignTab = DesignTab.createTab(context, 20, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // DesignItemBase.inflateView casts the holder to DesignTab.CityPickerHolder, so
                // the holder passed in must be one.
                container.addView(new SimpleDesignItem(host).inflateView());
            }
        });

        DesignTab otherTab = DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                DesignItems.addCommonItems(host, container, host);
            }
        });

        return new DesignTab[]{
                basicDesignTab,
                bgDesignTab,
                vipDesignTab,
                otherTab
        };
    }
}
