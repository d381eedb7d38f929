package com.shopping.cliff.utility;

import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCategory;

import java.util.ArrayList;

/**
 * App-wide state shared between screens through static fields.
 */
public class Constants {
    /**
     * Drawer categories of the current store; emptied on a store, website or currency change so
     * they are loaded again.
     */
    public static ArrayList<ModelCategory> categories = new ArrayList<>();
    /**
     * Set when a product page was opened, so the dashboard refreshes its recently viewed list.
     */
    public static boolean isProductViewed;
    /**
     * Set when the wishlist changed on another screen, so the product list reloads.
     */
    public static boolean isWishListed;
    /**
     * Set when the wishlist changed elsewhere, so the wishlist screen reloads.
     */
    public static boolean refreshWishlist;
    /**
     * The last parsed shopping cart.
     */
    public static ModelCart sCart;
}
