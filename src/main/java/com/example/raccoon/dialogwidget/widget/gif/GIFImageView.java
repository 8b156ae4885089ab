/*
 * Renders a widget that shows one frame of a GIF held in the shared CommonService.gifCache, scaled
 * to the widget's pixel size with rounded corners. init attaches the configured app package to the
 * action button's service click, and handleClockClick reads that extra back to launch the package.
 * Clicks and auto updates only ask FrameWorkWidget to update the view. onRemoved drops this
 * widget's entries from the shared CommonService collections, and onDataChanged hands the widget
 * to CoreService under a GIF action.
 */
package com.example.raccoon.dialogwidget.widget.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DrawboardActivity;
import com.example.raccoon.dialogwidget.app.bean.WidgetManifestItem;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.concurrent.ExecutionException;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.BaseWidgetView;
import unnamed.CalendarHelper;
import unnamed.WidgetType;

public class GIFImageView extends BaseWidgetView
{

	public GIFImageView(Context context, AppWidget appWidget) {
		super(context, R.layout.image_widget_root, appWidget);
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
		String id;
		// With no GIF path set, the cache is looked up under the fixed key gif_preview; otherwise
		// the path itself is the key.
		if (TextUtils.isEmpty(ws.getGifPath()))
			id = "gif_preview";
		else
			id = ws.getGifPath();

		GifDrawable source = null;
		if (CommonService.gifCache.containsKey(id))
			source = CommonService.gifCache.get(id).gif;
		// Nothing cached under the key, or an entry whose gif is null, leaves the image view
		// unchanged.
		if (source == null)
			return;

		int radius = CalendarHelper.dpToPx(context, ws.getRoundRadius());
		Point point = FrameWorkWidget.getWidgetPixelSize(options);
		try {
			// get() blocks until Glide has loaded the drawable's current frame and transformed it.
			// CenterInside fits it within the widget size without cropping, then RoundedCorners
			// applies the radius converted from dp. On failure only the stack trace is printed and
			// no bitmap is set.
			Bitmap bitmap = (Bitmap) ((FutureTarget) Glide.with(context)
													  .asBitmap()
													  .load(source.getCurrentFrame())
													  .transform(new CenterInside(), new RoundedCorners(radius))
													  .override(point.x, point.y).submit()).get();

			setImageViewBitmap(R.id.img_widget_image, bitmap);
		} catch (ExecutionException | InterruptedException e) {
			e.printStackTrace();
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
			// The package comes from the extra attached in init; an empty or absent extra does
			// nothing.
			DrawboardActivity.launchPackage(context, pkg);
		}
	}

	@Override
	public void onRemoved() {
		CommonService.gifPathByWidgetId.remove(widget.getAppWidgetId());
		// Removal matches on WidgetManifestItem equality built from this widget's type and app
		// widget id.
		CommonService.manifestItems.remove(new WidgetManifestItem(widgetType, widget.getAppWidgetId()));
	}

	@Override
	public void onDataChanged(WidgetType widgetType) {
		CoreService.startCoreService(context, new Intent().setAction("ACTION_GIF_MESSAGE").putExtra("AW_PROVIDER_WIDGET_DATA", widget));
	}
}
