/*
 * Owns the equalizer dialog and the band levels shared with its listeners. The constructor loads
 * the enabled flag and up to five saved levels; showDialog inflates the layout, attaches the band,
 * flat, volume and toggle listeners, then turns each saved level into a 0–100 slider position and
 * pushes it to the equalizer. The listeners read and write this object's public fields directly,
 * so showDialog must fill bandCount, the level range and the view arrays before slider events take
 * effect.
 */
package app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

public class EqualizerController {
    /**
     * Not set in this class; while null, showDialog skips band setup and bandCount stays 0, so the
     * band loops in the listeners do nothing.
     */
    public Equalizer equalizer = null;
    /**
     * Levels in the equalizer's own units, indexed by band; at most five bands are handled,
     * matching the array sizes below.
     */
    public int[] bandLevels = new int[5];
    public boolean enabled = false;
    public int currentProgress = 0;
    public Switch enableSwitch = null;
    public Button flatButton = null;
    /**
     * Defaults used until showDialog reads the device range from getBandLevelRange.
     */
    public int minBandLevel = 0;
    public int maxBandLevel = 100;
    public SeekBar volumeSeekBar = null;
    public SeekBar[] bandSeekBars = new SeekBar[5];
    public TextView[] bandLabels = new TextView[5];
    public TextView[] bandValueLabels = new TextView[5];
    public int bandCount = 0;
    public Context context;
    public AudioManager audioManager;

