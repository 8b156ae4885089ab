/*
 * Checks for all-files storage access as part of a permission request flow. When values arrive, it
 * hands the request and itself to the request's host. On Android R or later without external
 * storage manager rights, it opens the system all-files access settings screen; otherwise the host
 * proceeds at once. Every cancel path ends in checkPermissions.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.List;
import java.util.Objects;

public class ManageStorageAccess extends PermissionRequester {
    public ManageStorageAccess(PermissionRequest request) { super(request); }

    @Override
    public void onValues(List<String> values) {
        PermissionHost requester = request.getHost();
        // Set before either branch, so the host holds this request and requester whether it opens
        // settings or proceeds.
        requester.request = request;
        requester.requester = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            requester.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 4);
        } else {
            requester.proceed();
        }
    }

    @Override
    public void onCancel() {
        if (request.permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                checkPermissions();
            } else {
                Objects.requireNonNull(request);
                Objects.requireNonNull(request);
                checkPermissions();
            }
        } else {
            checkPermissions();
        }
    }
}
