/*
 * Hosts the constellation widget: a header with the chosen sign and a refresh icon, and a list
 * whose rows come from ConstellationService and are drawn by ConstellationItemView. Taps,
 * auto-updates and single clicks start ConstellationDataService, while a double click only
 * refreshes. After new data arrives, notifyDataChanged tells AppWidgetManager that the list
 * changed, so its rows are rebuilt.
 */
package com.example.raccoon.dialogwidget.widget.constellation;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.DataSourceService;
import com.example.raccoon.dialogwidget.widget.constellation.datasource.ConstellationDataService;

import unnamed.AppConfig;
import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class ConstellationView extends BaseWidgetView {

    public ConstellationView(Context context, AppWidget widget) {
        super(context, R.layout.widget_constellation, widget);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        DataSourceService.startDataService(context, ConstellationDataService.class, widget, false);
    }

    @Override
    public void handleClick(Intent intent) {
        DataSourceService.startDataService(context, ConstellationDataService.class, widget, true);
    }

    @Override
    public void init() {
        // The root click covers the header area, and the list template set just below covers taps
        // on its rows.
        setServiceClick(context, R.id.layout_root, new Intent());
        setServiceTemplate(R.id.constellation_lv, new Intent());
        // The list is filled by ConstellationService, so the adapter intent names that service,
        // not this view.
        setRemoteAdapter(R.id.constellation_lv, new Intent(context, ConstellationService.class));
    }

    @Override
    public void bindData() {
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        String tint = valueOrDefault(widgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR);
        // The refresh icon is tinted with the same colour as the label, so the two always match.
        setTintedIcon(context, R.id.iv_constellation_refresh, R.drawable.ic_refresh, tint);
        // With no sign chosen, the label shows "(未选择星座)" instead of an empty header.
        setTextOrDefault(R.id.constellation_tv_lable, feature.getConstellation(), "(未选择星座)");
        setTextColor(R.id.constellation_tv_lable, tint);
        setTextViewTextSize(R.id.constellation_tv_lable, TypedValue.COMPLEX_UNIT_SP, widgetStyle.getFontSize());
        setBubbleBackground(widgetStyle.getBubbleColor(), widgetStyle.getRoundRadius());
        // 形状
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.layout_root, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.layout_root, 0, 0, 0, 0);
        }
    }


    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        DataSourceService.startDataService(context, ConstellationDataService.class, widget, true);
    }


    @Override
    public void notifyDataChanged() {
        // Only the constellation_lv list is invalidated for this widget's id, which makes the host
        // ask the factory for fresh rows without rebuilding the rest of the layout.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(), R.id.constellation_lv);
    }


    @Override
    public void bindEmptyView() {

    }
}
