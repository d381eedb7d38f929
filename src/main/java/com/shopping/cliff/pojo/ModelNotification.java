/*
 * One notification entry: title, message, type, arrival date, read flag, image and content links,
 * and the ids of the category, product, order or offer it points to. Every string starts empty and
 * isRead starts false, so a new entry counts as unread. It is Serializable and holds only strings
 * and a boolean, so it serializes as it is.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelNotification implements Serializable {

    /**
     * Kept as a string exactly as set; no date parsing happens in this class.
     */
    private String arrivalDate = "";
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Link text is stored without any check and is empty when not set.
     */
    private String contentURL = "";
    private String id = "";
    private String imageUrl = "";
    private String incrementId = "";
    private String message = "";
    private String orderId = "";
    private String productId = "";
    private String title = "";
    /**
     * Plain text; this class does not tie it to which of the id fields are filled.
     */
    private String type = "";
    /**
     * False by default, so a new entry stays unread until setRead(true) is called; the accessors
     * are isRead() and setRead(...).
     */
    private boolean isRead = false;
    private String offerId = "";

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
