/*
 * Registers fake installed apps on Robolectric's shadow package manager, each with an application
 * entry, an exported Main activity, a blue icon and a MAIN/LAUNCHER intent filter, so code that
 * lists launchable apps finds them.
 */
package com.example.raccoon.dialogwidget.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.example.raccoon.dialogwidget.R;

import org.robolectric.shadows.ShadowPackageManager;

/** Installs other apps with a launcher page on Robolectric's package manager, as a phone has them. */
public final class LauncherApps {
    /**
     * Not instantiable; install is used statically.
     */
    private LauncherApps() {
    }

    /** An app named label whose launcher page is pkg/.Main. */
    public static void install(Context context, String pkg, String label, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.icon = R.drawable.ic_drawal;
        // FLAG_SYSTEM is set only when system is true, which lets tests build both system and user
        // apps.
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = app;
        main.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // The package is installed before its activity is added, so the activity belongs to a
        // known package.
        pm.installPackage(info);
        pm.addOrUpdateActivity(main);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        // The MAIN action with the LAUNCHER category is what a launcher query matches, so without
        // this filter the app would not be listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, main.name), filter);
    }
}
