/*
 * Reacts only to the interstitial closing: it records the close time in epoch milliseconds in
 * MainActivity.lastAdTime and then opens the player. The display, error, load, click and
 * impression callbacks are empty, so an ad error does not open the player from here.
 */
package app.download;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import in.solravel.allpunjabiradio.MainActivity;

import java.util.Date;

public class InterstitialListener implements InterstitialAdListener {
    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
        MainActivity.lastAdTime = new Date().getTime();
        activity.openPlayer();
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
    public final MainActivity activity;

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
}
