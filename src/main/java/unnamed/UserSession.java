/*
 * Holds the current account id as process-wide static state, guarded by the class lock, and clears
 * the cached ApiService token whenever the account changes.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The account the app currently works for. CoreService sets it from the stored login before it
 * redraws every widget.
 */
public final class UserSession {
    private static String userId = "";

    private UserSession() {
    }

    /**
     * Switches to userId. When it differs from the current one, the cached token of the previous
     * account is dropped, so ApiService.getToken loads the new account's token.
     */
    public static synchronized void onUserChanged(String userId) {
        // Null counts as "", so passing null before any login changes nothing.
        String id = userId == null ? "" : userId;
        if (!TextUtils.equals(id, UserSession.userId)) {
            UserSession.userId = id;
            ApiService.token = "";
        }
    }

    /** The current account's id, "" before any login was seen. */
    public static synchronized String getUserId() {
        return userId;
    }
}
