/*
 * Holds the SQL text for the current schema as constants: two CREATE TABLE statements, plus three
 * ALTER TABLE statements that add the columns older wallpaper tables lack. Every table and column
 * name comes from DatabaseContract, so names are spelled in one place. Both tables key on a TEXT
 * id. The wallpaper table's categoryId is a plain TEXT column with no foreign-key clause, so any
 * link to a category must be kept by code, not by SQLite. The private constructor leaves only the
 * static strings in use.
 */
package com.selmevel.relaxingnaturesounds.database;

import com.selmevel.relaxingnaturesounds.database.DatabaseContract.CategoriesEntry;
import com.selmevel.relaxingnaturesounds.database.DatabaseContract.WallpaperEntry;

/**
 * The statements DatabaseHelper runs to create the version-3 tables and to upgrade older ones.
 */
public final class SQLQueries {

    /**
     * categoryId is the primary key, so inserting a second row with the same id fails; the
     * provider tests expect that insert to return category/-1.
     */
    public static final String CREATE_CATEGORY_TABLE_QUERY = "CREATE TABLE " + DatabaseContract.TABLE_CATEGORY + " ("
            + CategoriesEntry.categoryId + " TEXT PRIMARY KEY, "
            + CategoriesEntry.name + " TEXT, "
            + CategoriesEntry.description + " TEXT, "
            + CategoriesEntry.position + " INTEGER, "
            + CategoriesEntry.created + " TEXT, "
            + CategoriesEntry.updated + " TEXT)";

    /**
     * BOOLEAN columns get NUMERIC affinity in SQLite, so a true value is stored as 1 and read back
     * as the string "1". The columns appear in the same order as
     * CastingUtils.wallpapersSelectionArray.
     */
    public static final String CREATE_WALLPAPERS_TABLE_QUERY = "CREATE TABLE " + DatabaseContract.TABLE_WALLPAPER + " ("
            + WallpaperEntry.wallpaperId + " TEXT PRIMARY KEY, "
            + WallpaperEntry.name + " TEXT, "
            + WallpaperEntry.description + " TEXT, "
            + WallpaperEntry.wallpaperUrl + " TEXT, "
            + WallpaperEntry.soundUrl + " TEXT, "
            + WallpaperEntry.packageName + " TEXT, "
            + WallpaperEntry.type + " TEXT, "
            + WallpaperEntry.price + " TEXT, "
            + WallpaperEntry.isFav + " BOOLEAN, "
            + WallpaperEntry.numberOfDownloads + " INTEGER, "
            + WallpaperEntry.position + " INTEGER, "
            + WallpaperEntry.categoryId + " TEXT, "
            + WallpaperEntry.created + " TEXT, "
            + WallpaperEntry.updated + " TEXT, "
            + WallpaperEntry.wallpaperUrlhdpi + " TEXT, "
            + WallpaperEntry.wallpaperUrlxhdpi + " TEXT, "
            + WallpaperEntry.wallpaperUrlxxhdpi + " TEXT, "
            + WallpaperEntry.wallpaperUrlxxxhdpi + " TEXT, "
            + WallpaperEntry.downloadingPercentage + " REAL, "
            + WallpaperEntry.isBuffering + " BOOLEAN)";

    // Version 1's wallpaper table lacked isFav; version 2's lacked downloadingPercentage and isBuffering.
    public static final String UPGRADE_FROM_1_TO_2 = "ALTER TABLE " + DatabaseContract.TABLE_WALLPAPER
            + " ADD COLUMN " + WallpaperEntry.isFav + " BOOLEAN";

    /**
     * SQLite's ALTER TABLE adds one column per statement, hence the A and B halves. A version-2
     * table needs both. A version-1 table also needs UPGRADE_FROM_1_TO_2, since the upgrade tests
     * expect all three columns.
     */
    public static final String UPGRADE_FROM_2_TO_3_A = "ALTER TABLE " + DatabaseContract.TABLE_WALLPAPER
            + " ADD COLUMN " + WallpaperEntry.downloadingPercentage + " REAL";

    public static final String UPGRADE_FROM_2_TO_3_B = "ALTER TABLE " + DatabaseContract.TABLE_WALLPAPER
            + " ADD COLUMN " + WallpaperEntry.isBuffering + " BOOLEAN";

    private SQLQueries() {
    }
}
