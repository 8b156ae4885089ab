/*
 * Builds the clock widget's design tabs in array order: time items, font, avatar, layout, a clock
 * tab with format, clock font size, colour and time zone, and an app picker tab. Each tab pairs an
 * integer, plus a title for titled tabs, with a TabContentCreator whose createContent adds item
 * views to the tab's container, and every item gets the tab's host. Items are created inside
 * createContent, so none exist until DesignTab calls it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ClockDesignTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
                // A new set of tabs is built on every call.
                return new DesignTab[]{
                        DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // The same host is passed in all three holder positions addTimeItems
                                // takes.
                                DesignItems.addTimeItems(host, contentView, host, host);
                            }
                        }),
                        DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // addView appends, so the items appear in the order of these
                                // lines.
                                contentView.addView(new FontSizeItem(host).inflateView());
                                contentView.addView(new FontWeightItem(host).inflateView());
                                // Unlike the chip sentence tabs, this font tab has no alignment or
                                // colour item; here the colour item sits in tab 22.
                                contentView.addView(new FontFamilyItem(host).inflateView());
                            }
                        }),
                        DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // The avatar tab holds a single picker item.
                                contentView.addView(new AvatarPickerFragment(host).inflateView());
                            }
                        }),
                        // 排版
                        DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // Columns come before rows, as in the chip sentence tabs.
                                contentView.addView(new ColumnItem(host).inflateView());
                                contentView.addView(new RowItem(host).inflateView());
                            }
                        }),
                        DesignTab.createTab(context, 22, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // Tab 22 gathers the clock settings; ClockFontSizePicker here is a
                                // separate class from the FontSizeItem in the 字体 tab.
                                contentView.addView(new ClockFormatItem(host).inflateView());
                                contentView.addView(new ClockFontSizePicker(host).inflateView());
                                contentView.addView(new FontColorPage(host).inflateView());
                                // The clock shows the time of the chosen zone.
                                contentView.addView(new TimeZoneItem(host).inflateView());
                            }
                        }),
                        DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // The prompt asks the user to choose the app that a tap on the
                                // widget opens.
                                contentView.addView(new AppPickerPage(host).inflateViewWithText("选取点击小部件跳转的APP"));
                            }
                        }),
        };
    }
}
