/*
 * Holds one cart row, with prices and totals kept as strings and most fields defaulting to empty.
 * It implements Serializable, so an item can be passed whole through Java serialization, such as
 * in an Intent or Bundle.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelCartItem implements Serializable {

    private String byiUrl = "";
    private String image = "";
    private String itemId = "";
    private String links = "";
    private String message = "";
    private String name = "";
    private String options = "";
    /**
     * Defaults to 0 and changes only through setPosition.
     */
    private int position = 0;
    /**
     * price, rowTotal and discount are strings, so no arithmetic is done on them here, and any sum
     * needs parsing first.
     */
    private String price = "";
    private String productId = "";
    /**
     * Two quantities are kept, qty as an int and selectedQty as a string; each setter writes only
     * its own field, so the two can differ.
     */
    private int qty = 0;
    private String rowTotal = "";
    private String selectedQty = "";
    private String type = "";
    /**
     * Both flags start false until their setters are called.
     */
    private boolean isNotAllowtoEdit = false;
    private boolean isWishListed = false;
    private String discount = "";

    public String getByiUrl() {
        return byiUrl;
    }

    public void setByiUrl(String byiUrl) {
        this.byiUrl = byiUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    public String getSelectedQty() {
        return selectedQty;
    }

    public void setSelectedQty(String selectedQty) {
        this.selectedQty = selectedQty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNotAllowtoEdit() {
        return isNotAllowtoEdit;
    }

    public void setNotAllowtoEdit(boolean notAllowtoEdit) {
        isNotAllowtoEdit = notAllowtoEdit;
    }

    public boolean isWishListed() {
        return isWishListed;
    }

    public void setWishListed(boolean wishListed) {
        isWishListed = wishListed;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
