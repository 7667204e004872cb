// Stand-in for androidx ActivityCompat: its callback interfaces and the runnable its pre-23 permission request posts.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public interface RequestPermissionsRequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    public interface OnRequestPermissionsResultCallback {
    }

    // The library's runnable is anonymous; it reports the current grants.
    public static class PermissionResultRunnable implements Runnable {
        public final String[] permissions;
        public final Activity activity;
        public final int requestCode;

        public PermissionResultRunnable(String[] permissions, Activity activity, int requestCode) {
            this.permissions = permissions;
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public void run() {
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = activity.getPackageManager().checkPermission(permissions[i], activity.getPackageName());
            }
            activity.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }
}
