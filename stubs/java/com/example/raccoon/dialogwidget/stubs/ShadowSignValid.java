// Robolectric shadow standing in for app/protect/SignValid's native library libnative-lib.so
// (not in the checkout). It is registered in src/test/resources/robolectric.properties
// (shadows=), so it applies under Robolectric only; on a device the real library runs.
// It makes no key and passes no check: every call answers what a host without the library has.
package com.example.raccoon.dialogwidget.stubs;

import android.content.Context;

import com.example.raccoon.dialogwidget.app.protect.SignValid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SignValid.class)
public class ShadowSignValid {
    /** Skips System.loadLibrary("native-lib"): the library is not there. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The signature check of the real library is not done. */
    @Implementation
    protected static void init(Context context) {
    }

    /**
     * No server key: "" (ApiService sends an empty ServerAuth header, which a server checking it
     * refuses, and asks again on the next call).
     */
    @Implementation
    protected static String getServerAuth() {
        return "";
    }
}
