/*
 * Copies the app's session cookie from UserPreferences for the intent's URL, then opens it in a
 * WebView, either by GET or by POSTing form-encoded post_data and form_key. A WebViewClient shows
 * a progress bar while each page loads and intercepts links containing "checkout/cart". A
 * WebChromeClient sends file picks to a system chooser, keeping the pending callback in a field
 * until onActivityResult answers it. Back steps through the page history before leaving.
 */
package com.shopping.cliff.ui.productdesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * BYI designer: the store's design page ("byi_url") in a WebView, signed in with the app's
 * session. When the page moves on to the cart, the design has been added to it and the screen
 * closes with RESULT_OK; leaving any other way gives RESULT_CANCELED.
 */
public class ProductDesignActivity extends AppCompatActivity {

    /**
     * Marks the chooser's result in onActivityResult.
     */
    private static final int RC_FILE_CHOOSER = 1;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set in onShowFileChooser and nulled once answered, so it is non-null only while a pick is
     * pending.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_design);
        webView = findViewById(R.id.product_design_web_view);
        progressBar = findViewById(R.id.product_design_progress);
        String url = getIntent().getStringExtra("byi_url");

        UserPreferences preferences = new UserPreferences(this);
        // The cookie is set before either load below, so the first request already carries it, as
        // "name=value; domain=domain" from the stored preferences.
        CookieManager.getInstance().setCookie(url, preferences.getCookieName() + "=" + preferences.getCookieValue()
                + "; domain=" + preferences.getCookieDomain());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, so any link such as ".../checkout/cart/index" counts as
                // reaching the cart.
                if (url.contains("checkout/cart")) {
                    setResult(RESULT_OK);
                    finish();
                    ActivityUtils.activitySlideOutRightAnimation(ProductDesignActivity.this);
                    // Returning true stops the WebView from loading the cart page; false lets
                    // every other link load in place.
                    return true;
                }
                return false;
            }
        });
        // Lets the design page upload a photo from the device.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                // Returning true means the app must call the callback later, which
                // onActivityResult does.
                startActivityForResult(params.createIntent(), RC_FILE_CHOOSER);
                return true;
            }
        });

        // From the product page the selected options and the form key are posted with the page.
        if (getIntent().hasExtra("post_data")) {
            webView.postUrl(url, getPostBody(getIntent().getStringExtra("post_data"), getIntent().getStringExtra("form_key")));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Builds an urlencoded body: postData "a b&c" with a null formKey gives
     * "post_data=a+b%26c&form_key=". If encoding fails the body is empty.
     */
    private byte[] getPostBody(String postData, String formKey) {
        try {
            return ("post_data=" + URLEncoder.encode(postData, "UTF-8")
                    + "&form_key=" + URLEncoder.encode(formKey == null ? "" : formKey, "UTF-8")).getBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_FILE_CHOOSER && filePathCallback != null) {
            // parseResult also handles a cancelled pick, so the page's request is answered either
            // way.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so a later result cannot reach a callback already answered.
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous design page while there is one; RESULT_CANCELED is set only
        // when the history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
            ActivityUtils.activitySlideOutRightAnimation(this);
        }
    }
}
