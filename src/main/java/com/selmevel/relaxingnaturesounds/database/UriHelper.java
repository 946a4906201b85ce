/*
 * Builds content URIs of the form authority/database name/table for the wallpaper and category
 * tables and authority/database name for raw queries, using the application id as authority. The
 * same paths are registered in one UriMatcher, so a lookup returns 200, 300 or 1947 for them and
 * NO_MATCH for any other path.
 */
package com.selmevel.relaxingnaturesounds.database;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

import com.selmevel.relaxingnaturesounds.BuildConfig;

public final class UriHelper {

    public static final int TABLE_WALLPAPER_CODE = 200;
    public static final int TABLE_CATEGORY_CODE = 300;
    public static final int RAW_QUERY_CODE = 1947;

    public static final Uri WALLPAPER_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(BuildConfig.APPLICATION_ID)
            .appendPath(DatabaseContract.DB_NAME)
            .appendPath(DatabaseContract.TABLE_WALLPAPER)
            .build();

    public static final Uri CATEGORY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(BuildConfig.APPLICATION_ID)
            .appendPath(DatabaseContract.DB_NAME)
            .appendPath(DatabaseContract.TABLE_CATEGORY)
            .build();

    public static final Uri RAW_QUERY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(BuildConfig.APPLICATION_ID)
            .appendPath(DatabaseContract.DB_NAME)
            .build();

    /**
     * The static block below fills this shared matcher once, when the class loads. getUriMatcher
     * returns this same instance, so an addURI call on it changes matching for every caller.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(BuildConfig.APPLICATION_ID, DatabaseContract.DB_NAME + "/" + DatabaseContract.TABLE_WALLPAPER, TABLE_WALLPAPER_CODE);
        URI_MATCHER.addURI(BuildConfig.APPLICATION_ID, DatabaseContract.DB_NAME + "/" + DatabaseContract.TABLE_CATEGORY, TABLE_CATEGORY_CODE);
        // The bare database path matches only when there is no table segment, so it does not
        // overlap the two table paths.
        URI_MATCHER.addURI(BuildConfig.APPLICATION_ID, DatabaseContract.DB_NAME, RAW_QUERY_CODE);
    }

    public static UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

}
