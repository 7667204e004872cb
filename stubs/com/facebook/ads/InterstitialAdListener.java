// Stand-in for the Audience Network interstitial listener: no ad ever loads, so none of its callbacks is called.
package com.facebook.ads;

public interface InterstitialAdListener {
}
