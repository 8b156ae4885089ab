package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

/** A {@link WidgetViewFactory} that creates the design tabs of a widget. */
public class MainDesignTabs implements WidgetViewFactory {

    @Override
    public ItemBuilder[] createViews(final Context context, final AppWidget appWidget) {
        // Indices are not contiguous (0, 1, 10, 27, 15); each one is an identifier that
        // ItemBuilder.create receives, not a position.
        return new ItemBuilder[] {
                ItemBuilder.create(context, 0, new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        viewGroup.addView(new BackgroundColorItem(host).inflateView());
                        viewGroup.addView(new BackgroundAlphaItem(host).inflateView());
                        viewGroup.addView(new PaddingOptionItem(host).inflateView());
                        viewGroup.addView(new RoundRadiusOptionPage(host).inflateView());
                    }
                }),
                ItemBuilder.createTitled(context, 1, "字体", new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        TimeUtils.addFontItems(host, viewGroup, host, host);
                    }
                }),
                ItemBuilder.create(context, 10, new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        // Usage access permission is listed first, before the layout options that
                        // depend on usage data.
                        viewGroup.addView(new UsagePermissionItem(host).inflateView());
                        viewGroup.addView(new AppIconSizeItem(host).inflateView());
                        viewGroup.addView(new AppListTypeItem(host).inflateView());
                        viewGroup.addView(new AppNameSizeItem(host).inflateView());
                        viewGroup.addView(new AppColumnItem(host).inflateView());
                    }
                }),
                ItemBuilder.create(context, 27, new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        TimeUtils.addClockItems(host, viewGroup, host);
                    }
                }),
                ItemBuilder.create(context, 15, new ItemRenderer() {
                    @Override
                    public void render(ViewGroup viewGroup, ConfigHost host) {
                        // Casts host to CityPickerHolder; a host of another type throws
                        // ClassCastException.
                        View item = View.inflate(((CityPickerHolder) host).builder.context, R.layout.md_information_tip, null);
                        TextView txtTip = (TextView) item.findViewById(R.id.txt_info_tip);
                        // Reads the static WidgetDesignActivity.appWidget, not the appWidget
                        // argument, so it must be set before this tab renders.
                        int labelRes = WidgetType.of(WidgetDesignActivity.appWidget.getAppWidgetType()).labelRes;
                        // Fall back to the default label when the widget type has none.
                        int resId = (labelRes == 0 ? 2131886137 : labelRes);
                        txtTip.setText(resId);
                        viewGroup.addView(item);
                    }
                }),
        };
    }
}
