/*
 * Lays out the quick start widget as five alternative collection views, one for each column count
 * from 1 to 5. getQuickStartLayoutId picks which one is used. init binds that view's adapter to
 * QuickStartService and sets its click template, and bindEmptyView attaches the empty view and the
 * refresh button. bindData shows only the chosen view, and notifyDataChanged asks AppWidgetManager
 * to reload that same view's data.
 */
package com.example.raccoon.dialogwidget.widget.quickstart;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.CalendarHelper;
import unnamed.WidgetType;

public class QuickStartView extends BaseWidgetView {

    public QuickStartView(Context context, AppWidget widget) {
        super(context, R.layout.layout_widget_quick_star, widget);
    }

    @Override
    public void init() {
        // The adapter and click template are bound to the list chosen by the current column count,
        // so these must stay in step with bindData and notifyDataChanged.
        final int layout = getQuickStartLayoutId(widget.getWidgetStyle().getQuickStartColNum());
        setServiceTemplate(layout, new Intent());
        setRemoteAdapter(layout,
                new Intent(context, QuickStartService.class));
        final Intent clickIntent = new Intent();
        setServiceClick(context, R.id.ll, clickIntent);
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView() {
        final int layout = getQuickStartLayoutId(widget.getWidgetStyle().getQuickStartColNum());
        // This empty intent makes the refresh button report its id, which handleClockClick checks.
        setServiceClick(context, R.id.quick_refresh, new Intent());
        // The launcher shows empty_view in place of the grid while the adapter has no items.
        setEmptyView(layout, R.id.empty_view);

    }

    @Override
    public void bindData() {
        final WidgetStyle style = widget.getWidgetStyle();
        // 设置背景
        setBackgroundImage(style.getImgBgPath(), style.getRoundRadius());
        setBubbleBackground(style.getBubbleColor(), style.getRoundRadius());
        int layout = getQuickStartLayoutId(style.getQuickStartColNum());
        // All five grids are hidden first, so after the column count changes only the new grid
        // stays on screen.
        setViewVisibility(R.id.laz_col_4, View.GONE);
        setViewVisibility(R.id.laz_col_3, View.GONE);
        setViewVisibility(R.id.laz_col_2, View.GONE);
        setViewVisibility(R.id.laz_col_5, View.GONE);
        setViewVisibility(R.id.laz_col_1, View.GONE);
        setViewVisibility(layout, View.VISIBLE);
        // The sides and bottom get a fixed 8 dp; only the top padding follows the style.
        final int px8 = CalendarHelper.dpToPx(context, 8);
        setViewPadding(R.id.laz_box, px8,
                CalendarHelper.dpToPx(context, style.getQuickTopPadding()), px8, px8);

        // A shape of 0 gets zero padding on the container instead of a gravity.
        if (style.getShape() != 0) {
            setGravity(R.id.ll, style.getShapeGravity());
        } else {
            setViewPadding(R.id.ll, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int id, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {
        // Only the refresh button reacts to a single tap.
        if (id == R.id.quick_refresh) {
            FrameWorkWidget.requestUpdateView(context, widget);
        }
    }

    @Override
    public void notifyDataChanged() {
        final int layout = getQuickStartLayoutId(widget.getWidgetStyle().getQuickStartColNum());
        // The id must be the collection view that init bound to the adapter, otherwise the factory
        // is not asked to reload.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widget.getAppWidgetId(),layout);
    }

    /**
     * Any value outside 1 to 4, including 0 or a negative value, falls back to the five-column
     * view, so 7 gives laz_col_5.
     */
    public static int getQuickStartLayoutId(int quickStartColNum) {
        switch (quickStartColNum) {
            case 1:
                return R.id.laz_col_1;
            case 2:
                return R.id.laz_col_2;
            case 3:
                return R.id.laz_col_3;
            case 4:
                return R.id.laz_col_4;
            default:
                return R.id.laz_col_5;
        }
    }
}
