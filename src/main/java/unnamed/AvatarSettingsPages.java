package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Five tabs for the avatar widget: bubble, font, avatar, scene image, tap target.
 */
public class AvatarSettingsPages implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {


        final DesignTab basic = DesignTab.createTab(context,
                0,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new BubbleColorOption(outer).buildView());
                        container.addView(new BubbleAlphaOption(outer).buildView());
                        container.addView(new BubblePaddingOption(outer).buildView());
                        container.addView(new RoundRadiusOptionPage(outer).buildView());
                    }
                });

        // The font tab lists its options one by one instead of using TimeUtils.addFontOptions, so
        // font colour, size, style, shadow and alignment all appear here.
        DesignTab textSetting = DesignTab.createTitledTab(context,
                1,
                "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new FontColorOption(outer).buildView());
                        container.addView(new FontSizeOption(outer).buildView());
                        container.addView(new FontStyleOption(outer).buildView());
                        container.addView(new FontShadowOption(outer).buildView());
                        container.addView(new TextAlignOption(outer).buildView());
                    }
                });

        // Avatar tab: image, then padding, then shape, in that on-screen order.
        DesignTab avatarSetting = DesignTab.createTitledTab(context,
                8,
                "头像",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new AvatarImageOption(outer).buildView());
                        // PaddingSeekBarListener builds a view here, so it is used as an option
                        // row like the others.
                        container.addView(new PaddingSeekBarListener(outer).buildView());
                        container.addView(new AvatarShapeOption(outer).buildView());
                    }
                });



        // Scene tab, id 14, pairs the scene image with its scale control; this tab is absent from
        // AvatarFontSettingsPages.
        DesignTab imageScene = DesignTab.createTab(context,
                14,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new SceneImageOption(outer).buildView());
                        container.addView(new SceneScaleOption(outer).buildView());
                    }
                });

        DesignTab links =DesignTab. createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // A single link target, which is the avatar tap area named in the title.
                        LinkItemView view =new LinkItemView(outer);
                        container.addView(view.buildTitledView("点击头像跳转APP"));
                    }
                });

        // Array order is the tab order; imageScene sits between avatar and links.
        return new DesignTab[]{
                basic,
                textSetting,
                avatarSetting,
                imageScene,
                links
        };
    }
}
