package com.shopping.cliff.ui.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.AnimUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

// Product details screen: sharing, wishlist animation, and adding a product to the cart
// with its selected options.
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView {

    @BindView(R.id.action_bar_tv_items_in_shopping_cart)
    TextView tvCartCount;
    public View parentView;
    public ArrayList<ModelProductDetails> arrayList;
    /**
     * Index into arrayList of the product being shown.
     */
    public int position = 0;
    /**
     * Set when this screen was opened for buy-now from the cart. A successful add then finishes
     * back to the cart instead of opening checkout.
     */
    public boolean fromShoppingCart = false;
    /**
     * When true, a successful add response also flags the wishlist for refresh.
     */
    public boolean isFromWishList = false;
    AppCompatActivity mActivity;
    private UserPreferences mPreference;
    /**
     * Set once the user confirms a delivery slot. It gates the mandatory-date check, while ddsDate
     * decides whether the payload is sent.
     */
    private boolean isDateTimeSelected = false;
    private Date ddsDate;
    private String ddsTimeSlot;
    private String ddsComment;
    private boolean ddsCallMe;
    private String ddsCharges;

    /**
     * Nothing is shared unless the permission check passes. The description fills both subject and
     * title, and only appUrl goes in the text.
     */
    public void share(Activity activity, String title, String description, String appUrl) {
        if (!checkPermission(activity))
            return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, description);
        shareIntent.putExtra(Intent.EXTRA_TITLE, description);
        shareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }

    /**
     * A status of "1" plays the un-wishlist animation and any other value plays the wishlist one.
     * A null view skips it, but wishlistStatus must be non-null.
     */
    private void startWishlistAnim(String wishlistStatus, ImageView ivWishlist) {
        if (ivWishlist != null) {
            if (wishlistStatus.equals("1"))
                AnimUtils.animUnWishlist(ivWishlist);
            else
                AnimUtils.animWishlist(ivWishlist);
        }
    }

    /**
     * Collects the selected attributes, custom options, group quantities, links and delivery data
     * for the product at position. It returns early with a toast on the first missing required
     * choice, so no request is made.
     */
    private void manageAddToCartCall(String buyNow, ImageView ivWishlist) {

        String optionAttributeId, optionId;
        String selectedLinks = "";
        String qty;

        // position must be a valid index into arrayList.
        ModelProductDetails modelProductDetails = arrayList.get(position);

        // The config lists must be non-null; an empty list just means that kind of option is
        // absent.
        ArrayList<ModelConfig.Attribute> attributesArrayList = modelProductDetails.getConfig().getAttributes();
        ArrayList<HashMap<String, String>> arrayListOption1 = null;
        ArrayList<HashMap<String, String>> arrayListOption2 = null;
        ArrayList<HashMap<String, String>> arrayListOption3 = null;
        String optionJson1 = "";
        String optionJson2 = "";
        String optionJson3 = "";

        String id = modelProductDetails.getProduct().getId();
        String type = modelProductDetails.getProduct().getType();

        if (!attributesArrayList.isEmpty()) {
            HashMap<String, String> hashMapOption1;
            arrayListOption1 = new ArrayList<>();
            for (ModelConfig.Attribute itemAttribute : attributesArrayList) {
                hashMapOption1 = new HashMap<>();
                optionAttributeId = itemAttribute.getId();
                optionId = itemAttribute.getSelectedOptionId();
                String label = itemAttribute.getLabel();

                // Every configurable attribute must have a selection. The first one without one
                // aborts the whole add and names its label, and nothing already collected is sent.
                if (!optionId.isEmpty()) {
                    showLog("Dana : " + optionAttributeId + " : " + optionId);
                    hashMapOption1.put(optionAttributeId, optionId);
                    arrayListOption1.add(hashMapOption1);
                } else {
                    showToast(mActivity.getString(R.string.please_select) + " " + label);
                    return;
                }
            }

            optionJson1 = "";
            if (arrayListOption1.size() > 0) {
                optionJson1 = createJsonForOption(arrayListOption1);
            }
            showLog("Attribute Option json : " + optionJson1);
        }

        ArrayList<ModelConfig.CustomOption> customOptionsArrayList = modelProductDetails.getConfig().getCustomOptions();
        if (!customOptionsArrayList.isEmpty()) {
            HashMap<String, String> hashMapOption2;
            arrayListOption2 = new ArrayList<>();
            for (ModelConfig.CustomOption customOption : customOptionsArrayList) {
                hashMapOption2 = new HashMap<>();
                optionAttributeId = customOption.getOptionId();
                optionId = customOption.getSelectedOptionId();

                // A custom option is mandatory only when its flag is exactly the string "1".
                // Optional options with no selection are left out of the JSON rather than sent
                // empty.
                boolean isRequired = customOption.getIsRequired().equals("1");

                if (isRequired && optionId.isEmpty()) {
                    showToast(mActivity.getString(R.string.please_select) + " " + customOption.getTitle());
                    return;
                } else if (!optionId.isEmpty()) {
                    showLog("Dana : " + optionAttributeId + " : " + optionId);

                    hashMapOption2.put(optionAttributeId, optionId);
                    arrayListOption2.add(hashMapOption2);
                }
            }

            optionJson2 = "";
            if (arrayListOption2.size() > 0) {
                optionJson2 = createJsonForOption(arrayListOption2);
            }
            showLog("Custom Option json : " + optionJson2);
        }

        ArrayList<ModelProducts> productsArrayList = modelProductDetails.getConfig().getGroupProducts();
        if (!productsArrayList.isEmpty()) {
            HashMap<String, String> hashMapOption3;
            arrayListOption3 = new ArrayList<>();
            // Every child product is sent with whatever quantity it holds, including zero or
            // empty; no child is skipped or validated here.
            for (ModelProducts item : productsArrayList) {
                hashMapOption3 = new HashMap<>();
                optionAttributeId = item.getId();
                optionId = item.getQty();
                showLog("Dana : " + optionAttributeId + " : " + optionId);

                hashMapOption3.put(optionAttributeId, optionId);
                arrayListOption3.add(hashMapOption3);
            }

            optionJson3 = "";
            if (arrayListOption3.size() > 0) {
                optionJson3 = createJsonForOption(arrayListOption3);
            }
            showLog("Group Option Json : " + optionJson3);
        }

        ModelConfig.ModelLinks modelLinks = modelProductDetails.getConfig().getModelLinks();
        if (modelLinks.getModelLinkOptions().size() > 0) {

            selectedLinks = modelLinks.getSelectedLinkIds();

            showLog("Dana : links : " + selectedLinks);

            // An empty selection still splits into one empty element, so the link object becomes
            // {"0":""} rather than staying empty.
            String[] selectedLinksArray = selectedLinks.split(",");

            // Selected link ids keyed by their index
            int countLink = 0;
            JSONObject jsonObjectLink = new JSONObject();
            try {
                for (String item : selectedLinksArray) {
                    // Each link id is keyed by its position, so "a,b" becomes {"0":"a","1":"b"}.
                    jsonObjectLink.put(countLink + "", item);
                    countLink++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This check runs before selectedLinks is overwritten with the JSON text, so it tests
            // the raw comma list. A purchasable link set with nothing chosen stops the add and
            // names the link title, or a generic label when the title is empty.
            if (modelLinks.isPurchasable() && selectedLinks.isEmpty()) {

                String label = modelLinks.getTitle();

                if (label.isEmpty())
                    showToast(mActivity.getString(R.string.please_select) + " " + mActivity.getString(R.string.links));
                else
                    showToast(mActivity.getString(R.string.please_select) + " " + modelLinks.getTitle());
                return;
            }

            // From here on selectedLinks holds the JSON object text, not the comma list. The
            // downloadable branch sends this form.
            selectedLinks = jsonObjectLink.toString();

            showLog("Links Json : " + selectedLinks);
        }

        String ddsData = "";
        // Delivery-date data is built only when the feature is enabled in preferences and the
        // product shows it on this page. Otherwise ddsData stays "" and goes out as such.
        if (mPreference.isDDSEnabled() && modelProductDetails.isDDSInDetailsPage()) {
            // A mandatory date that has not been confirmed stops the add. When the date is
            // optional, the payload is still sent only if a date object exists.
            if (modelProductDetails.getModelDDS().isDateSelectionMandatory() && !isDateTimeSelected) {
                showToast(mActivity.getString(R.string.please_select_delivery_date_and_time));
                return;
            } else if (ddsDate != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Date.getMonth() is zero-based and getYear() counts from 1900, so both are
                    // shifted to give a day-month-year string; none of the parts are zero-padded.
                    jsonObject.put("shipping_arrival_date", ddsDate.getDate() + "-" + (ddsDate.getMonth() + 1) + "-" + (ddsDate.getYear() + 1900));
                    jsonObject.put("shipping_arrival_slot", ddsTimeSlot);
                    jsonObject.put("shipping_arrival_comments", ddsComment);
                    jsonObject.put("deliverydate_callme", ddsCallMe ? "1" : "0");
                    jsonObject.put("delivery_charges", ddsCharges);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ddsData = jsonObject.toString();

                showLog("DDS Data : " + ddsData);

            }

        }

        // Only these five types reach the cart call. Any other type falls through with no request
        // and no message.
        switch (type) {
            case "grouped":
                // optionJson3 is empty only when the product has no group children. The quantity
                // is fixed at "1" because each child's own quantity travels inside optionJson3.
                if (!optionJson3.isEmpty()) {
                    qty = "1";
                    addToCartCall(id, type, optionJson3, null, null, qty, buyNow, ddsData, ivWishlist);
                } else
                    showToast(mActivity.getString(R.string.at_least_buy_one_product));
                break;
            case "simple":
            case "virtual":
                if (optionJson2.isEmpty()) {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, null, qty, buyNow, ddsData, ivWishlist);
                } else {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, optionJson2, qty, buyNow, ddsData, ivWishlist);
                }
                break;
            case "downloadable":
                if (selectedLinks.isEmpty() && optionJson2.isEmpty()) {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, null, qty, buyNow, ddsData, ivWishlist);
                } else {
                    if (optionJson2.isEmpty()) {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        addToCartCall(id, type, null, selectedLinks, null, qty, buyNow, ddsData, ivWishlist);

                    } else if (selectedLinks.isEmpty()) {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        addToCartCall(id, type, null, null, optionJson2, qty, buyNow, ddsData, ivWishlist);

                    } else {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        addToCartCall(id, type, null, selectedLinks, optionJson2, qty, buyNow, ddsData, ivWishlist);
                    }
                }

                break;
            case "configurable":

                if (optionJson1.isEmpty() && optionJson2.isEmpty()) {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, null, qty, buyNow, ddsData, ivWishlist);
                } else {
                    if (optionJson2.isEmpty()) {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        // For configurable products the attribute selections go in the optionsJson
                        // slot and custom options in superOptionsJson. Downloadable products use
                        // the optionsJson slot for links instead.
                        addToCartCall(id, type, null, optionJson1, null, qty, buyNow, ddsData, ivWishlist);
                    } else if (optionJson1.isEmpty()) {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        addToCartCall(id, type, null, null, optionJson2, qty, buyNow, ddsData, ivWishlist);
                    } else {
                        qty = modelProductDetails.getProduct().getSelectedQty();
                        addToCartCall(id, type, null, optionJson1, optionJson2, qty, buyNow, ddsData, ivWishlist);
                    }
                }
                break;
        }

    }

    /**
     * cartitemsJson is used only for grouped products, optionsJson for configurable attributes or
     * downloadable links, and superOptionsJson for custom options. Any of them may be null. buyNow
     * must be non-null.
     */
    private void addToCartCall(final String productId, final String productType, final String cartitemsJson, final String optionsJson, final String superOptionsJson, final String selectedQty, final String buyNow, String ddsData, final ImageView ivImageView) {

        if (buyNow.equals("from_buy_now")) {

            // Buy-now started from the shopping cart sends the request without checking login.
            // Every other path requires a logged-in user and otherwise shows the login snackbar.
            // The cast requires mActivity to be a ProductDetailActivity.
            if (((ProductDetailActivity) mActivity).fromShoppingCart) {

                showProgressDialog(mActivity.getString(R.string.processing), true);

                VolleyRestCall restCall = new VolleyRestCall(mActivity);
                restCall.addToShoppingCart(productId, productType, cartitemsJson, optionsJson, superOptionsJson, selectedQty, ddsData, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A response without a status field only clears the progress
                                // dialog; the cart badge and wishlist stay untouched.
                                if (jsonObject.has("status")) {

                                    // The wishlist refresh flag and icon update run whenever the
                                    // response has a status, before that status is checked, so
                                    // they also run on a failed add.
                                    if (((ProductDetailActivity) mActivity).isFromWishList) {
                                        Constants.refreshWishlist = true;
                                        updateWishlist(ivImageView);
                                    }

                                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                    String message = "";
                                    if (status.equals("success")) {
                                        // A null or missing quote_id is treated as "", and the
                                        // shared quote id is replaced on every successful add.
                                        GVs.QuoteId = jsonObject.isNull("quote_id") ? "" : jsonObject.getString("quote_id");
                                        if (jsonObject.has("message"))
                                            message = jsonObject.getString("message");
                                        // Without cart_count the badge and stored count are reset
                                        // to "0".
                                        String cartCount = jsonObject.has("cart_count") ? jsonObject.getString("cart_count") : "0";

                                        hideLoadingDialog();

                                        tvCartCount.setText(cartCount);
                                        mPreference.setCartCount(cartCount);

                                        // Inside the buy-now branch this test is always true. The
                                        // else toast here is reached only in the plain add-to-cart
                                        // callback.
                                        if (buyNow != null && buyNow.equals("from_buy_now")) {
                                            // The flag is cleared before finishing so the screen
                                            // does not treat a later buy-now as coming from the
                                            // cart.
                                            if (((ProductDetailActivity) mActivity).fromShoppingCart) {
                                                ((ProductDetailActivity) mActivity).fromShoppingCart = false;
                                                mActivity.finish();
                                            } else {
                                                // Login is read again at response time. A user who
                                                // logged out meanwhile gets the snackbar instead of
                                                // checkout.
                                                boolean mIsLoggedIn = ((ProductDetailActivity) mActivity).getPreference().isLoggedIn();
                                                if (mIsLoggedIn)
                                                    getShoppingCartForCheckout();
                                                else {

                                                    final Snackbar snackBar = Snackbar.make(parentView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG); // Don't forget to show!
                                                    snackBar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent i = new Intent(mActivity, LoginActivity.class);
                                                            i.putExtra("login_required", true);
                                                            // Request code 101 marks the return from login so
                                                            // the result can be told apart from checkout's 102.
                                                            mActivity.startActivityForResult(i, 101);
                                                            ActivityUtils.activitySlideInLeftAnimation(mActivity);
                                                        }
                                                    });
                                                    snackBar.show();
                                                }
                                            }
                                            // The slide animation runs after either finish() or
                                            // the checkout launch, and also when only the snackbar
                                            // was shown.
                                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                                        } else {
                                            Utils.showToast(mActivity, message);
                                        }
                                    } else {
                                        message = jsonObject.has("message") ? jsonObject.getString("message") : message;
                                        DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), message, "error");
                                    }
                                } else {
                                    hideLoadingDialog();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON clears the dialog and leaves the cart count
                                // unchanged.
                                hideLoadingDialog();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        hideLoadingDialog();
                        VolleyErrorHelper.getMessage(mActivity, error);
                    }
                });

            } else {
                // Buy-now from the detail page requires login before any request is made.
                if (mPreference.isLoggedIn()) {
                    showProgressDialog(mActivity.getString(R.string.processing), true);

                    VolleyRestCall restCall = new VolleyRestCall(mActivity);
                    restCall.addToShoppingCart(productId, productType, cartitemsJson, optionsJson, superOptionsJson, selectedQty, ddsData, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("status")) {

                                        if (((ProductDetailActivity) mActivity).isFromWishList) {
                                            Constants.refreshWishlist = true;
                                            updateWishlist(ivImageView);
                                        }

                                        String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                        String message = "";
                                        if (status.equals("success")) {
                                            GVs.QuoteId = jsonObject.isNull("quote_id") ? "" : jsonObject.getString("quote_id");
                                            if (jsonObject.has("message"))
                                                message = jsonObject.getString("message");
                                            String cartCount = jsonObject.has("cart_count") ? jsonObject.getString("cart_count") : "0";

                                            hideLoadingDialog();

                                            tvCartCount.setText(cartCount);
                                            mPreference.setCartCount(cartCount);

                                            if (buyNow.equals("from_buy_now")) {
                                                if (((ProductDetailActivity) mActivity).fromShoppingCart) {
                                                    ((ProductDetailActivity) mActivity).fromShoppingCart = false;
                                                    mActivity.finish();
                                                } else {
                                                    boolean isLoggedIn = ((ProductDetailActivity) mActivity).getPreference().isLoggedIn();
                                                    if (isLoggedIn) {
                                                        getShoppingCartForCheckout();
                                                    } else {

                                                        final Snackbar snackBar = Snackbar.make(parentView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG); // Don't forget to show!
                                                        snackBar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(mActivity, LoginActivity.class);
                                                                i.putExtra("login_required", true);
                                                                mActivity.startActivityForResult(i, 101);
                                                                ActivityUtils.activitySlideInLeftAnimation(mActivity);
                                                            }
                                                        });
                                                        snackBar.show();
                                                    }
                                                }
                                                ActivityUtils.activitySlideInRightAnimation(mActivity);
                                            } else {
                                                Utils.showToast(mActivity, message);
                                            }
                                        } else {
                                            message = jsonObject.has("message") ? jsonObject.getString("message") : message;
                                            DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), message, "error");
                                        }
                                    } else {
                                        hideLoadingDialog();
                                    }

                                } catch (JSONException e) {
                                    hideLoadingDialog();
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            hideLoadingDialog();
                            VolleyErrorHelper.getMessage(mActivity, error);
                        }
                    });
                } else {
                    // Nothing is sent here; the snackbar's action opens login with request code
                    // 101.
                    final Snackbar snackBar = Snackbar.make(parentView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG); // Don't forget to show!
                    snackBar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(mActivity, LoginActivity.class);
                            i.putExtra("login_required", true);
                            mActivity.startActivityForResult(i, 101);
                            ActivityUtils.activitySlideInLeftAnimation(mActivity);
                        }
                    });
                    snackBar.show();
                }
            }
        } else {
            // A plain add to cart also requires login; the request and its callback match the
            // buy-now ones.
            if (mPreference.isLoggedIn()) {
                showProgressDialog(mActivity.getString(R.string.processing), true);

                VolleyRestCall restCall = new VolleyRestCall(mActivity);
                restCall.addToShoppingCart(productId, productType, cartitemsJson, optionsJson, superOptionsJson, selectedQty, ddsData, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("status")) {

                                    if (((ProductDetailActivity) mActivity).isFromWishList) {
                                        Constants.refreshWishlist = true;
                                        updateWishlist(ivImageView);
                                    }

                                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                    String message = "";
                                    if (status.equals("success")) {
                                        GVs.QuoteId = jsonObject.isNull("quote_id") ? "" : jsonObject.getString("quote_id");
                                        if (jsonObject.has("message"))
                                            message = jsonObject.getString("message");
                                        String cartCount = jsonObject.has("cart_count") ? jsonObject.getString("cart_count") : "0";

                                        hideLoadingDialog();

                                        tvCartCount.setText(cartCount);
                                        mPreference.setCartCount(cartCount);

                                        if (buyNow.equals("from_buy_now")) {
                                            if (((ProductDetailActivity) mActivity).fromShoppingCart) {
                                                ((ProductDetailActivity) mActivity).fromShoppingCart = false;
                                                mActivity.finish();
                                            } else {
                                                boolean isLoggedIn = ((ProductDetailActivity) mActivity).getPreference().isLoggedIn();
                                                if (isLoggedIn) {
                                                    getShoppingCartForCheckout();
                                                } else {

                                                    final Snackbar snackBar = Snackbar.make(parentView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG); // Don't forget to show!
                                                    snackBar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent i = new Intent(mActivity, LoginActivity.class);
                                                            i.putExtra("login_required", true);
                                                            mActivity.startActivityForResult(i, 101);
                                                            ActivityUtils.activitySlideInLeftAnimation(mActivity);
                                                        }
                                                    });
                                                    snackBar.show();
                                                }
                                            }
                                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                                        } else {
                                            Utils.showToast(mActivity, message);
                                        }
                                    } else {
                                        message = jsonObject.has("message") ? jsonObject.getString("message") : message;
                                        DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), message, "error");
                                    }
                                } else {
                                    hideLoadingDialog();
                                }

                            } catch (JSONException e) {
                                hideLoadingDialog();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        hideLoadingDialog();
                        VolleyErrorHelper.getMessage(mActivity, error);
                    }
                });
            } else {
                final Snackbar snackBar = Snackbar.make(parentView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG); // Don't forget to show!
                snackBar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, LoginActivity.class);
                        i.putExtra("login_required", true);
                        mActivity.startActivityForResult(i, 101);
                        ActivityUtils.activitySlideInLeftAnimation(mActivity);
                    }
                });
                snackBar.show();
            }
        }

    }

    /**
     * Fetches the current cart after a successful buy-now and opens checkout with it.
     */
    private void getShoppingCartForCheckout() {

        showProgressDialog(mActivity.getString(R.string.processing), true);

        VolleyRestCall restCall = new VolleyRestCall(mActivity);
        restCall.getShoppingCart(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                ModelCart modelCart = null;
                VolleyResponseParser responseParser = new VolleyResponseParser(mActivity);

                // The parser returns a ModelCart on success, a Boolean for the extension state, or
                // null on an unreadable response.
                Object object = responseParser.parseShoppingCart(result);
                // The dialog is hidden before branching so every parser outcome clears it.
                hideLoadingDialog();
                if (object instanceof ModelCart) {
                    modelCart = (ModelCart) object;

                    Intent i = new Intent(mActivity, CheckoutActivity.class);
                    // Checkout is told whether the cart holds only virtual products, taken from
                    // the freshly fetched cart.
                    i.putExtra("is_virtual_only", modelCart.isOnlyVirtualProduct());
                    i.putExtra("cart", new ModelCart());
                    // Request code 102 identifies the return from checkout.
                    mActivity.startActivityForResult(i, 102);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                    return;

                } else if (object instanceof Boolean) {
                    // Only false shows the extension-disabled notice; true ends silently.
                    if (!(boolean) object)
                        Functions.showExtensionDisabled(mActivity);
                    return;

                } else if (object == null)
                    VolleyErrorHelper.getMessage(mActivity, null);
            }

            @Override
            public void onFailure(VolleyError error) {
                hideLoadingDialog();
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
    }
}
