/*
 * Prepares the test environment in onCreate before the app's own start-up runs: an exception
 * handler, the local server and a storage permission group.
 */
package com.example.raccoon.dialogwidget.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;

import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.io.IOException;

/**
 * The app as the tests run it (Robolectric uses a TestApp beside App): the same start-up, with a
 * default handler for uncaught exceptions of worker threads. Work left running by an earlier test
 * (App's start-up task, CoreService's workers) can fail once that test's environment is gone; the
 * handler prints it instead of letting App Center's crash handler end the whole test JVM. The
 * replacement server is started first, so that every server the app calls is on this machine.
 * The host's package manager is given the platform's storage permission group, with the label and
 * icon a device's platform declares for it: PermissionX's settings dialog shows them.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Set first, so that failures of threads started during start-up are printed as well.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        try {
            ReplacementServer.start();
        } catch (IOException e) {
            // A server that cannot start stops the test application from being created at all,
            // rather than letting the tests run without it.
            throw new IllegalStateException(e);
        }
        Resources platform = Resources.getSystem();
        PermissionGroupInfo storage = new PermissionGroupInfo();
        storage.name = Manifest.permission_group.STORAGE;
        // getIdentifier returns 0 when the platform lacks the resource, and the group is then
        // added without a label or icon.
        storage.labelRes = platform.getIdentifier("permgrouplab_storage", "string", "android");
        storage.icon = platform.getIdentifier("perm_group_storage", "drawable", "android");
        shadowOf(getPackageManager()).addPermissionGroupInfo(storage);
        // Called last, so App's start-up finds the server and the permission group already in
        // place.
        super.onCreate();
    }
}
