/*
 * Builds the design-screen tabs for a profile widget with clock and date areas. createViews
 * returns four tabs, each filled by a TabContentCreator with option views built on the tab holder
 * outer. The last tab holds two app pickers, one for the time area and one for the date area.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ProfileSettingsPages implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {

        final DesignTab basic = DesignTab.createTab(context,
                0,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new BubbleColorPage(outer).inflateView());
                        container.addView(new ColorPickerHolder(outer).inflateView());
                        container.addView(new CustomBubbleColorPage(outer).inflateView());
                        container.addView(new RoundRadiusOptionPage(outer).inflateView());
                    }
                });

        DesignTab font = DesignTab.createTitledTab(context, 1, "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // The same holder is passed three times, so all font options share this
                        // tab's state.
                        DesignItems.addFontOptions(outer,container, outer, outer);
                    }
                });

        // This tab pairs a clock format option with a time zone option.
        DesignTab widgets = DesignTab.createTab(context, 22,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new ClockFormatItem(outer).inflateView());
                        // The clocks show the time of the chosen zone.
                        container.addView(new TimeZoneItem(outer).inflateView());
                    }
                });

        DesignTab links = DesignTab.createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // The time-area picker and the date-area picker are separate options with
                        // separate captions. The time picker is added first, so it sits on top.
                        container.addView(new TimeAppPkgPicker(outer).inflateViewWithText("选取点击时间区域跳转的APP"));
                        container.addView(new AppPickerPage(outer).inflateViewWithText("选取点击日期区域跳转的APP"));
                    }
                });

        // Tabs are returned in this order: basic, font, widgets, links.
        return new DesignTab[]{
                basic,
                font,
                widgets,
                links
        };
    }
}
