/*
 * Opens the popup's rate URL through a VIEW intent and records PART1 as done, both in preferences
 * and in the shared popup state. When the share step is already done, the same commit also sets
 * the activity's rate key to Y, so whichever of the two steps finishes second sets that key.
 */
package app.download;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;

public class RatePart1Listener implements View.OnClickListener {
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(state.rateUrl));
        state.activity.startActivity(intent);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PART1", "Y");
        if (state.part2Done.equals("Y"))
            editor.putString(state.activity.rateKey, "Y");
        editor.commit();
        state.part1Done = "Y";
    }
    public final MainActivity.MessagePopupTask state;

    public RatePart1Listener(MainActivity.MessagePopupTask state) {
        this.state = state;
    }
}
