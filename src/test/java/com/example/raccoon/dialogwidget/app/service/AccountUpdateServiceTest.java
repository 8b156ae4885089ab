/*
 * Runs AccountUpdateService against a stub account server and checks what it leaves behind: the
 * stored LoginInfo, the ApiService token, a toast, and the codes it broadcasts. setUp resets the
 * stub and starts collecting every "code" sent on ACTION_MAIN_LOGIN_REFRESH. refresh runs one
 * intent to completion on the test thread, so each test signs in, changes the server's side,
 * refreshes and then asserts.
 */
package com.example.raccoon.dialogwidget.app.service;

import static com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.raccoon.dialogwidget.app.activity.main.AccountTestSupport;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.stubs.AccountRoutes;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiService;

/** The account refresh: the stored login is renewed from the server, or dropped when signed out there. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdateServiceTest {
    private Application app;
    private ReplacementServer server;
    /**
     * Holds the code from each refresh broadcast, in the order they arrived. -1 stands for a
     * broadcast that had no code.
     */
    private final List<Integer> refreshCodes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server and its accounts are reset for each test, so no sign-in carries over from an
        // earlier one.
        server = AccountTestSupport.reset();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCodes.add(intent.getIntExtra("code", -1));
            }
        }, new IntentFilter("ACTION_MAIN_LOGIN_REFRESH"));
    }

    private void refresh(String action) {
        Intent intent = new Intent(app, AccountUpdateService.class).setAction(action);
        // onHandleIntent is called directly, so the whole refresh runs before this line returns.
        Robolectric.buildService(AccountUpdateService.class, intent).create().get().onHandleIntent(intent);
        // The main looper is idled so the broadcasts and toast the refresh posts there are
        // delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshStoresTheMembershipTheServerHolds() {
        AccountRoutes.Account account = signIn(server, a -> a.userNick = "浣熊");
        // The expiry is changed on the server only after sign-in, so the stored value can match
        // only if the refresh fetched it again.
        account.vipExpiry = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30);

        refresh("ACTION_CLICK_UPDATE");

        assertEquals(account.vipExpiry, LoginInfo.get().getVipExpiry());
        assertEquals("账户已更新", AccountTestSupport.lastToast(app));
        // A normal refresh broadcasts code 0 exactly once.
        assertEquals(List.of(0), refreshCodes);
    }

    @Test
    public void code9ClearsTheStoredLoginAndToken() {
        signIn(server, a -> a.userNick = "浣熊");
        // The token is fetched first, so there is a stored token to be cleared.
        ApiService.getToken();
        // Clearing the server's tokens makes it no longer know this login, which is the case that
        // yields code 9.
        server.tokens.clear();

        refresh("ACTION_FORCE_UPDATE");

        assertNull(LoginInfo.get());
        // The token is left as an empty string, not null.
        assertEquals("", ApiService.token);
        assertEquals(List.of(9), refreshCodes);
    }
}
