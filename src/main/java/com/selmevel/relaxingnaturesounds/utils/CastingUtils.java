/*
 * Lists every column of the category and wallpaper tables, in the same order as SQLQueries' CREATE
 * statements, as arrays ready to pass as a query projection. A column added to a table is read
 * through these arrays only once it is added here too. The class has only static arrays and a
 * private constructor.
 */
package com.selmevel.relaxingnaturesounds.utils;

import com.selmevel.relaxingnaturesounds.database.DatabaseContract.CategoriesEntry;
import com.selmevel.relaxingnaturesounds.database.DatabaseContract.WallpaperEntry;

/**
 * Column lists for querying each table whole.
 */
public final class CastingUtils {

    /**
     * Six names, one for each column of CREATE_CATEGORY_TABLE_QUERY.
     */
    public static final String[] categorySelectionArray = {CategoriesEntry.categoryId, CategoriesEntry.name,
            CategoriesEntry.description, CategoriesEntry.position, CategoriesEntry.created, CategoriesEntry.updated};

    /**
     * Starts with wallpaperId, which DatabaseHelper orders by.
     */
    public static final String[] wallpapersSelectionArray = {WallpaperEntry.wallpaperId, WallpaperEntry.name,
            WallpaperEntry.description, WallpaperEntry.wallpaperUrl, WallpaperEntry.soundUrl,
            WallpaperEntry.packageName, WallpaperEntry.type, WallpaperEntry.price, WallpaperEntry.isFav,
            WallpaperEntry.numberOfDownloads, WallpaperEntry.position, WallpaperEntry.categoryId,
            WallpaperEntry.created, WallpaperEntry.updated, WallpaperEntry.wallpaperUrlhdpi,
            WallpaperEntry.wallpaperUrlxhdpi, WallpaperEntry.wallpaperUrlxxhdpi, WallpaperEntry.wallpaperUrlxxxhdpi,
            WallpaperEntry.downloadingPercentage, WallpaperEntry.isBuffering};

    private CastingUtils() {
    }
}
