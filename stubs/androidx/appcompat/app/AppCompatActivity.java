// Stand-in for appcompat's AppCompatActivity: a framework Activity whose toolbar becomes the action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

public class AppCompatActivity extends Activity implements ActivityCompat.RequestPermissionsRequestCodeValidator {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void validateRequestPermissionsRequestCode(int requestCode) {
    }
}
