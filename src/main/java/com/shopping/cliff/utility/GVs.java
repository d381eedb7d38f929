/*
 * Static, mutable fields shared across the app: store details, search keywords, checkout quote and
 * addresses. It also holds the screen size in pixels, which Functions.GetScreenSize writes.
 */
package com.shopping.cliff.utility;

import com.shopping.cliff.pojo.ModelStoreDetails;

/**
 * <b>Global Variables Class by Static Way</b>
 */
public class GVs {
    public static String TRACKER_ID = "UA-XXXXXXXX-X";
    public static String TAG = "Mall360";
    public static String PAYMENT_URL = "";
    public static String STORE_LIST = "";
    public static ModelStoreDetails storeDetails = new ModelStoreDetails();


    public static String PREVIOUS_SEARCH_KEYWORD = "";
    public static String CURRENT_SEARCH_KEYWORD = "";
    static int CURRENT_THEME = 2;
    public static float width, height;
    public static String QuoteId = "";
    public static String BillingAddress = "";
    public static String ShippingAddress = "";

}
