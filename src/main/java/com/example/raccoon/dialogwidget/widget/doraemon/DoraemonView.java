/*
 * Renders a widget showing a character image and a chat bubble over a rounded background. bindData
 * loads both images synchronously through Glide, sizes them from the widget's current pixel size
 * and style, and falls back to bundled resources when a load fails. Clicks and auto-updates only
 * request a redraw, while a double click calls refresh(). init wires the root layout to a service
 * click.
 */
package com.example.raccoon.dialogwidget.widget.doraemon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.CalendarHelper;
import unnamed.WidgetType;

public class DoraemonView extends BaseWidgetView{

    public DoraemonView(Context context, AppWidget widget){
        super(context, R.layout.widget_doraemon, widget);
    }

    @Override
    public void handleAutoUpdate(Intent data, WidgetType type){
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void handleClick(Intent intent){
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init(){
        Intent rooter = new Intent();
        setServiceClick(context, R.id.rdm_layout_root, rooter);
    }

    @Override
    public void bindData(){
        WidgetStyle style = widget.getWidgetStyle();
        WidgetFeature feature = widget.getWidgetFeature();
        // The widget size comes in pixels from the current widget options and sets the background
        // bitmap size.
        Point size = FrameWorkWidget.getWidgetPixelSize(options);
        int width = size.x;
        int height = size.y;
        // The corner radius is stored in dp and converted to pixels here, because RoundedCorners
        // takes pixels.
        int roundRadius = CalendarHelper.dpToPx(context, style.getRoundRadius());
        // Any non-zero shape forces a square on the smaller side, so 400x300 becomes 300x300.
        if(style.getShape() != 0){
            height = width = Math.min(width, height);
        }
        //背景图
        try{
            Integer sfbd = R.drawable.widget_bg;
            // submit().get() blocks until the bitmap is decoded. Any failure goes to the fallback
            // below.
            Bitmap demon = Glide.with(context)
                    .asBitmap()
                    .load(sfbd)
                    .override(width, height)
                    .transform(new CenterCrop(), new RoundedCorners(roundRadius))
                    .submit()
                    .get();
            setImageViewBitmap(R.id.rdm_rdmimg_bg, demon);
        }catch(Exception e){
            // The fallback sets the drawable directly, with no crop, resize or rounding.
            setImageViewResource(R.id.rdm_rdmimg_bg, R.drawable.widget_bg);
        }
        //小叮当图片
        try{
            // The character image path comes from the style. A path that fails to load ends in the
            // default mipmap image.
            String addr = style.getImgPath();
            Bitmap widgetImg = Glide.with(context)
                    .asBitmap()
                    .load(addr)
                    .override(250, 250)
                    .transform(new CenterCrop())
                    .submit()
                    .get();
            setImageViewBitmap(R.id.rdm_rdmimg_rdm, widgetImg);
        }catch(Exception e){
            setImageViewResource(R.id.rdm_rdmimg_rdm, R.mipmap.doraemon_normal);
        }
        // The bubble text comes from the feature, with a default string passed as the fallback.
        setTextOrDefault(R.id.rdm_chat_bubble, feature.getChatContent(), "会话微件");
        setTextViewTextSize(R.id.rdm_chat_bubble, TypedValue.COMPLEX_UNIT_SP, style.getDoraemonFontSize());
        // The padding is stored in dp, converted to pixels and applied equally on all four sides.
        int repadding = CalendarHelper.dpToPx(context, style.getDoraemonPadding());
        setViewPadding(R.id.rdm_rdmimg_rdm, repadding, repadding, repadding, repadding);
        // Shaped widgets position the shadow view by the style's gravity. The default shape clears
        // its padding instead.
        if(style.getShape() != 0){
            setGravity(R.id.view_shadow, style.getShapeGravity());
        }else{
            setViewPadding(R.id.view_shadow, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int itemPos, Intent itemData){
        refresh();
    }

    @Override
    public void handleClockClick(int viewID, Intent clickData){
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView(){
    }

    @Override
    public void notifyDataChanged(){
    }


}
