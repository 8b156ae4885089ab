/*
 * Changes how AppWidgetManager applies widget views and data-changed notices in tests. Calls made
 * on the main looper apply at once. Calls from other threads post the apply to the main looper,
 * block on a latch until it has run and rethrow any RuntimeException from it. Data-changed notices
 * are kept as appWidgetId:viewId keys in a concurrent set, which takeDataChanged reads and clears
 * one key at a time.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's AppWidgetManager, with the views applied where a home screen applies them: on its
 * main thread. CoreService pushes widget views from its worker threads, and a collection view
 * (setRemoteAdapter) can only be applied on a thread with a looper. The caller waits, as for the
 * system's call, and gets any failure of the apply. It also notes which collection views were
 * told that their data changed, which a home screen answers by reloading their rows.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreenWidgets extends ShadowAppWidgetManager {
    /**
     * A concurrent set, because notices can come from service worker threads while the test reads
     * on its own thread.
     */
    private final Set<String> dataChanged = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
        dataChanged.add(appWidgetId + ":" + viewId);
    }

    /** Whether the collection view was told its data changed since the last call. */
    public boolean takeDataChanged(int appWidgetId, int viewId) {
        // remove is true only if the key was present, so each notice is reported once: after one
        // notice for 5 and 42, the key 5:42 gives true, then false.
        return dataChanged.remove(appWidgetId + ":" + viewId);
    }

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        // On the main thread, posting and waiting would never end, since the posted task could not
        // run until this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.updateAppWidget(appWidgetId, views);
            return;
        }
        // A one-slot array lets the posted lambda hand the exception back, as a lambda cannot
        // assign a local variable.
        RuntimeException[] failure = new RuntimeException[1];
        CountDownLatch applied = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                super.updateAppWidget(appWidgetId, views);
            } catch (RuntimeException e) {
                failure[0] = e;
            } finally {
                applied.countDown();
            }
        });
        try {
            applied.await();
        } catch (InterruptedException e) {
            // Interruption ends the wait early; the interrupt flag is restored for the caller, and
            // the apply may not have run yet.
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
