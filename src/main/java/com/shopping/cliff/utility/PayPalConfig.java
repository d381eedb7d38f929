/*
 * Holds the PayPal client credentials as public string constants.
 */
package com.shopping.cliff.utility;

public class PayPalConfig {
    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    public static final String PAYPAL_CLIENT_SECRET = "YOUR_PAYPAL_CLIENT_SECRET";

}
