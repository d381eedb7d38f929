/*
 * Carries a cart's state as plain fields: quote id, line items, money amounts kept as strings,
 * coupon, payment link, shipping and dds values, checkout flags and a result status with message.
 * Every String starts as an empty string and the item list starts empty, so readers get non-null
 * values unless a setter stores null. Only getSubTotal alters a value on read; every other
 * accessor reads or writes one field directly. The class is Serializable, and the item list is a
 * non-transient field, so it is part of that serialized state.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelCart implements Serializable {

    private String quoteId = "";
    private ArrayList<ModelCartItem> cartItems = new ArrayList<>();
    private String subTotal = "";
    private String tax = "";
    private String grandTotal = "";
    /**
     * Starts false and, with message, forms a result pair that changes only through setSuccess and
     * setMessage.
     */
    private boolean isSuccess = false;
    private String message = "";
    /**
     * The count is an int starting at 0 and is independent of cartItems.size(); nothing in this
     * class keeps the two in step.
     */
    private int cartCount = 0;
    private String shippingCharge = "";
    private String discount = "";
    private String couponCode = "";
    private String paymentUrl = "";
    private boolean isOnlyVirtualProduct = false;
    private String baseGrandTotal = "";
    private String baseCurrencyCode = "";
    private String savedShippingMethod = "";
    private String ddsDate = "";
    private String ddsSlot = "";
    private String ddsComment = "";
    private String ddsCharges = "";
    private String ddsCallMe = "";
    public String getDdsDate() {
        return ddsDate;
    }
    public void setDdsDate(String ddsDate) {
        this.ddsDate = ddsDate;
    }
    public String getDdsSelectedDate() {
        return ddsSelectedDate;
    }
    public void setDdsSelectedDate(String ddsSelectedDate) {
        this.ddsSelectedDate = ddsSelectedDate;
    }
    /**
     * Declared among the accessors but initialised like the other dds strings, so it also starts
     * empty.
     */
    private String ddsSelectedDate = "";
    public String getDdsSlot() {
        return ddsSlot;
    }
    public void setDdsSlot(String ddsSlot) {
        this.ddsSlot = ddsSlot;
    }
    public String getDdsComment() {
        return ddsComment;
    }
    public void setDdsComment(String ddsComment) {
        this.ddsComment = ddsComment;
    }
    public String getDdsCharges() {
        return ddsCharges;
    }
    public void setDdsCharges(String ddsCharges) {
        this.ddsCharges = ddsCharges;
    }
    public String getDdsCallMe() {
        return ddsCallMe;
    }
    public void setDdsCallMe(String ddsCallMe) {
        this.ddsCallMe = ddsCallMe;
    }
    /**
     * Checkout starts enabled and stays true until setCheckoutEnable(false) is called; checkoutMsg
     * is the text that goes with it.
     */
    private boolean isCheckoutEnable = true;
    private String checkoutMsg = "";

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are visible through this
     * cart.
     */
    public ArrayList<ModelCartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<ModelCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * Reading an empty subtotal writes "0.00" back into the field before returning it, so a fresh
     * cart answers "0.00" and keeps that value afterwards; a non-empty value such as "12.50" is
     * returned unchanged.
     */
    public String getSubTotal() {
        if(subTotal.isEmpty())
            subTotal = "0.00";
        return subTotal;
    }

    /**
     * Expects a non-null value, because getSubTotal calls isEmpty on it and a null would throw
     * NullPointerException there.
     */
    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public boolean isOnlyVirtualProduct() {
        return isOnlyVirtualProduct;
    }

    /**
     * The parameter name drops the is prefix, but it sets the same isOnlyVirtualProduct flag,
     * which is false by default.
     */
    public void setOnlyVirtualProduct(boolean virtualProduct) {
        isOnlyVirtualProduct = virtualProduct;
    }

    public String getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public void setBaseGrandTotal(String baseGrandTotal) {
        this.baseGrandTotal = baseGrandTotal;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public String getSavedShippingMethod() {
        return savedShippingMethod;
    }

    public void setSavedShippingMethod(String savedShippingMethod) {
        this.savedShippingMethod = savedShippingMethod;
    }

    public boolean isCheckoutEnable() {
        return isCheckoutEnable;
    }

    public void setCheckoutEnable(boolean checkoutEnable) {
        isCheckoutEnable = checkoutEnable;
    }

    public String getCheckoutMsg() {
        return checkoutMsg;
    }

    public void setCheckoutMsg(String checkoutMsg) {
        this.checkoutMsg = checkoutMsg;
    }
}
