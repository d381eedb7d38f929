/*
 * Holds the outcome of an operation as plain mutable state: a status flag and message, a cart
 * count, incrementId and entityId, orderDDSDate, a DDS restriction flag and a zip code. Nothing is
 * computed, so each getter returns what its setter last stored and no call order is needed.
 */
package com.shopping.cliff.pojo;

public class ModelStatus {

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    private boolean status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Starts as an empty string, like incrementId, entityId, orderDDSDate and zipCode, so a new
     * instance returns "" rather than null from these getters.
     */
    private String message = "";

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    /**
     * The count is kept as text and starts at "0".
     */
    private String cartCount = "0";
    private String incrementId = "";

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    private String entityId = "";
    private String orderDDSDate = "";

    public String getOrderDDSDate() {
        return orderDDSDate;
    }

    public void setOrderDDSDate(String orderDDSDate) {
        this.orderDDSDate = orderDDSDate;
    }

    public boolean isDDSRestriction() {
        return isDDSRestriction;
    }

    public void setDDSRestriction(boolean DDSRestriction) {
        isDDSRestriction = DDSRestriction;
    }

    private boolean isDDSRestriction;

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    private String zipCode="";
}
