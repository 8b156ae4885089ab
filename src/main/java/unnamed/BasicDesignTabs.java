package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Minimal tab set: time, background, a single simple item and the common items, without font or
 * about tabs.
 */
public class BasicDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {

        // The integer passed to create() picks the tab; createNamed() additionally gives the title
        // shown on the tab.
        DesignTab basicDesignTab = DesignTab.create(context, 0, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                // The same host is passed for several roles because the tab holder implements each
                // callback those helpers take.
                TimeUtils.addTimeItems(host, container,host, host);
            }
        });
        DesignTab bgDesignTab = DesignTab.createNamed(context, 2, "背景", new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                ChineseNumerals.addBackgroundOptions(host,container,host);
            }
        });

        DesignTab vipDesignTab = DesignTab.create(context, 20, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                container.addView(new SimpleDesignItem(host).inflateView());
            }
        });

        DesignTab otherTab = DesignTab.create(context, 27, new DesignTab.TabContentCreator() {
            @Override
            public void populate(ViewGroup container, DesignTab.TabHolder host) {
                TimeUtils.addCommonItems(host, container, host);
            }
        });

        // Array order is the order the tabs appear in the design page.
        return new DesignTab[]{
                basicDesignTab,
                bgDesignTab,
                vipDesignTab,
                otherTab
        };
    }
}
