// Stand-in for the ad service's MobileAds, which no registry here serves: it keeps what it is
// handed and does nothing else.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static Context context;
    public static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.context = context;
        MobileAds.appId = appId;
    }
}
