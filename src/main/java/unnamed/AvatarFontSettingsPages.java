/*
 * Builds the design-screen tabs for a widget with bubble, font, avatar and link settings.
 * createViews makes four DesignTab objects, each with a TabContentCreator. Each creator's
 * createContent stacks option views into the tab's container and hands every option the tab's
 * holder, outer. The array returned at the end fixes the tab order.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class AvatarFontSettingsPages implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {


        // addView appends, so the options show top to bottom in the order of these four lines.
        // Reordering the lines reorders the tab.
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

        // createTitledTab takes an explicit title string in addition to the number that createTab
        // also takes.
        DesignTab textSetting = DesignTab.createTitledTab(context,
                1,
                "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new FontColorPage(outer).inflateView());
                        // BaseTextBinder is used here with inflateView, not inflateViewWithText, so
                        // it keeps its own title.
                        container.addView(new BaseTextBinder(outer).inflateView());
                        container.addView(new FontSizeItem(outer).inflateView());
                        container.addView(new FontWeightItem(outer).inflateView());
                        container.addView(new TextAlignItem(outer).inflateView());
                    }
                });

        // The avatar tab holds the picker, the padding slider and the shape option, each built on
        // the same holder.
        DesignTab avatarSetting = DesignTab.createTitledTab(context,
                8,
                "头像",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new AvatarPickerFragment(outer).inflateView());
                        container.addView(new PaddingSeekBarListener(outer).inflateView());
                        container.addView(new AvatarShapeItem(outer).inflateView());
                    }
                });


        // LinkItemView gets its label through inflateViewWithText instead of inflateView, so the
        // caption is set here.
        DesignTab links =DesignTab.createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        LinkItemView view =new LinkItemView(outer);
                        container.addView(view.inflateViewWithText("点击头像跳转APP"));
                    }
                });

        // Tabs are returned in this order: basic, font, avatar, links.
        return new DesignTab[]{
                basic,
                textSetting,
                avatarSetting,
                links
        };
    }
}
