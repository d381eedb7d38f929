/*
 * Defines the schema of the local SQLite file that holds saved search strings and recently viewed
 * product rows, and lets the platform create or upgrade that file when it is first opened. The
 * platform calls onCreate once, when the file does not exist yet. It calls onUpgrade when
 * DB_VERSION is higher than the version recorded in the file. The column-name constants are shared
 * with the controller in the same package, which builds all of its queries from them.
 */
package com.shopping.cliff.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which drops both tables, so every
     * stored search key and recent product is lost.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_SEARCH_HISTORY = "MagemobCART_search.sqlite";

    public static final String _ID = "_id";
    /**
     * Holds the same column name as _ID. getAllSearchKey reads the key by column index 1, so
     * SEARCH_KEY must stay the second column in the create statement below.
     */
    static final String SEARCH_ID = "_id";
    static final String SEARCH_KEY = "search_key";
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String RECENT_VIEWED = "RECENT_VIEWED";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_NAME = "product_name";

    public static final String PRODUCT_IMAGE_URL = "image_url";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_IN_STOCK_STATUS = "product_in_stock_status";
    /**
     * Filled with System.currentTimeMillis() written as a decimal string into a TEXT column, so
     * sorting on it compares strings rather than numbers.
     */
    public static final String CURRENT_TIME_STAMP = "timestamp";
    public static final String IS_PRELOADED = "ispreloaded";
    public static final String BYI_URL = "byiurl";
    public static final String PRODUCT_JSON = "product_json";
    private static final String CREATE_SEARCH_HISTORY =
            "create table " + TABLE_SEARCH_HISTORY + "(" + SEARCH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + SEARCH_KEY + " TEXT NOT NULL);";
    private static final String CREATE_RECENT_TABLE =
            "create table " + RECENT_VIEWED + "(" + _ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + PRODUCT_ID + " TEXT NOT NULL, "
                    + PRODUCT_NAME + " TEXT NOT NULL, "
                    + PRODUCT_IMAGE_URL + " TEXT NOT NULL, "
                    + PRODUCT_PRICE + " TEXT NOT NULL, "
                    + PRODUCT_IN_STOCK_STATUS + " TEXT, "
                    + CURRENT_TIME_STAMP + " TEXT NOT NULL, "
                    + IS_PRELOADED + " TEXT NOT NULL, "
                    + BYI_URL + " TEXT NOT NULL, "
                    + PRODUCT_JSON + " TEXT NOT NULL);";

    /**
     * Package-private, so only code in this package can build the helper.
     */
    DBHelper(Context ctx) {
        super(ctx, DB_SEARCH_HISTORY, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SEARCH_HISTORY);
        db.execSQL(CREATE_RECENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // The upgrade keeps no data: both tables are dropped and then rebuilt by onCreate with the
        // current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + RECENT_VIEWED);
        onCreate(db);
    }
}
