/*
 * Card variant of the block clock: it keeps all click handling and text styling from
 * BlockClockView and adds a background image and body layout on top.
 */
package com.example.raccoon.dialogwidget.widget.blockclock;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 卡片 时钟 2
 */

public class CardClockView extends BlockClockView {

    public CardClockView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_card_normal_02, mAppWidget);
    }

    @Override
    public void bindData() {
        super.bindData();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        //图片背景
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        // A non-zero shape aligns the body by the style's shape gravity; shape 0 clears the body's
        // padding instead.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.widget_body, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.widget_body, 0, 0, 0, 0);
        }
    }
}
