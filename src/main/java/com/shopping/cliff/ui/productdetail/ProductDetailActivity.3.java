package com.shopping.cliff.ui.productdetail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.deliverydate.DeliveryDateActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.notification.NotificationFragment;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

/**
 * Product detail screen. It holds the loaded products in arrayList, with position as the current
 * one, and handles wishlist toggling, zip-code checks, delivery date selection, and the camera and
 * storage permission flow for the design screen.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter>
        implements ProductDetailContract.ProductDetailView {

    @BindView(R.id.activity_product_detail_btn_add_to_cart)
    LinearLayout btnAddToCart;

    @BindView(R.id.action_bar_btn_shopping_cart)
    FrameLayout btnShoppingCart;

    @BindView(R.id.details_container)
    LinearLayout detailsContainer;

    @BindView(R.id.activity_product_detail_btn_buy_now)
    LinearLayout btnBuyNow;

    @BindView(R.id.activity_product_detail_tv_product_availability)
    TextView btnOutOfStock;

    @BindView(R.id.product_detail_checkout_layout)
    LinearLayout btnContainer;

    @BindView(R.id.action_bar_tv_items_in_shopping_cart)
    TextView tvCartCount;

    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.detail_progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.detail_page_no_product_found_layout)
    RelativeLayout noProductLayout;
    
    public ArrayList<ModelProductDetails> arrayList;
    AppCompatActivity mActivity;
    public ProductDetailsAdapter mAdapter;

    private UserPreferences mPreference;
    public int position = 0;

    private SQLController dbConnection;

    public boolean autoAddToWishList = false;

    public String productId = "";

    public String postData = "";

    public String formKey = "";

    private Date ddsDate;
    private String ddsTimeSlot, ddsCharges, ddsComment;
    private boolean ddsCallMe;

    private boolean isDateTimeSelected = false;

    String setDDSDateSelected = "";
    String setDDSDateSlotSelectedDateOrTime = "";

    // In case of Time Slot Selection
    String selectedDDSTimeSlotDate = "";

    String timeSlotPos= "";
    String timeHeaderPos = "";

    /**
     * Toggles the wishlist state of the product at position. An empty wishlist item id means the
     * product is not wishlisted, so action "0" adds it. Otherwise action "1" removes it using that
     * id. The id must not be null.
     */
    private void updateWishlist(ImageView ivWishlist) {
        ModelProducts modelProducts = arrayList.get(position).getProduct();
        String id = modelProducts.getId();
        String wishListItemId = modelProducts.getWishListItemId();
        String action = (wishListItemId.isEmpty()) ? "0" : "1";

        showLog("R-Wishlist after : Id -" + id + "\tAction : " + action + "\t" +
                "Wishlist Item Id : " + wishListItemId);

        // start ani
        startWishlistAnim(action, ivWishlist);

        new VolleyRestCall(mActivity).updateWishList(id, action, wishListItemId, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Object object = new VolleyResponseParser(mActivity).parseWishlistResponse(response);

                if (object instanceof ModelWishList) {

                    ModelWishList modelWishList = (ModelWishList) object;

                    if (modelWishList.isStatus()) {
                        Utils.showToast(mActivity, modelWishList.getMessage());
                        Constants.isWishListed = true;

                        // After an add, the server's list is searched for this product to keep its
                        // new wishlist item id, which a later remove needs. If no entry matches,
                        // the product is left unchanged.
                        if (!action.equals("1")) {
                            List<ModelWishListItem> modelWishListItemList = modelWishList.getWishListItems();
                            for (ModelWishListItem itemIt : modelWishListItemList) {
                                if (itemIt.getProductId().equals(id)) {
                                    modelProducts.setWishListed(true);
                                    modelProducts.setWishListItemId(itemIt.getWishListItemId());
                                    break;
                                }
                            }
                        } else {
                            // After a remove, the id is cleared so the next toggle counts as an
                            // add.
                            modelProducts.setWishListed(false);
                            modelProducts.setWishListItemId("");
                        }
                        // stop ani
                        stopWishlistAnim(action, ivWishlist);
                    } else {
                        stopWishlistAnim(action, ivWishlist);
                        DialogUtils.showErrorDialog(mActivity,
                                mActivity.getString(R.string.alert),
                                modelWishList.getMessage());
                    }

                } else {
                    // stop ani
                    stopWishlistAnim(action, ivWishlist);
                    Utils.handleFailureResponse(mActivity, object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // stop ani
                stopWishlistAnim(action, ivWishlist);
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
    }

    /**
     * this method set data into Product Detail Activity
     */
    private void setDataIntoViewPager() {
        // The presenter gets the list even when it is null or empty. The button toggle below runs
        // only when the list has items.
        getPresenter().saveDataIntoRecentViewTable(position, this.arrayList, dbConnection);

        if (!(this.arrayList == null || this.arrayList.isEmpty())) {
            mAdapter.toggleButtonVisibility(arrayList.get(position));
        }
    }

    public void showNoProductFound() {
        noProductLayout.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        noProductLayout.setVisibility(View.VISIBLE);
        noProductLayout.setOnClickListener(null);
    }

    /**
     * Action "0" shows the wishlisted drawable and "1" shows the unwishlisted one. The animation
     * is cleared first so the drawable change is visible. A null view is ignored.
     */
    private void stopWishlistAnim(String action, ImageView ivWishlist) {
        if (ivWishlist != null) {
            ivWishlist.setAnimation(null);

            if (action.equals("0")) {
                ThemeUtils.setWishListDrawableColor(ivWishlist, R.drawable.ic_vector_wishlist);
            } else if (action.equals("1")) {
                ThemeUtils.setWishListDrawableColor(ivWishlist, R.drawable.ic_vector_unwishlist);
            }
        }
    }

    public void hideNoProductFound() {
        noProductLayout.setVisibility(View.GONE);
    }


    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        DialogUtils.showProgressDialog(mActivity, getString(R.string.loading));
    }

    public void hideLoading() {
        DialogUtils.hideProgressDialog();
    }


    @Override
    public void setupProductDetail(ModelProductDetails productDetails) {
        // Products are appended. The pager is built here only when the screen was opened with a
        // notification product id.
        arrayList.add(productDetails);

        if(getIntent().hasExtra("notify_product_id")){
            initViewPager();
        }
    }

    @Override
    public void setCartCount(String count) {
        tvCartCount.setText(count);
    }

    @Override
    public void setupForZipCodeStatus(ModelStatus modelStatus) {

        TextView zipCodeMessageTextView = detailsContainer.findViewById(R.id.zipCodeMessageTv);

        zipCodeMessageTextView.setText(modelStatus.getMessage());

        zipCodeMessageTextView.setVisibility(TextView.VISIBLE);

        // On success the buttons are re-enabled and full opacity is restored. On failure both
        // buttons are disabled and dimmed to half, and the availability label is hidden so only
        // the zip message shows. The success branch does not change that label.
        if (modelStatus.isStatus()) {

            zipCodeMessageTextView.setTextColor(mActivity.getResources().getColor(R.color.green));

            btnAddToCart.setEnabled(true);

            btnBuyNow.setEnabled(true);

            btnContainer.setAlpha(1);

        } else {

            zipCodeMessageTextView.setTextColor(mActivity.getResources().getColor(R.color.red));

            btnAddToCart.setEnabled(false);

            btnBuyNow.setEnabled(false);

            btnContainer.setAlpha(0.5f);

            btnOutOfStock.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns, since other screens may have
        // changed the cart.
        getPresenter().updateCartCount(tvCartCount.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(dbConnection != null)
            dbConnection.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // If the returned product id is in the list, position moves to it. Otherwise position
            // resets to 0. autoAddToWishList is set either way.
            case 99:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("productId")) {
                    autoAddToWishList = true;
                    productId = data.getStringExtra("productId");
                    position = 0;
                    for (int index = 0; index < arrayList.size(); index++){
                        ModelProductDetails modelProductDetails = arrayList.get(index);
                        if(modelProductDetails.getProduct().getId().equals(productId)){
                            position = index;
                            break;
                        }
                    }
                }

                break;

            // 456 is the request code given to the settings snackbar in
            // checkCameraStoragePermission. The flow is retried with the values it stored, and
            // only if both permissions are now granted.
            case 456:
                if (PermissionUtils.isGranted(mActivity, PermissionEnum.CAMERA, PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                    checkCameraStoragePermission(byiUrl, postData, formKey);
                }
                break;

            case 896:
                // The fall-through into 101 happens only when the result is OK and storage
                // permission is still not granted.
                if (PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE) || resultCode != RESULT_OK) {
                    break;
                }
                // falls through

            case 101:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("BYI Url")) {
                    Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                    intent.putExtra("byi_url", data.getStringExtra("BYI Url"));
                    // Both paths start the design screen with 911, so its result is handled in the
                    // 911 case.
                    mActivity.startActivityForResult(intent, 911);
                }
                break;

            case 911:
                if (resultCode == RESULT_OK) {
                    // A completed design opens the cart by reusing the cart button's click
                    // handling.
                    btnShoppingCart.performClick();
                }
                break;

            case 56:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {

                    isDateTimeSelected = data.getExtras().getBoolean("selected");

                    TextView dateTimeSelectionTextView = detailsContainer.findViewById(R.id.tvDateTimeSelection);

                    dateTimeSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delivery_time, 0, 0, 0);

                    dateTimeSelectionTextView.setText(data.getExtras().getString("selectedDate"));

                    ddsCallMe = data.getExtras().getBoolean("callMe");
                    ddsCharges = data.getExtras().getString("charges");
                    ddsComment = data.getExtras().getString("comment");
                    ddsTimeSlot = data.getExtras().getString("timeslot");
                    // The deprecated Date(String) constructor throws IllegalArgumentException if
                    // "selectedDate" is not in a form it can parse.
                    ddsDate = new Date(data.getExtras().getString("selectedDate"));

                    // Calendar and time-slot selections keep separate fields. setupDDSData sends
                    // back only the set that matches the current view mode and blanks the other.
                    if (data.getExtras().getBoolean("isCalenderView")) {
                        dateTimeSelectionTextView.setText(mActivity.getResources().getString(R.string.delivery_scheduled_on)
                                + " " + getFormatedDate(ddsDate));

                        setDDSDateSelected = data.getExtras().getString("setDDSDateSelected");

                        setDDSDateSlotSelectedDateOrTime = data.getExtras().getString("setDDSDateSlotSelectedDateOrTime");
                    } else {

                        selectedDDSTimeSlotDate = data.getExtras().getString("selectedDDSTimeSlotDate");
                        timeSlotPos = data.getExtras().getString("timeSlotPos");
                        timeHeaderPos = data.getExtras().getString("timeHeaderPos");
                        dateTimeSelectionTextView.setText(selectedDDSTimeSlotDate);
                    }
                }
                break;
        }
    }

    /**
     * Formats the given date according to the current product's DDS date format.
     */
    @SuppressWarnings("deprecation")
    String getFormatedDate(Date date) {

        String dateFormat = arrayList.get(position).getModelDDS().getDateFormat();

        switch (dateFormat) {
            // parse "M-dd-y" date format
            case "M-dd-y":
                // substring(2) keeps the last two digits of a four-digit year, so 2024 becomes
                // "24".
                return DateFormat.format("MMM", date).toString() + "-" +  date.getDate() + "-" + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "M.dd.y" date format
            case "M.dd.y":
                return DateFormat.format("MMM", date).toString() + "." +  date.getDate() + "." + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "M/dd/y" date format
            case "M/dd/y":
                return DateFormat.format("MMM", date).toString() + "/" +  date.getDate() + "/" + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "D M d" date format
            case "D M d":
                return DateFormat.format("MMM", date).toString() + " " +  date.getDate() + " " + DateFormat.format("EEEE", date);

            // parse "mm.dd.y" date format
            case "mm.dd.y":
                return DateFormat.format("MM", date).toString() + "." + date.getDate() + "." + String.valueOf(1900 + date.getYear()).substring(2);

            case "dd-M-yy":
                return date.getDate() + "-" + DateFormat.format("MMM", date).toString() + "-" + (1900 + date.getYear());

            case "dd.M.yy":
                return date.getDate() + "." + DateFormat.format("MMM", date).toString() + "." + (1900 + date.getYear());

            case "dd/M/yy":
                return date.getDate() + "/" + DateFormat.format("MMM", date).toString() + "/" + (1900 + date.getYear());

            // parse "MM d, yy" date format
            case "MM d, yy":
                return DateFormat.format("MMMM", date).toString() + " " +  date.getDate() + " ,  " + (date.getYear() + 1900);

            // parse "yy-mm-dd" date format
            case "yy-mm-dd":
                return (1900 + date.getYear()) + "-" + DateFormat.format("MM", date).toString() + "-" +  date.getDate();

            default:
                return date.getDate() + "-" + DateFormat.format("MM", date).toString() + "-" + (1900 + date.getYear());
        }
    }

    public String byiUrl;

    public void checkCameraStoragePermission(String byiUrl, String postParams, String formKey) {
        // The arguments are stored in fields so the 456 retry in onActivityResult can repeat the
        // call with the same values.
        this.postData = postParams;
        this.byiUrl = byiUrl;
        this.formKey = formKey;
        PermissionManager
                .Builder()
                .permission(
                        PermissionEnum.CAMERA,
                        PermissionEnum.WRITE_EXTERNAL_STORAGE
                )
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(AskAgainCallback.UserResponse response) {
                        // once the user is denied of enabling permission, we will ask again through dialog

                        DialogUtils.showAskAgainPermissionDialog(mActivity,
                                getString(R.string.camera_per_required),
                                getString(R.string.app_name) + getString(R.string.camera_per_message),
                                response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        // The design screen opens when at least one of the two permissions is
                        // granted, not only when both are.
                        if (permissionsGranted.size() > 0) {


                            Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                            intent.putExtra("byi_url", byiUrl);
                            intent.putExtra("post_data", postParams);
                            intent.putExtra("form_key", formKey);
                            mActivity.startActivityForResult(intent, 911);

                        } else if (permissionsDeniedForever.size() > 0) {
                            // the user has permanently denied the permission, so we will show snackbar for giving permission through settings
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        }
                    }
                })
                .ask(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to PermissionManager, which invokes the callbacks set
        // in checkCameraStoragePermission.
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The static entry flags are reset before leaving so a later back press does not route to
        // home again. The flags clear the stack above the home screen.
        if (NotificationFragment.isFromNotification) {
            NotificationFragment.isFromNotification = false;
            Utils.hideKeyboard(mActivity);
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            mActivity.finish();
            ActivityUtils.activitySlideOutRightAnimation(mActivity);
        }
        else if(SplashActivity.isFromDeepLinking){
            SplashActivity.isFromDeepLinking = false;
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            mActivity.finish();
            ActivityUtils.activitySlideOutRightAnimation(mActivity);
        }
        else {
            finish();
            ActivityUtils.activitySlideOutRightAnimation(mActivity);
        }
    }

    public void notifyAdapter(){
        // Replaces the reference with the adapter's list so later index lookups use the adapter's
        // data.
        arrayList = mAdapter.getProductDetails();
    }

    private void setupDDSData(View rootView, int position, ModelProductDetails modelProductDetails) {
        // set theme color in Date and Time Selection view
        CardView dateTimeSelectionView = rootView.findViewById(R.id.dateTimeSelectionView);

        TextView dateTimeSelectionTextView = rootView.findViewById(R.id.tvDateTimeSelection);

        // The card is shown only when DDS is enabled in preferences and also for this product.
        // Otherwise it is hidden.
        if (mPreference.isDDSEnabled() && modelProductDetails.isDDSInDetailsPage()) {
            dateTimeSelectionView.setVisibility(View.VISIBLE);
            dateTimeSelectionTextView.setTextColor(Color.parseColor(mPreference.getThemeColor()));
            dateTimeSelectionTextView.setText(modelProductDetails.getModelDDS().getDeliveryDateSelectionLabel());
            TextViewCompat.setCompoundDrawableTintList(dateTimeSelectionTextView, ColorStateList.valueOf(Color.parseColor(mPreference.getThemeColor())));

            dateTimeSelectionView.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, DeliveryDateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dds_data", modelProductDetails.getModelDDS());
                bundle.putBoolean("from_detail", true);
                bundle.putString("comment", ddsComment);
                bundle.putBoolean("call_me", ddsCallMe);
                // Saved selections are passed back only for the view mode they came from. The
                // other mode's values are sent as empty strings so the picker starts fresh.
                bundle.putString("setDDSDateSelected", modelProductDetails.getModelDDS().isCalenderViewShown() ? setDDSDateSelected : "");
                bundle.putString("setDDSDateSlotSelectedDateOrTime", modelProductDetails.getModelDDS().isCalenderViewShown() ? setDDSDateSlotSelectedDateOrTime : "");

                // in case of time selection
                bundle.putString("selectedDDSTimeSlotDate", modelProductDetails.getModelDDS().isCalenderViewShown() ? "" : selectedDDSTimeSlotDate);
                bundle.putString("timeSlotPos", modelProductDetails.getModelDDS().isCalenderViewShown() ? "" : timeSlotPos);
                bundle.putString("timeHeaderPos", !modelProductDetails.getModelDDS().isCalenderViewShown() ? timeHeaderPos : "");

                intent.putExtras(bundle);
                // 56 is handled in onActivityResult, which reads the picker's result extras.
                mActivity.startActivityForResult(intent, 56);
            });
        } else {
            dateTimeSelectionView.setVisibility(View.GONE);
        }
    }
}
