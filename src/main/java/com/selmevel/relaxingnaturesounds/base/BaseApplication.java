/*
 * Sets up the app process: on start it begins a crash-reporting session with the Mint library,
 * installs multidex, initializes the Mobile Ads SDK with the configured app id and creates an
 * empty list of unlocked SKUs that unlockSku appends to.
 */
package com.selmevel.relaxingnaturesounds.base;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseUser;
import com.selmevel.relaxingnaturesounds.BuildConfig;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    FirebaseUser user;

    List<String> allUnlockedSkus;

    @Override
    public void onCreate() {
        super.onCreate();
        setupSplunkMint();

        MultiDex.install(this);

        MobileAds.initialize(this, BuildConfig.APP_ID);

        allUnlockedSkus = new ArrayList<>();
    }

    private void setupSplunkMint() {
        Mint.disableNetworkMonitoring();

        Mint.initAndStartSession(this, BuildConfig.MINT_APP_ID);
    }

    public void unlockSku(String sku){
        // The list stays null until onCreate runs, so a SKU passed earlier is dropped; the same
        // SKU passed twice is stored twice.
        if(allUnlockedSkus!= null){
            allUnlockedSkus.add(sku);
        }
    }

}
