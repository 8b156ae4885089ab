/*
 * Supplies five design tabs for a widget. The first tab stacks three ways of choosing a bubble
 * background colour. It is followed by font, background, music-app and common tabs. Each
 * TabContentCreator fills its tab's content group, passing the tab's holder to the pages and
 * helpers it adds.
 */
package unnamed;

import static unnamed.DesignTab.createTitledTab;
import static unnamed.DesignTab.createTab;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import unnamed.DesignTab.TabContentCreator;
import unnamed.DesignTab.TabHolder;

/**
 * Builds the design tabs for this widget. Array order sets tab order; the ints passed to createTab
 * and createTitledTab select the tab kind.
 */
public class ColorStyleTabsFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget widget) {
        return new DesignTab[]{
                createTab(context, 0, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // Views appear in the order they are added: quick pick first, then the
                        // colour library, then the custom colour page, which gets no heading text.
                        content.addView(new BubbleColorPage(holder).inflateViewWithText("快速选取背景颜色"));
                        content.addView(new ColorPickerHolder(holder).inflateViewWithText("从颜色库中选取背景颜色"));
                        content.addView(new CustomBubbleColorPage(holder).inflateView());
                    }
                }),
                createTitledTab(context, 1, "字体", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The holder is passed for three of the four parameters, so it stands in
                        // for each role the font helper asks for.
                        DesignItems.addFontOptions(holder, content, holder, holder);
                    }
                }),
                createTitledTab(context, 2, "背景", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The same helper builds the background tab in FontStyleTabsFactory, so a
                        // change to it affects both factories.
                        ChineseNumerals.addPanels(holder, content, holder);
                    }
                }),
                createTab(context, 26, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The music app picker sits above the link editor.
                        content.addView(new MusicAppPicker(holder).inflateViewWithText("选取音乐APP"));
                        content.addView(new MusicLinkEditor(holder).inflateView());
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
