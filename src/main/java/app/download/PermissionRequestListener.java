/*
 * Asks for external storage write permission when the dialog button is pressed, working on the
 * shared MainActivity.instance rather than the dialog.
 */
package app.download;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import in.solravel.allpunjabiradio.MainActivity;

public final class PermissionRequestListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        String[] permissions= {"android.permission.WRITE_EXTERNAL_STORAGE"};
        Log.d("PRM", "permission called");
        MainActivity activity=MainActivity.instance;
        // From API 23 the runtime request goes to the activity, after it validates the request
        // code if it supports that; below 23 a runnable posted to the main thread reports the
        // result through the activity's permission callback.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                ((ActivityCompat.RequestPermissionsRequestCodeValidator)activity).validateRequestPermissionsRequestCode(8977);
            }
            activity.requestPermissions(permissions, 8977);
        } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            new Handler(Looper.getMainLooper()).post(new ActivityCompat.PermissionResultRunnable(permissions, activity, 8977));
        }
    }
}
