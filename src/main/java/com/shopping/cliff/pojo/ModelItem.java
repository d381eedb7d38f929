/*
 * One product entry with an id, name, image, type and price, all kept as strings that begin empty;
 * it is Serializable, and since every field is a String it needs nothing more to serialize.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelItem implements Serializable {

    private String image = "";
    /**
     * Stored as text, not a number, so any formatting or arithmetic is left to the caller.
     */
    private String price = "";
    private String productId = "";
    private String productName = "";
    private String type = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
