/*
 * Renders a widget that shows an image file, with the layout and the scaling both chosen from the
 * style's stored scale type. The constructor resolves that value through ImageScaleType to pick
 * the layout. bindData resolves it again to pick how the bitmap is prepared: rounded as decoded,
 * stretched to the widget's pixel size and then rounded, or passed to setImage. With no image
 * path, a preview drawable is shown. init attaches the app package to the action button, and
 * handleClockClick launches it.
 */
package com.example.raccoon.dialogwidget.widget.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseWidgetView;
import unnamed.CalendarHelper;
import unnamed.IconLoader;
import unnamed.WidgetType;

public class ImageView extends BaseWidgetView {
    public ImageView(Context context, AppWidget appWidget) {
        super(context, ImageScaleType.fromOrdinal(appWidget.getWidgetStyle().getImgScaleType()).layoutId, appWidget);
    }

    /**
     * Maps android ImageView.ScaleType ordinals to the root layout used for each supported mode.
     * The stored style value is compared against these ordinals.
     */
    public enum ImageScaleType {
        CENTER_INSIDE(android.widget.ImageView.ScaleType.CENTER_INSIDE.ordinal(), R.layout.image_widget_root),
        FIT_XY(android.widget.ImageView.ScaleType.FIT_XY.ordinal(), R.layout.image_widget_fit_xy_root),
        CENTER_CROP(android.widget.ImageView.ScaleType.CENTER_CROP.ordinal(), R.layout.image_widget_center_crop_root);

        public int scaleTypeOrdinal;
        public int layoutId;

        ImageScaleType(int scaleTypeOrdinal, int layoutId) {
            this.scaleTypeOrdinal = scaleTypeOrdinal;
            this.layoutId = layoutId;
        }

        /**
         * Linear search over the three constants. Any other ordinal, such as FIT_START's, falls
         * back to CENTER_INSIDE, so the constructor always gets a layout.
         */
        public static ImageScaleType fromOrdinal(int ordinal) {
            for (ImageScaleType t : ImageScaleType.values()) {
                if (t.scaleTypeOrdinal == ordinal)
                    return t;
            }
            return CENTER_INSIDE;
        }
    }

    @Override
    public void handleAutoUpdate(Intent intent, WidgetType newSubType) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void bindEmptyView() {
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void handleClick(Intent intent) {
        FrameWorkWidget.requestUpdateView(context, widget);
    }

    @Override
    public void init() {
        WidgetFeature wf = widget.getWidgetFeature();
        Intent intent = new Intent().putExtra("pkg", wf.getAppPkgName());
        setServiceClick(context, R.id.wc_action_btn, intent);
    }

    @Override
    public void bindData() {
        WidgetStyle ws = widget.getWidgetStyle();
        if (!TextUtils.isEmpty(ws.getImgPath())) {
            switch (ImageScaleType.fromOrdinal(widget.getWidgetStyle().getImgScaleType())) {
                case CENTER_INSIDE:
                    // The decoded file is rounded at its own size, with no scaling to the widget.
                    setImageViewBitmap(R.id.img_widget_image, IconLoader.roundBitmap(
                            BitmapFactory.decodeFile(ws.getImgPath()),
                            CalendarHelper.dpToPx(context, ws.getRoundRadius())));
                    break;
                case FIT_XY:
                    // stretch the bitmap to the widget size before rounding
                    try {
                        Point rect = FrameWorkWidget.getWidgetPixelSize(options);
                        Bitmap bitmap = BitmapFactory.decodeFile(ws.getImgPath());
                        double tw = rect.x;
                        double th = rect.y;
                        float bw = bitmap.getWidth();
                        float bh = bitmap.getHeight();
                        Matrix m = new Matrix();
                        // The x and y factors are independent, so the aspect ratio is not kept.
                        // For example, a 200x100 bitmap in a 400x400 widget gets sx 2 and sy 4 and
                        // comes out 400x400.
                        float sx = (float) tw / bw;
                        float sy = (float) th / bh;
                        m.postScale(sx, sy);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bw, (int) bh, m, true);
                        bitmap = IconLoader.roundBitmap(bitmap, CalendarHelper.dpToPx(context, ws.getRoundRadius()));
                        setImageViewBitmap(R.id.img_widget_image, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setImage(context, R.id.img_widget_image, ws.getImgPath());
                    }
                    break;
                // Only CENTER_CROP reaches this branch, because fromOrdinal returns just the three
                // constants.
                default:
                    setImage(context, R.id.img_widget_image, ws.getImgPath());
                    break;
            }
        } else
            setImageViewResource(R.id.img_widget_image, R.drawable.common_preview);

        // A nonzero shape aligns the image inside the container by the configured gravity. Shape 0
        // sets all four container paddings to zero instead.
        if (ws.getShape() != 0) {
            setGravity(R.id.img_widget_container, ws.getShapeGravity());
        } else {
            setViewPadding(R.id.img_widget_container, 0, 0, 0, 0);
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        String pkg = intent.getStringExtra("pkg");
        if (!TextUtils.isEmpty(pkg)) {
            DrawboardActivity.launchPackage(context, pkg);
        }
    }
}
