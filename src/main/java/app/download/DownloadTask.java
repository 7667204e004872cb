/*
 * Downloads the current station's URL to an .mp3 file in the music directory on a background
 * thread while a horizontal progress dialog with a Cancel button is shown. doInBackground sets up
 * the dialog, publishes an "ok" update so onProgressUpdate shows it, copies the stream until it
 * ends or running is cleared, then sets status and publishes a final update that shows a toast and
 * dismisses the dialog. The status field carries the result between the worker and UI threads: 0
 * pending, 1 failed, 2 saved, 3 canceled.
 */
package app.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadTask extends AsyncTask {

    public ProgressDialog progressDialog;
    public Activity activity;
    /**
     * onProgressUpdate shows the dialog only while this is 0; any other value means finished, so
     * the dialog is dismissed.
     */
    public int status = 0;
    /**
     * Counts buffer reads, not bytes, and is compared against the station size set as the dialog
     * maximum.
     */
    public int progress = 0;
    /**
     * Read before each buffer write; once false, the copy loop stops and the outcome becomes
     * canceled.
     */
    public boolean running = true;


    @Override
    public Object doInBackground(Object[] objects) {
        String[] value = (String[]) objects;
        int size = Integer.parseInt(MainActivity.currentStation.size);
        progressDialog.setMax(size);
        progressDialog.setProgress(progress);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
        progressDialog.setMessage("Downloading...");
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissResetListener(this));
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            String url = MainActivity.currentStation.url;
            URL u = new URL(url);
            // Status is still 0 here, so this update only shows the dialog.
            publishProgress(new String[]{"ok"});
            String fileName = MainActivity.currentStation.title + ".mp3";
            // getName keeps only the last path component, so a title containing a separator fails
            // this check; "a/b" gives "a/b.mp3" versus "b.mp3", and the catch records status 1.
            if (!new File(fileName).getName().equals(fileName)) {
                throw new IllegalArgumentException("Invalid file name");
            }
            is = u.openStream();
            File file = new File(MainActivity.musicDir, fileName);
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            int count = 0;
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                if (running) {
                    fs.write(buffer, 0, length);//write buffer to disk
                    // Progress moves in steps of 10 reads; after 25 reads it stands at 20, and the
                    // last 5 are never added.
                    if (++count == 10) {
                        progress = progress+count;
                        progressDialog.setProgress(progress);
                        count = 0;
                    }
                } else {
                    status = 3;
                    break;
                }
            }
            is.close();
            fs.close();
            // Keeps a cancel from being reported as a success.
            if(status != 3){
                status = 2;//"download success and saved";
            }

        } catch (Exception e) {
            status = 1;//"cannot save file";
            // A failed read or write still closes the connection and the file.
            try {
                if (is != null) is.close();
                if (fs != null) fs.close();
            } catch (Exception e1) { }
        }
        // Status is nonzero by now, so this update shows the toast and dismisses the dialog.
        publishProgress(new String[]{"Go.."});
        return "bye";
    }

    @Override
    public void onProgressUpdate(Object[] objects) {
        String[] value = (String[]) objects;
        if (status == 0) {
            progressDialog.show();
            return;
        }
        if (status == 1) Toast.makeText(activity, "Unable to save", Toast.LENGTH_SHORT).show();
        if (status == 2) Toast.makeText(activity, "File Saved", Toast.LENGTH_SHORT).show();
        if (status == 3) Toast.makeText(activity, "Canceled", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    public DownloadTask(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
    }
}
