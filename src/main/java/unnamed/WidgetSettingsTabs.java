/*
 * Builds five design tabs for a widget, in array order. Each tab gets the number given here, and
 * each titled tab also gets a label. Each tab's TabContentCreator builds design items with that
 * tab's holder, inflates them and appends them to the tab's parent view group.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WidgetSettingsTabs implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget widget) {
        // A new array, with new item objects, is created on every call.
        return new DesignTab[]{
                DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder holder) {
                        // addView appends, so the line order in each createContent method is the child
                        // order inside that tab.
                        parent.addView(new BubbleColorPage(holder).inflateView());
                        parent.addView(new ColorPickerHolder(holder).inflateView());
                        parent.addView(new CustomBubbleColorPage(holder).inflateView());
                        parent.addView(new RoundRadiusOptionPage(holder).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder holder) {
                        parent.addView(new FontSizeItem(holder).inflateView());
                        parent.addView(new FontColorPage(holder).inflateView());
                        parent.addView(new FontWeightItem(holder).inflateView());
                        parent.addView(new FontFamilyItem(holder).inflateView());
                        parent.addView(new TextAlignItem(holder).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder holder) {
                        parent.addView(new AvatarPickerFragment(holder).inflateView());
                        parent.addView(new PaddingSeekBarListener(holder).inflateView());
                    }
                }),
                DesignTab.createTitledTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder holder) {
                        parent.addView(new ColumnItem(holder).inflateView());
                        parent.addView(new RowItem(holder).inflateView());
                    }
                }),
                DesignTab.createTab(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup parent, DesignTab.TabHolder holder) {
                        parent.addView(new LinkItemView(holder).inflateViewWithText("点击头像跳转APP"));
                    }
                }),
        };
    }
}
