/*
 * Dialog button handler with an empty click method, for buttons that need no action.
 */
package app.download;

import android.content.DialogInterface;

public final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }

  }
