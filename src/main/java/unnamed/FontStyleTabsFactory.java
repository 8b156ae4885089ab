package unnamed;

import static unnamed.DesignTab.createNamedTab;
import static unnamed.DesignTab.createTab;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

import unnamed.DesignTab.TabContentCreator;
import unnamed.DesignTab.TabHolder;

/**
 * Builds the design tabs for text styling. Array order sets tab order; the ints select the tab
 * kind.
 */
public class FontStyleTabsFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget widget) {
        return new DesignTab[]{
                createTab(context, 0, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The same holder fills each listener parameter.
                        TimeUtils.addTextOptions(holder, content, holder, holder);
                    }
                }),
                createNamedTab(context, 1, "字体", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // Font controls appear top to bottom in this order: size, text, colour,
                        // weight, spacing, shadow.
                        content.addView(new FontSizeBinder(holder).build());
                        content.addView(new BaseTextBinder(holder).build());
                        content.addView(new FontColorBinder(holder).build());
                        content.addView(new FontWeightBinder(holder).build());
                        content.addView(new FontSpacingBinder(holder).build());
                        content.addView(new FontShadowBinder(holder).build());
                    }
                }),
                createNamedTab(context, 2, "背景", new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        // The background tab is built the same way as in the other style
                        // factories.
                        ChineseNumerals.addBackgroundOptions(holder, content, holder);
                    }
                }),
                createTab(context, 27, new TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, TabHolder holder) {
                        TimeUtils.addWidgetOptions(holder, content, holder);
                    }
                })
        };
    }
}
