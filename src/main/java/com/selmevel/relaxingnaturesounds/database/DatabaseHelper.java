/*
 * Wraps the app's SQLite database: it creates the category and wallpaper tables, upgrades them by
 * version, and offers select, insert, update and delete for both tables plus raw SQL. Incoming
 * wallpaper ContentValues may mix keys prefixed "category" and "wallpaper"; the two extract
 * methods split them so that a missing parent category row can be written along with the
 * wallpaper. Deletes keep the tables linked: a category is removed only when no wallpaper matches
 * the same selection, and deleting a wallpaper also removes its category once that category has no
 * wallpapers left. Select methods hand back cursors already moved to the first row, which the
 * caller then owns and closes.
 */
package com.selmevel.relaxingnaturesounds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.selmevel.relaxingnaturesounds.utils.CastingUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "Database";

    private Context context;

    /**
     * Raising this number makes existing databases run onUpgrade on their next open, so each new
     * version needs a matching step there.
     */
    public final static int DB_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DatabaseContract.DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if(sqLiteDatabase != null) {
            sqLiteDatabase.execSQL(SQLQueries.CREATE_CATEGORY_TABLE_QUERY);
            sqLiteDatabase.execSQL(SQLQueries.CREATE_WALLPAPERS_TABLE_QUERY);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each step from oldVersion on runs, in order. A failing statement is printed and rethrown,
        // so the upgrade is rolled back, the version stays and the next open tries it again.
        try {
            // Only a version-1 database gets the 1-to-2 step; it then also meets the check below,
            // so it runs every step up to 3 in order.
            if(oldVersion == 1){
                sqLiteDatabase.execSQL(SQLQueries.UPGRADE_FROM_1_TO_2);
            }
            if(oldVersion <= 2){
                sqLiteDatabase.execSQL(SQLQueries.UPGRADE_FROM_2_TO_3_A);
                sqLiteDatabase.execSQL(SQLQueries.UPGRADE_FROM_2_TO_3_B);
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Passes its arguments straight to query with no grouping; a null projection returns every
     * column. The result of moveToFirst is ignored, so an empty result comes back with no readable
     * row, and a caller that loops with while(moveToNext) would skip the first row.
     */
    public Cursor selectFromCategory(String[] selectionArray, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(DatabaseContract.TABLE_CATEGORY, selectionArray, selection,
                selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Same as selectFromCategory, on the wallpaper table.
     */
    public Cursor selectFromWallpaper(String[] selectionArray, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(DatabaseContract.TABLE_WALLPAPER, selectionArray, selection,
                selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * The id is passed as a bound ? argument, not written into the SQL text.
     */
    private Cursor selectCategoryWithID(String id) {
        String selection = String.format("%s=?", DatabaseContract.CategoriesEntry.categoryId);
        String selectionArgs[] = {id};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(DatabaseContract.TABLE_CATEGORY, CastingUtils.categorySelectionArray, selection,
                selectionArgs, null, null, DatabaseContract.CategoriesEntry.categoryId);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Uri insertCategory(ContentValues contentValues) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Log.d(TAG, "insertCategory: Transaction Started");
            long id = sqLiteDatabase.insert(DatabaseContract.TABLE_CATEGORY, null, contentValues);
            // The returned Uri is just the table name and the new row id, for example category/7;
            // a failed insert gives id -1, so category/-1, and the transaction still commits.
            Uri uri = Uri.parse(DatabaseContract.TABLE_CATEGORY+"/" + id);
            sqLiteDatabase.setTransactionSuccessful();
            Log.d(TAG, "insertCategory: Transaction Successful");
            return uri;
        } finally {
            sqLiteDatabase.endTransaction();
            Log.d(TAG, "insertCategory: Transaction Ended");
        }
    }

    public Uri insertWallpaper(ContentValues contentValues) {

        ContentValues categoryValues = extractCategoryValues(contentValues);
        ContentValues wallpaperValues = extractWallpaperValues(contentValues);

        // Only a key sent as wallpaper.categoryId reaches wallpaperValues; a plain categoryId key
        // starts with "category" and is sorted into the category values instead.
        Cursor categoryCursor = selectCategoryWithID(wallpaperValues.getAsString(DatabaseContract.WallpaperEntry.categoryId));
        // The category row is added only when no category has that id and at least one category
        // value was supplied. It runs in its own transaction, before and apart from the wallpaper
        // insert below.
        if (!(categoryCursor.getCount() > 0) && !categoryValues.valueSet().isEmpty()) {
            insertCategory(categoryValues);
        }
        categoryCursor.close();

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Log.d(TAG, "insertWallpaper: Transaction Started");
            long id = sqLiteDatabase.insert(DatabaseContract.TABLE_WALLPAPER, null, wallpaperValues);
            Uri uri = Uri.parse(DatabaseContract.TABLE_WALLPAPER+"/" + id);
            sqLiteDatabase.setTransactionSuccessful();
            Log.d(TAG, "insertWallpaper: Transaction Successful");
            return uri;
        }finally{
            sqLiteDatabase.endTransaction();
            Log.d(TAG, "insertWallpaper: Transaction Ended");
        }
    }

    /**
     * Keeps keys starting with "category" and strips a "category." prefix, copying only String and
     * Integer values; for example "category.name"="Rain" becomes "name"="Rain". A key such as
     * "categoryId" has no dot, so it is kept under its own name, and values of other types are
     * dropped.
     */
    private ContentValues extractCategoryValues(ContentValues contentValues) {
        ContentValues categoryValues = new ContentValues();
        for (String key : contentValues.keySet()) {
            if (key.startsWith("category")) {
                String column = key.replace("category.", "");
                if (contentValues.get(key) instanceof String) {
                    categoryValues.put(column, (String) contentValues.get(key));
                }
                if (contentValues.get(key) instanceof Integer) {
                    categoryValues.put(column, (Integer) contentValues.get(key));
                }
            }
        }
        return categoryValues;
    }

    /**
     * Does the same split for "wallpaper" keys and also copies Float values; for example
     * "wallpaper.price"=1.5f becomes "price"=1.5f, while "wallpaperUrl" has no dot and keeps its
     * name.
     */
    private ContentValues extractWallpaperValues(ContentValues contentValues) {
        ContentValues wallpaperValues = new ContentValues();
        for (String key : contentValues.keySet()) {
            if (key.startsWith("wallpaper")) {
                String column = key.replace("wallpaper.", "");
                if (contentValues.get(key) instanceof String) {
                    wallpaperValues.put(column, (String) contentValues.get(key));
                }
                if (contentValues.get(key) instanceof Integer) {
                    wallpaperValues.put(column, (Integer) contentValues.get(key));
                }
                if (contentValues.get(key) instanceof Float) {
                    wallpaperValues.put(column, (Float) contentValues.get(key));
                }
                // isFav is cast to boolean whatever its type, so the value must be a non-null
                // Boolean or the cast throws.
                if(DatabaseContract.WallpaperEntry.isFav.equals(column)){
                    wallpaperValues.put(column, (boolean) contentValues.get(key));
                }
            }
        }
        return wallpaperValues;
    }

    /**
     * Returns -1 when wallpapers still match, otherwise the number of category rows deleted. The
     * same selection is run on the wallpaper table to count children, so it has to name columns
     * both tables share, such as categoryId.
     */
    public int deleteCategory(Uri uri, String selection, String[] selectionArgs) {
        int deleteIndex = -1;

        //check if it has childs before deleting
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(DatabaseContract.TABLE_WALLPAPER, CastingUtils.wallpapersSelectionArray,
                selection, selectionArgs, null, null, null);
        int childCount = cursor.getCount();
        cursor.close();

        if(childCount == 0){
            sqLiteDatabase = getWritableDatabase();
            try {
                sqLiteDatabase.beginTransaction();
                Log.d(TAG, "deleteCategory: Transaction Started");
                deleteIndex = sqLiteDatabase.delete(DatabaseContract.TABLE_CATEGORY, selection, selectionArgs);
                sqLiteDatabase.setTransactionSuccessful();
                Log.d(TAG, "deleteCategory: Transaction Successful");
            }finally{
                sqLiteDatabase.endTransaction();
                Log.d(TAG, "deleteCategory: Transaction Ended");
            }
        }

        return deleteIndex;
    }

    /**
     * Reads the categoryId of the first matching wallpaper before deleting; when no row matches
     * nothing is deleted and 0 is returned.
     */
    public int deleteWallpaper(Uri uri, String selection, String[] selectionArgs) {
        Cursor categoryCursor = null;
        String[] wallpaperColumns = CastingUtils.wallpapersSelectionArray;

        //get the category-id of wallpaper to be deleted
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(DatabaseContract.TABLE_WALLPAPER, wallpaperColumns, selection,
                selectionArgs, null, null, wallpaperColumns[0]);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        // Only the first matching row's category, in order of the first projected column, is
        // checked for removal below.
        String categoryId = cursor.getString(cursor.getColumnIndex(DatabaseContract.WallpaperEntry.categoryId));
        cursor.close();

        int deleteIndex = -1;
        sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Log.d(TAG, "deleteWallpaper: Transaction Started");
            deleteIndex = sqLiteDatabase.delete(DatabaseContract.TABLE_WALLPAPER, selection, selectionArgs);

            //check if category has childs if not then delete category
            selection = String.format("%s=?", DatabaseContract.CategoriesEntry.categoryId);
            selectionArgs = new String[]{categoryId};
            // This query runs inside the same transaction, so it already sees the rows deleted
            // just above.
            categoryCursor = sqLiteDatabase.query(DatabaseContract.TABLE_WALLPAPER, wallpaperColumns,
                    selection, selectionArgs, null, null, selection);

            if (categoryCursor.getCount() == 0) {
                // deleteIndex is replaced by the category delete count; for example, deleting 3
                // wallpapers that empty their category returns 1, not 3.
                deleteIndex = sqLiteDatabase.delete(DatabaseContract.TABLE_CATEGORY, selection, selectionArgs);
            }
            sqLiteDatabase.setTransactionSuccessful();
            Log.d(TAG, "deleteWallpaper: Transaction Successful");
        }finally{
            sqLiteDatabase.endTransaction();
            Log.d(TAG, "deleteWallpaper: Transaction Ended");
        }

        categoryCursor.close();
        return deleteIndex;
    }

    /**
     * Works as an upsert: when nothing matches, the values are inserted and the new row id (-1 on
     * failure) is cast to int and returned; otherwise the number of updated rows is returned.
     */
    public int updateCategory(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int updateIndex = -1;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            Log.d(TAG, "updateCategory: Transaction Started");
            Cursor cursor = sqLiteDatabase.query(DatabaseContract.TABLE_CATEGORY,
                    CastingUtils.categorySelectionArray, selection, selectionArgs, null, null, null);
            if (cursor.getCount() == 0) {
                long id = sqLiteDatabase.insert(DatabaseContract.TABLE_CATEGORY, null, contentValues);
                updateIndex = (int)id;
            }else {
                updateIndex = sqLiteDatabase.update(DatabaseContract.TABLE_CATEGORY, contentValues, selection, selectionArgs);
            }
            sqLiteDatabase.setTransactionSuccessful();
            cursor.close();
            Log.d(TAG, "updateCategory: Transaction Successful");
        }finally{
            sqLiteDatabase.endTransaction();
            Log.d(TAG, "updateCategory: Transaction Ended");
        }
        return updateIndex;
    }

    public int updateWallpaper(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int updateIndex = -1;
        //check if it has categoryId if not insert the category values first
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues categoryValues = extractCategoryValues(contentValues);
        ContentValues wallpaperValues;
        // More than one category value counts as a full category record, and then the keys are
        // split. With one or none, contentValues is used whole, so its keys must already be plain
        // wallpaper column names.
        if(categoryValues.size() > 1){
            wallpaperValues= extractWallpaperValues(contentValues);
        }else{
            wallpaperValues = contentValues;
        }

        try {
            sqLiteDatabase.beginTransaction();
            Log.d(TAG, "updateWallpaper: Transaction Started");
            Cursor cursor = sqLiteDatabase.query(DatabaseContract.TABLE_WALLPAPER, CastingUtils.wallpapersSelectionArray,
                    selection, selectionArgs, null, null, null);
            // A category record plus no matching wallpaper means both rows are inserted in this
            // one transaction; the category insert's result is not checked. Otherwise the matching
            // wallpapers are updated.
            if (cursor.getCount() == 0 && categoryValues.size() > 1) {
                sqLiteDatabase.insert(DatabaseContract.TABLE_CATEGORY, null, categoryValues);
                long id = sqLiteDatabase.insert(DatabaseContract.TABLE_WALLPAPER, null, wallpaperValues);
                updateIndex = (int) id;
            }else {
                updateIndex = sqLiteDatabase.update(DatabaseContract.TABLE_WALLPAPER, wallpaperValues, selection, selectionArgs);
            }
            sqLiteDatabase.setTransactionSuccessful();
            cursor.close();
            Log.d(TAG, "updateWallpaper: Transaction Successful");
        }finally{
            sqLiteDatabase.endTransaction();
            Log.d(TAG, "updateWallpaper: Transaction Ended");
        }
        return updateIndex;

    }

    /**
     * Runs the SQL string exactly as given, with no bound arguments; the cursor starts on the
     * first row, as with the select methods.
     */
    public Cursor rawQuery(String query){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}
