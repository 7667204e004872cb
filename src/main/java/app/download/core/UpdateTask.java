package app.download.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

/**
 * Tells the user that a newer version of the app exists and offers its store page. It may be
 * started off the UI thread; only onPostExecute touches the UI.
 */
public class UpdateTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        final MainActivity activity = MainActivity.instance;
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A newer version of " + activity.getString(R.string.app_name) + " is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.Share_link))));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
