/*
 * Shows the text produced by HolidayCountdownText together with a randomly chosen tip in a card
 * widget, with no stored data or network source. bindData builds both texts fresh on every redraw
 * and styles them with the widget's font, color, size, bubble and shape settings. Auto updates and
 * clicks only request a redraw, so each one recomputes the top text and may show a different tip.
 */
package com.example.raccoon.dialogwidget.widget.cardtouchfish;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Random;

import unnamed.AppConfig;
import unnamed.BaseWidgetView;
import unnamed.HolidayCountdownText;
import unnamed.WidgetType;

public class CardTouchFishView extends BaseWidgetView {


    public CardTouchFishView(Context context, AppWidget appWidget) {
        super(context, R.layout.activity_card_touch_fish, appWidget);

    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType widgetType) {
        // No data service is involved; a redraw is enough because bindData computes everything it
        // shows.
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        // Only the container gets a click, and its intent is empty.
        setServiceClick(context, R.id.umob_widget_container, new Intent());
    }

    @Override
    public void bindData() {
        WidgetStyle mWidgetStyle = widget.getWidgetStyle();
        setBackgroundImage(mWidgetStyle.getImgBgPath(), mWidgetStyle.getRoundRadius());

        // A new HolidayCountdownText is built per bind, so each redraw can show fresh text.
        HolidayCountdownText fishText = new HolidayCountdownText();
        setTextWithFont(R.id.tv_umob_widget_title_top, fishText.toString(), mWidgetStyle.getFontType());

        String[] hints = HolidayCountdownText.TIPS;
        // nextInt(hints.length) picks an index from 0 to length - 1, so two redraws in a row can
        // show the same tip.
        int ri = new Random().nextInt(hints.length);

        setTextWithFont(R.id.tv_umob_widget_hitokoto_bottom, hints[ri], mWidgetStyle.getFontType());
        // Both texts share one color and one size, and the default color is used when the style
        // has none.
        setTextColor(R.id.tv_umob_widget_title_top,
                valueOrDefault(mWidgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR));
        setTextViewTextSize(R.id.tv_umob_widget_title_top, TypedValue.COMPLEX_UNIT_SP,
                mWidgetStyle.getFontSize());
        //底部一言区域文字设置
        setTextColor(R.id.tv_umob_widget_hitokoto_bottom,
                valueOrDefault(mWidgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR));
        setTextViewTextSize(R.id.tv_umob_widget_hitokoto_bottom, TypedValue.COMPLEX_UNIT_SP,
                mWidgetStyle.getFontSize());
        //背景颜色
        setBubbleBackground(mWidgetStyle.getBubbleColor(), mWidgetStyle.getRoundRadius());
        // A nonzero shape applies the shape gravity, while shape 0 removes the container padding.
        if (mWidgetStyle.getShape() != 0) {
            setGravity(R.id.umob_widget_container, mWidgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.umob_widget_container, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int widgetType, Intent intent) {
        // A double click calls refresh instead of a plain redraw request.
        refresh();
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void handleClockClick(int widgetType, Intent intent) {

    }

    @Override
    public void notifyDataChanged() {

    }
}
