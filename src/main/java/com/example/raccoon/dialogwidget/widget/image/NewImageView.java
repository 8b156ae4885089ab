/*
 * Renders a widget whose image source depends on the feature's show mode. Mode 1 shows the single
 * configured image. Any other value shows a random PNG or JPEG from a configured folder and makes
 * the other-views area clickable. Image loading goes through loadImage, which sizes the request to
 * the widget, applies center-inside or center-crop plus rounded corners through Glide, and uses
 * the preview drawable for a missing file or failed load. init attaches the app package to both
 * clickable views, and handleClockClick either launches it or, for a folder-mode tap on the other
 * views, requests an update.
 */
package com.example.raccoon.dialogwidget.widget.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import unnamed.BaseWidgetView;
import unnamed.CalendarHelper;
import unnamed.TimeUtils;
import unnamed.WidgetType;

public class NewImageView extends BaseWidgetView {

    public NewImageView(Context context, AppWidget appWidget) {
        super(context, R.layout.new_image_widget_root, appWidget);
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
        // Both views get their own intent carrying the same package, so either tap can reach the
        // launch path in handleClockClick.
        setServiceClick(context, R.id.nwc_other_views, new Intent().putExtra("pkg", wf.getAppPkgName()));
        setServiceClick(context, R.id.wc_action_btn, new Intent().putExtra("pkg", wf.getAppPkgName()));
    }

    @Override
    public void bindData() {
        WidgetFeature wf = widget.getWidgetFeature();
        WidgetStyle ws = widget.getWidgetStyle();
        if (wf.getImgShowMode() == 1) {
            loadImage(ws.getImgPath());
            setViewVisibility(R.id.nwc_other_views, View.GONE);
        } else {
            // In folder mode, an unset or nonexistent folder returns before any image is set or
            // the other views are shown.
            if (TextUtils.isEmpty(ws.getImgDirPath()) || !new File(ws.getImgDirPath()).exists())
                return;

            setViewVisibility(R.id.nwc_other_views, View.VISIBLE);
            File dir = new File(ws.getImgDirPath());
            // A path that exists but is a regular file falls back to the single configured image
            // path.
            if (!dir.isDirectory()) {
                loadImage(ws.getImgPath());
                return;
            }
            // Names are lower-cased before matching, so photo.JPG is accepted. listFiles returns
            // null on an I/O error, and that case is handled together with the empty case below.
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String name = pathname.getName().toLowerCase(Locale.ROOT);
                    return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
                }
            });
            if (files == null || files.length == 0) {
                loadImage(ws.getImgPath());
                return;
            }
            // show a random image from the folder
            Random random = new Random();
            // nextInt(n) yields 0 to n-1; with 5 matching files, pos is one of 0 to 4. The same
            // file can be picked again.
            int pos = random.nextInt(files.length);
            File file = files[pos];
            loadImage(file.getAbsolutePath());
        }
    }

    @Override
    public void handleClockDoubleClick(int viewId, Intent intent) {
        refresh();
    }

    @Override
    public void handleClockClick(int viewId, Intent intent) {
        WidgetFeature wf = widget.getWidgetFeature();
        // In folder mode, a tap on the other-views area requests a view update and shows a toast
        // instead of launching the package.
        if (wf.getImgShowMode() != 1 && viewId == R.id.nwc_other_views) {
            FrameWorkWidget.requestUpdateView(context, widget);
            FrameWorkWidget.showToast(context, "随机换一张图片");
            return;
        }
        String pkg = intent.getStringExtra("pkg");
        if (!TextUtils.isEmpty(pkg)) {
            DrawboardActivity.launchPackage(context, pkg);
        }
    }

    /**
     * Loads imgPath at the widget's pixel size, or the preview drawable when the path is empty or
     * the file does not exist. It then sets container gravity or padding according to the shape.
     */
    public final void loadImage(String imgPath) {
        WidgetStyle ws = widget.getWidgetStyle();
        Point rect = FrameWorkWidget.getWidgetPixelSize(options);
        int width = rect.x;
        int height = rect.y;
        int radius = CalendarHelper.dpToPx(context, ws.getRoundRadius());
        int scaleMode = TimeUtils.toScaleMode(widget.getWidgetStyle().getImgScaleType());
        // A shaped widget gets a square target on the shorter side, so 300x200 becomes 200x200,
        // and the stored scale type is overridden with mode 3.
        if (ws.getShape() != 0) {
            width = Math.min(width, height);
            height = width;
            scaleMode = 3;
        }
        Transformation<Bitmap>[] transformations;
        // A normalized mode of 1 selects center-inside; any other value selects center-crop.
        // Either way, rounded corners are applied last with the dp radius converted to pixels.
        if (TimeUtils.normalizeScale(scaleMode) == 1)
            transformations = new Transformation[]{new CenterInside(), new RoundedCorners(radius)};
        else
            transformations = new Transformation[]{new CenterCrop(), new RoundedCorners(radius)};

        // get() blocks the calling thread until Glide finishes. An execution failure or an
        // interrupt shows the preview drawable instead.
        try {
            Bitmap bitmap;
            if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists())
                bitmap = (Bitmap) ((FutureTarget) Glide.with(context)
                                                      .asBitmap()
                                                      .load(Integer.valueOf(R.drawable.common_preview))
                                                      .transform(transformations)
                                                      .override(width, height).submit()).get();
            else
                bitmap = (Bitmap) ((FutureTarget) Glide.with(context)
                                                      .asBitmap()
                                                      .load(imgPath)
                                                      .transform(transformations)
                                                      .override(width, height).submit()).get();

            setImageViewBitmap(R.id.img_widget_image, bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            setImageViewResource(R.id.img_widget_image, R.drawable.common_preview);
        }

        // Applied after the bitmap is set and regardless of load success. A nonzero shape uses the
        // configured gravity, while shape 0 zeroes all four paddings.
        if (ws.getShape() != 0) {
            setGravity(R.id.img_widget_container, ws.getShapeGravity());
        } else {
            setViewPadding(R.id.img_widget_container, 0, 0, 0, 0);
        }
    }
}
