/*
 * Runs each start as one short job: onStartCommand reads the action, calls open with a package, an
 * optional deep link and the name for the toast, then stops that start, so nothing is kept between
 * starts. open tries the link first, then the app's launcher page, and otherwise gives up with a
 * toast.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Opens another app's scan or payment-code page for the quick-start widget (DrawboardActivity
 * entries 16, 21 and 22): OPEN_ALI_QR_ACTION the Alipay payment code, OPEN_QQ_SCAN_ACTION the
 * QQ scanner, OPEN_QQ_QR_ACTION QQ. A page is opened through the app's deep link when the app
 * handles it, otherwise the app itself is opened; a missing app is reported by a toast.
 */
public class WeChatQRService extends Service {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A bare or restarted start can bring a null intent or a null action; both become the
        // empty string, so the switch falls to default and nothing opens.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "OPEN_ALI_QR_ACTION":
                open(ALIPAY_PACKAGE, "alipays://platformapi/startapp?saId=20000056", "支付宝");
                break;
            case "OPEN_QQ_SCAN_ACTION":
                open(QQ_PACKAGE, "mqqapi://qrcode/scan_qrcode?version=1&src_type=app", "QQ");
                break;
            case "OPEN_QQ_QR_ACTION":
                open(QQ_PACKAGE, null, "QQ");
                break;
            default:
                break;
        }
        // stopSelf(startId) stops the service only when no later start has arrived, so overlapping
        // taps are not cut short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Opens deepLink in pkg (or pkg's launcher page when the link is null or not handled). */
    public void open(String pkg, String deepLink, String appName) {
        Intent page = null;
        if (deepLink != null) {
            // setPackage pins the link to that one app, so another app handling the same scheme
            // cannot open it.
            page = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(pkg);
            // A link that no activity of that package handles is dropped here, because starting it
            // would throw ActivityNotFoundException.
            if (page.resolveActivity(getPackageManager()) == null) {
                page = null;
            }
        }
        if (page == null) {
            page = getPackageManager().getLaunchIntentForPackage(pkg);
        }
        if (page == null) {
            FrameWorkWidget.showToast(this, "请先安装" + appName);
            return;
        }
        // NEW_TASK is required because a Service context has no task of its own to start an
        // activity in.
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(page);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
