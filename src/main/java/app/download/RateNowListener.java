/*
 * Closes the popup, and sets the activity's rate key to Y only when both the rating step and the
 * share step are recorded as done in the shared popup state; otherwise it only closes the popup.
 */
package app.download;

import android.preference.PreferenceManager;
import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;

public class RateNowListener implements View.OnClickListener {
    public void onClick(View v) {
        state.activity.popupWindow.dismiss();
        if (state.part1Done.equals("Y") && state.part2Done.equals("Y"))
            PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext).edit().putString(state.activity.rateKey, "Y").commit();
    }
    public final MainActivity.MessagePopupTask state;

    public RateNowListener(MainActivity.MessagePopupTask state) {
        this.state = state;
    }
}
