/*
 * Shows a hosted payment page in a WebView and turns certain URLs it reaches into the end of
 * checkout. The arguments supply the payment method, the order result and the cart, and the
 * payment URL, quote id and grand total are read from them. The presenter puts a cookie for that
 * URL into the CookieManager before the page is loaded. The page-start and request-override
 * callbacks match URL fragments against the method string and build an intent for the order
 * confirmation screen with a success or failure status. Most branches hand that intent to
 * leavePaymentScreen, which opens the screen and finishes the host activity. Pressing back asks
 * the user before leaving with a failure status.
 */
package com.shopping.cliff.ui.paypalpayment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.successfulorderconfirmation.OrderConfirmationActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;

public class PayPalPaymentFragment extends BaseFragment<PaypalContract.PaypalPresenter> implements PaypalContract.PaypalView {

    /**
     * Host activity captured in init. It is the context for every confirmation intent, and it is
     * finished whenever the payment screen is left.
     */
    private AppCompatActivity mActivity;
    @BindView(R.id.payment_web_view)
    WebView webView;

    /**
     * url stays null unless the arguments supply one, and that decides whether anything loads.
     * method is matched by substring ("paypal_" or "ngeniusonline") to choose which URL rules
     * apply. amount and quote_id are only passed on to the confirmation screen.
     */
    private String url = null, method = null, amount = "", quote_id = "";

    /**
     * Empty placeholders from init, replaced by the serialized objects in the arguments when
     * arguments exist.
     */
    private ModelOrderSuccess modelOrderSuccess;
    private ModelCart modelCart;

    /**
     * Sets the presenter and default models. The defaults remain only when onViewCreated finds no
     * arguments.
     */
    @Override
    protected void init(Bundle savedInstanceState, View rootview) {
        setPresenter(new PaypalPresenter());
        mActivity = (AppCompatActivity) getActivity();
        modelOrderSuccess = new ModelOrderSuccess();
        modelCart = new ModelCart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog stays up until onPageFinished, onPause, onStop, onBackPress or
        // leavePaymentScreen hides it.
        showProgressDialog(getString(R.string.loading), true);
        // Whenever arguments exist, both serialized models must be present, because the URL, quote
        // id and total are read from them directly.
        if (getArguments() != null) {
            method = getArguments().getString("payment_method");
            modelOrderSuccess = (ModelOrderSuccess) getArguments().getSerializable("modelOrderSuccess");
            modelCart = (ModelCart) getArguments().getSerializable("modelCart");
            url = modelOrderSuccess.getPaymentUrl();
            quote_id = modelOrderSuccess.getLastQuoteId();
            amount = modelCart.getGrandTotal();
        }

        // Without a URL the WebView is never set up and the user only sees a toast.
        if (url != null) {
            // Sets the session cookie for the payment URL, then loads it
            init();
            loadWebView();
        } else {
            showToast("Payment URL is invalid!");
        }
    }

    /**
     * Must run before loadWebView so that the first request for url already carries the cookie.
     */
    private void init() {
        getPresenter().cookieInitialization(url);
    }

