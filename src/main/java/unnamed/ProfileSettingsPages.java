package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Builds the four design tabs in display order: bubble, font, clock style, tap targets.
 */
public class ProfileSettingsPages implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {

        final DesignTab basic = DesignTab.createTab(context,
                0,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // Bubble options are added in this order, so the order here is the order
                        // on screen.
                        container.addView(new BubbleColorOption(outer).buildView());
                        container.addView(new BubbleAlphaOption(outer).buildView());
                        container.addView(new BubblePaddingOption(outer).buildView());
                        container.addView(new RoundRadiusOptionPage(outer).buildView());
                    }
                });

        DesignTab font = DesignTab.createTitledTab(context, 1, "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // The same holder is passed in three roles, so all font options write to
                        // one tab state.
                        TimeUtils.addFontOptions(outer,container, outer, outer);
                    }
                });

        DesignTab widgets = DesignTab.createTab(context, 22,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new ClockStyleOption(outer).buildView());
                    }
                });

        DesignTab links = DesignTab.createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // Time and date areas each get their own target app, time first.
                        container.addView(new TimeLinkItemView(outer).buildTitledView("选取点击时间区域跳转的APP"));
                        container.addView(new DateLinkItemView(outer).buildTitledView("选取点击日期区域跳转的APP"));
                    }
                });

        // The array order is the tab order; reordering here moves the tabs.
        return new DesignTab[]{
                basic,
                font,
                widgets,
                links
        };
    }
}
