/*
 * Maps a band slider's 0–100 position onto the equalizer's band level range, applies it to the
 * matching band and refreshes that band's decibel label; all state lives in the shared
 * EqualizerController.
 */
package app.download;

import android.util.Log;
import android.widget.SeekBar;

public class BandSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {

            if (controller.equalizer != null) {
                // Multiplying before dividing keeps integer precision: for a range of -1500 to
                // 1500, progress 75 gives -1500 + 3000*75/100 = 750, and progress 50 gives 0.
                int newLevel = controller.minBandLevel + ((controller.maxBandLevel - controller.minBandLevel) * progress / 100);
                controller.currentProgress = newLevel;
                for (int i = 0; i < controller.bandCount; i++) {

                    if (controller.bandSeekBars[i] == seekBar) {

                        controller.bandLevels[i] = controller.currentProgress;
                        controller.equalizer.setBandLevel((short) i, (short) controller.currentProgress);

                        String dbPrefix = "";
                        if (progress > 50) {
                            dbPrefix = "+";
                        }

                        // The label is (progress - 50) * 0.3 rounded, so 100 shows +15db and 80
                        // shows +9db; below 50 the minus sign comes from the number itself.
                        controller.bandValueLabels[i].setText(dbPrefix + Math.round(((double) (progress - 50) * 0.3)) + "db");
                        break;
                    }

                }
            }
        } catch (Exception e) {
            Log.d("MUSIC", "equ err " + e.getMessage());
        }
    }

    public final EqualizerController controller;

    public BandSeekListener(EqualizerController controller) {
        this.controller = controller;
    }

}
