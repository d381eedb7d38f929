/*
 * Holds a domain, a secured-URL value kept as a String rather than a boolean, and a success flag
 * that starts false; the string fields start empty.
 */
package com.shopping.cliff.pojo;

public class ModelSecureDetail {

    private String domain = "";
    private String isSecuredUrl = "";
    private boolean isSuccess = false;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIsSecuredUrl() {
        return isSecuredUrl;
    }

    public void setIsSecuredUrl(String isSecuredUrl) {
        this.isSecuredUrl = isSecuredUrl;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
