package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import java.util.EnumSet;

/**
 * Minimal tab set: time, background, a single simple item and the common items, without font or
 * about tabs.
 */
public class BasicDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        // The integer passed to createTab() picks the tab; createTitledTab() additionally gives the
        // title shown on the tab.
        DesignTab basicDesignTab = DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                // The same host is passed for several roles because the tab holder implements each
                // callback those helpers take.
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
                container.addView(new SimpleDesignItem(host).inflateView());
            }
        });

        DesignTab otherTab = DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
            @Override
            public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                DesignItems.addCommonItems(host, container, host);
            }
        });

        // The web, RSS, check-in, notification-box and express kinds have items of their own: one
        // more tab holds them.
        final WidgetType kind = WidgetType.of(appWidget.getAppWidgetType());
        if (EnumSet.of(WidgetType.WEB, WidgetType.RSS, WidgetType.RSS_CARD, WidgetType.CHECK_IN,
                WidgetType.NOTIFICATION_BOX, WidgetType.EXPRESS).contains(kind)) {
            DesignTab kindTab = DesignTab.createTab(context, 18, new DesignTab.TabContentCreator() {
                @Override
                public void createContent(ViewGroup container, DesignTab.TabHolder host) {
                    switch (kind) {
                        case WEB:
                            container.addView(new WebUrlSettingsItem(host).inflateView());
                            break;
                        case RSS:
                            container.addView(new RssTitleItem(host).inflateView());
                            break;
                        case RSS_CARD:
                            container.addView(new RssCacheToggleListener(host).inflateView());
                            break;
                        case CHECK_IN:
                            container.addView(new CheckInFinishItem(host).inflateViewWithText("已完成的签到项"));
                            container.addView(new CheckSortItem(host).inflateViewWithText("签到项排序"));
                            container.addView(new SyncDataItem(host).inflateView());
                            break;
                        case NOTIFICATION_BOX:
                            container.addView(new PunchListPage(host).inflateView());
                            break;
                        case EXPRESS:
                            container.addView(new ExpressSortItem(host).inflateViewWithText("快递排序"));
                            break;
                    }
                }
            });
            return new DesignTab[]{basicDesignTab, bgDesignTab, vipDesignTab, otherTab, kindTab};
        }

        // Array order is the order the tabs appear in the design page.
        return new DesignTab[]{
                basicDesignTab,
                bgDesignTab,
                vipDesignTab,
                otherTab
        };
    }
}
