/*
 * Sets every band to level 0 on the equalizer, then calls updateSliders(true) so the sliders
 * follow the equalizer rather than saved levels; moving them also runs BandSeekListener, which
 * updates bandLevels.
 */
package app.download;

import android.util.Log;
import android.view.View;

public class FlatButtonListener implements View.OnClickListener {
    public void onClick(View view) {

        try {
            if (controller.equalizer != null) {
                for (int i = 0; i < controller.bandCount; i++) {
                    controller.equalizer.setBandLevel((short) i, (short) 0);
                }
            }
            controller.updateSliders(true);

        } catch (Exception e) {
            Log.d("MUSIC", "err 00" + e.getMessage());
        }

    }

    public final EqualizerController controller;

    public FlatButtonListener(EqualizerController controller) {
        this.controller = controller;
    }
}
