/*
 * Builds a two-tab design screen. The first tab has the four bubble style options and the second
 * holds a single ExtraOption view. Each tab's TabContentCreator builds its views on the tab holder
 * outer, and the returned array gives the tab order.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

public class ExtraSettingsPages implements WidgetViewFactory {

    @Override
    public DesignTab[] createViews(Context context, final AppWidget appWidget) {

        final DesignTab basic = DesignTab.createTab(context,
                0,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                        // These four lines are appended in order, so the colour presets appear
                        // above the picker, the custom colour and the corner radius.
                        container.addView(new BubbleColorPage(outer).inflateView());
                        container.addView(new ColorPickerHolder(outer).inflateView());
                        container.addView(new CustomBubbleColorPage(outer).inflateView());
                        container.addView(new RoundRadiusOptionPage(outer).inflateView());
                    }
                });


        // Unlike the other tabs here, this tab's content is one view, so it carries no extra
        // caption or text.
        DesignTab links = DesignTab.createTab(context, 20,
                new DesignTab.TabContentCreator() {
                    @Override
                    public void createContent(ViewGroup container, DesignTab.TabHolder outer) {
                       container.addView( new ExtraOption(outer).inflateView());
                    }
                });

        // Only these two tabs are offered, so no font tab exists for this widget.
        return new DesignTab[]{
                basic,
                links
        };
    }
}
