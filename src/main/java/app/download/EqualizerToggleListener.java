/*
 * Saves the equalizer switch state under the "EQ" key of the default preferences, then copies it
 * into the panel's enabled flag and has the panel reapply its settings.
 */
package app.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import in.solravel.allpunjabiradio.MainActivity;

/**
 * Listener for the on/off button on the equalizer panel.
 */
public class EqualizerToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final EqualizerController panel;

  public EqualizerToggleListener(EqualizerController panel) {
    this.panel = panel;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Any exception is swallowed, so a failed preference write also leaves the panel unchanged.
      try {
          SharedPreferences.Editor prefEQ = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext).edit();
          prefEQ.putBoolean("EQ", isChecked);
          prefEQ.commit();
          panel.enabled = isChecked;
          panel.applyToEqualizer();
      } catch (Exception ignore) {}
  }
}
