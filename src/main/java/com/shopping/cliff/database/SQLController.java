/*
 * Stores and reads saved search keys and recently viewed products in the SQLite file defined by
 * DBHelper. Each public operation first calls open(), which creates a single helper shared by all
 * instances through a static field and keeps a writable handle in the instance field database. The
 * handle is therefore valid only after some open() call on the same instance. Errors are caught
 * and printed rather than thrown, so on failure a caller gets an empty list, a null cursor or no
 * effect. Recent-view inserts first remove any earlier row for the same product and then trim the
 * table.
 */
package com.shopping.cliff.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.Utils;

import java.sql.SQLException;
import java.util.ArrayList;

public class SQLController {
    /**
     * Static, so every controller shares one helper built from the application context, and
     * close() on any instance closes it for all of them.
     */
    private static DBHelper dbHelper;
    private Context mContext;
    private SQLiteDatabase database;

    public SQLController(Context c) {
        mContext = c;
    }

    /**
     * The helper is built only on the first call, and later calls get the already-open handle from
     * getWritableDatabase, so calling this before every operation costs little.
     */
    private SQLController open() throws SQLException {
        if (dbHelper == null) {
            dbHelper = new DBHelper(mContext.getApplicationContext());
        }
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }


    /**
     * Deleting an existing key before the insert gives it a new, higher autoincrement id, so the
     * newest-first list shows it at the top. Example: "a" has id 1 and "b" has id 2; saving "a"
     * again leaves "b" with 2 and "a" with 3.
     */
    public void insertSearchKey(String searchKey) {
        try {
            if (isSearchKeyExist(searchKey))
                deleteSearchKey(searchKey);
            open();
            ContentValues contentValue = new ContentValues();
            contentValue.put(DBHelper.SEARCH_KEY, searchKey);
            long insertId = database.insert(DBHelper.TABLE_SEARCH_HISTORY, null, contentValue);
            Utils.showLog(getClass().getSimpleName(), "Search Key Id : " + insertId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSearchKeyExist(String key) {
        try {
            open();
            String query = "select * from " + DBHelper.TABLE_SEARCH_HISTORY + " where " + DBHelper.SEARCH_KEY + " =?";
            Cursor cursor = database.rawQuery(query, new String[]{key});
            if (cursor != null) {
                boolean exists = cursor.moveToFirst();
                cursor.close();
                return exists;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void deleteSearchKey(String key) {
        try {
            open();
            database.delete(DBHelper.TABLE_SEARCH_HISTORY, DBHelper.SEARCH_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getAllSearchKey() {
        ArrayList<String> list = new ArrayList<>();
        try {
            open();
            // AUTOINCREMENT ids only grow, so descending id order means the most recently saved
            // key comes first.
            String query = "select * from " + DBHelper.TABLE_SEARCH_HISTORY + " order by " + DBHelper.SEARCH_ID + " desc";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Column 1 is search_key, because of the column order in the create
                        // statement.
                        String key = cursor.getString(1);
                        list.add(key);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Empties both tables through this instance, then opens a second controller on the activity,
     * which shares the static helper, and empties them again through deleteDatabase.
     */
    public void clearDatabase(Activity activity) {
        try {
            open();
            database.delete(DBHelper.TABLE_SEARCH_HISTORY, null, null);
            database.delete(DBHelper.RECENT_VIEWED, null, null);
            SQLController db = new SQLController(activity);
            db.open();
            db.deleteDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearSearchHistoryDatabase(Activity activity) {
        try {
            open();
            database.delete(DBHelper.TABLE_SEARCH_HISTORY, null, null);
            SQLController db = new SQLController(activity);
            db.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearProductRecentViewDatabase(Activity activity) {
        try {
            open();
            database.delete(DBHelper.RECENT_VIEWED, null, null);
            SQLController db = new SQLController(activity);
            db.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the database through delete() below, so it may be the first use of it in the process.
     */
    public void insert(String productId, String productName, String productImage, String productPrice, String stockStatus, String productJson, String byiUrl, boolean fromDashboard) {
        // Removing the earlier row for this product keeps one row per product id, so a product
        // viewed again moves to the front with its new timestamp.
        delete(productId);
        // Static flag on the home screen that tells it the recent-view list has changed.
        HomeActivity.reloadDashboard = true;
        ContentValues contentValue = new ContentValues();
        contentValue.put(DBHelper.PRODUCT_ID, productId);
        contentValue.put(DBHelper.PRODUCT_NAME, productName);
        contentValue.put(DBHelper.PRODUCT_IMAGE_URL, productImage);
        contentValue.put(DBHelper.PRODUCT_PRICE, productPrice);
        contentValue.put(DBHelper.PRODUCT_IN_STOCK_STATUS, stockStatus);
        contentValue.put(DBHelper.CURRENT_TIME_STAMP, getCurrentTimeStamp());
        contentValue.put(DBHelper.BYI_URL, byiUrl);
        // Stored as the text "1" or "0" because the column is TEXT NOT NULL.
        contentValue.put(DBHelper.IS_PRELOADED, fromDashboard ? "1" : "0");
        contentValue.put(DBHelper.PRODUCT_JSON, productJson);

        try {
            database.insert(DBHelper.RECENT_VIEWED, null, contentValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The subquery takes the product ids of the newest 20 rows by timestamp string. Since the
        // delete above leaves one row per product, this keeps up to 20 distinct products.
        try {
            // keep only the 20 most recently viewed products
            database.execSQL("DELETE FROM " + DBHelper.RECENT_VIEWED + " WHERE " + DBHelper.PRODUCT_ID + " NOT IN (SELECT " + DBHelper.PRODUCT_ID + " FROM " + DBHelper.RECENT_VIEWED + " ORDER BY " + DBHelper.CURRENT_TIME_STAMP + " DESC LIMIT " + 20 + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Cursor fetchAllRecords() {
        Cursor mCursor = null;
        try {
            open();
            // Replaces the handle with a readable one. The returned cursor stays open and points
            // at the first row when there is one; the caller has to close it.
            database = dbHelper.getReadableDatabase();
            String query = "SELECT * FROM " + DBHelper.RECENT_VIEWED + " order by " + DBHelper.CURRENT_TIME_STAMP + " desc";
            mCursor = database.rawQuery(query, null);

            if (mCursor != null) {
                mCursor.moveToFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mCursor;
    }

    public void delete(String productId) {
        try {
            open();
            // The product id is passed as a bound argument, so its text goes into the statement as
            // a value, not as SQL.
            database.execSQL("DELETE FROM " + DBHelper.RECENT_VIEWED + " WHERE " + DBHelper.PRODUCT_ID + "=?", new Object[]{productId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Uses the current handle without calling open(), so an earlier open() on this same instance
     * is needed, as clearDatabase does.
     */
    public void deleteDatabase() {
        database.delete(DBHelper.TABLE_SEARCH_HISTORY, null, null);
        database.delete(DBHelper.RECENT_VIEWED, null, null);
    }
}
