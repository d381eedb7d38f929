/*
 * Records order-result fields: a status flag with message, a payment link, an increment id and
 * status title, plus the last recurring profile, order, quote and successful quote ids. All
 * strings start empty and status starts false, so an unfilled instance reads as unsuccessful. Each
 * accessor reads or writes one field, and the class is Serializable.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelOrderSuccess implements Serializable {

    private String paymentUrl = "";
    private String incrementId = "";
    private String statusTitle = "";

    private String lastRecurringProfileId = "";
    private String lastOrderId = "";
    private String lastQuoteId = "";
    /**
     * lastQuoteId and lastSuccessQuoteId are separate fields, and setting one never updates the
     * other.
     */
    private String lastSuccessQuoteId = "";

    /**
     * False by default; isStatus reports it, and setStatus is the only writer.
     */
    private boolean status = false;
    private String msg = "";

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLastSuccessQuoteId() {
        return lastSuccessQuoteId;
    }

    public void setLastSuccessQuoteId(String lastSuccessQuoteId) {
        this.lastSuccessQuoteId = lastSuccessQuoteId;
    }

    public String getLastQuoteId() {
        return lastQuoteId;
    }

    public void setLastQuoteId(String lastQuoteId) {
        this.lastQuoteId = lastQuoteId;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public String getLastRecurringProfileId() {
        return lastRecurringProfileId;
    }

    public void setLastRecurringProfileId(String lastRecurringProfileId) {
        this.lastRecurringProfileId = lastRecurringProfileId;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
