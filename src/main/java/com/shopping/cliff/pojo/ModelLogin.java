/*
 * Holds the outcome of a sign-in: a status flag and message, the customer's id and names, a
 * session id, welcome text, a subscription flag, and cart and wish-list counts. All strings start
 * empty and both flags false, so an object that was never filled has status false and carries no
 * user data.
 */
package com.shopping.cliff.pojo;

public class ModelLogin {

    /**
     * Counts are kept as strings, so the caller shows them as given or parses them.
     */
    private String cartCount = "";
    private String customerId = "";
    private String firstName = "";
    private String lastName = "";
    private String message = "";
    private String sessionId = "";
    private String welcomeText = "";
    /**
     * The accessors drop the "is" prefix, which gives isStatus() and setStatus(...).
     */
    private boolean isStatus = false;
    /**
     * Named the same way as isStatus: the accessors are isSubscribed() and setSubscribed(...).
     */
    private boolean isSubscribed = false;
    private String wishListCount = "";

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public void setWishListCount(String wishListCount) {
        this.wishListCount = wishListCount;
    }
}
