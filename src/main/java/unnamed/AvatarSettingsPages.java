/*
 * Builds the design-screen tabs for a widget with bubble, font, avatar, image-scene and link
 * settings. createViews creates five DesignTab objects, each with a TabContentCreator. Each
 * creator fills its container with option views, and each option is constructed on the holder
 * outer that the tab supplies. The array order at the end decides how the tabs are presented.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class AvatarSettingsPages implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {


        // The first tab stacks four bubble style options. addView appends, so the order of these
        // lines is the order on screen.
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

        // The font tab lists its options one by one instead of using DesignItems.addFontOptions, so
        // font colour, size, style and alignment all appear here.
        DesignTab textSetting = DesignTab.createTitledTab(context,
                1,
                "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new FontColorPage(outer).inflateView());
                        container.addView(new FontSizeItem(outer).inflateView());
                        container.addView(new FontWeightItem(outer).inflateView());
                        container.addView(new TextAlignItem(outer).inflateView());
                    }
                });

        // The avatar tab is titled like the font tab, and its options share the tab's holder.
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



        // The image-scene tab pairs a background picker with ExtraOption. Both are built on the
        // same holder, so they share the tab's state.
        DesignTab imageScene = DesignTab.createTab(context,
                14,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new BackgroundPickerFragment(outer).inflateView());
                        container.addView(new ExtraOption(outer).inflateView());
                    }
                });

        // The link tab's caption is passed in through inflateViewWithText.
        DesignTab links =DesignTab.createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        LinkItemView view =new LinkItemView(outer);
                        container.addView(view.inflateViewWithText("点击头像跳转APP"));
                    }
                });

        // This file returns five tabs. The image-scene tab sits between avatar and links.
        return new DesignTab[]{
                basic,
                textSetting,
                avatarSetting,
                imageScene,
                links
        };
    }
}
