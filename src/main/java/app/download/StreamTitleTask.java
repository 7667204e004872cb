package app.download;

import android.os.AsyncTask;

import in.solravel.allpunjabiradio.MainActivity;

/**
 * Parses an ICY metadata string on a background thread and then asks the player to refresh. The
 * string passed in as url is parsed by MainActivity.icyMetadata, and its stream title becomes the
 * current station's title and description. A progress update then sends the skip request from the
 * main thread.
 */
public class StreamTitleTask extends AsyncTask<String, String, String> {
    public String streamTitle = "";
    public String url = "";

    public StreamTitleTask (String inUrl, boolean playThePlaylist) {
        url = inUrl;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            if (MainActivity.icyMetadata != null) {
                MainActivity.icyMetadata.rawMetadata = url;
                MainActivity.icyMetadata.parseMetadata();
                streamTitle = MainActivity.icyMetadata.getStreamTitle();
                MainActivity.currentStation.title = streamTitle;
                MainActivity.currentStation.description = streamTitle;
            }
        } catch (Exception ignore) {
        }
        // Progress is published even when parsing failed or no metadata object exists.
        publishProgress("go");
        return "Bye";
    }

    @Override
    public void onProgressUpdate(String... text) {

        try {
            MainActivity.instance.mediaConnection.getTransportControls().skipToQueueItem(-2L);
        } catch (Exception ignore) {}
    }
}
