/*
 * Sets up process-wide state when the application starts. It derives theme colour strings, night
 * mode and the vibrate-on-click flag from resources and the "setting" preferences. It fixes the
 * picture sub-folders under the app's external Pictures directory, then initialises MobSDK,
 * signature checking and LitePal. App Center analytics and crash reporting start when the secret
 * is non-empty. Last, it starts the core widget service and runs a StartupTask on a new thread.
 */
package com.example.raccoon.dialogwidget.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.db.SystemLog;
import com.example.raccoon.dialogwidget.app.protect.SignValid;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.utils.AppCenterLog;
import com.mob.MobSDK;
import com.oasisfeng.condom.CondomContext;

import java.io.File;

import org.litepal.LitePal;

import unnamed.ApiService;
import unnamed.AppConfig;
import unnamed.ColorUtils;
import unnamed.StartupTask;
import unnamed.StringTable;

public class App extends Application {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The mask keeps only the low 24 RGB bits and drops alpha: 0xFF336699 becomes 0x336699
        // before formatting.
        AppConfig.firstColorHex = String.format(StringTable.get(-2865075642366L), Integer.valueOf(getResources().getColor(2131100178) & 16777215));
        AppConfig.secondColorHex = String.format(StringTable.get(-2890845446142L), Integer.valueOf(getResources().getColor(2131100177) & 16777215));
        SharedPreferences sharedPreferences = getSharedPreferences("setting", 0);
        if (sharedPreferences.getBoolean(StringTable.get(-2916615249918L), false)) {
            // Masking uiMode with 48 (UI_MODE_NIGHT_MASK) leaves 0, 16 for day or 32 for night.
            // When the preference is off, 0 is stored.
            AppConfig.uiNightMode = getResources().getConfiguration().uiMode & 48;
        } else {
            AppConfig.uiNightMode = 0;
        }
        CommonService.vibrateOnClick = sharedPreferences.getBoolean(StringTable.get(-2989629693950L), false);
        getExternalFilesDir(StringTable.get(-3058349170686L)).getAbsolutePath();
        ColorUtils.picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The five sub-folder names are hidden; the order image, avatar, RSS image, cache, temp is
        // the order in which CacheCleanTask lists them.
        ColorUtils.imageDir = ColorUtils.picturesDir + File.separator + StringTable.get(-3062644137982L);
        ColorUtils.avatarDir = ColorUtils.picturesDir + File.separator + StringTable.get(-3088413941758L);
        ColorUtils.rssImageDir = ColorUtils.picturesDir + File.separator + StringTable.get(-3105593810942L);
        ColorUtils.cacheDir = ColorUtils.picturesDir + File.separator + StringTable.get(-3127068647422L);
        ColorUtils.tempDir = ColorUtils.picturesDir + File.separator + StringTable.get(-3144248516606L);
        // MobSDK receives the application wrapped by CondomContext rather than the bare context.
        MobSDK.init(CondomContext.wrap(this, null));
        SignValid.init(this);
        LitePal.initialize(this);
        try {
            // Class.forName loads and initialises the three LitePal entity classes up front.
            Class.forName(LoginInfo.class.getName());
            Class.forName(AppWidget.class.getName());
            Class.forName(SystemLog.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String appSecret = StringTable.get(-3161428385790L);
        StringTable.get(-3320342175742L);
        Class[] services = {Analytics.class, Crashes.class};
        AppCenter serviceHub = AppCenter.getInstance();
        // Analytics and crash reporting start only when a secret is set
        synchronized (serviceHub) {
            if (appSecret.isEmpty()) {
                AppCenterLog.error("AppCenter", "appSecret may not be null or empty.");
            } else {
                // A non-null server from ApiService replaces App Center's log URL; otherwise the
                // library default stays.
                if (ApiService.server(null) != null) AppCenter.setLogUrl(ApiService.server(null));
                AppCenter.start(this, appSecret, services);
            }
        }
        Intent intent = new Intent();
        intent.setAction(StringTable.get(-3479255965694L));
        // The core service is started with an action from StringTable, so it can tell this start
        // apart from others.
        CoreService.startCoreService(this, intent);
        new Thread(new StartupTask(this, 5)).start();
    }
}
