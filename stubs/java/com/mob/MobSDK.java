// Stand-in for MobTech's MobSDK (the SMS-code sign-in SDK, served only by MobTech's own repository):
// a plain stand-in with the one call the app makes. It signs nobody in and sends no SMS.
package com.mob;

import android.content.Context;

/**
 * Start-up entry of the sign-in SDK. init does nothing.
 */
public final class MobSDK {
    private MobSDK() {
    }

    /** App.onCreate passes the application wrapped in a CondomContext. */
    public static void init(Context context) {
    }
}
