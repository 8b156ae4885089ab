/*
 * Builds the six tabs of the clock-and-weather widget kind in the order the design screen shows
 * them. Each tab is a DesignTab whose TabContentCreator runs later, when the tab's page view is
 * built, and fills the column it is given with design items. Every item gets that tab's own
 * holder, which leads it back to the tab. The tab ids pick icon and default title through
 * DesignPage.getPageInfo: 0 basic, 1 font, 5 weather, 2 background, 16 link, and 27, which has no
 * case there and so falls to the default kind.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ClockWeatherDesignTabs implements WidgetViewFactory {

    /**
     * Each call returns a new array of new, unattached tabs, so nothing is shared between calls
     * except the context.
     */
    @Override
    public DesignTab[] createViews(Context context, AppWidget widget) {
        // The array order is the tab order and need not follow the ids, so kind 5 (weather) sits
        // between font and background.
        return new DesignTab[]{
                DesignTab.createTab(context,0, new DesignTab.TabContentCreator(){
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // The holder is passed in three argument positions at once.
                        DesignItems.addTimeItems(holder, group, holder, holder);
                    }
                }),
                DesignTab.createTitledTab(context,1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // The explicit title is the same one DesignPage gives kind 1 by default.
                        DesignItems.addFontOptions(holder, group, holder, holder);
                    }
                }),
                DesignTab.createTab(context,5, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // These three views are added in this order and keep that child order in
                        // the group.
                        group.addView(new WeatherIconItem(holder).inflateView());
                        // The key binder and the city preference follow the icon item and share
                        // this tab's holder.
                        group.addView(new WeatherKeyDialogBinder(holder).inflateView());
                        group.addView(new WeatherCityPreference(holder).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context,2, "背景", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // Background panels are added through ChineseNumerals with the same
                        // holder.
                        ChineseNumerals.addPanels(holder, group, holder);
                    }
                }),
                DesignTab.createTab(context,16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // The panel here is made with inflateViewWithText and a prompt, not plain
                        // inflateView.
                        group.addView(new WeatherAppSetting(holder).inflateViewWithText("选取点击天气区域跳转的APP"));
                    }
                }),
                DesignTab.createTab(context,27, new DesignTab.TabContentCreator() {
                    // Id 27 has no case in DesignPage.getPageInfo, so this tab gets the default
                    // "其他" title and the other icon.
                    @Override
                    public void createContent(ViewGroup group, DesignTab.TabHolder holder) {
                        // The tap-target app chooser is added first, so it sits above the
                        // time-zone item.
                        DesignItems.addCommonItems(holder,group,holder);
                        // The clock of these widgets shows the time of the chosen zone.
                        group.addView(new TimeZoneItem(holder).inflateView());
                    }
                })
        };
    }

}
