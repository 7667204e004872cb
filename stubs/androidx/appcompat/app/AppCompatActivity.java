// Stand-in for appcompat's AppCompatActivity: a framework Activity whose toolbar becomes the action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity implements d.h.c.b.b_2 {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void b(int requestCode) {
    }
}
