/*
 * On the equalizer dialog's OK button, writes the current band levels to shared preferences as B1
 * to B5, the keys EqualizerController reads back in its constructor.
 */
package app.download;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import in.solravel.allpunjabiradio.MainActivity;

public class EqSaveListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the bands the device reports are written, so with three bands B4 and B5 keep
        // whatever was stored before.
        if (controller.bandCount > 4)
            editor.putInt("B5", controller.bandLevels[4]);
        if (controller.bandCount > 3)
            editor.putInt("B4", controller.bandLevels[3]);
        if (controller.bandCount > 2)
            editor.putInt("B3", controller.bandLevels[2]);
        if (controller.bandCount > 1)
            editor.putInt("B2", controller.bandLevels[1]);
        if (controller.bandCount > 0)
            editor.putInt("B1", controller.bandLevels[0]);

        // commit writes synchronously before returning.
        editor.commit();
    }

    public final EqualizerController controller;

    public EqSaveListener(EqualizerController controller) {
        this.controller = controller;
    }

}
