/*
 * Runnable that shows its message as a long toast using the application context; BillingListener
 * posts it with runOnUiThread, and the activity argument is not stored.
 */
package app.download;

import android.widget.Toast;

import in.solravel.allpunjabiradio.MainActivity;

public class ToastTask implements Runnable {
    public final String message;

    public ToastTask(MainActivity mainActivity, String message) {

        this.message = message;

    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(MainActivity.appContext, message, Toast.LENGTH_LONG);
        toast.show();
    }

}
