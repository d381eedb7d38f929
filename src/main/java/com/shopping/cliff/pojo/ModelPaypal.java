/*
 * Collects the fields of a PayPal payment response (id, state, intent, environment, created time,
 * order id, response type and platform) as strings that are set one at a time through setters.
 */
package com.shopping.cliff.pojo;

public class ModelPaypal {

    private String createdTime = "";
    private String environment = "";
    private String id = "";
    private String intent = "";
    private String orderId = "";
    /**
     * Spelled "platfrom", and the setter setPlatfrom uses the same spelling, so calling code must
     * match it.
     */
    private String platfrom = "";
    private String responseType = "";
    private String state = "";

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlatfrom(String platfrom) {
        this.platfrom = platfrom;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
