/*
 * Card variant of the random-number widget that makes the whole body the tap target for a new
 * number and adds a background image, font colour and body alignment.
 */
package com.example.raccoon.dialogwidget.widget.blockrandom;

import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * 随机数 卡片2
 */

public class CardRandomView extends BlockRandomView {

    public CardRandomView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_card_random_02, mAppWidget);
    }

    @Override
    public void init() {
        // Replaces the parent's init rather than extending it, so only the body is registered and
        // the bottom-area tap is not wired.
        setServiceClick(context, R.id.widget_body, new Intent());
    }

    /**
     * The inherited bindData rolls the number first, then the card applies its background, font
     * colour and shape.
     */
    @Override
    public void bindData() {
        super.bindData();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        //图片背景
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        //字体
        setTextColor(R.id.widget_tv_content, widgetStyle.getFontColor());
        // A non-zero shape aligns the body by the style's gravity; shape 0 zeroes its padding.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.widget_body, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.widget_body, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        // A body tap only requests a redraw; the inherited bindData then rolls a new number.
        switch (viewId) {
            case R.id.widget_body:
                FrameWorkWidget.requestUpdateView(context, widget);
                break;
        }
    }
}
