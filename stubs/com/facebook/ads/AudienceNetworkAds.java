// Stand-in for Audience Network initialisation: nothing to set up, as no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
