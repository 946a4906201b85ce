// Stand-in for the crash-reporting service's Mint, which no registry here serves: it keeps what it
// is handed and does nothing else.
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static boolean networkMonitoring = true;
    public static Context context;
    public static String apiKey;

    public static void disableNetworkMonitoring() {
        networkMonitoring = false;
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Mint.context = context;
        Mint.apiKey = apiKey;
    }
}
