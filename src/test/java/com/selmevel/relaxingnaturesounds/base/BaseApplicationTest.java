/*
 * Robolectric tests of BaseApplication. The first checks what startup hands to the crash-reporting
 * library, to MultiDex and to the ad library. The second checks how unlockSku grows its list. Both
 * read the application Robolectric creates before each test, so the application's startup has
 * already run when the test body starts.
 */
package com.selmevel.relaxingnaturesounds.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.selmevel.relaxingnaturesounds.BuildConfig;
import com.splunk.mint.Mint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void hostStartsTheApp() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        // Mint and MobileAds keep the context and key they are given in public static fields, so
        // the test reads those fields back directly.
        assertSame(app, Mint.context);
        assertEquals(BuildConfig.MINT_APP_ID, Mint.apiKey);
        // networkMonitoring starts as true, so false here shows startup called
        // disableNetworkMonitoring.
        assertFalse(Mint.networkMonitoring);
        // This MultiDex log line is the only sign checked that MultiDex ran during startup.
        assertTrue(ShadowLog.getLogsForTag("MultiDex").stream()
                .anyMatch(log -> log.msg.startsWith("VM has multidex support")));
        assertSame(app, MobileAds.context);
        assertEquals(BuildConfig.APP_ID, MobileAds.appId);
        assertTrue(app.allUnlockedSkus.isEmpty());
    }

    @Test
    public void unlockSkuKeepsSkusInOrder() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.unlockSku(BuildConfig.YEARLY_AD_SKU);
        app.unlockSku(BuildConfig.ONE_TIME_SKU);
        app.unlockSku(BuildConfig.YEARLY_AD_SKU);
        // The list keeps duplicates in call order: the third call appends a second copy of the
        // yearly SKU.
        assertEquals(Arrays.asList(BuildConfig.YEARLY_AD_SKU, BuildConfig.ONE_TIME_SKU, BuildConfig.YEARLY_AD_SKU),
                app.allUnlockedSkus);

        // An instance made with new never gets onCreate, so allUnlockedSkus stays null; unlockSku
        // on it must not throw and must leave the list null.
        BaseApplication notCreated = new BaseApplication();
        notCreated.unlockSku(BuildConfig.ONE_TIME_SKU);
        assertNull(notCreated.allUnlockedSkus);
    }
}
