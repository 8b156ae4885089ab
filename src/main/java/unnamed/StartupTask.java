/*
 * Runnable meant for a worker thread. It first sleeps for delaySeconds. It then compares the
 * installed version code with the one stored last time to decide whether all widgets need
 * rebuilding. Finally it asks AccountUpdateService for its automatic update.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.example.raccoon.dialogwidget.app.service.AccountUpdateService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

/**
 * Start-up work that App runs on its own thread, after a delay so that the first widget drawing
 * goes first:
 * - after an upgrade (the installed version code differs from the one stored in the "setting"
 *   prefs) every widget is rebuilt through CoreService's UPGRADE_REFRESH_ALL_WIDGET;
 * - the daily automatic account refresh (AccountUpdateService ACTION_AUTO_UPDATE, which runs at
 *   most once a day; the date change asks for it too).
 */
public class StartupTask implements Runnable {
    /**
     * Key in the "setting" preferences that holds the version code seen on the previous run.
     */
    private static final String KEY_VERSION_CODE = "last_version_code";

    public final Context context;
    /** Seconds to wait before the work. */
    public final int delaySeconds;

    public StartupTask(Context context, int delaySeconds) {
        this.context = context;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        try {
            // The multiplication is done in long so that large delays cannot overflow int
            // milliseconds; for example, 3 gives 3000 ms.
            Thread.sleep(delaySeconds * 1000L);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and all work is skipped, so an interrupted run does
            // neither the version check nor the account update.
            Thread.currentThread().interrupt();
            return;
        }
        try {
            long versionCode = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // -1 marks a version that was never stored. Any difference triggers the rebuild,
            // including a lower version code.
            long lastVersionCode = sp.getLong(KEY_VERSION_CODE, -1L);
            if (lastVersionCode != versionCode) {
                // The new code is stored before the rebuild is requested, so each version change
                // triggers the rebuild once. apply() writes it asynchronously.
                sp.edit().putLong(KEY_VERSION_CODE, versionCode).apply();
                // -1: first start after install, there is nothing built by an older version.
                if (lastVersionCode != -1L) {
                    CoreService.startCoreService(context, new Intent().setAction("UPGRADE_REFRESH_ALL_WIDGET"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This is a lookup of the app's own package. On failure the version check is skipped,
            // but the account update below still runs.
            e.printStackTrace();
        }
        try {
            AccountUpdateService.startUpdate(context, "ACTION_AUTO_UPDATE");
        } catch (IllegalStateException e) {
            // The system refuses a background service start while the app is in the background;
            // the next date change asks again.
            e.printStackTrace();
        }
    }
}
