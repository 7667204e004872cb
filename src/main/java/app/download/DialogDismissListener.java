/*
 * Dismisses the dialog whose button was pressed and does nothing else; the constructor ignores its
 * activity argument.
 */
package app.download;

import android.content.DialogInterface;

import in.solravel.allpunjabiradio.MainActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public DialogDismissListener(MainActivity mainActivity) {

    }
}
