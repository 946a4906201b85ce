/*
 * Tests DatabaseProvider through the application's ContentResolver, so each call passes URI
 * matching and reaches DatabaseHelper against a real SQLite file. Two helpers build ContentValues
 * from key and value pairs and read one column as a list of strings. The tests expect the
 * following: a table insert returns table/rowid, or category/-1 for a duplicate id. Wallpaper
 * inserts take "wallpaper." and "category." prefixed keys and add the missing category. An update
 * that matches no row inserts one. Categories are deleted only when no wallpaper uses them, and go
 * with their last wallpaper.
 */
package com.selmevel.relaxingnaturesounds.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Pairs of key and value. */
    private static ContentValues values(String... pairs) {
        // Keys sit at even indexes and values at odd ones. An odd count reads past the end and
        // throws ArrayIndexOutOfBoundsException. Every value is stored as a String.
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /** The first column of each row that the query gives. */
    private List<String> read(Uri uri, String column, String selection, String[] args, String order) {
        List<String> rows = new ArrayList<>();
        // The projection is the single column, so index 0 is that column. On an empty cursor,
        // moveToFirst leaves isAfterLast true, so the list comes back empty.
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, args, order)) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    private List<String> categoryIds() {
        // Ordered by id so comparisons do not depend on insertion order.
        return read(UriHelper.CATEGORY_URI, "categoryId", null, null, "categoryId");
    }

    private List<String> wallpaperIds() {
        return read(UriHelper.WALLPAPER_URI, "wallpaperId", null, null, "wallpaperId");
    }

    private void addWallpaper(String wallpaperId, String categoryId) {
        // Sends the category keys along so the insert can create the category if it is absent; the
        // category and wallpaper categoryId values are the same.
        resolver.insert(UriHelper.WALLPAPER_URI, values("category.categoryId", categoryId, "category.name", "Rain",
                "wallpaper.wallpaperId", wallpaperId, "wallpaper.categoryId", categoryId));
    }

    @Test
    public void addCategory() {
        // category/1 is the first row's rowid.
        assertEquals("category/1", resolver.insert(UriHelper.CATEGORY_URI,
                values("categoryId", "c1", "name", "Rain")).toString());
        assertEquals(Arrays.asList("Rain"), read(UriHelper.CATEGORY_URI, "name", null, null, null));
        // the id is the key: adding it again fails
        assertEquals("category/-1", resolver.insert(UriHelper.CATEGORY_URI,
                values("categoryId", "c1", "name", "Wind")).toString());
    }

    @Test
    public void addWallpaperAddsItsAbsentCategory() {
        ContentValues wallpaper = values("category.categoryId", "c1", "category.name", "Rain",
                "wallpaper.wallpaperId", "w1", "wallpaper.categoryId", "c1", "wallpaper.name", "Drops");
        // Put as a Boolean rather than a string; it is stored as 1 and read back as "1".
        wallpaper.put("wallpaper.isFav", true);
        assertEquals("wallpaper/1", resolver.insert(UriHelper.WALLPAPER_URI, wallpaper).toString());
        assertEquals(Arrays.asList("c1"), read(UriHelper.CATEGORY_URI, "categoryId", "name=?", new String[]{"Rain"}, null));
        assertEquals(Arrays.asList("1"), read(UriHelper.WALLPAPER_URI, "isFav", "name=?", new String[]{"Drops"}, null));

        // A second wallpaper in the same category must reuse c1 rather than add another category
        // row.
        addWallpaper("w2", "c1");
        assertEquals(Arrays.asList("c1"), categoryIds());
        assertEquals(Arrays.asList("w1", "w2"), wallpaperIds());
    }

    @Test
    public void readEachTableWithSelectionAndOrder() {
        // Positions are sent as strings, but the INTEGER column stores them as numbers, so the
        // comparisons below are numeric. For example, position > 1 picks c2 and c3, and DESC gives
        // c3, c2.
        for (int position = 1; position <= 3; position++) {
            resolver.insert(UriHelper.CATEGORY_URI, values("categoryId", "c" + position, "position", "" + position));
            // Every wallpaper points at c1, which the first pass inserts before its wallpaper; no
            // category keys are sent.
            resolver.insert(UriHelper.WALLPAPER_URI, values("wallpaper.wallpaperId", "w" + position,
                    "wallpaper.categoryId", "c1", "wallpaper.position", "" + position));
        }
        assertEquals(Arrays.asList("c3", "c2"), read(UriHelper.CATEGORY_URI, "categoryId", "position > ?",
                new String[]{"1"}, "position DESC"));
        // position < 3 picks w1 and w2; DESC reverses them to w2, w1.
        assertEquals(Arrays.asList("w2", "w1"), read(UriHelper.WALLPAPER_URI, "wallpaperId", "position < ?",
                new String[]{"3"}, "position DESC"));
    }

    @Test
    public void rawQueryRunsTheSelection() {
        addWallpaper("w1", "c1");
        addWallpaper("w2", "c2");
        // The whole SQL goes in the selection. The join counts only wallpapers whose category row
        // exists, so 2 shows addWallpaper created both c1 and c2.
        try (Cursor cursor = resolver.query(UriHelper.RAW_QUERY_URI, null,
                "SELECT COUNT(*) FROM wallpaper JOIN category USING (categoryId)", null, null)) {
            assertEquals(2, cursor.getInt(0));
        }
    }

    @Test
    public void saveCategoryInsertsThenUpdates() {
        String[] c1 = {"c1"};
        // No row matches at first, yet the count is 1 because the values are inserted, so they
        // must include categoryId. The second call finds the row and updates only its name.
        assertEquals(1, resolver.update(UriHelper.CATEGORY_URI, values("categoryId", "c1", "name", "Rain"), "categoryId=?", c1));
        assertEquals(1, resolver.update(UriHelper.CATEGORY_URI, values("name", "Wind"), "categoryId=?", c1));
        assertEquals(Arrays.asList("Wind"), read(UriHelper.CATEGORY_URI, "name", null, null, null));
    }

    @Test
    public void saveWallpaperInsertsPrefixedAndUpdatesPlain() {
        String[] w1 = {"w1"};
        // The first save inserts, so it takes prefixed keys and creates c1. The second save finds
        // w1 and updates it from plain column names.
        assertEquals(1, resolver.update(UriHelper.WALLPAPER_URI, values("category.categoryId", "c1",
                "category.name", "Rain", "wallpaper.wallpaperId", "w1", "wallpaper.categoryId", "c1"),
                "wallpaperId=?", w1));
        assertEquals(Arrays.asList("c1"), categoryIds());

        assertEquals(1, resolver.update(UriHelper.WALLPAPER_URI, values("categoryId", "c1", "name", "Drops"),
                "wallpaperId=?", w1));
        assertEquals(Arrays.asList("Drops"), read(UriHelper.WALLPAPER_URI, "name", null, null, null));
    }

    @Test
    public void removeCategoryOnlyWithoutWallpapers() {
        addWallpaper("w1", "c1");
        resolver.insert(UriHelper.CATEGORY_URI, values("categoryId", "c2"));
        // Deleting a category still used by a wallpaper returns -1 and keeps it; c2 has no
        // wallpapers and is removed.
        assertEquals(-1, resolver.delete(UriHelper.CATEGORY_URI, "categoryId=?", new String[]{"c1"}));
        assertEquals(1, resolver.delete(UriHelper.CATEGORY_URI, "categoryId=?", new String[]{"c2"}));
        assertEquals(Arrays.asList("c1"), categoryIds());
    }

    @Test
    public void removeWallpaperTakesItsLastCategory() {
        addWallpaper("w1", "c1");
        addWallpaper("w2", "c1");
        // c1 stays while w2 uses it. Repeating the delete matches nothing and returns 0. Deleting
        // w2, c1's last wallpaper, removes c1 as well.
        assertEquals(1, resolver.delete(UriHelper.WALLPAPER_URI, "wallpaperId=?", new String[]{"w1"}));
        assertEquals(Arrays.asList("c1"), categoryIds());
        assertEquals(0, resolver.delete(UriHelper.WALLPAPER_URI, "wallpaperId=?", new String[]{"w1"}));
        assertEquals(Arrays.asList("w2"), wallpaperIds());
        assertEquals(1, resolver.delete(UriHelper.WALLPAPER_URI, "wallpaperId=?", new String[]{"w2"}));
        assertEquals(Arrays.asList(), wallpaperIds());
        assertEquals(Arrays.asList(), categoryIds());
    }

    @Test
    public void otherUrisAreRefused() {
        // An extra path segment gives URIs the matcher does not list. The raw query URI is refused
        // by insert, and a row-id URI is refused by update and delete, so only the whole-table
        // URIs are served.
        Uri unknown = UriHelper.RAW_QUERY_URI.buildUpon().appendPath("sounds").build();
        Uri rowId = UriHelper.CATEGORY_URI.buildUpon().appendPath("1").build();
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(UriHelper.RAW_QUERY_URI, values("name", "x")));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(rowId, values("name", "x"), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(rowId, null, null));
    }
}
