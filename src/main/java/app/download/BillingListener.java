/*
 * Handles the billing setup result by deciding whether the app is in its paid state, and caches
 * that decision in shared preferences under ISPRO so later calls skip the purchase query.
 */
package app.download;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import in.solravel.allpunjabiradio.MainActivity;

import java.util.List;

public class BillingListener implements e.a.a.a.d_2 {
    public void a(int responseCode) {
        if (responseCode == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
            // ISPRO is 0 until a query completes, then 1 when no in-app purchase was found and 2
            // when one was.
            int proState = prefs.getInt("ISPRO", 0);
            if (proState == 0) {
                boolean offline = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
                // With no active network the query is skipped and ISPRO stays 0, so the next
                // successful setup runs the check again.
                if (connectivityManager.getActiveNetworkInfo() == null) {
                    offline = true;
                }
                if (!offline) {
                    List<?> purchases;
                    try {
                        purchases = activity.billingClient.b("inapp").a;
                        // Any returned in-app purchase counts as paid; a failing query is
                        // swallowed and leaves ISPRO unchanged.
                        if (purchases.size() > 0) {
                            activity.isPro = true;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ISPRO", 2);
                            editor.commit();

                            Log.d("PRCHG", " Purchase restored");
                        } else {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ISPRO", 1);
                            editor.commit();
                            activity.isPro = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Cached states set the flag directly without a query; after a fresh query in this
            // call, proState is still 0, so these branches do not override it.
            if (proState == 1) {
                activity.isPro = false;
            }
            if (proState == 2) {
                activity.isPro = true;
            }

        } else if (responseCode == 3) {
            activity.runOnUiThread(new ToastTask(activity, "Google Play Services (billing) not available"));
            activity.isPro = false;
        }
    }
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }
}