    /**
     * Enables JavaScript, installs a client whose callbacks look for checkout-result URLs, and
     * then starts loading url. The same URL can reach both onPageStarted and the request form of
     * shouldOverrideUrlLoading, and each runs its own checks.
     */
    private void loadWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("R-", "onPageStarted Url : " + url);
                try {
                    // URLs containing /express/start/ skip every branch below and are only logged.
                    if (!url.contains("/express/start/")) {
                        // Branches are tried in order and the first match wins. For example, a URL
                        // containing checkout/onepage/success/ with method ngeniusonline fails the
                        // first two tests and takes the third.
                        if (url.contains("magemobcart_payment/true") && method.contains("ngeniusonline")) {
                            // Stops the result page, because the app shows its own confirmation
                            // screen instead.
                            webView.stopLoading();
                            Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                            // Only this kind of branch sets make_call, reuses quote_id as
                            // last_success_quote_id and quote_id, and adds order ids taken from
                            // the URL.
                            intent.putExtra("make_call", true);
                            intent.putExtra("total_amount", amount);
                            intent.putExtra("fromNGenius", true);
                            intent.putExtra("last_quote_id", quote_id);
                            intent.putExtra("last_success_quote_id", quote_id);
                            intent.putExtra("quote_id", quote_id);
                            try {
                                // Takes the text from order_detail onward. For
                                // .../order_detail/100/42 the data becomes 100/42, so increment_id
                                // is 100 and entity_id is 42. Without order_detail, indexOf gives
                                // -1 and substring throws. With only one segment, value[1] throws.
                                // In both cases the catch lets the intent go out without the
                                // missing extras.
                                String data = url.substring(url.indexOf("order_detail"));
                                data = data.replace("order_detail/", "");
                                String[] value = data.split("/");
                                intent.putExtra("increment_id", value[0]);
                                intent.putExtra("entity_id", value[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Performs the same start, slide and finish steps as
                            // leavePaymentScreen, written inline.
                            mActivity.startActivity(intent);
                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                            mActivity.finish();
                        } else if (url.contains("paypal/express/review") && method.contains("ngeniusonline")) {
                            // The review page is only logged and keeps loading normally.
                            showLog("save order call");
                        } else if (url.contains("checkout/onepage/success/") && url.contains("success") && method.contains("ngeniusonline")) {
                            webView.stopLoading();
                            try {
                                Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                                intent.putExtra("total_amount", amount);
                                intent.putExtra("fromNGenius", true);
                                intent.putExtra("last_quote_id", quote_id);
                                intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                                intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                                intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                                // The confirmation screen receives the ids stored in
                                // modelOrderSuccess along with the status string.
                                intent.putExtra("payment_status", "success");
                                leavePaymentScreen(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (url.contains("checkout/cart/") && method.contains("ngeniusonline")) {
                            webView.stopLoading();
                            try {
                                Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                                intent.putExtra("total_amount", amount);
                                intent.putExtra("fromNGenius", true);
                                intent.putExtra("last_quote_id", quote_id);
                                intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                                intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                                intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                                intent.putExtra("payment_status", "failure");
                                leavePaymentScreen(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (url.contains("checkout/onepage/failure/") && url.contains("failure") && method.contains("ngeniusonline")) {
                            webView.stopLoading();
                            try {
                                Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                                intent.putExtra("total_amount", amount);
                                intent.putExtra("fromNGenius", true);
                                intent.putExtra("last_quote_id", quote_id);
                                intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                                intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                                intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                                intent.putExtra("payment_status", "failure");
                                leavePaymentScreen(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (url.contains("magemobcart_payment/false")) {
                            showToast("Payment cancelled");
                        }
                    }
                    showLog("R-Payment URL : " + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("R-", "onPageFinished Url : " + url);
                hideLoadingDialog();
            }

            // Mirrors the checks in onPageStarted with two differences: /express/start/ URLs are
            // not skipped, and the first branch matches paypal_ and leaves through
            // leavePaymentScreen.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("R-", "shouldOverrideUrlLoading Url : " + url);
                try {
                    // For the paypal_ method this is the only place a success URL is detected,
                    // because onPageStarted checks only ngeniusonline.
                    if (url.contains("magemobcart_payment/true") && method.contains("paypal_")) {
                        webView.stopLoading();
                        Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                        intent.putExtra("make_call", true);
                        intent.putExtra("total_amount", amount);
                        intent.putExtra("fromNGenius", true);
                        intent.putExtra("last_quote_id", quote_id);
                        intent.putExtra("last_success_quote_id", quote_id);
                        intent.putExtra("quote_id", quote_id);
                        try {
                            // Uses the same order_detail parsing as onPageStarted. For
                            // .../order_detail/100/42 it gives increment_id 100 and entity_id 42,
                            // and a parse error only drops those extras.
                            String data = url.substring(url.indexOf("order_detail"));
                            data = data.replace("order_detail/", "");
                            String[] value = data.split("/");
                            intent.putExtra("increment_id", value[0]);
                            intent.putExtra("entity_id", value[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        leavePaymentScreen(intent);

                    } else if (url.contains("paypal/express/review") && method.contains("ngeniusonline")) {
                        showLog("save order call");
                    } else if (url.contains("checkout/onepage/success/") && url.contains("success") && method.contains("ngeniusonline")) {
                        try {
                            webView.stopLoading();
                            Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                            intent.putExtra("total_amount", amount);
                            intent.putExtra("fromNGenius", true);
                            intent.putExtra("last_quote_id", quote_id);
                            intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                            intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                            intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                            intent.putExtra("payment_status", "success");
                            leavePaymentScreen(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (url.contains("checkout/cart/") && method.contains("ngeniusonline")) {
                        webView.stopLoading();
                        try {
                            Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                            intent.putExtra("total_amount", amount);
                            intent.putExtra("fromNGenius", true);
                            intent.putExtra("last_quote_id", quote_id);
                            intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                            intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                            intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                            intent.putExtra("payment_status", "failure");
                            leavePaymentScreen(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("checkout/onepage/failure/") && url.contains("failure") && method.contains("ngeniusonline")) {
                        try {
                            webView.stopLoading();
                            Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                            intent.putExtra("total_amount", amount);
                            intent.putExtra("fromNGenius", true);
                            intent.putExtra("last_quote_id", quote_id);
                            intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                            intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                            intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                            intent.putExtra("payment_status", "failure");
                            leavePaymentScreen(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (url.contains("magemobcart_payment/false")) {
                        showToast("Payment cancelled");
                    }
                    showLog("R-Payment URL : " + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A handled page has left this screen, so the WebView does not load it and
                // onPageStarted does not handle it a second time.
                return mActivity.isFinishing();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    showLog("shouldInterceptRequest" + request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLog("R-shouldOverrideUrlLoading Url 1: " + url);
                webView.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showLog("onReceivedError");
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                showLog("onReceivedSslError");
            }
        });
        // Starts the first load, after which the client callbacks above take over.
        webView.loadUrl(url);
    }

    @Override
    public void leavePaymentScreen(Intent intent) {
        hideLoadingDialog();
        mActivity.startActivity(intent);
        ActivityUtils.activitySlideInRightAnimation(mActivity);
        mActivity.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideLoadingDialog();
    }

    /**
     * Back does not navigate directly. It hides the loading dialog and asks whether to abandon
     * payment.
     */
    public void onBackPress() {
        hideLoadingDialog();
        showPaymentConfirmDialog();
    }

    /**
     * A positive answer leaves with payment_status failure and the stored order ids. A negative
     * answer does nothing, so the user stays on the payment page.
     */
    public void showPaymentConfirmDialog() {
        DialogUtils.showTwoCallBackAlertDialog(mActivity,
                getString(R.string.checkout_title),
                getString(R.string.dialog_payment_flow_cancel),
                R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
                        intent.putExtra("total_amount", amount);
                        intent.putExtra("fromNGenius", true);
                        intent.putExtra("last_quote_id", quote_id);
                        intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
                        intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
                        intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());
                        intent.putExtra("payment_status", "failure");
                        leavePaymentScreen(intent);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_pay_pal_payment;
    }

}
