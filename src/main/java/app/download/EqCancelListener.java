/*
 * Cancel handler for the equalizer dialog with an empty body, so band changes made before
 * cancelling are not saved.
 */
package app.download;

import android.content.DialogInterface;

public class EqCancelListener implements android.content.DialogInterface.OnCancelListener {
    public void onCancel(DialogInterface dialog) {

    }

    public EqCancelListener(EqualizerController equalizerController) {

    }
}
