/*
 * One static check run before a member-only change. It reads the stored login and returns true
 * only when one exists and its expiry lies in the future. Otherwise it toasts the reason and
 * returns false.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.app.db.LoginInfo;

/**
 * The member gate of the design options: an option is changed only for a signed-in user whose
 * membership has not expired; anyone else is told why and the change is not made.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context) {
        LoginInfo loginInfo = LoginInfo.get();
        if (loginInfo == null) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An expiry equal to the current time already counts as expired.
        if (loginInfo.getVipExpiry() <= TimeUtils.currentTimeMillis()) {
            Toast.makeText(context, "该功能需要开通会员", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
