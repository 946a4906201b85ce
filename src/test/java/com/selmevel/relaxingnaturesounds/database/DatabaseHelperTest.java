/*
 * Checks the schema DatabaseHelper creates or upgrades, reading it only through the app's content
 * provider. The expected columns come by reflection from DatabaseContract's entry classes. A
 * column added to the contract without a matching CREATE or ALTER statement therefore fails these
 * tests. The upgrade tests first write an old-version database file directly, with only the
 * columns that version had. They then let the provider open that file, which runs the helper's
 * upgrade path, and check that the old row survives and that a full row can be written and read
 * back.
 */
package com.selmevel.relaxingnaturesounds.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Every column name that the contract gives for one table. */
    private static List<String> contractColumns(Class<?> entry) throws IllegalAccessException {
        // Reads each public static field and casts it to String, so a public field of another type
        // would throw ClassCastException. getFields gives no fixed order, so callers compare the
        // result as a set or use it only for membership.
        List<String> columns = new ArrayList<>();
        for (Field field : entry.getFields()) {
            columns.add((String) field.get(null));
        }
        return columns;
    }

    /** The columns that a whole-table query through the app's provider gives. */
    private Set<String> tableColumns(Uri uri) {
        // A null projection asks for all columns. The try block closes the cursor once its column
        // names are copied.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return new HashSet<>(Arrays.asList(cursor.getColumnNames()));
        }
    }

    @Test
    public void newStoreHasEveryContractColumn() throws Exception {
        // Compared as sets because the reflected column order is not fixed.
        assertEquals(new HashSet<>(contractColumns(DatabaseContract.CategoriesEntry.class)),
                tableColumns(UriHelper.CATEGORY_URI));
        assertEquals(new HashSet<>(contractColumns(DatabaseContract.WallpaperEntry.class)),
                tableColumns(UriHelper.WALLPAPER_URI));
    }

    @Test
    public void upgradesFromVersion2() throws Exception {
        upgradeFrom(2, DatabaseContract.WallpaperEntry.downloadingPercentage, DatabaseContract.WallpaperEntry.isBuffering);
    }

    @Test
    public void upgradesFromVersion1() throws Exception {
        upgradeFrom(1, DatabaseContract.WallpaperEntry.downloadingPercentage, DatabaseContract.WallpaperEntry.isBuffering,
                DatabaseContract.WallpaperEntry.isFav);
    }

    /**
     * Leaves an old database holding one wallpaper, opens it through the app's provider, and writes
     * and reads a wallpaper with every contract column.
     */
    private void upgradeFrom(int version, String... lacking) throws Exception {
        List<String> wallpaperColumns = contractColumns(DatabaseContract.WallpaperEntry.class);
        List<String> oldColumns = new ArrayList<>(wallpaperColumns);
        // Dropping the lacking columns leaves the old version's column list; the remaining columns
        // have no type, which SQLite allows.
        oldColumns.removeAll(Arrays.asList(lacking));
        // Gives the old table the same primary key on wallpaperId as the current one.
        oldColumns.set(oldColumns.indexOf(DatabaseContract.WallpaperEntry.wallpaperId),
                DatabaseContract.WallpaperEntry.wallpaperId + " TEXT PRIMARY KEY");
        // Opened directly rather than through DatabaseHelper, so neither onCreate nor onUpgrade
        // runs; the try block closes the file before the provider opens it.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(DatabaseContract.DB_NAME), null)) {
            old.execSQL(SQLQueries.CREATE_CATEGORY_TABLE_QUERY);
            old.execSQL("CREATE TABLE " + DatabaseContract.TABLE_WALLPAPER + " (" + String.join(", ", oldColumns) + ")");
            // One existing row lets the test show that the upgrade keeps data instead of
            // recreating the table.
            old.execSQL("INSERT INTO " + DatabaseContract.TABLE_WALLPAPER + " (wallpaperId) VALUES (?)", new Object[]{"old"});
            // setVersion writes SQLite's user_version; SQLiteOpenHelper compares it with its own
            // version and calls onUpgrade when the stored one is lower.
            old.setVersion(version);
        }

        // This first query through the provider opens the helper, which is when the upgrade runs.
        assertEquals(new HashSet<>(wallpaperColumns), tableColumns(UriHelper.WALLPAPER_URI));
        ContentResolver resolver = context.getContentResolver();
        try (Cursor kept = resolver.query(UriHelper.WALLPAPER_URI, null, null, null, null)) {
            assertEquals(1, kept.getCount());
            assertEquals("old", kept.getString(kept.getColumnIndexOrThrow(DatabaseContract.WallpaperEntry.wallpaperId)));
        }

        ContentValues values = new ContentValues();
        for (String column : wallpaperColumns) {
            // Insert keys carry the "wallpaper." prefix that wallpaper inserts take. Each column's
            // value is its own name, so every column read back can be checked against its name.
            values.put("wallpaper." + column, column);
        }
        // Replaces isFav's string with boolean true, which is stored as 1 and read back as "1".
        values.put("wallpaper." + DatabaseContract.WallpaperEntry.isFav, true);
        // The returned URI ends in the new row id: the old row is rowid 1, so the new one is 2.
        assertEquals("wallpaper/2", resolver.insert(UriHelper.WALLPAPER_URI, values).toString());
        // The argument is the string "wallpaperId" because that is the value written into the
        // wallpaperId column.
        try (Cursor written = resolver.query(UriHelper.WALLPAPER_URI, null, "wallpaperId=?",
                new String[]{DatabaseContract.WallpaperEntry.wallpaperId}, null)) {
            assertEquals(1, written.getCount());
            for (String column : wallpaperColumns) {
                String expected = column.equals(DatabaseContract.WallpaperEntry.isFav) ? "1" : column;
                assertEquals(expected, written.getString(written.getColumnIndexOrThrow(column)));
            }
        }
    }
}
