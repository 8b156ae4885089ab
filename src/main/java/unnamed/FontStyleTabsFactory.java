/*
 * Supplies four design tabs for a widget: time items, font controls, background panels and common
 * items, in that order. It has no kind-26 music tab, unlike ColorStyleTabsFactory. Each
 * TabContentCreator receives the tab's content group and holder and adds its controls to that
 * group.
 */
package unnamed;

import static unnamed.DesignTab.createTitledTab;
import static unnamed.DesignTab.createTab;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import unnamed.DesignTab.TabContentCreator;
import unnamed.DesignTab.TabHolder;

public class FontStyleTabsFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget widget) {
        return new DesignTab[]{
                createTab(context, 0, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The holder fills each of the three parameters that follow the content
                        // group.
                        DesignItems.addTimeItems(holder, content, holder, holder);
                    }
                }),
                createTitledTab(context, 1, "字体", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // Font controls appear top to bottom in this order: size, text, colour,
                        // weight.
                        content.addView(new FontSizeItem(holder).inflateView());
                        // Each control is built from the same holder, so all four act on the tab's
                        // shared state.
                        content.addView(new BaseTextBinder(holder).inflateView());
                        content.addView(new FontColorPage(holder).inflateView());
                        content.addView(new FontWeightItem(holder).inflateView());
                    }
                }),
                createTitledTab(context, 2, "背景", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // This background helper is shared with ColorStyleTabsFactory, so edits to
                        // it change both widgets' background tabs.
                        ChineseNumerals.addPanels(holder, content, holder);
                    }
                }),
                createTab(context, 27, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        DesignItems.addCommonItems(holder, content, holder);
                    }
                })
        };
    }
}
