/*
 * Drives the checkout screen: each server step (coupon, shipping address and method, billing
 * address, payment method, delivery date, order placement, zip check) goes through VolleyRestCall,
 * and its callback parses the reply and pushes either the result or an error dialog back to the
 * attached view. Several steps chain on success: a zip check fetches shipping methods, which may
 * then fetch payment methods, and a billing address save goes on to save the stored shipping
 * address. Each network callback first checks getView() and drops the reply when it returns null.
 * A few synchronous helpers build or read the small payment JSON and style radio buttons once they
 * are laid out.
 */
package com.shopping.cliff.ui.checkout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shown class declares no fields; getView(), getContext() and getPreference() are inherited,
 * and all state lives in the view and preferences they return.
 */
public class CheckoutPresenter extends BasePresenter<CheckoutContract.CheckoutView> implements CheckoutContract.CheckoutPresenter {

    /**
     * Adds the fragment over the checkout container and records it on the back stack under the
     * same tag, so a back press pops it. getContext() must be an AppCompatActivity, or the cast
     * throws ClassCastException.
     */
    @Override
    public void addFragment(Fragment fragment, String tag) {
        ((AppCompatActivity) getContext()).getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.activity_checkout_fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void applyCouponCode(String vCouponCode, String vPage) {
        // Sends the code and page name; the reply is parsed as a cart, and anything else the
        // parser returns is passed on as a failure.
        new VolleyRestCall(getContext()).applyCouponCode(vCouponCode, vPage,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() == null) return;
                        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                        Object cResponseObj = cResponseParser.parseShoppingCart(result);
                        // Hidden before branching, so the loading dialog closes on both the cart
                        // path and the failure path.
                        getView().hideLoadingDialog();
                        if (cResponseObj instanceof ModelCart) {
                            ModelCart cModelCart = (ModelCart) cResponseObj;
                            getView().setCouponResponse(cModelCart);
                        } else {
                            Utils.handleFailureResponse((Activity) getContext(), cResponseObj);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null) return;
                        // Network errors are handed to VolleyErrorHelper with the activity; the
                        // view itself is not updated.
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);

                    }
                });
    }

    @Override
    public void getPaymentMethods() {
        if (getView() == null) return;
        // Shows a processing dialog first; the parsed list then goes straight to
        // setupPaymentOptions with no further checks.
        getView().showProgressDialog(getContext().getString(R.string.processing), true);
        new VolleyRestCall(getContext()).getPaymentMethods(
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() == null) return;
                        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                        ArrayList<ModelPaymentMethod> arrPaymentMethod = cResponseParser.parsePaymentMethod(result);
                        getView().setupPaymentOptions(arrPaymentMethod);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null) return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }
                });


    }

    /**
     * Substring match: returns true as soon as paymentMethod contains any entry of
     * CheckoutActivity.ONLINE_PAYMENT_METHODS, so if the array held "abc", both "abc" and
     * "abc_express" would match. A null paymentMethod throws NullPointerException when the array
     * is non-empty.
     */
    @Override
    public boolean hasValidOnlinePaymentMethod(String paymentMethod) {
        // validate if payment method matches the payment methods listed for online payment
        String[] paymentMethodsArray = CheckoutActivity.ONLINE_PAYMENT_METHODS;
        // Never changes; it is returned only when no entry matched, which includes an empty array.
        boolean isOnlinePayment = false;
        for (String method : paymentMethodsArray) {
            if (paymentMethod.contains(method))
                return true;
        }

        return isOnlinePayment;
    }

    /**
     * The fetchPaymentMethods flag lets checkZipcode chain straight from shipping methods into
     * getPaymentMethods.
     */
    @Override
    public void getShippingMethods(String vZipCode, boolean fetchPaymentMethods) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), true);
        new VolleyRestCall(getContext()).getShippingMethods(
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() == null) return;
                        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                        Object cResponseObj = cResponseParser.parseShippingMethod(result);
                        // The flag is set and the dialog hidden before the type check, so both
                        // happen even when the reply is not a ModelShipping.
                        getView().setGetShippingMethodBoolean(true);
                        getView().hideDialog();
                        if (cResponseObj instanceof ModelShipping) {
                            ModelShipping cModelShipping = (ModelShipping) cResponseObj;
                            // A non-empty message replaces the method list: it is shown in a
                            // dialog, and neither the methods nor the DDS data are updated.
                            if(!cModelShipping.getMessage().isEmpty()){
                                getView().showCallbackDialog(cModelShipping.getMessage());
                            }
                            else{
                                // On this path the DDS data is reset every time: taken from the
                                // response when isDDSInCheckOutPage() is true, otherwise cleared
                                // with null, so data from an earlier call does not linger.
                                getView().setupShippingMethods(cModelShipping.getMethods());

                                //set dds data
                                if (cModelShipping.isDDSInCheckOutPage())
                                    getView().setDDSData(cModelShipping.getModelDDS());
                                else
                                    getView().setDDSData(null);
                            }
                            // Sits outside the message branch, so payment methods are fetched even
                            // when the shipping reply carried a message.
                            if (fetchPaymentMethods) getPaymentMethods();
                        } else {
                            Utils.handleFailureResponse((Activity) getContext(), cResponseObj);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null) return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }
                });
    }

    /**
     * Posts the shipping address JSON as given; success is reported to the view through
     * setSaveShippingAddress.
     */
    @Override
    public void saveShippingAddress(String vData) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), true);
        new VolleyRestCall(getContext()).saveShippingAddress(vData, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                // Shared title for both error dialogs below.
                String errorTitle = getContext().getString(R.string.alert);
                String errorMessage;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only an explicit "error" status counts as failure; a body without "status",
                    // or with any other value, is treated as success. A body that is not JSON
                    // hides the dialog and shows an unexpected error.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("error")) {
                        // A missing "message" falls back to the generic unexpected-error text.
                        if (jsonObject.has("message")) {
                            errorMessage = jsonObject.getString("message");
                        } else
                            errorMessage = getContext().getString(R.string.unexpected_error);
                        DialogUtils.showSimpleDialog((Activity) getContext(), errorTitle, errorMessage, "error");
                    } else
                        getView().setSaveShippingAddress();

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().hideDialog();
                    DialogUtils.showSimpleDialog((Activity) getContext(), errorTitle, getContext().getString(R.string.unexpected_error), "error");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    /**
     * Saves the billing address, parses the same reply as a cart, then saves the shipping address
     * kept in preferences, so billing is always sent before shipping.
     */
    @Override
    public void saveBillingAddress(String jsonObject) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).saveBillingAddress(jsonObject, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                String errorTitle = getContext().getString(R.string.alert);
                String errorMessage;
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Same rule as saveShippingAddress: only an explicit "status" of "error"
                    // counts as failure.
                    if (jsonObj.has("status") && jsonObj.getString("status").equals("error")) {
                        if (jsonObj.has("message")) {
                            errorMessage = jsonObj.getString("message");
                        } else
                            errorMessage = getContext().getString(R.string.unexpected_error);
                        DialogUtils.showSimpleDialog((Activity) getContext(), errorTitle, errorMessage, "error");
                    } else {
                        // Set before the cart parse, so the flag holds and the dialog closes even
                        // when the reply is not a cart.
                        getView().setSaveBillingAddBoolean(true);
                        getView().hideDialog();
                        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                        Object cResponseObj = cResponseParser.parseShoppingCart(result);
                        if (cResponseObj instanceof ModelCart) {
                            ModelCart cModelCart = (ModelCart) cResponseObj;
                            // The coupon code and order list are refreshed from this reply before
                            // the shipping save starts.
                            String couponCode = cModelCart.getCouponCode();
                            getView().setSaveBillingResponse(couponCode);
                            getView().setupOrderList(cModelCart);

                        }
                        // Runs whether or not the reply parsed as a cart; the address comes from
                        // preferences, not from this reply.
                        saveShippingAddress(getPreference().getShippingAddress());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().hideDialog();
                    DialogUtils.showSimpleDialog((Activity) getContext(), errorTitle, getContext().getString(R.string.unexpected_error), "error");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });

    }

    /**
     * The payment JSON is recorded on the view before the request is sent, so the view holds the
     * selection while the call is pending.
     */
    @Override
    public void savePaymentMethod(String vData, final String vPaymentMethod) {
        if (getView() == null) return;
        getView().setPaymentCode(vData);
        new VolleyRestCall(getContext()).savePaymentMethod(vData, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                Object cResponseObject = cResponseParser.parseShoppingCart(result);
                if (cResponseObject instanceof ModelCart) {
                    getView().hideLoadingDialog();
                    ModelCart cModelCart = (ModelCart) cResponseObject;
                    // A cart counts as accepted when isSuccess() is true or its message is empty;
                    // a false flag with a message is a rejection, shown as that message.
                    if (cModelCart.isSuccess() || cModelCart.getMessage().isEmpty()) {
                        getView().setSavePaymentDoneBoolean(true);
                        getView().setupOrderList(cModelCart);

                        String paymentURL = cModelCart.getPaymentUrl();
                        // Written to the global GVs.PAYMENT_URL on every accepted save, even when
                        // empty, replacing any earlier URL.
                        GVs.PAYMENT_URL = paymentURL;

                        // The online payment fragment opens only when the URL is non-empty and
                        // vPaymentMethod matches an online method; an accepted cart with an empty
                        // URL only refreshes the order list.
                        if (!paymentURL.isEmpty() && hasValidOnlinePaymentMethod(vPaymentMethod))
                            getView().setPayPalPaymentFragment(vPaymentMethod, cModelCart.getGrandTotal(), paymentURL, cModelCart.getQuoteId());
                    } else {
                        // A rejection undoes the selection and clears the done flag so a method
                        // must be picked again; the parse-failure and network-failure paths below
                        // reset the same way.
                        getView().clearPaymentMethodSelection();
                        getView().setSavePaymentDoneBoolean(false);
                        String alertTitle = getContext().getString(R.string.alert);
                        DialogUtils.showSimpleDialog((Activity) getContext(), alertTitle, cModelCart.getMessage(), "error");
                    }
                } else {
                    getView().clearPaymentMethodSelection();
                    getView().setSavePaymentDoneBoolean(false);
                    Utils.handleFailureResponse((Activity) getContext(), cResponseObject);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                getView().clearPaymentMethodSelection();
                getView().setSavePaymentDoneBoolean(false);
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });

    }

    /**
     * Asks for a redirect URL for the quote; payment_method and grandTotal passed to the fragment
     * come from the caller, not from the reply.
     */
    @Override
    public void getPaymentUrl(String quoteId, final String payment_method, final String grandTotal) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).getPaymentURL(quoteId, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                getView().hideLoadingDialog();
                String responsePaymentMethod = "";
                String redirect = "";
                // A null reply or an HTML page is not parsed and leaves both values empty, which
                // leads to the error dialog below; a JSON parse failure has the same effect.
                if (result != null && !result.contains("<!DOCTYPE HTML PUBLIC")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("payment_method"))
                            responsePaymentMethod = jsonObject.getString("payment_method");
                        if (jsonObject.has("redirect"))
                            redirect = jsonObject.getString("redirect");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The error dialog shows when the reply named no method or one that is not online;
                // the fragment opens only for an online method with a non-empty redirect, and with
                // an empty quote id.
                if (!responsePaymentMethod.isEmpty() && hasValidOnlinePaymentMethod(responsePaymentMethod)) {
                    if (!redirect.isEmpty()) {
                        getView().setPayPalPaymentFragment(payment_method, grandTotal, redirect, "");
                    }
                } else {
                    DialogUtils.showErrorDialog((Activity) getContext(), getContext().getString(R.string.alert), getContext().getString(R.string.try_again_alert_msg));
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    /**
     * Saves the chosen shipping code; acceptance uses the same isSuccess-or-empty-message rule as
     * savePaymentMethod.
     */
    @Override
    public void saveShippingMethod(String vShippingCode) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).saveShippingMethod(vShippingCode, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                Object cResponseObject = cResponseParser.parseShoppingCart(result);
                if (cResponseObject instanceof ModelCart) {
                    // Set as soon as the reply is a cart, before acceptance is checked, so a
                    // rejected cart still sets it.
                    getView().setSaveShippingMethodBoolean(true);
                    ModelCart cModelCart = (ModelCart) cResponseObject;
                    if (cModelCart.isSuccess() || cModelCart.getMessage().isEmpty()) {
                        getView().setSaveShippingResponse(cModelCart);
                    } else {
                        String alertTitle = getContext().getString(R.string.alert);
                        DialogUtils.showSimpleDialog((Activity) getContext(), alertTitle, cModelCart.getMessage(), "error");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });

    }

    /**
     * Places the order for the quote; obj and paymentMethod are carried into the callback only to
     * choose the next screen.
     */
    @Override
    public void saveOrder(String vQuoteId, final ModelCart obj, final String paymentMethod) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).saveOrder(vQuoteId, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                getView().hideLoadingDialog();
                VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                Object cResponseObject = cResponseParser.parseOrderSuccessResponse(result);
                if (cResponseObject instanceof ModelOrderSuccess) {
                    ModelOrderSuccess cModelOrderSuccess = (ModelOrderSuccess) cResponseObject;
                    // A successful order whose payment method exactly equals "ngeniusonline" goes
                    // to that payment fragment together with the cart; any other method goes
                    // straight to order confirmation.
                    if (cModelOrderSuccess.isStatus()) {
                        //check for payment type
                        if (paymentMethod.equals("ngeniusonline"))
                            getView().setNGeniusFragment(cModelOrderSuccess, obj, paymentMethod);
                        else
                            getView().passDataToOrderConfirmationActivity(cModelOrderSuccess);
                    } else {
                        // A false status shows the server's own title and message.
                        DialogUtils.showErrorDialog((Activity) getContext(), cModelOrderSuccess.getStatusTitle(), cModelOrderSuccess.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    /**
     * Builds {"method": code}, so code "xyz" gives {"method":"xyz"}, and records it on the view as
     * well as returning it; getPaymentMethod reads the same key back.
     */
    @Override
    public String createJSONForSavePaymentMethod(ModelPaymentMethod vModelPaymentMethod) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", vModelPaymentMethod.getPaymentCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No null check on getView() here, so a view must be attached when this runs.
        getView().setPaymentCode(jsonObject.toString());

        return jsonObject.toString();
    }

    /**
     * Parses synchronously and passes the result on only when the parser returns a ModelAddress;
     * any other result is ignored, and a view must be attached.
     */
    @Override
    public void parseAddress(String response) {
        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
        Object cResponseObj = cResponseParser.parseAddressResponse(response);
        if (cResponseObj instanceof ModelAddress) {
            ModelAddress cModelAddress = (ModelAddress) cResponseObj;
            getView().setAddressValue(cModelAddress);
        }
    }

    @Override
    public void isTextEllipsized(final RadioButton radioButton, final ImageView moreIv) {
        // A layout listener is used because getLayout() is null until the button has been laid
        // out; it stays registered, so the check repeats on every later layout pass.
        ViewTreeObserver vto = radioButton.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = radioButton.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Check the last line for ellipsis
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            // The icon is only ever made visible here; when the text fits, moreIv
                            // keeps whatever visibility it had, and a tap shows the full button
                            // text in a dialog.
                            moreIv.setVisibility(View.VISIBLE);

                            moreIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtils.showSimpleDialog((Activity) getContext(), getContext().getString(R.string.payment_method), radioButton.getText().toString(), "warning");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setThemeColor(final RadioButton radioButton, final boolean isAddressAvailable) {
        // Posting to a Handler on the current thread's looper delays the styling until the current
        // message finishes rather than running it immediately.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws IllegalArgumentException if the stored theme colour is
                // not a valid colour string.
                radioButton.setHighlightColor(Color.parseColor(getPreference().getThemeColor()));
                // getCompoundDrawables() returns one slot per side, null where there is no
                // drawable; SRC_ATOP tints only the non-transparent pixels of each drawable that
                // exists.
                for (final Drawable drawable : radioButton.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(Color.parseColor(getPreference().getThemeColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                // The checked state is set after tinting, true only when an address is available.
                radioButton.setChecked(isAddressAvailable);
            }
        });
    }

    @Override
    public String getDefaultValue(String data, ModelStore modelStore) {
        // An empty string becomes a zero amount, so with currency sign "$" the result is "$0.00";
        // non-empty input is returned unchanged, and null throws NullPointerException.
        if (data.isEmpty()) {
            data = getPreference().getCurrencySign() + "0.00";
        }
        return data;
    }

    /**
     * Reverses createJSONForSavePaymentMethod: {"method":"xyz"} gives "xyz"; input that is not
     * JSON or lacks "method" throws JSONException inside the try, so "" is returned.
     */
    @Override
    public String getPaymentMethod(String paymentCode) {
        String paymentMethod = "";
        try {
            JSONObject jsonObject = new JSONObject(paymentCode);
            paymentMethod = jsonObject.getString("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paymentMethod;
    }

    @Override
    public void saveDeliveryDateInfo(String deliveryDate, String deliveryTime, String deliveryMethod,
                                     String includeDeliveryService, String specialInstructions, String pageStyle) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        // All delivery fields go in one request; the returned cart is handed to
        // setSaveShippingResponse, the same view method a shipping-method save uses.
        new VolleyRestCall(getContext()).saveDeliveryDateInfo(deliveryDate, deliveryTime, deliveryMethod, includeDeliveryService, specialInstructions, pageStyle,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() == null) return;
                        getView().hideLoadingDialog();
                        VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                        Object cResponseObject = cResponseParser.parseShoppingCart(result);
                        if (cResponseObject instanceof ModelCart) {
                            ModelCart cModelCart = (ModelCart) cResponseObject;
                            getView().setSaveShippingResponse(cModelCart);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null) return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }
                });

    }

    /**
     * First step of the chain: the zip status updates the view, then getShippingMethods runs for
     * any status, with fetchPaymentMethods set to that status, so payment methods load only for a
     * valid zip code.
     */
    @Override
    public void checkZipcode(final String vZipcode, final boolean fromSavedAddress) {
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.loading), false);
        new VolleyRestCall(getContext()).checkZipcode(vZipcode, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                VolleyResponseParser cResponseParser = new VolleyResponseParser(getContext());
                Object cResponseObject = cResponseParser.parseZipCodeCheckResponse(result);
                getView().hideLoadingDialog();
                if (cResponseObject instanceof ModelStatus) {
                    ModelStatus cModelStatus = (ModelStatus) cResponseObject;
                    getView().setZipCodeValid(cModelStatus.isStatus());
                    getView().setupForZipCodeStatus(cModelStatus, fromSavedAddress);
                    getShippingMethods(vZipcode, cModelStatus.isStatus());
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                // On a network failure the dialog is closed before the error is handed on, and no
                // shipping methods are fetched.
                getView().hideDialog();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });

    }
}
