/*
 * Puts a cookie built from stored preference values into the app-wide WebView CookieManager for
 * the given URL.
 */
package com.shopping.cliff.ui.paypalpayment;

import android.webkit.CookieManager;

import com.shopping.cliff.ui.base.BasePresenter;

public class PaypalPresenter extends BasePresenter<PaypalContract.PaypalView> implements PaypalContract.PaypalPresenter {

    @Override
    public void cookieInitialization(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With name s, value v and domain d, the cookie string becomes s=v; domain=d.
        String cookie = getPreference().getCookieName() + "=" + getPreference().getCookieValue() + "; domain=" + getPreference().getCookieDomain();
        cookieManager.setCookie(url, cookie);
    }
}
