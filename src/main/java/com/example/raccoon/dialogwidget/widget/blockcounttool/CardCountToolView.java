/*
 * Card variant of the counter that reuses BlockCountToolView's tap counting and text binding, then
 * adds a background image and body alignment.
 */
package com.example.raccoon.dialogwidget.widget.blockcounttool;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;

/**
 * 卡片 计数器工具
 */

public class CardCountToolView extends BlockCountToolView {

    public CardCountToolView(Context mContext, AppWidget mAppWidget) {
        super(mContext, R.layout.widget_card_tool_02, mAppWidget);
    }

    @Override
    public void bindData() {
        // Runs the parent's bubble, text and count binding first, then adds card styling on top.
        super.bindData();
        WidgetStyle widgetStyle = widget.getWidgetStyle();
        //图片背景
        setBackgroundImage(widgetStyle.getImgBgPath(), widgetStyle.getRoundRadius());
        // A non-zero shape sets the body's gravity from the style; shape 0 removes its padding.
        if (widgetStyle.getShape() != 0) {
            setGravity(R.id.widget_body, widgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.widget_body, 0, 0, 0, 0);
        }
    }
}
