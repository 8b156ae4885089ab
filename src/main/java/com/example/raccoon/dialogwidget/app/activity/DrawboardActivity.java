/*
 * Acts as a short-lived trampoline that performs one launch action and then removes its own task.
 * The static helpers launchPackage and launchUrl start CoreService with a check action and then
 * open this screen with a type extra. initView reads that type, starts the matching activity or
 * service, reports failures as toasts and then finishes. Type 1 carries a DrawableEntry whose
 * mapId chooses one of several fixed routes: AppLauncher.open, ChineseNumerals.appendAndDispatch,
 * an explicit component intent or a WeChatQRService action.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidget.app.service.widget.WeChatQRService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.AppLauncher;
import unnamed.ChineseNumerals;
import unnamed.DrawableEntry;
import unnamed.StringTable;

public class DrawboardActivity extends AppBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * CoreService receives CHECK_OPEN_ACTIVITY before this screen starts. FLAG_ACTIVITY_NEW_TASK
     * lets the call work from a context that is not an activity. Type 2 tells initView to treat
     * pkg as a package name.
     */
    public static void launchPackage(Context context, String pkg) {
        context.startService(new Intent(context, CoreService.class).setAction("CHECK_OPEN_ACTIVITY"));
        Intent takeBgIntent = new Intent(context, DrawboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("pkg", pkg)
                .putExtra("type", 2);
        context.startActivity(takeBgIntent);
    }

    /**
     * Same sequence as launchPackage, except that type 3 makes initView open url through
     * ACTION_VIEW.
     */
    public static void launchUrl(Context context, String url) {
        context.startService(new Intent(context, CoreService.class).setAction("CHECK_OPEN_ACTIVITY"));
        Intent takeBgIntent = new Intent(context, DrawboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", url)
                .putExtra("type", 3);
        context.startActivity(takeBgIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawboard;
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        // Sets the static CommonService.enabled flag before any launch; this screen only ever sets
        // it to true.
        CommonService.enabled = true;
        // A missing type reads as -1, which matches no case, so the screen simply finishes.
        switch (getIntent().getIntExtra("type", -1)) {
            case 2:
                String pkg = getIntent().getStringExtra("pkg");
                try {
                    // getLaunchIntentForPackage returns null for an app without a launcher entry.
                    // The NullPointerException that follows lands in this catch along with start
                    // failures, and both give the not-installed toast.
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(pkg);
                    // setFlags replaces the launch intent's own flags with NEW_TASK alone.
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntentForPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                    FrameWorkWidget.showToast(this,"无法启动，可能未安装相关APP");
                }
                break;
            case 3:
                String url = getIntent().getStringExtra("url");
                // A bare ACTION_VIEW intent lets the system choose the app from the URI's scheme.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // A null or unhandled URL is caught here and reported as a toast.
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    FrameWorkWidget.showToast(this,"无法启动，可能未安装相关APP");
                }
                break;
            // Quick-start entry. result starts as true and is cleared only by routes that report
            // failure.
            case 1:
                boolean result = true;
                DrawableEntry drawableEntry = getIntent().getParcelableExtra("QUICK_START_ITEM_DATA");
                // One AppLauncher built with argument 4 serves every route below, and its prefix
                // is passed into each appendAndDispatch call.
                AppLauncher appStarter = new AppLauncher(4);
                // With no entry the branch exits quietly, without a toast.
                if (drawableEntry == null) {
                    break;
                }
                // Each mapId picks one fixed route. The strings each route needs are fetched from
                // StringTable by numeric key at the moment of launch.
                switch (drawableEntry.mapId) {
                    case 1:
                        // open returns the success flag, which goes straight into result.
                        result = appStarter.open(this, StringTable.get(-5098458636286L));
                        break;
                    case 2:
                        // The appendAndDispatch cases differ only in the key they pass. Each
                        // stores whether the dispatch succeeded.
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5442056019966L, appStarter, this);
                        break;
                    case 3:
                        // Explicit component with a boolean extra. Any exception from
                        // startActivity counts as a failure and clears result.
                        Intent intent1 = new Intent();
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra(StringTable.get(-6803560652798L), true);
                        intent1.setComponent(new ComponentName(StringTable.get(-6940999606270L), StringTable.get(-7005424115710L)));
                        try {
                            startActivity(intent1);
                        } catch (Exception e) {
                            result = false;
                        }
                        break;
                    case 4:
                        // Same pattern as case 3, but with a string extra taken from the table.
                        Intent intent2 = new Intent();
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra(StringTable.get(-7129978167294L), StringTable.get(-7263122153470L));
                        intent2.setComponent(new ComponentName(StringTable.get(-7379086270462L), StringTable.get(-7443510779902L)));
                        try {
                            startActivity(intent2);
                        } catch (Exception e) {
                            result = false;
                        }
                        break;
                    case 5:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5480710725630L, appStarter, this);
                        break;
                    case 6:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5519365431294L, appStarter, this);
                        break;
                    case 7:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5558020136958L, appStarter, this);
                        break;
                    case 8:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5596674842622L, appStarter, this);
                        break;
                    case 9:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5635329548286L, appStarter, this);
                        break;
                    case 10:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5678279221246L, appStarter, this);
                        break;
                    case 11:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5751293665278L, appStarter, this);
                        break;
                    case 12:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5789948370942L, appStarter, this);
                        break;
                    case 13:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5828603076606L, appStarter, this);
                        break;
                    case 14:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5867257782270L, appStarter, this);
                        break;
                    case 15:
                        result = appStarter.open(this, StringTable.get(-6253804838910L));
                        break;
                    case 16:
                        // Service routes start WeChatQRService with a fixed action string. They
                        // never change result, so no failure toast follows them.
                        Intent intent3 = new Intent(this, WeChatQRService.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent3.setAction("OPEN_ALI_QR_ACTION");
                        startService(intent3);
                        break;
                    case 17:
                        result = appStarter.open(this, StringTable.get(-6507207909374L));
                        break;
                    case 18:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5905912487934L, appStarter, this);
                        break;
                    case 19:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5944567193598L, appStarter, this);
                        break;
                    case 20:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -5983221899262L, appStarter, this);
                        break;
                    case 21:
                        // Same service as case 16, started with a different action string.
                        Intent intent4 = new Intent(this, WeChatQRService.class);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.setAction("OPEN_QQ_SCAN_ACTION");
                        startService(intent4);
                        break;
                    case 22:
                        // Same service again with a third action string; like the other service
                        // cases, it leaves result true.
                        Intent intent5 = new Intent(this, WeChatQRService.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent5.setAction("OPEN_QQ_QR_ACTION");
                        startService(intent5);
                        break;
                    case 23:
                        // The open cases work like case 1 and differ only in the table key.
                        result = appStarter.open(this, StringTable.get(-6575927386110L));
                        break;
                    case 24:
                        result = appStarter.open(this, StringTable.get(-6691891503102L));
                        break;
                    case 25:
                        // The remaining appendAndDispatch cases follow the pattern of case 2 with
                        // their own keys.
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6021876604926L, appStarter, this);
                        break;
                    case 26:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6060531310590L, appStarter, this);
                        break;
                    case 27:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6099186016254L, appStarter, this);
                        break;
                    case 28:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6137840721918L, appStarter, this);
                        break;
                    case 29:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6176495427582L, appStarter, this);
                        break;
                    case 30:
                        result = ChineseNumerals.appendAndDispatch(new StringBuilder(), (String) appStarter.prefix, -6215150133246L, appStarter, this);
                        break;
                    case 31:
                        result = appStarter.open(this, StringTable.get(-7568064831486L));
                        break;
                    // An unknown mapId does nothing, and since result is still true no toast
                    // appears.
                    default:
                        break;
                }
                // The toast names the entry's label and the app it needs.
                if (!result) {
                    FrameWorkWidget.showToast(this, drawableEntry.label + "启动失败，请安装" + drawableEntry.appName);
                }
                break;
        }
        // Runs for every type, including unknown types and failed launches, so each call ends by
        // removing this screen's task.
        finishAndRemoveTask();
    }

    @Override
    public void onBtnClick(View v) {

    }

    @Override
    public void loadData() {
    }

}
