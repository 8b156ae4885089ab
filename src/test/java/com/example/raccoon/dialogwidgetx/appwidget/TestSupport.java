/*
 * Helpers shared by tests of several areas. freshHost clears static state that outlives a single
 * test: the manifest items and the framework's static map of list factories. signIn and signOut
 * set the device's login and the replacement server's token map together, so both sides agree.
 * waitFor drives the main looper, because work finished on other threads is only seen once its
 * posts back to the main looper have run.
 */
package com.example.raccoon.dialogwidgetx.appwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RemoteViewsService;

import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiService;

/**
 * What tests of several areas share: a widget host with nothing left by an earlier test, waiting
 * on the main looper, and the login (the device's and the server's signed-in tokens).
 */
public final class TestSupport {
    /**
     * Only static helpers, so no instance is ever made.
     */
    private TestSupport() {
    }

    /** A host with no manifest items and no list factories kept from an earlier test. */
    public static WidgetTestHost freshHost(Application app) {
        // Both of these are static, so without clearing them a later test's host would see an
        // earlier test's items and its existing factories.
        CommonService.manifestItems.clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(RemoteViewsService.class, "sRemoteViewFactories")).clear();
        return new WidgetTestHost(app);
    }

    /** Runs the main looper until done() holds (work on other threads posts back to it), at most 5 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the messages that are due on the main looper, then sleeps 20 ms, so that
            // threads outside the looper get time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Nobody signed in: no login on the device, no token the server knows. */
    public static void signOut(ReplacementServer server) {
        server.tokens.clear();
        LoginInfo.clear();
        // The static token that ApiService holds is reset together with the stored login and the
        // server's tokens.
        ApiService.token = "";
    }

    /** A login as the app keeps it (its LoginInfo row) whose token the server knows. */
    public static void signIn(ReplacementServer server, String token, String userId) {
        // Token "t1" and user "u1" give the members "token":"t1","userId":"u1". The values are
        // inserted unescaped, so they must contain no quote or backslash.
        storeLogin("\"token\":\"" + token + "\",\"userId\":\"" + userId + "\"");
        server.tokens.put(token, userId);
    }

    /** The login a sign-in answer stores, its data holding these JSON members. */
    public static void storeLogin(String data) {
        // The members are wrapped as a successful answer, {"code":0,"data":{...}}, parsed by Gson
        // into LoginResp, and cached by LoginInfo as the app would cache a real sign-in.
        LoginInfo.cache(new Gson().fromJson("{\"code\":0,\"data\":{" + data + "}}", LoginResp.class));
    }
}
