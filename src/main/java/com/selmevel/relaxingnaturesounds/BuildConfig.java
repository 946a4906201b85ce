package com.selmevel.relaxingnaturesounds;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.selmevel.brainwaves";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brainwaves";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "12.0";
  public static final String DATABASE_NAME = "brainwaves";
  public static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
  public static final int ENCRYPTION_KEY_LENGTH = 256;
  public static final String ENCRYPTION_TYPE = "aes";
  public static final int ENCRYPTION_PADDING_SCHEME = 0;
  public static final String ENCRYPTION_CIPHER_MODE = "ecb";
  public static final String APP_ID = "YOUR_ADMOB_APP_ID";
  public static final Boolean NO_MUSIC = true;
  public static final Boolean SHOW_DOWNLOADABLE_MUSIC = BuildConfig.NO_MUSIC;
  public static final String FIREBASE_PACKAGE_NAME = "com.selmevel.brainwaves";
  public static final Boolean IS_PAID = false;
  public static final String MINT_APP_ID = "YOUR_MINT_APP_ID";
  public static final String MONTHLY_AD_SKU = "com.selmevel.brainwaves.monthlysubs";
  public static final String ONE_TIME_SKU = "com.selmevel.promo";
  public static final String YEARLY_AD_SKU = "com.selmevel.brainwaves.yearlysubs";
  public static final String MAIN_ACTION = "com.selmevel.brainwaves.action.main";
  public static final String PAUSE_ACTION = "com.selmevel.brainwaves.action.pause";
  public static final String PAUSE_ACTION_NOISY = "com.selmevel.brainwaves.action.pause.noisy";
  public static final String PLAY_ACTION = "com.selmevel.brainwaves.action.play";
  public static final String STOP_ACTION = "com.selmevel.brainwaves.action.stop";
}
