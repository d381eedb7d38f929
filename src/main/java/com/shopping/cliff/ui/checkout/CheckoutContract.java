/*
 * Declares the two sides of the checkout screen. CheckoutView holds the callbacks for rendering
 * order lines, totals, shipping and payment options, and coupon and delivery-date results, and for
 * moving to payment or confirmation screens. CheckoutPresenter holds the operations for zip-code
 * checks, shipping and payment selection, address saving, coupons and placing the order. The
 * presenter is tied to this view type through BaseContract<CheckoutView>, and the view also
 * inherits whatever BaseView declares.
 */
package com.shopping.cliff.ui.checkout;

import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelDDS;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface CheckoutContract {

    interface CheckoutView extends BaseView{

        void setPaymentCode(String paymentCode);

        /**
         * One of the few view methods that return a value, letting the presenter read state kept
         * on the screen; isZipCodeValid is another.
         */
        boolean getSavePaymentDone();

        void  setNGeniusFragment(ModelOrderSuccess orderSuccess, ModelCart cart, String str);

        void setPayPalPaymentFragment(String paypal_email, String str, String currency, String grandTotal);

        /**
         * These three setters take plain flags for the shipping-method fetch, shipping-method save
         * and billing-address save steps.
         */
        void setGetShippingMethodBoolean(boolean bool);

        void setSaveShippingMethodBoolean(boolean bool);

        void setSaveBillingAddBoolean(boolean bool);

        void setupOrderList(ModelCart cart);

        void setupPaymentOptions(ArrayList<ModelPaymentMethod> paymentMethods);

        void clearPaymentMethodSelection();

        void setSavePaymentDoneBoolean(boolean isDone);

        void setupForZipCodeStatus(ModelStatus status, boolean bool);

        boolean isZipCodeValid();

        void passDataToOrderConfirmationActivity(ModelOrderSuccess orderSuccess);

        void setZipCodeValid(boolean isValid);

        void setAddressValue(ModelAddress address);

        void setupShippingMethods(ArrayList<ModelShipping.ShippingMethod> shippingMethods);

        void setSaveShippingAddress();

        void setSaveBillingResponse(String str);

        void setSaveShippingResponse(ModelCart cart);

        void setCouponResponse(ModelCart cart);

        void setPaypalFragment(ModelOrderSuccess orderSuccess, ModelCart cart, String grandTotal, String myOrder);

        void hideDialog();

        void setDDSData(ModelDDS modelDDS);

        void showCallbackDialog(String string);

    }

    /**
     * Generic on CheckoutView, so an implementation works against this interface rather than a
     * concrete activity.
     */
    interface CheckoutPresenter extends BaseContract<CheckoutView> {

        void checkZipcode(String zipcode, boolean needAddressObject);

        void getPaymentMethods();

        /**
         * Unlike most presenter methods, this one returns its result directly instead of through a
         * view callback, as do getDefaultValue and createJSONForSavePaymentMethod.
         */
        String getPaymentMethod(String paymentCode);

        void saveShippingMethod(String shippingMethod);

        void savePaymentMethod(String view, String paymentMethod);

        boolean hasValidOnlinePaymentMethod(String paymentMethod);

        void saveShippingAddress(String response);

        void saveBillingAddress(String view);

        void saveOrder(String paymentCode, ModelCart cart, String billingAgreementId);

        String getDefaultValue(String name, ModelStore modelStore);

        void applyCouponCode(String couponCode, String str);

        void getPaymentUrl(String oderID, String currency, String requestCode);

        void getShippingMethods(String zipcode, boolean isZipcodeChanged);

        String createJSONForSavePaymentMethod(ModelPaymentMethod paymentMethod);

        void parseAddress(String response);

        /**
         * Takes widgets rather than data, so callers must pass live views from the layout.
         */
        void isTextEllipsized(RadioButton radioButton, ImageView imageView);

        void saveDeliveryDateInfo(String dayName, String tmpFromTime, String tmpToTime, String dateTimeType, String getDDSChareSource, String inZone);

        void setThemeColor(RadioButton radioButton, boolean isSelected);

        /**
         * Fragment placement goes through the presenter, keyed by the given tag.
         */
        void addFragment(Fragment orderPaymentFragment, String fragmentTag);

    }
}
