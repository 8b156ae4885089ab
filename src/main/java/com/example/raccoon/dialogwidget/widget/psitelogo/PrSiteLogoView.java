/*
 * Draws a two-text logo widget. bindData fills the left and right text views from the widget's
 * feature, with fixed fallback labels, and gives both the style's font size. It paints a black
 * bubble with the style's corner radius, then either aligns the container by the style's shape
 * gravity or clears its padding. Auto updates and single clicks both ask FrameWorkWidget to redraw
 * this widget, and a double tap calls refresh.
 */
package com.example.raccoon.dialogwidget.widget.psitelogo;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.WidgetType;

public class PrSiteLogoView extends BaseWidgetView {

    public PrSiteLogoView(Context context, AppWidget widget) {
        super(context, R.layout.layout_widget_psite_logo, widget);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void init() {
        // An empty intent is enough here; a double tap is routed back to handleClockDoubleClick,
        // which opens the design screen.
        final Intent intent = new Intent();
        setServiceClick(context, R.id.pc_ll, intent);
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
    public void bindData() {
        final WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // The third argument is the label used in place of the feature's text.
        setTextOrDefault(R.id.pc_tv_app_etag, feature.getpSiteLeftText(), "会话");
        setTextOrDefault(R.id.pc_tv_qq, feature.getpSiteRightText(), "微件");
        // Both labels share one size in sp, so they also follow the system font scale.
        setTextViewTextSize(R.id.pc_tv_app_etag, TypedValue.COMPLEX_UNIT_SP, style.getpSiteFontSize());
        setTextViewTextSize(R.id.pc_tv_qq, TypedValue.COMPLEX_UNIT_SP, style.getpSiteFontSize());
        setBubbleBackground("#000000", style.getRoundRadius());
        // A shape of 0 gets no gravity at all, only zero padding on the container.
        if (style.getShape() != 0) {
            setGravity(R.id.pc_ll, style.getShapeGravity());
        } else {
            setViewPadding(R.id.pc_ll, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int id, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int id, Intent intent) {

    }

    @Override
    public void notifyDataChanged() {

    }
}
