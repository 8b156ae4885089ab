/*
 * Checks which permissions of a PermissionRequest are already granted and reports the outcome to
 * the request's result listener. checkPermissions gathers normal, runtime and optional permissions
 * and moves each granted one into request.grantedPermissions. It then checks background location,
 * overlay, system settings writing and all-files storage access when the manifest list declares
 * them. Finally it passes whether nothing is left denied. The constructor builds rationale and
 * settings helpers bound to the same request and this requester.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

abstract public class PermissionRequester implements ValueCallback {

    public ValueCallback delegate;
    public PermissionRequest request;
    public PermissionRationale rationaleHelper;
    public PermissionSettingsLauncher settingsHelper;

    public PermissionRequester(PermissionRequest request) {
        this.request = request;
        rationaleHelper = new PermissionRationale(request, this);
        settingsHelper = new PermissionSettingsLauncher(request, this);
    }

    public void checkPermissions() {
        // With a delegate set, the check is skipped and the delegate is cancelled instead.
        if (delegate != null) {
            delegate.onCancel();
            return;
        }
        ArrayList<String> deniedList = new ArrayList<>();
        deniedList.addAll(request.normalPermissions);
        deniedList.addAll(request.runtimePermissions);
        deniedList.addAll(request.optionalPermissions);
        // Removing through the iterator keeps the loop valid while granted entries leave the
        // denied list.
        for (Iterator<String> it = deniedList.iterator(); it.hasNext(); ) {
            String permission = it.next();
            if (MediaDirs.isPermissionGranted(request.context, permission)) {
                request.grantedPermissions.add(permission);
                it.remove();
            }
        }
        if (request.manifestPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            if (MediaDirs.isPermissionGranted(request.context, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                request.grantedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            } else {
                deniedList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }
        // The overlay and settings-write checks run only on API 23 or later with a target SDK of
        // at least 23; otherwise the permission is neither granted nor denied here.
        if (request.manifestPermissions.contains("android.permission.SYSTEM_ALERT_WINDOW")
                && Build.VERSION.SDK_INT >= 23 && request.getTargetSdkVersion() >= 23) {
            if (Settings.canDrawOverlays(request.context)) {
                request.grantedPermissions.add("android.permission.SYSTEM_ALERT_WINDOW");
            } else {
                deniedList.add("android.permission.SYSTEM_ALERT_WINDOW");
            }
        }
        if (request.manifestPermissions.contains("android.permission.WRITE_SETTINGS")
                && Build.VERSION.SDK_INT >= 23 && request.getTargetSdkVersion() >= 23) {
            if (Settings.System.canWrite(request.context)) {
                request.grantedPermissions.add("android.permission.WRITE_SETTINGS");
            } else {
                deniedList.add("android.permission.WRITE_SETTINGS");
            }
        }
        if (request.manifestPermissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // Below API 30 this permission is always counted as denied when the manifest lists it.
            if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                request.grantedPermissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            } else {
                deniedList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        }
        if (request.resultListener != null) {
            // The granted list is passed as a copy, and the first argument is true only when
            // deniedList ended empty.
            request.resultListener.onPermissionsResult(deniedList.isEmpty(), new ArrayList<>(request.grantedPermissions), deniedList);
        }
    }
}
