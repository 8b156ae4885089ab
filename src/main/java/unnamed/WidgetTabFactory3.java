package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class WidgetTabFactory3 implements WidgetViewFactory {
    @Override
    public DesignTab[] createViews(Context context, AppWidget appWidget) {
                return new DesignTab[]{
                        DesignTab.createTab(context, 0, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // The same host is passed in all three holder positions bindHeader
                                // takes.
                                TimeUtils.bindHeader(host, contentView, host, host);
                            }
                        }),
                        DesignTab.createNamedTab(context, 1, "字体", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // addView appends, so the items appear in the order of these
                                // lines.
                                contentView.addView(new FontSizeItem2(host).inflateView());
                                contentView.addView(new FontWeightItem(host).inflateView());
                                contentView.addView(new FontFamilyItem(host).inflateView());
                                contentView.addView(new LineSpacingItem(host).inflateView());
                            }
                        }),
                        DesignTab.createNamedTab(context, 8, "头像", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                // The avatar tab holds a single picker item.
                                contentView.addView(new AvatarPickerItem(host).inflateView());
                            }
                        }),
                        // 排版
                        DesignTab.createNamedTab(context, 3, "排版", new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                contentView.addView(new ColumnItem(host).inflateView());
                                contentView.addView(new RowItem(host).inflateView());
                            }
                        }),
                        DesignTab.createTab(context, 22, new DesignTab.TabContentCreator() {
                            @Override
                            public void createContent(ViewGroup contentView, DesignTab.TabHolder host) {
                                contentView.addView(new ClockFormatItem(host).inflateView());
                                contentView.addView(new ClockStyleItem(host).inflateView());
                                contentView.addView(new ClockColorItem(host).inflateView());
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
