/*
 * Closes the activity's second popup window when the bound view is clicked, and holds no other
 * state.
 */
package app.download;

import android.view.View;

import in.solravel.allpunjabiradio.MainActivity;

public class ClickDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.secondPopupWindow.dismiss();
    }
    public final MainActivity activity;

    public ClickDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
