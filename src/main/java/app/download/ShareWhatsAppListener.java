/*
 * Sends the share subject and the popup's share text as plain text to the com.whatsapp package,
 * then records the share step as PART2 in preferences and in the shared popup state.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

public class ShareWhatsAppListener implements View.OnClickListener {
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, state.activity.getString(R.string.Share_subject) + "\r\n" + state.shareText);
        // The preference writes sit inside the try after startActivity, so when the package is
        // missing nothing is recorded and message 33 is shown instead; if PART1 is already done,
        // the rate key is set as well.
        try {
            state.activity.startActivity(intent);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("PART2", "Y");
            if (state.part1Done.equals("Y"))
                editor.putString(state.activity.rateKey, "Y");
            editor.commit();
            state.part2Done = "Y";

        } catch (ActivityNotFoundException ex) {
            state.activity.showMessage(33);
        }
    }
    public final MainActivity.MessagePopupTask state;

    public ShareWhatsAppListener(MainActivity.MessagePopupTask state) {
        this.state = state;
    }
}
