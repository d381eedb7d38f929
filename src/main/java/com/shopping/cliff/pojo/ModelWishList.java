/*
 * Wraps a wish list: a message, the items in a list stored by reference, and a status flag that
 * starts false.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelWishList {

    private String message = "";
    private ArrayList<ModelWishListItem> wishListItems = new ArrayList<>();
    /**
     * Read through isStatus() and written with setStatus(). Nothing here ties it to whether the
     * item list is empty.
     */
    private boolean isStatus = false;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ModelWishListItem> getWishListItems() {
        return wishListItems;
    }

    public void setWishListItems(ArrayList<ModelWishListItem> wishListItems) {
        this.wishListItems = wishListItems;
    }

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }
}
