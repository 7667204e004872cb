/*
 * Dialog button handler that dismisses the dialog and then sets running to false on the
 * DownloadTask it was built with.
 */
package app.download;

import android.content.DialogInterface;

public class DismissResetListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        owner.running = false;
    }
    public final DownloadTask owner;

    public DismissResetListener(DownloadTask owner) {
        this.owner = owner;
    }
}
