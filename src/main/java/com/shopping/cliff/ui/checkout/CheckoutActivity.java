/*
 * Runs the checkout screen. It shows the billing and shipping addresses, the cart items and
 * totals, the shipping methods, the payment methods, a coupon field and an optional delivery date
 * and time block, then asks the presenter to place the order. The presenter does the server work
 * and reports back through the CheckoutView methods, which set a group of completion flags.
 * hideDialog closes the loading dialog only after five of these flags are set, and goForPayment
 * refuses to place the order until the shipping method, the payment, both addresses and any
 * required delivery schedule are saved. The card form and the delivery date screen return their
 * results through onActivityResult.
 */
package com.shopping.cliff.ui.checkout;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelDDS;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.checkoutbillingaddress.CheckoutBillingAddressFragment;
import com.shopping.cliff.ui.deliverydate.DeliveryDateActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.paymentcard.PaymentCardActivity;
import com.shopping.cliff.ui.paypalpayment.PayPalPaymentFragment;
import com.shopping.cliff.ui.paypalsdk.PaypalSdkActivity;
import com.shopping.cliff.ui.successfulorderconfirmation.OrderConfirmationActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyResponseParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CheckoutView for CheckoutPresenter. All checkout progress lives in the boolean and
 * string fields below: the presenter's callbacks write them, and the click handlers and hideDialog
 * read them.
 */
public class CheckoutActivity extends BaseActivity<CheckoutContract.CheckoutPresenter> implements CheckoutContract.CheckoutView {

