/*
 * Binds two checkboxes to booleans in the default SharedPreferences. Each box starts from the
 * stored value, with SAVETITLE defaulting to true and SHOWPREV to false, and every toggle is
 * written back at once. SHOWPREV is also copied into the static MainActivity.settings, so running
 * code sees the change without rereading preferences.
 */
package in.solravel.allpunjabiradio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Settings: SAVETITLE names recordings after the stream title; SHOWPREV puts Previous instead of
 * Stop in the notification.
 */
public class SettingsActivity extends Activity {

    /**
     * The in-memory copy of SHOWPREV; it stays false until something sets it.
     */
    public static class Settings {
        public boolean showPrevious = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        CheckBox saveTitle = findViewById(R.id.chkSaveTitle);
        saveTitle.setChecked(prefs.getBoolean("SAVETITLE", true));
        saveTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // commit writes synchronously on the UI thread, so the value is on disk before the
                // listener returns.
                prefs.edit().putBoolean("SAVETITLE", checked).commit();
            }
        });
        CheckBox showPrevious = findViewById(R.id.chkShowPrevious);
        showPrevious.setChecked(prefs.getBoolean("SHOWPREV", false));
        showPrevious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean("SHOWPREV", checked).commit();
                // Only SHOWPREV is mirrored in memory; SAVETITLE lives in preferences alone.
                MainActivity.settings.showPrevious = checked;
            }
        });
    }
}
