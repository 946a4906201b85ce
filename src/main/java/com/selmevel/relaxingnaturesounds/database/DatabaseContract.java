/*
 * Names the SQLite database, the content authority and the two tables, category and wallpaper, and
 * lists the column names each table's rows use; DatabaseHelper and UriHelper build their queries
 * and paths from these strings. DB_NAME and CONTENT_AUTHORITY are taken from the generated
 * BuildConfig rather than written here.
 */
package com.selmevel.relaxingnaturesounds.database;

import com.selmevel.relaxingnaturesounds.BuildConfig;

public final class DatabaseContract {

    public static final String DB_NAME = BuildConfig.DATABASE_NAME;
    public static final String CONTENT_AUTHORITY = BuildConfig.APPLICATION_ID;

    public static final String TABLE_CATEGORY = "category";
    public static final String TABLE_WALLPAPER = "wallpaper";

    /**
     * The private constructor stops code outside this class from creating instances, since the
     * class only holds names.
     */
    private DatabaseContract() {
    }

    /************** CATEGORY VALUES *****************/

    public static class CategoriesEntry{

        /**
         * These column names are static but not final, so they are not compile-time constants.
         */
        public static String categoryId= "categoryId";
        public static String name= "name";
        public static String description = "description";
        public static String position= "position";
        public static String created= "created";
        public static String updated= "updated";
    }

    /************** WALLPAPER VALUES *****************/

    public static class WallpaperEntry{
        public static String wallpaperId = "wallpaperId";
        public static String name = "name";
        public static String description = "description";
        public static String wallpaperUrl = "wallpaperUrl";
        public static String soundUrl = "soundUrl";
        public static String packageName = "packageName";
        public static String type = "type";
        public static String price = "price";
        /**
         * DatabaseHelper reads this column's incoming value as a boolean rather than as text or a
         * number.
         */
        public static String isFav = "isFav";
        public static String numberOfDownloads = "numberOfDownloads";
        public static String position = "position";
        /**
         * Same string as CategoriesEntry.categoryId; DatabaseHelper filters the wallpaper table
         * with the category constant, which only works because the two names match.
         */
        public static String categoryId = "categoryId";
        public static String created = "created";
        public static String updated = "updated";
        /**
         * One image URL per screen density bucket, alongside the plain wallpaperUrl.
         */
        public static String wallpaperUrlhdpi = "wallpaperUrlhdpi";
        public static String wallpaperUrlxhdpi = "wallpaperUrlxhdpi";
        public static String wallpaperUrlxxhdpi = "wallpaperUrlxxhdpi";
        public static String wallpaperUrlxxxhdpi = "wallpaperUrlxxxhdpi";
        public static String downloadingPercentage = "downloadingPercentage";
        public static String isBuffering = "isBuffering";

    }

}
