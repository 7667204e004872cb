/*
 * Closes the activity's popup window first and then opens the Share_link string resource as a URI
 * through a VIEW intent, letting the system pick the app that shows it.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

public class ShareClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.Share_link)));
        activity.startActivity(intent);
    }
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
