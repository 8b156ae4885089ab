/*
 * Renders a widget's configured URL off screen in a WebView and turns it into a bitmap for the
 * widget to display. The static webViews map keeps one WebView per app widget id. The first start
 * creates it, loads the URL and captures it in onPageFinished. Later starts only re-lay it out and
 * re-capture the loaded page. Each capture goes into BitmapCache under the key WebVView reads,
 * followed by a redraw request. A missing URL produces a toast, shown only when the caller asked
 * for one.
 */
package com.example.raccoon.dialogwidget.widget.web.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.BitmapCache;

/**
 * WEB网页加载
 */
public class WebDataSource extends Service {
    public static ConcurrentMap<Integer, WebView> webViews = new ConcurrentHashMap<>(); //保持引用
    public boolean showUpdateToast;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a sticky restart, is ignored.
        if (intent == null) return START_STICKY;
        // The extra key is spelled as shown and must match exactly what the sender puts in.
        showUpdateToast = intent.getBooleanExtra("INTENT_SHOE_UPDATE_TOAST", false);
        AppWidget widget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        if (widget == null) {
            return START_STICKY;
        }
        WidgetFeature widgetFeature = widget.getWidgetFeature();
        String url = widgetFeature.getWebViewUrl();
        if (TextUtils.isEmpty(url)) {
            if (showUpdateToast)
                FrameWorkWidget.showToast(WebDataSource.this, "请先配置url地址");
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int appWidgetId = widget.getAppWidgetId();
            Point widgetSize = FrameWorkWidget.getWidgetSizeFromOptions(appWidgetManager.getAppWidgetOptions(appWidgetId));
            Point actualSizeInPx = FrameWorkWidget.scalePoint(widgetSize);
            // A zero size (no size options yet) becomes 1 px, because both paths capture the view
            // and createBitmap refuses a zero width or height.
            int width = actualSizeInPx.x == 0 ? 1 : actualSizeInPx.x;
            int height = actualSizeInPx.y == 0 ? 1 : actualSizeInPx.y;
            if (webViews.containsKey(widget.getAppWidgetId())) {
                WebView webView = webViews.get(widget.getAppWidgetId());
                // layout() without measure() sets the bounds, so getWidth and getHeight in
                // captureBitmap return width and height.
                webView.layout(0, 0, width, height);
                BitmapCache.put(widget.getAppWidgetId() + "_web_widget_img_key", captureBitmap(webView));
                FrameWorkWidget.requestUpdateView(this, widget);
            } else {
                WebView webView = new WebView(WebDataSource.this);
                WebSettings webSettings = webView.getSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.setVerticalScrollBarEnabled(false);
                webView.loadUrl(url);
                // Layout happens before loading ends, so the view already has a size when
                // onPageFinished captures it.
                webView.layout(0, 0, width, height);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Captures the outer webView, the same object as the view parameter.
                        BitmapCache.put(widget.getAppWidgetId() + "_web_widget_img_key", captureBitmap(webView));
                        FrameWorkWidget.requestUpdateView(WebDataSource.this, widget);
                    }

                });

                // The view goes into the map right away. A start that comes in before the page
                // finishes therefore takes the re-capture branch and draws whatever has loaded so
                // far.
                webViews.put(widget.getAppWidgetId(), webView);
            }
        }


        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; no binding is offered.
        return null;
    }

    //绘制成图片
    public final Bitmap captureBitmap(WebView webView) {
        // ARGB_8888 takes 4 bytes per pixel, so a 400 × 200 view needs 320,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

}
