package com.example.raccoon.dialogwidgetx.appwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Plays the system's part for CoreService: every intent started for it is handed to it. */
class CoreServiceDriver {
    final CoreService service = Robolectric.buildService(CoreService.class).create().get();
    private final Application app;

    CoreServiceDriver(Application app) {
        this.app = app;
    }

    /** Runs the started intents (and the main looper) until done() holds, at most 5 s. */
    void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && CoreService.class.getName().equals(next.getComponent().getClassName())) {
                service.onStartCommand(next, 0, 1);
            } else {
                Thread.sleep(20);
            }
        }
    }
}
