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
import unnamed.FishText;
import unnamed.WidgetType;

/**
 * Card widget that draws fish text on top and a random hint below; it has no data service, so
 * every update only redraws.
 */
public class CardTouchFishView extends BaseWidgetView {


    public CardTouchFishView(Context context, AppWidget appWidget) {
        super(context, R.layout.activity_card_touch_fish, appWidget);

    }

    @Override
    public void onUpdate(Intent intent, WidgetType widgetType) {
        FrameWorkWidget.requestUpdateView(context, appWidget);
    }

    @Override
    public void onDataUpdate(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, appWidget);
    }

    @Override
    public void bindClicks() {
        setClickIntent(context, R.id.umob_widget_container, new Intent());
    }

    @Override
    public void bindViews() {
        WidgetStyle mWidgetStyle = appWidget.getWidgetStyle();
        setBackground(mWidgetStyle.getImgBgPath(), mWidgetStyle.getRoundRadius());

        // A new FishText is built per bind, so each redraw can show fresh text.
        FishText fishText = new FishText();
        setStyledText(R.id.tv_umob_widget_title_top, fishText.toString(), mWidgetStyle.getFontType());

        String[] hints = FishText.TEXTS;
        // Picks a new hint on every bind, so any redraw, including a plain update, may change the
        // bottom line.
        int ri = new Random().nextInt(hints.length);

        setStyledText(R.id.tv_umob_widget_hitokoto_bottom, hints[ri], mWidgetStyle.getFontType());
        tintText(R.id.tv_umob_widget_title_top,
                valueOrDefault(mWidgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR));
        setTextViewTextSize(R.id.tv_umob_widget_title_top, TypedValue.COMPLEX_UNIT_SP,
                mWidgetStyle.getFontSize());
        //底部一言区域文字设置
        tintText(R.id.tv_umob_widget_hitokoto_bottom,
                valueOrDefault(mWidgetStyle.getFontColor(), AppConfig.DEFAULT_FONT_COLOR));
        setTextViewTextSize(R.id.tv_umob_widget_hitokoto_bottom, TypedValue.COMPLEX_UNIT_SP,
                mWidgetStyle.getFontSize());
        //背景颜色
        setBubbleStyle(mWidgetStyle.getBubbleColor(), mWidgetStyle.getRoundRadius());
        // Shape 0 clears padding; any other shape aligns the container by shape gravity.
        if (mWidgetStyle.getShape() != 0) {
            setShapeGravity(R.id.umob_widget_container, mWidgetStyle.getShapeGravity());
        } else {
            setViewPadding(R.id.umob_widget_container, 0, 0, 0, 0);
        }
    }

    @Override
    public void onViewClick(int widgetType, Intent intent) {
        refreshData();
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void onResult(int widgetType, Intent intent) {

    }

    @Override
    public void notifyDataChanged() {

    }
}
