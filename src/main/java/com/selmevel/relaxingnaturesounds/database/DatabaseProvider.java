/*
 * Routes content-resolver queries, inserts, deletes and updates to DatabaseHelper by matching each
 * URI against UriHelper's matcher. The wallpaper and category table URIs reach that table's helper
 * methods. The raw query URI is accepted only by query, and runs the selection string as SQL. Any
 * URI a switch does not list makes that operation throw IllegalArgumentException. Every operation
 * uses the helper built in onCreate, so onCreate must have run before any of them.
 */
package com.selmevel.relaxingnaturesounds.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves UriHelper's URIs from DatabaseHelper; the raw query URI takes its SQL as the selection.
 */
public class DatabaseProvider extends ContentProvider {

    /**
     * Built once in onCreate and shared by all four operations; it is null until onCreate runs.
     */
    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The matcher turns the URI into a code; a URI with no listed code falls to default and is
        // refused.
        switch (UriHelper.getUriMatcher().match(uri)) {
            case UriHelper.TABLE_WALLPAPER_CODE:
                return databaseHelper.selectFromWallpaper(projection, selection, selectionArgs, sortOrder);
            case UriHelper.TABLE_CATEGORY_CODE:
                return databaseHelper.selectFromCategory(projection, selection, selectionArgs, sortOrder);
            case UriHelper.RAW_QUERY_CODE:
                // Only the selection reaches rawQuery, so the projection, arguments and sort order
                // are dropped; callers put a full SELECT statement in the selection.
                return databaseHelper.rawQuery(selection);
            default:
                throw unknownUri(uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported for any of them.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The raw query code is not listed here, so inserting through that URI throws.
        switch (UriHelper.getUriMatcher().match(uri)) {
            case UriHelper.TABLE_WALLPAPER_CODE:
                return databaseHelper.insertWallpaper(values);
            case UriHelper.TABLE_CATEGORY_CODE:
                return databaseHelper.insertCategory(values);
            default:
                throw unknownUri(uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (UriHelper.getUriMatcher().match(uri)) {
            case UriHelper.TABLE_WALLPAPER_CODE:
                return databaseHelper.deleteWallpaper(uri, selection, selectionArgs);
            case UriHelper.TABLE_CATEGORY_CODE:
                return databaseHelper.deleteCategory(uri, selection, selectionArgs);
            default:
                throw unknownUri(uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (UriHelper.getUriMatcher().match(uri)) {
            case UriHelper.TABLE_WALLPAPER_CODE:
                return databaseHelper.updateWallpaper(uri, values, selection, selectionArgs);
            case UriHelper.TABLE_CATEGORY_CODE:
                return databaseHelper.updateCategory(uri, values, selection, selectionArgs);
            default:
                throw unknownUri(uri);
        }
    }

    /**
     * Returns the exception instead of throwing it, so each default branch can be written as throw
     * unknownUri(uri); that ends the branch and satisfies the compiler's need for a return value.
     */
    private static IllegalArgumentException unknownUri(Uri uri) {
        return new IllegalArgumentException("Unknown URI: " + uri);
    }
}
