package com.example.raccoon.dialogwidget.app;

import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.io.IOException;

/**
 * The app as the tests run it (Robolectric uses a TestApp beside App): the same start-up, with a
 * default handler for uncaught exceptions of worker threads. Work left running by an earlier test
 * (App's start-up task, CoreService's workers) can fail once that test's environment is gone; the
 * handler prints it instead of letting App Center's crash handler end the whole test JVM. The
 * replacement server is started first, so that every server the app calls is on this machine.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        try {
            ReplacementServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
