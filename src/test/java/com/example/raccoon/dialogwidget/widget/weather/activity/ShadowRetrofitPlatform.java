/*
 * Makes Retrofit hand each enqueued call's callback to the main looper through a Handler, so tests
 * that idle the main looper see the callbacks run there.
 */
package com.example.raccoon.dialogwidget.widget.weather.activity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit as it runs on a device: there it delivers the callbacks of enqueued calls on the main
 * thread (its Android platform, chosen by the VM's name); on the JVM that runs Robolectric it
 * would call them on the HTTP thread. This gives it its Android platform's main-thread executor.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        // main::post passes each Runnable to Handler.post; the boolean it returns is dropped,
        // since Executor.execute returns nothing.
        return main::post;
    }
}