    public void showDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EQDlgColor);
            View dialogView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.activity_ge, null);

            enableSwitch = dialogView.findViewById(R.id.switch1);

            audioManager = (AudioManager) MainActivity.instance.getSystemService("audio");
            enableSwitch.setOnCheckedChangeListener(new EqualizerToggleListener(this));

            flatButton = dialogView.findViewById(R.id.flat);

            flatButton.setOnClickListener(new FlatButtonListener(this));

            bandSeekBars[0] = dialogView.findViewById(R.id.slider_1);
            bandLabels[0] = dialogView.findViewById(R.id.slider_label_1);
            bandValueLabels[0] = dialogView.findViewById(R.id.slider_hdr_1);

            bandSeekBars[1] = dialogView.findViewById(R.id.slider_2);
            bandLabels[1] = dialogView.findViewById(R.id.slider_label_2);
            bandValueLabels[1] = dialogView.findViewById(R.id.slider_hdr_2);

            bandSeekBars[2] = dialogView.findViewById(R.id.slider_3);
            bandLabels[2] = dialogView.findViewById(R.id.slider_label_3);
            bandValueLabels[2] = dialogView.findViewById(R.id.slider_hdr_3);

            bandSeekBars[3] = dialogView.findViewById(R.id.slider_4);
            bandLabels[3] = dialogView.findViewById(R.id.slider_label_4);
            bandValueLabels[3] = dialogView.findViewById(R.id.slider_hdr_4);

            bandSeekBars[4] = dialogView.findViewById(R.id.slider_5);
            bandLabels[4] = dialogView.findViewById(R.id.slider_label_5);
            bandValueLabels[4] = dialogView.findViewById(R.id.slider_hdr_5);

            // All five sliders get a listener even when the device has fewer bands; the extra
            // sliders then match no index in BandSeekListener's loop.
            for (int i = 0; i < 5; i++) {
                bandSeekBars[i].setOnSeekBarChangeListener(new BandSeekListener(this));
            }


            volumeSeekBar = dialogView.findViewById(R.id.volSeekBaar);
            // Max is set before progress and the listener is attached afterwards, so filling the
            // slider does not write the volume back.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));


            if (equalizer != null) {
                bandCount = equalizer.getNumberOfBands();

                short[] levelRange = this.equalizer.getBandLevelRange();
                minBandLevel = levelRange[0];
                maxBandLevel = levelRange[1];
                // Bounded by five as well as bandCount because the view arrays have five slots.
                for (int i = 0; i < bandCount && i < 5; i++) {
                    short band = (short) i;
                    int[] freqRange = this.equalizer.getBandFreqRange(band);
                    String progStr;
                    currentProgress = 50;
                    progStr = "0db";
                    if (bandLevels[i] > 0) {
                        // Positive levels scale against the maximum: with max 1500, a level of 750
                        // gives round(0.5*50) = 25, progress 75 and label +8db.
                        int level = (int) Math.round(((double) bandLevels[i] * 1.0 / maxBandLevel) * 50);
                        currentProgress = level + 50;
                        progStr = "+" + Math.round((double) level * 0.3) + "db";
                    }
                    if (bandLevels[i] < 0) {
                        // Negative levels scale against the minimum so the ratio is positive: -750
                        // over -1500 gives 25, progress 25 and label -8db.
                        int level = (int) Math.round(((double) bandLevels[i] * 1.0 / minBandLevel) * 50);
                        currentProgress = 50 - level;
                        progStr = "-" + Math.round((double) level * 0.3) + "db";
                    }

                    // The band listeners are already attached, so when this changes the progress
                    // BandSeekListener also runs and rewrites bandLevels[i] from the slider
                    // position before the next line applies it.
                    this.bandSeekBars[i].setProgress(currentProgress);

                    this.equalizer.setBandLevel(band, (short) bandLevels[i]);

                    String text;
                    // The first label shows the band's lower edge, the last shows its upper edge
                    // (the larger of the pair), and the others show the centre frequency.
                    if (i == 0) {
                        text = formatFrequency(freqRange[0]);
                    } else if (i == 4) {
                        text = formatFrequency(freqRange[1] > freqRange[0] ? freqRange[1] : freqRange[0]);
                    } else {
                        text = formatFrequency((freqRange[1] + freqRange[0]) / 2);
                    }
                    bandLabels[i].setText(text);
                    bandValueLabels[i].setText(progStr);
                }

            } else Log.d("MUSIC", "Equalizer not init");

            enableSwitch.setChecked(enabled);


            builder.P.mView = dialogView;

            DialogInterface.OnClickListener saveListener = new EqSaveListener(this);
            AlertController.AlertParams alertParams = builder.P;
            // Only OK saves the levels, through EqSaveListener; cancelling leaves them applied to
            // the equalizer but not stored.
            alertParams.mPositiveButtonText = "OK";
            alertParams.mPositiveButtonListener = saveListener;
            DialogInterface.OnCancelListener cancelListener = new EqCancelListener(this);
            alertParams.mOnCancelListener = cancelListener;
            builder.show();
        } catch (Exception e) {
            Log.d("MUSIC", "err 01 " + e.getMessage());
        }
    }

    public EqualizerController(Context context) {
        this.context = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        this.enabled = prefs.getBoolean("EQ", false);

        this.bandLevels[0] = prefs.getInt("B1", 0);
        this.bandLevels[1] = prefs.getInt("B2", 0);
        this.bandLevels[2] = prefs.getInt("B3", 0);
        this.bandLevels[3] = prefs.getInt("B4", 0);
        this.bandLevels[4] = prefs.getInt("B5", 0);
        audioManager = (AudioManager) MainActivity.instance.getSystemService("audio");

    }

    /**
     * Takes a frequency in milliHertz, as the platform Equalizer reports it, and truncates: 60000
     * gives 60Hz, 3600000 gives 3kHz, and values under 1000 give --.
     */
    public String formatFrequency(final int mHz) {

        if (mHz < 1000) return "--";

        else if (mHz < 1000000)
            return mHz / 1000 + "Hz";
        else return mHz / 1000000 + "kHz";

    }

    /**
     * Pushes the saved levels and enables the equalizer only when the enabled flag is set and an
     * equalizer exists; with the flag off it disables it, and with no equalizer it returns without
     * change.
     */
    public void applyToEqualizer() {
        boolean enable = true;
        if ((this.enabled) && (this.equalizer != null)) {
            short shorts = this.equalizer.getNumberOfBands();
            if (shorts > 5) shorts = 5;
            for (int i = 0; i < shorts; i++) {
                this.equalizer.setBandLevel((short) i, (short) this.bandLevels[i]);
            }
        } else {
            if (this.equalizer == null) {
                return;
            }
            enable = false;
        }
        this.equalizer.setEnabled(enable);
    }

    /**
     * Moves each slider to the equalizer's current level, or to the saved level when the flag is
     * off, ignoreSaved is false and that level is above zero; for a range of -1500 to 1500, level
     * 750 gives 50 + 75000/3000 = 75.
     */
    public void updateSliders(boolean ignoreSaved) {

        // An exception from a view or the equalizer is swallowed, leaving the remaining sliders
        // unchanged.
        try {
        for (int i = 0; i < bandCount; i++) {
            int level;
            if (equalizer != null) level = (int) equalizer.getBandLevel((short) i);
            else level = 0;
            if (!enabled && !ignoreSaved && bandLevels[i] > 0) level = bandLevels[i];

            int value = (int) (50 + (level * 100 / (maxBandLevel - minBandLevel)));
            bandSeekBars[i].setProgress(value);

            String sign = value > 50 ? "+" : "";
            bandValueLabels[i].setText(sign + Math.round((double) (value - 50) * 0.3) + "db");
        }
        }catch(Exception e){

        }

    }
}
