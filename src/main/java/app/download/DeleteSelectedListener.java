/*
 * Dialog handler that deletes the file of every selected track from the music directory, then
 * drops those entries from the track list and the index-aligned station id list, and refreshes the
 * adapter.
 */
package app.download;

import android.content.DialogInterface;

import in.solravel.allpunjabiradio.MainActivity;

import java.io.File;

public class DeleteSelectedListener implements DialogInterface.OnClickListener {
    @Override
    public void  onClick(DialogInterface dlg, int button) {

        for (int i = 0; i < MainActivity.trackList.size(); i++) {
            if (MainActivity.trackList.get(i).selected) {
                File fileD = new File(MainActivity.musicDir, MainActivity.trackList.get(i).fileName);
                fileD.delete();
            }
        }
        int size = MainActivity.trackList.size();
        int i = 0;
        // The index advances only when nothing is removed, so the item that shifts down is still
        // checked; with items 1 and 2 of four selected, both are removed at index 1.
        while (i < size) {
            if (MainActivity.trackList.get(i).selected) {
                MainActivity.trackList.remove(i);
                MainActivity.stationIds.remove(i);
                size--;
            } else {
                i++;
            }
        }

        MainActivity.listAdapter.notifyDataSetChanged();
        dlg.dismiss();
    }

    public DeleteSelectedListener(MainActivity mainActivity) {

    }
}
