package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Same as AvatarSettingsPages but with no scene tab, and with the text binder added inside the
 * font tab.
 */
public class AvatarFontSettingsPages implements WidgetViewFactory {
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

        // The font tab also holds the text binder, placed after font colour so text entry appears
        // near the top.
        DesignTab textSetting = DesignTab.createTitledTab(context,
                1,
                "字体",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new FontColorOption(outer).buildView());
                        // BaseTextBinder is used here with buildView, not buildTitledView, so no
                        // title row is added.
                        container.addView(new BaseTextBinder(outer).buildView());
                        container.addView(new FontSizeOption(outer).buildView());
                        container.addView(new FontStyleOption(outer).buildView());
                        container.addView(new FontShadowOption(outer).buildView());
                        container.addView(new TextAlignOption(outer).buildView());
                    }
                });

        // Avatar options are added in this order: image, padding, shape.
        DesignTab avatarSetting = DesignTab.createTitledTab(context,
                8,
                "头像",
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        container.addView(new AvatarImageOption(outer).buildView());
                        container.addView(new PaddingSeekBarListener(outer).buildView());
                        container.addView(new AvatarShapeOption(outer).buildView());
                    }
                });


        // Only the avatar tap area gets a target app.
        DesignTab links =DesignTab. createTab(context, 16,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        LinkItemView view =new LinkItemView(outer);
                        container.addView(view.buildTitledView("点击头像跳转APP"));
                    }
                });

        // Array order is the tab order; there are four tabs, with no scene tab.
        return new DesignTab[]{
                basic,
                textSetting,
                avatarSetting,
                links
        };
    }
}
