/*
 * Writes X under the AskForRate preference with a synchronous commit and then closes the
 * activity's popup window; it keeps no state of its own beyond the activity reference.
 */
package app.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;

public class RateLaterListener implements View.OnClickListener {
    public void onClick(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AskForRate", "X");
        editor.commit();
        activity.popupWindow.dismiss();
    }
    public final MainActivity activity;

    public RateLaterListener(MainActivity activity) {
        this.activity = activity;
    }
}