    public static final String[] ONLINE_PAYMENT_METHODS = {
            "paypal",
            "paypal_express", "slydepay_obt"};
    public static PayPalConfiguration config = new PayPalConfiguration()
            // Specify the environment of the app.
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            // Specify the client ID associated with the app.
            .clientId("YOUR_PAYPAL_CLIENT_ID");
    /**
     * Request code for DeliveryDateActivity. onActivityResult matches it to read the chosen
     * schedule, while the card form uses 101.
     */
    private static final int RC_DDS = 42;
    /**
     * Selection returned by DeliveryDateActivity in calendar mode. It is passed back on the next
     * open so that screen can restore the choice, and it is sent as an empty string while the
     * slot-list mode is in use.
     */
    String setDDSDateSelected = "";
    String setDDSDateSlotSelectedDateOrTime = "";
    /**
     * Selection returned in slot-list mode: the slot text and the slot and header positions, all
     * kept as strings. These are passed back only when the calendar view is not shown.
     */
    String selectedDDSTimeSlotDate = "";
    String timeSlotPos = "";
    String timeHeaderPos = "";
    /**
     * Label of the chosen shipping method. setupShippingMethods looks it up again on each rebuild,
     * and the rate click handlers rewrite its text.
     */
    TextView selectedMethod;
    @BindView(R.id.activity_checkout_action_bar)
    View actionbarView;
    @BindView(R.id.checkout_layout)
    View mCheckoutLayout;
    @BindView(R.id.checkout_shipping_method_cv)
    CardView shippingCardView;
    @BindView(R.id.checkout_payment_method_cv)
    CardView paymentMethodCardView;
    @BindView(R.id.applyButtonRoot)
    CardView applyButtonRoot;
    @BindView(R.id.action_bar_btn_back)
    ImageView btnBack;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.checkout_btn_clear_coupon_code)
    ImageView btnClearCoupon;
    @BindView(R.id.checkout_btn_apply_coupon_code)
    Button btnApplyCoupon;
    @BindView(R.id.fragment_checkout_review_order_make_payment)
    LinearLayout btnGoForPayment;
    @BindView(R.id.checkout_et_coupon_code)
    EditText etCouponCode;
    @BindView(R.id.discount_price_tv)
    TextView tvDiscount;
    @BindView(R.id.checkout_progress_rootlayout)
    LinearLayout checkoutProgressLayout;
    @BindView(R.id.toolbar_other_header_layout)
    LinearLayout checkoutHeader;
    @BindView(R.id.refresh_shipping_method_iv)
    ImageView btnRefreshShipping;
    @BindView(R.id.refresh_payment_method_iv)
    ImageView btnRefreshPayment;
    @BindView(R.id.change_address_tv)
    TextView tvChangeAddress;
    @BindView(R.id.fragment_review_order_container_order_list)
    LinearLayout containerOrderList;
    @BindView(R.id.fragment_review_order_tv_sub_total)
    TextView tvSubTotal;
    @BindView(R.id.fragment_review_order_tv_shipping_cost)
    TextView tvShippingCost;
    @BindView(R.id.fragment_review_order_tv_grand_total)
    TextView tvGrandTotal;
    @BindView(R.id.fragment_review_order_tv_grand_total_2)
    TextView tvGrandTotal2;
    @BindView(R.id.shipping_method_container_layout)
    LinearLayout shippingContainer;
    @BindView(R.id.payment_method_container_layout)
    LinearLayout paymentContainer;
    @BindView(R.id.tvOrderhistory)
    TextView tvOrderhistory;
    @BindView(R.id.tvGrandTotalLabel)
    TextView tvGrandTotalLabel;
    @BindView(R.id.dateTimeSelectionView)
    CardView dateTimeMainView;
    @BindView(R.id.fragment_review_order_tv_tax)
    TextView tvTax;
    @BindView(R.id.tv_place_order)
    TextView tvPlaceOrder;
    @BindView(R.id.ivPaymentRefresh)
    ImageView ivPaymentRefresh;
    @BindView(R.id.fragment_review_order_tv_delivery_cost)
    TextView tvDeliveryCharges;
    @BindView(R.id.dds_charges_layout)
    LinearLayout ddsChargesLayout;
    /**
     * Set to this in initViews. Listeners and dialogs use it as their Context, so it must be
     * assigned before any of them run.
     */
    private AppCompatActivity mActivity;
    private ModelDDS modelDDS;
    /**
     * The isSave...Done flags gate goForPayment and the payment radio handler. The address flags,
     * the two isGet...Done flags and isReviewCartDone gate hideDialog. loadAddressDetail and the
     * refresh handlers clear them, and presenter callbacks set them.
     */
    private boolean isSaveShippingMethodDone = false;
    private boolean isSavePaymentDone = false;
    private boolean isSaveBillingAddDone = false;
    private boolean isSaveShippingAddDone = false;
    private boolean isGetShippingMethodDone = false;
    private boolean isGetPaymentMethodDone = false;
    /**
     * Starts true, and this class only ever assigns true to it, so it never holds back hideDialog.
     */
    private boolean isReviewCartDone = true;
    /**
     * Coupon last reported as applied. applyCouponCode compares the field text with it to skip a
     * repeat request, and it is reset to an empty string whenever a response shows no coupon.
     */
    private String couponCode = "";
    private String paymentCode = "";
    /**
     * Written by setAddressValue when the presenter parses an address, and read straight
     * afterwards by loadAddressDetail. They therefore hold whichever address was parsed last.
     */
    private String name = "";
    private String street = "";
    private String telephone = "";
    private String city = "";
    private String region = "";
    private String country = "";
    private String postCode = "";
    /**
     * Starts from the is_virtual_only intent extra, and each setupOrderList overwrites it from the
     * cart. When it is true, the shipping address block and the shipping methods are skipped.
     */
    private boolean isVirtualOnly = false;
    /**
     * isDateTimeSelected is true once DeliveryDateActivity returns a choice. isDDSInCheckout
     * mirrors whether the presenter supplied DDS data. Both feed the mandatory-schedule checks.
     */
    private boolean isDateTimeSelected = false;
    private boolean isDDSInCheckout = false;
    /**
     * Result of the last zip validation, stored by setZipCodeValid. setupOrderList enables the
     * checkout cards only while it is true and the cart allows checkout.
     */
    private boolean isZipCodeValid = true;
    /**
     * Latest cart snapshot. It is replaced by the intent cart, by coupon responses and by shipping
     * responses, and it is passed to saveOrder and saveDeliveryDateInfo.
     */
    private ModelCart tmpCart;
    /**
     * Postcode used for zip validation and the shipping lookup. loadAddressDetail sets it only for
     * carts that are not virtual-only, so for virtual-only carts it is never assigned.
     */
    private String zipCodeToCheck;
    /**
     * Delivery schedule values returned by DeliveryDateActivity. They are cleared whenever the
     * address or the shipping method is redone, so a stale schedule is not kept.
     */
    private String ddsComment, ddsTimeSlot, ddsCharges;
    private Date ddsDate = null;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set first because every later step, including the fragment load below,
        // goes through getPresenter().
        setPresenter(new CheckoutPresenter());
        ActivityUtils.activitySlideInRightAnimation(this);
        // initViews also assigns mActivity, which setupOrderList and the dialogs need later.
        initViews();
        isVirtualOnly = getIntent().getBooleanExtra("is_virtual_only", false);
        ThemeUtils.setButtonTextViewColor(tvPlaceOrder);
        ThemeUtils.setButtonTextViewColor(tvGrandTotal);
        ThemeUtils.setButtonTextColor(btnApplyCoupon);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(checkoutHeader);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(checkoutProgressLayout);

        // With no saved billing address, the billing address form is added under tag "b" instead
        // of showing the checkout layout. Otherwise the layout is shown and loadAddressDetail
        // starts saving the stored addresses.
        if (getPreference().getBillingAddress().isEmpty()) {
            //Load Fragment
            Fragment mFragment = new CheckoutBillingAddressFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_checkout", true);
            bundle.putBoolean("is_only_virtual_product", isVirtualOnly);
            mFragment.setArguments(bundle);
            getPresenter().addFragment(mFragment, "b");
        } else {
            mCheckoutLayout.setVisibility(View.VISIBLE);
            showLog("Billing Address" + getPreference().getBillingAddress());
            showLog("Shipping Address" + getPreference().getShippingAddress());
            loadAddressDetail(mCheckoutLayout);
        }
        // Runs after the address branch so that the cart from the intent is drawn in both cases.
        getIntentData();

    }

    /**
     * Shows the delivery schedule block only when DDS is enabled in preferences and the presenter
     * has supplied DDS data. Otherwise the block is hidden. The label takes its text and its icon
     * tint from the theme color string.
     */
    private void setupDdsData() {
        if (getPreference().isDDSEnabled() && modelDDS != null) {
            TextView tvDDSDateLabel = dateTimeMainView.findViewById(R.id.tvDateTimeSelection);
            tvDDSDateLabel.setText(modelDDS.getDeliveryDateSelectionLabel());
            dateTimeMainView.setVisibility(View.VISIBLE);

            tvDDSDateLabel.setTextColor(Color.parseColor(getPreference().getThemeColor()));
            TextViewCompat.setCompoundDrawableTintList(tvDDSDateLabel, ColorStateList.valueOf(Color.parseColor(getPreference().getThemeColor())));

            // Opens DeliveryDateActivity with the DDS model, the comment and call-me values and
            // the previous selection, so that screen can show the earlier choice.
            dateTimeMainView.setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, DeliveryDateActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("dds_data", modelDDS);
                data.putBoolean("from_detail", false);
                data.putString("comment", ddsComment);
                data.putBoolean("call_me", ddsCallMe);
                // Only the selection fields of the active mode carry values. The other mode's keys
                // get empty strings, so DeliveryDateActivity sees no leftover choice from a mode
                // it is not showing.
                data.putString("setDDSDateSelected", modelDDS.isCalenderViewShown() ? setDDSDateSelected : "");
                data.putString("setDDSDateSlotSelectedDateOrTime", modelDDS.isCalenderViewShown() ? setDDSDateSlotSelectedDateOrTime : "");
                data.putString("selectedDDSTimeSlotDate", modelDDS.isCalenderViewShown() ? "" : selectedDDSTimeSlotDate);
                data.putString("timeSlotPos", modelDDS.isCalenderViewShown() ? "" : timeSlotPos);
                data.putString("timeHeaderPos", modelDDS.isCalenderViewShown() ? "" : timeHeaderPos);
                intent.putExtras(data);
                // The result arrives in onActivityResult under RC_DDS, which updates this label
                // and saves the schedule through the presenter.
                mActivity.startActivityForResult(intent, RC_DDS);
            });
        } else {
            dateTimeMainView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        onBackPressed();
    }

    @OnClick(R.id.checkout_btn_clear_coupon_code)
    void clearCouponCode() {
        // After the user confirms, the current field text is sent with flag "1", whereas
        // applyCouponCode sends "0". The reply comes back through setCouponResponse, which resets
        // the field when no coupon remains.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.alert), getString(R.string.remove_coupon_code), R.drawable.ic_vector_question, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                Functions.hideKeyboard(mActivity);
                String mNewCouponCode = etCouponCode.getText().toString();
                DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
                getPresenter().applyCouponCode(mNewCouponCode, "1");
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * The checks run in a fixed order: shipping method, required delivery schedule, payment,
     * shipping address, billing address. The first unmet check shows its toast. Only when all of
     * them pass is the order sent, with the payment code, the latest cart and the payment method
     * the presenter matches to that code.
     */
    @OnClick(R.id.fragment_checkout_review_order_make_payment)
    void goForPayment() {
        if (isSaveShippingMethodDone) {
            // A date is required only when the DDS data marks it mandatory, the schedule block is
            // part of this checkout and nothing has been chosen yet.
            if (modelDDS != null && modelDDS.isDateSelectionMandatory() && isDDSInCheckout && !isDateTimeSelected) {
                showToast("Please select Delivery schedule");
            } else {
                if (isSavePaymentDone) {
                    if (isSaveShippingAddDone) {
                        if (isSaveBillingAddDone) {
                            getPresenter().saveOrder(paymentCode, tmpCart, getPresenter().getPaymentMethod(paymentCode));
                        } else {
                            showToast(getString(R.string.select_billing_address));
                        }
                    } else {
                        showToast(getString(R.string.select_shipping_address));
                    }
                } else {
                    showToast(getString(R.string.select_payemnt_mode));
                }
            }
        } else {
            showToast(getString(R.string.select_shipping_method));
        }
    }

    @OnClick(R.id.change_address_tv)
    void changeAddress() {
        // Reopens the billing address form under tag "b" with the same arguments init uses, so the
        // virtual-only flag decides whether the form offers a shipping address.
        Fragment mFragment = new CheckoutBillingAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_checkout", true);
        bundle.putBoolean("is_only_virtual_product", isVirtualOnly);
        mFragment.setArguments(bundle);
        getPresenter().addFragment(mFragment, "b");
    }

    @OnClick(R.id.checkout_btn_apply_coupon_code)
    void applyCouponCode() {

        // The emptiness check trims the text, but the comparison with couponCode uses the text as
        // typed. An unchanged code shows the already-applied toast without making a request.
        String mNewCouponCode = etCouponCode.getText().toString();
        if (!mNewCouponCode.trim().isEmpty()) {
            if (!couponCode.equals(mNewCouponCode)) {
                Functions.hideKeyboard(mActivity);

                DialogUtils.showProgressDialog(mActivity, getString(R.string.processing));
                getPresenter().applyCouponCode(mNewCouponCode, "0");
            } else
                showToast(getString(R.string.coupon_already_applyed));
        } else {
            showToast(getString(R.string.please_enter_coupon_code));
        }
    }

    /**
     * Clears both shipping flags and fetches the methods again. When the zip validator is enabled,
     * the zip code is checked first; otherwise the shipping methods are requested directly for the
     * same postcode.
     */
    @OnClick(R.id.refresh_shipping_method_iv)
    void refreshShippingLayout() {
        isGetShippingMethodDone = false;
        isSaveShippingMethodDone = false;

        if (getPreference().isZipValidatorEnabled()) {
            getPresenter().checkZipcode(zipCodeToCheck, true);
        } else {
            getPresenter().getShippingMethods(zipCodeToCheck, true);
        }

        // Any chosen delivery schedule is dropped because shipping is being redone. The label
        // falls back to the prompt text, and isDateTimeSelected is cleared so a required schedule
        // must be picked again.
        ddsTimeSlot = null;
        ddsComment = null;
        ddsCharges = null;
        ddsDate = null;
        TextView tvDDSDateLabel = dateTimeMainView.findViewById(R.id.tvDateTimeSelection);
        tvDDSDateLabel.setText(mActivity.getResources().getString(R.string.select_delivery_date_and_time));

        isDateTimeSelected = false;
    }

    @OnClick(R.id.refresh_payment_method_iv)
    public void refreshPaymentLayout() {
        // A new fetch starts only if the previous one has finished. The flags are cleared right
        // after, so a second tap before the response arrives does not send a second request.
        if (isGetPaymentMethodDone) {
            getPresenter().getPaymentMethods();
        }
        isGetPaymentMethodDone = false;
        isSavePaymentDone = false;
    }

    private void getIntentData() {
        // The cart comes as a serializable intent extra. Without it, nothing is drawn until a
        // coupon or shipping response supplies a cart.
        if (getIntent().hasExtra("cart")) {
            ModelCart mCart = (ModelCart) getIntent().getSerializableExtra("cart");

            isReviewCartDone = true;
            tmpCart = mCart;
            setupOrderList(tmpCart);
        }
    }

    /**
     * The coupon buttons start in apply mode with the clear icon hidden. setCouponResponse and
     * setSaveBillingResponse switch them once a coupon is reported.
     */
    private void initViews() {
        mActivity = this;
        manageTheme();
        btnClearCoupon.setVisibility(View.GONE);
        btnApplyCoupon.setVisibility(View.VISIBLE);
        tvActivityName.setText(getString(R.string.title_activity_checkout));
    }

    private void manageTheme() {
        ThemeUtils.setSecondaryLayoutDrawable(btnApplyCoupon);
        ThemeUtils.setSecondaryLayoutDrawable(btnGoForPayment);

        ThemeUtils.setTextColor(tvOrderhistory);
        ThemeUtils.setTextColor(tvChangeAddress);
        ThemeUtils.setTextColor(tvGrandTotalLabel);
        ThemeUtils.setTextColor(tvGrandTotal2);
        ThemeUtils.setTextColor(tvActivityName);
        ThemeUtils.setTextColor(tvTax);
        ThemeUtils.setTextColor(tvSubTotal);

        ThemeUtils.setImageDrawableColor(btnRefreshPayment, 0);
        ThemeUtils.setImageDrawableColor(btnRefreshShipping, 0);
        ThemeUtils.setImageDrawableColor(ivPaymentRefresh, 0);
        ThemeUtils.setImageDrawableColor(btnBack, 0);

    }

    @Override
    public void setupOrderList(ModelCart mCart) {
        // tmpCart is assigned before the null checks, so a null cart still replaces the stored
        // one, and it leaves the item list cleared and the totals untouched.
        tmpCart = mCart;
        // Guards calls made before the bound container exists.
        if (containerOrderList == null)
            return;
        containerOrderList.removeAllViews();
        if (mCart == null)
            return;

        // Checkout is allowed only when the cart permits it and the last zip check passed. In that
        // case full opacity and input are restored. Otherwise the shipping, payment and coupon
        // cards, and the schedule card when DDS is on, drop to 0.6 alpha and their whole view
        // trees are disabled.
        if (tmpCart.isCheckoutEnable()) {
            if (isZipCodeValid()) {
                tvPlaceOrder.setText(mActivity.getResources().getString(R.string.place_order));
                tvPlaceOrder.setGravity(Gravity.START);
                tvPlaceOrder.setTextSize(17f);
                tvGrandTotal.setVisibility(View.VISIBLE);
                btnGoForPayment.setEnabled(true);

                enableChildViews(shippingCardView);
                enableChildViews(paymentMethodCardView);
                enableChildViews(applyButtonRoot);

                if (getPreference().isDDSEnabled()) {
                    enableChildViews(dateTimeMainView);
                    dateTimeMainView.setAlpha(1f);
                }
                applyButtonRoot.setAlpha(1f);
                paymentMethodCardView.setAlpha(1f);
                shippingCardView.setAlpha(1f);
            } else {
                btnGoForPayment.setEnabled(false);
                disableChildViews(shippingCardView);
                disableChildViews(paymentMethodCardView);
                disableChildViews(applyButtonRoot);

                if (getPreference().isDDSEnabled()) {
                    disableChildViews(dateTimeMainView);
                    dateTimeMainView.setAlpha(.6f);
                }
                applyButtonRoot.setAlpha(.6f);
                paymentMethodCardView.setAlpha(.6f);
                shippingCardView.setAlpha(.6f);
            }
        } else {
            // The cart refuses checkout, so the pay button shows the cart's message centered, in a
            // smaller text size, in place of the grand total.
            tvPlaceOrder.setText(tmpCart.getCheckoutMsg());
            tvPlaceOrder.setGravity(Gravity.CENTER);
            tvPlaceOrder.setTextSize(15f);
            tvGrandTotal.setVisibility(View.GONE);
            btnGoForPayment.setEnabled(false);
            disableChildViews(shippingCardView);
            disableChildViews(paymentMethodCardView);
            disableChildViews(applyButtonRoot);

            if (getPreference().isDDSEnabled()) {
                disableChildViews(dateTimeMainView);
                dateTimeMainView.setAlpha(.6f);
            }

            applyButtonRoot.setAlpha(.6f);
            paymentMethodCardView.setAlpha(.6f);
            shippingCardView.setAlpha(.6f);
        }
        // Taken from the cart on each redraw, so a coupon or shipping response can change whether
        // shipping is skipped in later address loads.
        isVirtualOnly = mCart.isOnlyVirtualProduct();
        if (mCart.getCartItems() != null && !mCart.getCartItems().isEmpty() && mCart.getCartItems().size() > 0) {
            for (int i = 0; i < mCart.getCartItems().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                // Each row is inflated with attachToRoot false and added to containerOrderList
                // only after its fields are filled.
                View rowView = inflater.inflate(R.layout.row_checkout_order_review, containerOrderList, false);
                ImageView productImage = rowView.findViewById(R.id.review_order_product_image);
                TextView productName = rowView.findViewById(R.id.review_order_product_tv_name);
                TextView productPrice = rowView.findViewById(R.id.review_order_product_tv_price);
                TextView productQty = rowView.findViewById(R.id.review_order_product_tv_qty);
                TextView productTotal = rowView.findViewById(R.id.review_order_product_tv_total_price);
                ThemeUtils.setTextColor(productPrice);

                LinearLayout mAttributeContainer = rowView.findViewById(R.id.review_order_product_container_attribute);
                String mAttribute = mCart.getCartItems().get(i).getOptions();
                // Options shorter than three characters, such as an empty string or "[]", are
                // skipped. Text containing info_buyRequest is read as an object whose options
                // array holds label/value pairs; any other text is read as a bare array of such
                // pairs. A JSONException is only printed, and because createDynamicOptionLayout
                // runs after the loop, a bad entry leaves the row without options.
                if (mAttribute != null && mAttribute.length() > 2) {
                    String mKey = "label";
                    String mValue = "value";
                    ArrayList<String> keys = new ArrayList<>();
                    ArrayList<String> values = new ArrayList<>();
                    try {
                        if (mAttribute.contains("info_buyRequest")) {
                            JSONObject mObjectAttr = new JSONObject(mAttribute);
                            JSONArray mArrayInfoBuyRequest = mObjectAttr.getJSONArray("options");
                            for (int k = 0; k < mArrayInfoBuyRequest.length(); k++) {
                                JSONObject obj = mArrayInfoBuyRequest.getJSONObject(k);
                                keys.add(obj.getString(mKey));
                                values.add(obj.getString(mValue));
                            }
                            createDynamicOptionLayout(mAttributeContainer, keys, values);
                        } else {
                            JSONArray mArray = new JSONArray(mAttribute);
                            for (int x = 0; x < mArray.length(); x++) {
                                JSONObject obj = mArray.getJSONObject(x);
                                keys.add(obj.getString(mKey));
                                values.add(obj.getString(mValue));
                            }
                            createDynamicOptionLayout(mAttributeContainer, keys, values);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                LinearLayout mLinksContainer = rowView.findViewById(R.id.review_order_product_container_links);
                String mLinks = mCart.getCartItems().get(i).getLinks();
                // Links arrive as an object with a title and a link_details array of strings. An
                // empty array hides the container. A JSONException leaves the container visible
                // without rebuilt links.
                if (!mLinks.isEmpty() && !mLinks.equals("[]")) {
                    mLinksContainer.setVisibility(View.VISIBLE);
                    try {
                        JSONObject mObject = new JSONObject(mLinks);
                        String mLinkTitle = VolleyResponseParser.getJsonString(mObject, "title");
                        ArrayList<String> mArryLinks = new ArrayList<>();
                        JSONArray mLinksArray = mObject.getJSONArray("link_details");
                        if (mLinksArray.length() > 0) {
                            for (int j = 0; j < mLinksArray.length(); j++) {
                                mArryLinks.add(mLinksArray.getString(j));
                            }
                            createDynamicLinkLayout(mLinksContainer, mLinkTitle, mArryLinks);
                        } else {
                            mLinksContainer.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                } else {
                    mLinksContainer.setVisibility(View.GONE);
                }

                // thumbnail(0.1f) first shows a copy at one tenth of the target size while the
                // full image loads. The request options come from Utils.
                Glide.with(mActivity)
                        .setDefaultRequestOptions(Utils.getRequestOptions())
                        .load(mCart.getCartItems().get(i).getImage())// image url
                        .thumbnail(0.1f).into(productImage);

                productName.setText(mCart.getCartItems().get(i).getName());

                productPrice.setText(mCart.getCartItems().get(i).getPrice());
                productQty.setText(String.valueOf(mCart.getCartItems().get(i).getQty()));
                productTotal.setText(mCart.getCartItems().get(i).getRowTotal());

                containerOrderList.addView(rowView);
            }
        }

        // The subtotal goes through the presenter's getDefaultValue with the current store, while
        // the other totals are shown as the cart gives them.
        tvSubTotal.setText(getPresenter().getDefaultValue(mCart.getSubTotal(), Utils.getCurrentStore(mActivity)));
        tvShippingCost.setText(mCart.getShippingCharge());
        tvGrandTotal.setText(mCart.getGrandTotal());
        tvGrandTotal2.setText(mCart.getGrandTotal());
        tvDiscount.setText(mCart.getDiscount());
        tvTax.setText(mCart.getTax());

        // The delivery charge row appears only when the cart reports a non-empty DDS charge.
        if (!mCart.getDdsCharges().isEmpty()) {
            tvDeliveryCharges.setText(mCart.getDdsCharges());
            ddsChargesLayout.setVisibility(View.VISIBLE);
        } else {
            ddsChargesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the view tree depth first. A nested ViewGroup is disabled by the recursive call
     * itself, so every view at every depth ends up disabled. For example, with card > layout >
     * button, the card is disabled, then the layout, then the button.
     */
    private static void disableChildViews(ViewGroup parent) {
        parent.setEnabled(false);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableChildViews((ViewGroup) child);
            } else {
                child.setEnabled(false);
            }
        }
    }

    /**
     * Mirror of disableChildViews: it re-enables the group and every descendant at any depth.
     */
    private static void enableChildViews(ViewGroup parent) {
        parent.setEnabled(true);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                enableChildViews((ViewGroup) child);
            } else {
                child.setEnabled(true);
            }
        }
    }

    @Override
    public void setCouponResponse(ModelCart tmpCart) {

        // The parameter shadows the field, so this.tmpCart is the stored cart and tmpCart is the
        // response. On success the response becomes the stored cart. A non-empty returned code
        // switches the button to update mode and shows the clear icon, while an empty code means
        // no coupon remains, as after clearing.
        if (tmpCart.isSuccess()) {
            this.tmpCart = tmpCart;
            String mCcode = tmpCart.getCouponCode();

            showToast(tmpCart.getMessage());
            if (!mCcode.isEmpty()) {
                couponCode = mCcode;
                etCouponCode.setText(couponCode);
                etCouponCode.setSelection(etCouponCode.length());
                btnApplyCoupon.setText(getString(R.string.update_label));
                btnClearCoupon.setVisibility(View.VISIBLE);
            } else {
                couponCode = "";
                etCouponCode.setText("");
                btnApplyCoupon.setText(getString(R.string.apply_btn_text));
                btnClearCoupon.setVisibility(View.GONE);
            }
            setupOrderList(this.tmpCart);

        } else {
            // On failure, the previous cart is drawn again and the coupon field is reset before
            // the server's message appears in the error dialog.
            if (this.tmpCart != null)
                setupOrderList(this.tmpCart);
            couponCode = "";
            etCouponCode.setText("");
            btnApplyCoupon.setText(getString(R.string.apply_btn_text));
            btnClearCoupon.setVisibility(View.GONE);
            DialogUtils.showErrorDialog(mActivity, getString(R.string.alert), tmpCart.getMessage());
        }
    }

    @Override
    public void setupPaymentOptions(ArrayList<ModelPaymentMethod> list) {
        // An empty list hides the payment card and counts payment as saved, since no choice can be
        // made. isGetPaymentMethodDone is set in both cases before hideDialog checks the flags.
        if (!list.isEmpty()) {
            paymentMethodCardView.setVisibility(View.VISIBLE);
            setupPaymentMethods(list);
        } else {
            paymentMethodCardView.setVisibility(View.GONE);
            isSavePaymentDone = true;
        }
        isGetPaymentMethodDone = true;
        hideDialog();
    }

    /**
     * Fills the row's links block with a heading and one TextView per link. An empty title falls
     * back to the generic links string, and a trailing " :   " is appended either way.
     */
    private void createDynamicLinkLayout(LinearLayout linksContainer, String mTitle, ArrayList<String> mLinks) {
        TextView mTitleTV = linksContainer.findViewById(R.id.review_order_links_title_tv);
        LinearLayout mContainer = linksContainer.findViewById(R.id.review_order_links_container);
        if (mTitle.isEmpty()) {
            mTitleTV.setText(mActivity.getResources().getString(R.string.links) + " :   ");
        } else {
            mTitleTV.setText(mTitle + " :   ");
        }

        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mLinks.size(); i++) {
            TextView mLink = new TextView(mActivity);
            mLink.setTextColor(Color.parseColor(getPreference().getThemeColor()));
            // compare is the position of the link about to be added, counted from 1, so the comma
            // is left off only when it equals the list size. With links a, b and c, the rows read
            // "a,", "b," and "c".
            int compare = mContainer.getChildCount() + 1;
            if (compare == mLinks.size()) {
                mLink.setText(mLinks.get(i));
            } else {
                mLink.setText(mLinks.get(i) + ",");
            }
            mLink.setTextSize(13f);
            mLink.setLayoutParams(params);
            mContainer.addView(mLink);
        }
    }

    /**
     * Replaces the row's option views with one label/value row per index. values is read at every
     * index of labels, so it needs at least as many entries. The separator view in each row is
     * hidden.
     */
    private void createDynamicOptionLayout(LinearLayout mAttributeContainer, ArrayList<String> labels, ArrayList<String> values) {
        LayoutInflater mInflator = (LayoutInflater) mActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        if (mAttributeContainer.getChildCount() > 0) {
            mAttributeContainer.removeAllViews();
        }
        for (int i = 0; i < labels.size(); i++) {
            Objects.requireNonNull(mInflator);
            View rowObj = mInflator.inflate(R.layout.row_option_attributes, mAttributeContainer, false);
            TextView mLabelTV = rowObj.findViewById(R.id.option_attribute_label);
            TextView mValueTV = rowObj.findViewById(R.id.option_attribute_value);
            TextView mCommaView = rowObj.findViewById(R.id.option_attribute_comma);
            ThemeUtils.setTextColor(mValueTV);

            mLabelTV.setText(labels.get(i) + " : ");
            mValueTV.setText(values.get(i));
            mCommaView.setVisibility(View.GONE);
            mAttributeContainer.addView(rowObj);
        }

    }

    /**
     * Rebuilds the payment rows from scratch. Only methods whose title exactly equals one of the
     * three titles in the condition get a row; every other method in the list is left out.
     */
    private void setupPaymentMethods(ArrayList<ModelPaymentMethod> list) {
        if (paymentContainer.getChildCount() > 0) {
            paymentContainer.removeAllViews();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            if(
                    list.get(i).getPaymentTitle().equals("Pay by Debit/Credit (card)")
                    || list.get(i).getPaymentTitle().equals("Pay at Delivery by Card (+AED 10)")
                    || list.get(i).getPaymentTitle().equals("Cash On Delivery  ( +AED 10)")
            )
            {
                Objects.requireNonNull(inflater);
                View rowView = inflater.inflate(R.layout.row_payment_method, paymentContainer, false);
                RadioButton btnRadio = rowView.findViewById(R.id.payment_method_rb);
                btnRadio.setHighlightColor(Color.parseColor(getPreference().getThemeColor()));
                ThemeUtils.manageRBTheme(btnRadio);

                ImageView mViewMoreIcon = rowView.findViewById(R.id.payment_title_view_more);
                ThemeUtils.setImageDrawableColor(mViewMoreIcon, R.drawable.ic_vector_info);
                // The method model is stored as the radio's tag, and the check handler and the
                // deselect loop read it back from there.
                btnRadio.setTag(list.get(i));
                btnRadio.setText(list.get(i).getPaymentTitle());
                btnRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Acts only when a radio becomes checked. When DDS is on, the data marks
                        // the schedule mandatory and the schedule is part of this checkout, a
                        // schedule must be chosen first. In every case a saved shipping method is
                        // needed; otherwise a toast is shown and the radio is unchecked again.
                        if (b) {
                            if (modelDDS != null && getPreference().isDDSEnabled() && isDDSInCheckout && modelDDS.isDateSelectionMandatory()) {
                                if (isDateTimeSelected) {
                                    if (isSaveShippingMethodDone) {
                                        ModelPaymentMethod method = (ModelPaymentMethod) compoundButton.getTag();
                                        compoundButton.setChecked(true);
                                        String mCode = method.getPaymentCode();
                                        ModelPaymentMethod modelPaymentMethod = new ModelPaymentMethod();
                                        // Unchecks every other row by comparing payment codes.
                                        // Each row's root is cast to LinearLayout and its first
                                        // child to RadioButton, so the row layout must keep that
                                        // shape.
                                        for (int i = 0; i < paymentContainer.getChildCount(); i++) {
                                            LinearLayout radioContainer = (LinearLayout) paymentContainer.getChildAt(i);
                                            RadioButton btnRadioD = (RadioButton) radioContainer.getChildAt(0);
                                            modelPaymentMethod = (ModelPaymentMethod) btnRadioD.getTag();
                                            if (!method.getPaymentCode().equals(modelPaymentMethod.getPaymentCode()))
                                                btnRadioD.setChecked(false);
                                            else
                                                compoundButton.setChecked(true);
                                        }

                                        showLog("R-Payment Code : " + mCode);
                                        // ccsave opens PaymentCardActivity with request code 101
                                        // instead of saving now, and the card data is saved from
                                        // onActivityResult. Every other code, paypal_express
                                        // included, is saved at once behind a progress dialog.
                                        if (mCode.equalsIgnoreCase("paypal_express")) {
                                            DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
                                            getPresenter().savePaymentMethod(getPresenter().createJSONForSavePaymentMethod(method), mCode);
                                        } else if (mCode.equalsIgnoreCase("ccsave")) {
                                            Intent intent = new Intent(mActivity, PaymentCardActivity.class);
                                            intent.putExtra("payment_data", method);
                                            startActivityForResult(intent, 101);
                                        } else {
                                            DialogUtils.showProgressDialog(mActivity, getString(R.string.processing));
                                            getPresenter().savePaymentMethod(getPresenter().createJSONForSavePaymentMethod(method), mCode);
                                        }
                                    } else {
                                        showToast(getString(R.string.select_shipping_method));
                                        compoundButton.setChecked(false);
                                    }
                                } else {
                                    showToast(mActivity.getString(R.string.please_select_delivery_date_and_time));
                                    compoundButton.setChecked(false);
                                }
                            } else {
                                // The same selection steps as the branch above, run when no
                                // mandatory schedule applies; only the saved shipping method is
                                // required.
                                if (isSaveShippingMethodDone) {
                                    ModelPaymentMethod method = (ModelPaymentMethod) compoundButton.getTag();
                                    compoundButton.setChecked(true);
                                    String mCode = method.getPaymentCode();
                                    ModelPaymentMethod modelPaymentMethod = new ModelPaymentMethod();
                                    for (int i = 0; i < paymentContainer.getChildCount(); i++) {
                                        LinearLayout radioContainer = (LinearLayout) paymentContainer.getChildAt(i);
                                        RadioButton btnRadioD = (RadioButton) radioContainer.getChildAt(0);
                                        modelPaymentMethod = (ModelPaymentMethod) btnRadioD.getTag();
                                        if (!method.getPaymentCode().equals(modelPaymentMethod.getPaymentCode()))
                                            btnRadioD.setChecked(false);
                                        else
                                            compoundButton.setChecked(true);
                                    }

                                    showLog("R-Payment Code : " + mCode);
                                    if (mCode.equalsIgnoreCase("paypal_express")) {
                                        DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
                                        getPresenter().savePaymentMethod(getPresenter().createJSONForSavePaymentMethod(method), mCode);
                                    } else if (mCode.equalsIgnoreCase("ccsave")) {
                                        Intent intent = new Intent(mActivity, PaymentCardActivity.class);
                                        intent.putExtra("payment_data", method);
                                        startActivityForResult(intent, 101);
                                    } else {
                                        DialogUtils.showProgressDialog(mActivity, getString(R.string.processing));
                                        getPresenter().savePaymentMethod(getPresenter().createJSONForSavePaymentMethod(method), mCode);
                                    }
                                } else {
                                    showToast(getString(R.string.select_shipping_method));
                                    compoundButton.setChecked(false);
                                }
                            }
                        }
                    }
                });
                getPresenter().isTextEllipsized(btnRadio, mViewMoreIcon);


                paymentContainer.addView(rowView);
            }
        }


        // Points the refresh icon at clearPaymentMethodSelection. Because a View keeps a single
        // OnClickListener, this replaces the handler bound by @OnClick on that view. The icon is
        // then clicked once, so a freshly built list starts with no highlighted choice and
        // isSavePaymentDone false.
        btnRefreshPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPaymentMethodSelection();
            }
        });
        btnRefreshPayment.performClick();
    }

    /**
     * Reloads the stored addresses into the address card and restarts the save chain, beginning
     * with the billing address save in the presenter. The address and method flags are cleared
     * first, so hideDialog keeps the loader up until that chain reports back.
     */
    public void loadAddressDetail(View mView) {
        if (!getPreference().getBillingAddress().isEmpty()) {
            mCheckoutLayout.setVisibility(View.VISIBLE);
            isGetPaymentMethodDone = false;
            isGetShippingMethodDone = false;
            isSaveShippingAddDone = false;
            isSaveBillingAddDone = false;

            getPresenter().saveBillingAddress(getPreference().getBillingAddress());
            // The fields below are filled from name, street and the other address fields right
            // after parseAddress. They show this address only if parseAddress reports back through
            // setAddressValue before returning.
            getPresenter().parseAddress(getPreference().getBillingAddress());

            ((TextView) mView.findViewById(R.id.order_review_billing_address_name)).setText(name);
            ((TextView) mView.findViewById(R.id.order_review_billing_address_street)).setText(street);
            ((TextView) mView.findViewById(R.id.order_review_billing_customer_mobile)).setText(telephone);
            ((TextView) mView.findViewById(R.id.order_review_billing_address_city)).setText(city);
            ((TextView) mView.findViewById(R.id.order_review_billing_address_region)).setText(region);
            ((TextView) mView.findViewById(R.id.order_review_billing_address_country)).setText(country);
            ((TextView) mView.findViewById(R.id.order_review_billing_address_postal_code)).setText(" - " + postCode);

            // A changed address may change delivery options, so any chosen schedule, including the
            // call-me choice, is dropped and the label shows the prompt again.
            if (getPreference().isDDSEnabled()) {
                isDateTimeSelected = false;
                ddsCallMe = false;
                ddsTimeSlot = null;
                ddsComment = null;
                ddsCharges = null;
                ddsDate = null;
                TextView tvDDSDateLabel = dateTimeMainView.findViewById(R.id.tvDateTimeSelection);
                tvDDSDateLabel.setText(mActivity.getResources().getString(R.string.select_delivery_date_and_time));
            }

            // There are three cases. A virtual-only cart shows billing only and never sets
            // zipCodeToCheck. Identical addresses share one combined heading and use the billing
            // postcode. Different addresses parse and show the shipping address and use its
            // postcode.
            if (isVirtualOnly) {
                ((TextView) mView.findViewById(R.id.order_review_tv_billing_address_heading)).setText(getString(R.string.billing_details_text));
                mView.findViewById(R.id.order_review_shipping_address_container).setVisibility(View.GONE);
                mView.findViewById(R.id.review_order_address_divider).setVisibility(View.GONE);
            } else if (getPreference().getBillingAddress().equals(getPreference().getShippingAddress())) {
                ((TextView) mView.findViewById(R.id.order_review_tv_billing_address_heading)).setText(getString(R.string.billing_shipping_details));
                mView.findViewById(R.id.order_review_shipping_address_container).setVisibility(View.GONE);
                mView.findViewById(R.id.review_order_address_divider).setVisibility(View.GONE);
                zipCodeToCheck = postCode;
            } else {
                ((TextView) mView.findViewById(R.id.order_review_tv_billing_address_heading)).setText(getString(R.string.billing_details_text));
                mView.findViewById(R.id.order_review_shipping_address_container).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.review_order_address_divider).setVisibility(View.VISIBLE);

                getPresenter().parseAddress(getPreference().getShippingAddress());
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_name)).setText(name);
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_street)).setText(street);
                ((TextView) mView.findViewById(R.id.order_review_shipping_customer_mobile)).setText(telephone);
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_city)).setText(city);
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_region)).setText(region);
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_country)).setText(country);
                ((TextView) mView.findViewById(R.id.order_review_shipping_address_postal_code)).setText(" - " + postCode);

                zipCodeToCheck = postCode;
            }

        }
    }


    @Override
    public void setDDSData(ModelDDS mDDS) {
        // isDDSInCheckout simply tracks whether DDS data is present. setupDdsData then shows or
        // hides the block accordingly.
        modelDDS = mDDS;
        if (modelDDS == null) {
            isDDSInCheckout = false;

        } else {
            isDDSInCheckout = true;

        }
        setupDdsData();
    }

    @Override
    public void setupForZipCodeStatus(ModelStatus modelStatus, boolean isFromGetShipping) {
        // Ignored unless the status came from the shipping lookup. A passing zip restores the pay
        // button to what the cart's checkout flag allows. A failing zip disables the button, hides
        // the payment card and the total, and shows the status message when the cart itself allows
        // checkout, or the cart's own message otherwise.
        if (isFromGetShipping) {
            if (modelStatus.isStatus()) {
                tvGrandTotal.setVisibility(View.VISIBLE);

                tvPlaceOrder.setText(!tmpCart.isCheckoutEnable() ? tmpCart.getCheckoutMsg() : mActivity.getResources().getString(R.string.place_order));
                btnGoForPayment.setEnabled(tmpCart.isCheckoutEnable());
                tvPlaceOrder.setTextSize(tmpCart.isCheckoutEnable() ? 17f : 15f);
                tvPlaceOrder.setGravity(tmpCart.isCheckoutEnable() ? Gravity.START : Gravity.CENTER);
                tvGrandTotal.setVisibility(tmpCart.isCheckoutEnable() ? View.VISIBLE : View.GONE);
            } else {
                tvGrandTotal.setVisibility(View.GONE);
                btnGoForPayment.setEnabled(false);
                tvPlaceOrder.setGravity(Gravity.CENTER);
                paymentMethodCardView.setVisibility(View.GONE);
                tvPlaceOrder.setText(tmpCart.isCheckoutEnable() ? modelStatus.getMessage() : tmpCart.getCheckoutMsg());
                tvPlaceOrder.setTextSize(tmpCart.isCheckoutEnable() ? 14f : 15f);
            }
        }
    }

    @Override
    public void setZipCodeValid(boolean zipCodeValid) {
        // Only stored here. It takes effect the next time setupOrderList runs.
        isZipCodeValid = zipCodeValid;
    }

    @Override
    public boolean isZipCodeValid() {
        return isZipCodeValid;
    }

    @Override
    public void setNGeniusFragment(ModelOrderSuccess modelOrderSuccess, ModelCart modelCart, String paymentMethod) {
        // Opens PayPalPaymentFragment with the placed order and the cart under tag "a", the same
        // tag setPayPalPaymentFragment uses. While this fragment fills the container,
        // onBackPressed hands back presses to it.
        Fragment mFragment = new PayPalPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelOrderSuccess", modelOrderSuccess);
        bundle.putString("payment_method", paymentMethod);
        bundle.putSerializable("modelCart", modelCart);
        mFragment.setArguments(bundle);
        getPresenter().addFragment(mFragment, "a");
        hideDialog();
    }

    @Override
    public void setupShippingMethods(ArrayList<ModelShipping.ShippingMethod> list) {
        // Builds one collapsible row per carrier, with a tappable sub-item per rate whose tag
        // holds the code sent to saveShippingMethod. The cart's saved method is re-selected and
        // saved again, and a lone carrier has its first rate chosen automatically.
        if (shippingContainer.getChildCount() > 0) {
            shippingContainer.removeAllViews();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // An empty list hides the shipping card and counts the shipping method as saved, so
        // goForPayment does not wait for it.
        if (list.isEmpty()) {
            shippingCardView.setVisibility(View.GONE);
            isSaveShippingMethodDone = true;
        } else {
            // True only for a single carrier. It is cleared after the first rate, so just that one
            // rate is auto-selected: one carrier with rates X and Y saves X only.
            boolean expand = list.size() == 1;
            for (int i = 0; i < list.size(); i++) {
                Objects.requireNonNull(inflater);
                View rowView = inflater.inflate(R.layout.checkout_item_layout, shippingContainer, false);
                ImageView arrow = rowView.findViewById(R.id.checkout_item_arrow_iv);
                ImageView ivTick = rowView.findViewById(R.id.checkout_item_tick_iv_cb);
                // The label is looked up in the whole checkout layout on each pass and kept
                // hidden, while its text is still rewritten on every selection.
                selectedMethod = mCheckoutLayout.findViewById(R.id.checkout_selected_shipping_method_tv);

                ThemeUtils.setTextColor(selectedMethod);
                selectedMethod.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                ModelShipping.ShippingMethod shipMethod = list.get(i);
                final TextView title = rowView.findViewById(R.id.checkout_item_title_tv);
                title.setText(shipMethod.getName());
                ArrayList<ModelShipping.MethodValue> methodValues = shipMethod.getMethodValues();
                LinearLayout subItemContainer = rowView.findViewById(R.id.checkout_item_sub_item_container);
                subItemContainer.setVisibility(View.VISIBLE);
                for (int i1 = 0; i1 < methodValues.size(); i1++) {
                    ModelShipping.MethodValue subItem = methodValues.get(i1);
                    View subItemView = inflater.inflate(R.layout.checkout_sub_item_shipping_layout, subItemContainer, false);
                    ImageView tickView = subItemView.findViewById(R.id.checkout_subitem_tick_iv);
                    ThemeUtils.setImageDrawableColor(tickView, R.drawable.ic_vector_radio_unchecked);
                    subItemView.setTag(subItem.getValue());
                    ((TextView) subItemView.findViewById(R.id.checkout_subitem_title_tv)).setText(subItem.getLabel());
                    ((TextView) subItemView.findViewById(R.id.checkout_subitem_price_tv)).setText(subItem.getRate());
                    ThemeUtils.setTextColor(((TextView) subItemView.findViewById(R.id.checkout_subitem_price_tv)));
                    // Matches the cart's saved shipping code case-insensitively. The untick loop
                    // in this block sees only rows already added to shippingContainer, because the
                    // current row is added after its rates are built.
                    if (tmpCart.getSavedShippingMethod().equalsIgnoreCase(subItem.getValue())) {
                        String code = subItem.getValue();
                        String rate = ((TextView) subItemView.findViewById(R.id.checkout_subitem_title_tv)).getText().toString();

                        String methodName = shipMethod.getName() + " : " + rate;
                        selectedMethod.setText(methodName);

                        showLog("Shipping Method : " + code);
                        getPresenter().saveShippingMethod(code);
                        tickView.setVisibility(View.VISIBLE);
                        ThemeUtils.setImageDrawableColor(tickView, R.drawable.ic_vector_radio_checked);
                        for (int j = 0; j < shippingContainer.getChildCount(); j++) {
                            View container = shippingContainer.getChildAt(j);
                            LinearLayout subItemLayout = container.findViewById(R.id.checkout_item_sub_item_container);
                            for (int j1 = 0; j1 < subItemLayout.getChildCount(); j1++) {
                                View subView = subItemLayout.getChildAt(j1);
                                if (!subView.equals(subItemView)) {
                                    ImageView tick = subView.findViewById(R.id.checkout_subitem_tick_iv);
                                    ThemeUtils.setImageDrawableColor(tick, R.drawable.ic_vector_radio_unchecked);
                                }
                            }
                        }
                    }
                    // Selecting a rate saves its code, ticks it and resets the tick drawable of
                    // every other rate in every row. The reset changes only the drawable; those
                    // tick views stay visible.
                    subItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String code = subItemView.getTag().toString();
                            String rate = ((TextView) subItemView.findViewById(R.id.checkout_subitem_title_tv)).getText().toString();

                            String methodName = shipMethod.getName() + " : " + rate;
                            selectedMethod.setText(methodName);

                            showLog("Shipping Method : " + code);
                            getPresenter().saveShippingMethod(code);
                            tickView.setVisibility(View.VISIBLE);
                            ThemeUtils.setImageDrawableColor(tickView, R.drawable.ic_vector_radio_checked);
                            for (int j = 0; j < shippingContainer.getChildCount(); j++) {
                                View container = shippingContainer.getChildAt(j);
                                LinearLayout subItemLayout = container.findViewById(R.id.checkout_item_sub_item_container);
                                for (int j1 = 0; j1 < subItemLayout.getChildCount(); j1++) {
                                    View subView = subItemLayout.getChildAt(j1);
                                    if (!subView.equals(subItemView)) {
                                        ImageView tick = subView.findViewById(R.id.checkout_subitem_tick_iv);
                                        ThemeUtils.setImageDrawableColor(tick, R.drawable.ic_vector_radio_unchecked);
                                    }
                                }
                            }
                        }
                    });

                    if (expand) {
                        String rate = ((TextView) subItemView.findViewById(R.id.checkout_subitem_title_tv)).getText().toString();
                        String methodName = shipMethod.getName() + " : " + rate;
                        selectedMethod.setText(methodName);
                        arrow.setImageResource(R.drawable.ic_vector_down_arrow);
                        subItemContainer.setVisibility(View.VISIBLE);
                        getPresenter().saveShippingMethod(subItemView.getTag().toString());
                        tickView.setVisibility(View.VISIBLE);
                        ThemeUtils.setImageDrawableColor(tickView, R.drawable.ic_vector_radio_checked);
                        expand = false;
                    }

                    subItemContainer.addView(subItemView);
                }

                // The last carrier row hides its bottom divider.
                if (i == list.size() - 1) {
                    rowView.findViewById(R.id.checkout_item_bottom_line).setVisibility(View.GONE);
                }
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Accordion behaviour: expanding a row collapses every other row and
                        // resets its title color and arrow, and tapping an open row collapses it.
                        // This only changes visibility and colors; nothing is saved until a rate
                        // is tapped.
                        if (subItemContainer.getVisibility() != View.VISIBLE) {
                            title.setTextColor(Color.parseColor(getPreference().getThemeColor()));
                            arrow.setImageResource(R.drawable.ic_vector_down_arrow);
                            ThemeUtils.setImageDrawableColor(ivTick, R.drawable.ic_vector_radio_checked);
                            subItemContainer.setVisibility(View.VISIBLE);
                            for (int j = 0; j < shippingContainer.getChildCount(); j++) {
                                if (!rowView.equals(shippingContainer.getChildAt(j))) {
                                    ((TextView) shippingContainer.getChildAt(j).findViewById(R.id.checkout_item_title_tv)).setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
                                    ((ImageView) shippingContainer.getChildAt(j).findViewById(R.id.checkout_item_arrow_iv)).setImageResource(R.drawable.ic_vector_right_arrow);
                                    shippingContainer.getChildAt(j).findViewById(R.id.checkout_item_sub_item_container).setVisibility(View.GONE);
                                }
                            }
                        } else {
                            title.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
                            arrow.setImageResource(R.drawable.ic_vector_right_arrow);
                            ThemeUtils.setImageDrawableColor(ivTick, R.drawable.ic_vector_radio_unchecked);
                            subItemContainer.setVisibility(View.GONE);
                        }

                    }
                });
                shippingContainer.addView(rowView);
            }
        }
    }

    @Override
    public void showCallbackDialog(String message) {
        // Shows the presenter's message with a single button that closes checkout.
        DialogUtils.showSingleCallBackAlertDialog(mActivity, getString(R.string.alert), message, "error", new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
                ActivityUtils.activitySlideOutRightAnimation(mActivity);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    public void showConfirmDialog() {
        // Used by onBackPressed when no fragment is open and the back stack is empty. Confirming
        // finishes checkout with the slide-out animation, and cancelling keeps the screen.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.checkout), getString(R.string.checkout_back_flow), R.drawable.ic_vector_cart, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
                ActivityUtils.activitySlideOutRightAnimation(mActivity);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    public void showPaymentConfirmDialog() {
        // Confirming abandons the payment. The cart count is set to "0", and HomeActivity is
        // started with CLEAR_TOP and NEW_TASK, which removes the activities above an existing
        // HomeActivity before this one finishes.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.checkout_title), getString(R.string.dialog_payment_flow_cancel), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                getPreference().setCartCount("0");
                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                ActivityUtils.activitySlideOutRightAnimation(mActivity);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    @Override
    public void hideDialog() {
        // Closes the loader only after the billing and shipping address saves, both method fetches
        // and the cart review have all reported. Callers may call this many times; the first call
        // made after the last flag turns true closes it.
        if (isSaveBillingAddDone && isSaveShippingAddDone && isGetShippingMethodDone && isGetPaymentMethodDone && isReviewCartDone) {
            hideLoadingDialog();
        }
    }

    @Override
    public void setGetShippingMethodBoolean(boolean isGetShipMethods) {
        isGetShippingMethodDone = isGetShipMethods;
    }

    @Override
    public void setSaveShippingAddress() {
        // Shipping address saved. A virtual-only cart marks both shipping flags done, hides the
        // shipping card and asks for payment methods directly. Otherwise the shipping lookup
        // starts, after a zip check when the validator is on.
        isSaveShippingAddDone = true;

        hideDialog();
        if (isVirtualOnly) {
            isGetShippingMethodDone = isSaveShippingMethodDone = true;
            shippingCardView.setVisibility(View.GONE);
            getPresenter().getPaymentMethods();
        } else {

            if (getPreference().isZipValidatorEnabled()) {
                getPresenter().checkZipcode(zipCodeToCheck, true);
            } else {
                getPresenter().getShippingMethods(zipCodeToCheck, true);
            }
        }
    }

    @Override
    public void setSaveBillingAddBoolean(boolean isSaveBilAdd) {
        isSaveBillingAddDone = isSaveBilAdd;
    }

    @Override
    public void setSaveBillingResponse(String mCode) {
        // The billing save response can carry an already applied coupon, and the coupon field and
        // buttons are synced to it the same way setCouponResponse does.
        if (!mCode.isEmpty()) {
            couponCode = mCode;
            etCouponCode.setText(couponCode);
            etCouponCode.setSelection(etCouponCode.length());
            btnApplyCoupon.setText(getString(R.string.update_label));
            btnClearCoupon.setVisibility(View.VISIBLE);
        } else {
            couponCode = "";
            etCouponCode.setText("");
            btnApplyCoupon.setText(getString(R.string.apply_btn_text));
            btnClearCoupon.setVisibility(View.GONE);
        }
    }

    public void updateAddress() {
        // Reloads the address card and restarts the save chain, removes the top fragment
        // synchronously, then shows a progress dialog that hideDialog closes once the restarted
        // chain completes.
        loadAddressDetail(mCheckoutLayout);
        getSupportFragmentManager().popBackStackImmediate();
        DialogUtils.showProgressDialog(mActivity, getString(R.string.processing));
    }

    /**
     * Call-me choice from the delivery schedule screen. It is sent back to that screen when
     * reopened and saved as "1" or "0".
     */
    private boolean ddsCallMe;

    /**
     * Formats the chosen delivery date using modelDDS's date format key, so modelDDS must be
     * non-null. Days come from Date.getDate() without zero padding, so the fifth prints as 5.
     * getYear() counts from 1900, so 1900 is added, and the short-year cases keep the last two
     * digits through substring(2). An unknown key falls through to day-MM-year.
     */
    String getFormatedDate(Date lDate) {
        switch (modelDDS.getDateFormat()) {

            case "D M d": {
                return DateFormat.format("MMM", lDate).toString() + " " + lDate.getDate() + " " + DateFormat.format("EEEE", lDate);
            }
            case "mm.dd.y": {
                return DateFormat.format("MM", lDate).toString() + "." + lDate.getDate() + "." + String.valueOf(lDate.getYear() + 1900).substring(2);
            }
            case "M.dd.y": {
                return DateFormat.format("MMM", lDate).toString() + "." + lDate.getDate() + "." + String.valueOf(lDate.getYear() + 1900).substring(2);
            }
            case "M-dd-y": {
                return DateFormat.format("MMM", lDate).toString() + "-" + lDate.getDate() + "-" + String.valueOf(lDate.getYear() + 1900).substring(2);
            }
            case "M/dd/y": {
                return DateFormat.format("MMM", lDate).toString() + "/" + lDate.getDate() + "/" + String.valueOf(lDate.getYear() + 1900).substring(2);
            }
            case "MM d, yy": {
                return DateFormat.format("MMMM", lDate).toString() + " " + lDate.getDate() + " , " + " " + (lDate.getYear() + 1900);
            }
            case "dd-M-yy": {
                return lDate.getDate() + "-" + DateFormat.format("MMM", lDate).toString() + "-" + (lDate.getYear() + 1900);
            }
            case "dd.M.yy": {
                return lDate.getDate() + "." + DateFormat.format("MMM", lDate).toString() + "." + (lDate.getYear() + 1900);
            }
            case "dd/M/yy": {
                return lDate.getDate() + "/" + DateFormat.format("MMM", lDate).toString() + "/" + (lDate.getYear() + 1900);
            }
            case "yy-mm-dd": {
                return (lDate.getYear() + 1900) + "-" + DateFormat.format("MM", lDate).toString() + "-" + lDate.getDate();
            }
            default:
                return lDate.getDate() + "-" + DateFormat.format("MM", lDate).toString() + "-" + (lDate.getYear() + 1900);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_DDS breaks to the block below, while 101 and any other code return. For
        // RC_DDS, all handling happens below.
        switch (requestCode) {
            case RC_DDS:
                break;
            // 101 is the card form. On OK, its payment_data string is saved with the ccsave code
            // behind a progress dialog. On any other result the radios are reset, so no card
            // method looks chosen.
            case 101: {
                if (resultCode == RESULT_OK) {
                    String payment_code = "ccsave";
                    String modelPaymentMethod = data.getStringExtra("payment_data");
                    DialogUtils.showProgressDialog(mActivity, getString(R.string.processing));
                    getPresenter().savePaymentMethod(modelPaymentMethod, payment_code);
                } else {
                    clearPaymentMethodSelection();
                }
                return;
            }
            default:
                return;
        }

        // Only an OK result with extras takes effect; a cancel keeps the previous schedule. The
        // returned date string goes through the Date(String) parser, and the mode decides the
        // label: calendar mode shows the formatted date and stores the calendar fields, while slot
        // mode shows the slot text and stores the slot fields.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                isDateTimeSelected = data.getExtras().getBoolean("selected");
                TextView tvDDSDateLabel = dateTimeMainView.findViewById(R.id.tvDateTimeSelection);
                tvDDSDateLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delivery_time, 0, 0, 0);

                ddsCallMe = data.getExtras().getBoolean("callMe");
                ddsCharges = data.getExtras().getString("charges");
                ddsComment = data.getExtras().getString("comment");
                ddsTimeSlot = data.getExtras().getString("timeslot");
                ddsDate = new Date(data.getExtras().getString("selectedDate"));
                if (data.getExtras().getBoolean("isCalenderView")) {
                    tvDDSDateLabel.setText(mActivity.getResources().getString(R.string.delivery_scheduled_on) + " " + getFormatedDate(ddsDate));
                    setDDSDateSelected = data.getExtras().getString("setDDSDateSelected");
                    setDDSDateSlotSelectedDateOrTime = data.getExtras().getString("setDDSDateSlotSelectedDateOrTime");
                } else {
                    selectedDDSTimeSlotDate = data.getExtras().getString("selectedDDSTimeSlotDate");
                    timeSlotPos = data.getExtras().getString("timeSlotPos");
                    timeHeaderPos = data.getExtras().getString("timeHeaderPos");

                    tvDDSDateLabel.setText(selectedDDSTimeSlotDate);
                }

                // Saves the schedule against the cart's quote id, with the date in the DDS display
                // format and the call-me flag as "1" or "0".
                getPresenter().saveDeliveryDateInfo(tmpCart.getQuoteId(), getFormatedDate(ddsDate), ddsTimeSlot, ddsCharges, ddsComment, ddsCallMe ? "1" : "0");
            }
        }
    }

    @Override
    public void clearPaymentMethodSelection() {
        // Each row's radio is reset through the presenter's setThemeColor. Clearing
        // isSavePaymentDone means goForPayment requires a new choice.
        int len = paymentContainer.getChildCount();
        for (int i = 0; i < len; i++) {
            RadioButton btnRadio = paymentContainer.getChildAt(i).findViewById(R.id.payment_method_rb);
            getPresenter().setThemeColor(btnRadio, false);
        }
        isSavePaymentDone = false;
    }

    @Override
    public void setSavePaymentDoneBoolean(boolean isSavePaymentDoneBoolean) {
        isSavePaymentDone = isSavePaymentDoneBoolean;
    }

    @Override
    public boolean getSavePaymentDone() {
        return isSavePaymentDone;
    }

    @Override
    public void setPaymentCode(String mPaymentCode) {
        // Stored for goForPayment, which passes it to saveOrder and uses it to look up the
        // matching payment method.
        paymentCode = mPaymentCode;
    }

    @Override
    public void setPayPalPaymentFragment(String mPaymentMethod, String mGrandTotal, String mPaymentUrl, String mQuoteId) {
        // Opens the web payment fragment with the payment URL, method, grand total and quote id
        // under tag "a", where onBackPressed forwards back presses.
        Fragment mFragment = new PayPalPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", mPaymentUrl);
        bundle.putString("payment_method", mPaymentMethod);
        bundle.putString("grand_total", mGrandTotal);
        bundle.putString("quote_id", mQuoteId);
        mFragment.setArguments(bundle);
        getPresenter().addFragment(mFragment, "a");
        hideDialog();
    }

    @Override
    public void setSaveShippingMethodBoolean(boolean isSaveShipMethod) {
        isSaveShippingMethodDone = true;
    }

    @Override
    public void setSaveShippingResponse(ModelCart mCart) {
        // Follows a saved shipping method. Payment methods are fetched again (refreshPaymentLayout
        // fetches only if the previous fetch finished), the updated cart is drawn, and its payment
        // URL is stored in the shared GVs.PAYMENT_URL.
        refreshPaymentLayout();
        hideLoadingDialog();
        this.tmpCart = mCart;
        setupOrderList(mCart);

        GVs.PAYMENT_URL = mCart.getPaymentUrl();


    }

    @Override
    public void passDataToOrderConfirmationActivity(final ModelOrderSuccess orderSuccess) {
        // The total sent on is the grand total text currently displayed. Checkout is finished
        // afterwards, so back does not return to it.
        Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
        intent.putExtra("last_success_quote_id", orderSuccess.getLastSuccessQuoteId());
        intent.putExtra("last_quote_id", orderSuccess.getLastQuoteId());
        intent.putExtra("last_order_id", orderSuccess.getLastOrderId());
        intent.putExtra("last_recurring_profile_ids", orderSuccess.getLastRecurringProfileId());
        intent.putExtra("total_amount", tvGrandTotal.getText().toString());
        startActivity(intent);
        finish();
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }

    @Override
    public void setAddressValue(ModelAddress modelAddress) {
        // name takes only the first name. These fields feed the address card in loadAddressDetail.
        name = modelAddress.getFirstName();
        street = modelAddress.getStreet();
        city = modelAddress.getCity();
        country = modelAddress.getCountry();
        region = modelAddress.getRegion();
        telephone = modelAddress.getTelephone();
        postCode = modelAddress.getPostalCode();
    }

    @Override
    public void setPaypalFragment(ModelOrderSuccess modelOrderSuccess, ModelCart modelCart, String paymentMethod, String token) {
        // Starts PaypalSdkActivity with the placed order, the cart, the method and the token. This
        // activity is not finished, so it remains below the new one.
        Intent intent = new Intent(mActivity, PaypalSdkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelOrderSuccess", modelOrderSuccess);
        bundle.putSerializable("modelCart", modelCart);
        bundle.putString("method", paymentMethod);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
     *  On back press
     * */
    @Override
    public void onBackPressed() {
        // Back is handed to the payment or billing address fragment while one fills the container.
        // Otherwise an empty back stack asks before leaving checkout, and a non-empty one is
        // popped.
        Fragment mPayPalFragment = getSupportFragmentManager().findFragmentById(R.id.activity_checkout_fragment_container);
        if (mPayPalFragment instanceof PayPalPaymentFragment) {
            ((PayPalPaymentFragment) mPayPalFragment).onBackPress();
        } else if (mPayPalFragment instanceof CheckoutBillingAddressFragment) {
            ((CheckoutBillingAddressFragment) mPayPalFragment).onBackPress();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showConfirmDialog();
            } else {
                getSupportFragmentManager().beginTransaction().commit();
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected int getResourceId() {

        // Layout id this activity supplies to BaseActivity. Every @BindView id above must exist in
        // it.
        return R.layout.activity_checkout;
    }
}
