/*
 * Sets the music stream volume to the slider position on every change, with no flags so no system
 * volume panel appears; showDialog sets the slider maximum to the stream maximum, so each position
 * maps onto one volume step.
 */
package app.download;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                progress, 0);

    }
    public final EqualizerController controller;

    public VolumeSeekListener(EqualizerController controller) {
        this.controller = controller;
    }
}
