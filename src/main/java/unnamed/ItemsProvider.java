/*
 * Builds five tabs, each created through DesignTab with an anonymous TabContentCreator that fills
 * the given parent ViewGroup using the TabHolder it is handed. Tabs made with createTitledTab also
 * carry a title string; the rest use createTab. Content comes from DesignItems, ChineseNumerals
 * and two item classes, each of which receives the host.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Supplies the design tabs for the widget editor, in array order.
 */
public class ItemsProvider implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
        // The second argument is the tab kind passed to DesignTab. Ids 0, 1, 2, 24 and 27 are not
        // positions in this array.
        return new DesignTab[]{
                DesignTab
                        .createTab(context, 0, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup parent, DesignTab.TabHolder host) {
                                // The host fills three argument positions here and in
                                // addFontOptions, but only two in ChineseNumerals.addPanels and
                                // addCommonItems.
                                DesignItems.addTimeItems(host, parent, host, host);
                            }
                        }),
                DesignTab
                        .createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup parent, DesignTab.TabHolder host) {
                                DesignItems.addFontOptions(host, parent, host, host);
                            }
                        }),
                DesignTab.
                        createTitledTab(context, 2, "背景", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup parent, DesignTab.TabHolder host) {
                                ChineseNumerals.addPanels(host, parent, host);
                            }
                        }),
                DesignTab.createTab(context, 24, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder host) {
                        parent.addView(new BaseTextBinder(host).inflateViewWithText("Todo小部件标题"));
                        parent.addView(new TodoListWidget(host).inflateView());
                    }
                }),

                DesignTab.createTab(context, 27, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder host) {
                        DesignItems.addCommonItems(host, parent, host);
                    }
                }),

        };
    }
}
