package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * Builds the design tabs in a fixed order. The int passed to each tab is used as given.
 */
public class WidgetPageFactory implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(final Context context, final AppWidget appWidget) {
        return new DesignTab[]{
                DesignTab.create(context, 0, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        // The same holder is passed for all three of the setup arguments after
                        // content.
                        TimeUtils.setup(viewFactory, content, viewFactory, viewFactory);
                    }
                }),
                DesignTab.createTitled(context, 1, "字体", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        content.addView(new FontFamilyItem(viewFactory).inflateView());
                        content.addView(new FontColorItem(viewFactory).inflateView());
                        content.addView(new FontBoldItem(viewFactory).inflateView());
                        content.addView(new FontItalicItem(viewFactory).inflateView());
                        content.addView(new SeekBarItem(viewFactory).inflateView());
                    }
                }),
                DesignTab.createTitled(context, 8, "头像", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        content.addView(new AvatarShapeItem(viewFactory).inflateView());
                        content.addView(new PaddingSeekBarListener(viewFactory).inflateView());
                    }
                }),
                DesignTab.createTitled(context, 3, "排版", new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        content.addView(new AlignItem(viewFactory).inflateView());
                        content.addView(new SpacingItem(viewFactory).inflateView());
                    }
                }),
                DesignTab.create(context, 5, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        content.addView(new WeatherIconItem(viewFactory).inflateView());

                        content.addView(new WeatherKeyDialogBinder(viewFactory).inflateView());

                        content.addView(new WeatherCityPreference(viewFactory).inflateView());
                    }
                }),
                DesignTab.create(context, 16, new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup content, DesignTab.TabHolder viewFactory) {
                        JumpHintItem jumpTip = new JumpHintItem(viewFactory);
                        content.addView(jumpTip.inflateViewWithText("选取点击头像区域跳转的APP"));
                    }
                })
        };
    }
}
