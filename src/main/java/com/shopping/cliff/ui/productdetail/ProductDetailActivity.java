package com.shopping.cliff.ui.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.animation.FlipAnimation;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.ui.search.SearchActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView {

    public static final int RC_PRODUCT_WISHLIST = 99;
    public static final String PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PRODUCT_TYPE_GROUPED = "grouped";
    public static final int RC_DDS = 56;

    private static final String PRODUCT_TYPE_SIMPLE = "simple";
    private static final String PRODUCT_TYPE_VIRTUAL = "virtual";
    private static final String PRODUCT_TYPE_BUNDLE = "bundle";
    private static final String PRODUCT_TYPE_DOWNLOADABLE = "downloadable";
    private static final String FROM_BUY_NOW = "from_buy_now";
    private static int mMargin;
    AppCompatActivity mActivity;
    public int position = 0;
    public boolean autoAddToWishList = false;
    public boolean fromShoppingCart = false;
    public boolean isFromWishList = false;
    public String productId = "";
    public String postData = "";
    public String formKey = "";
    public int currentPos;
    public ArrayList<ModelProductDetails> arrayList;
    public ProductDetailsAdapter mAdapter;
    public View parentView;
    boolean fromNotification = false;
    private boolean isDateTimeSelected = false;
    private String searchedProductSku = null;
    String setDDSDateSelected = "";
    String setDDSDateSlotSelectedDateOrTime = "";
    String selectedDDSTimeSlotDate = "";
    String timeSlotPos = "";
    String timeHeaderPos = "";
    private UserPreferences mPreference;
    private SQLController dbConnection;
    private LayoutInflater inflater;
    public String byiUrl;
    private int screenSize;
    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.activity_detail_iv_buy_now)
    ImageView buyNowIv;
    @BindView(R.id.activity_home_shopping_cart_iv)
    ImageView cartIv;
    @BindView(R.id.action_bar_btn_back)
    ImageView btnBack;
    @BindView(R.id.activity_product_detail_tv_product_availability)
    TextView btnOutOfStock;
    @BindView(R.id.action_bar_btn_home_button)
    ImageView btnHome;
    @BindView(R.id.action_bar_btn_open_search_dialog)
    ImageView btnSearch;
    @BindView(R.id.action_bar_btn_shopping_cart)
    FrameLayout btnShoppingCart;
    @BindView(R.id.activity_product_detail_btn_buy_now)
    LinearLayout btnBuyNow;
    @BindView(R.id.product_detail_checkout_layout)
    LinearLayout btnContainer;
    @BindView(R.id.activity_product_detail_btn_add_to_cart)
    LinearLayout btnAddToCart;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.detail_toolbar)
    LinearLayout toolbar;
    @BindView(R.id.action_bar_tv_items_in_shopping_cart)
    TextView tvCartCount;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;
    @BindView(R.id.details_container)
    LinearLayout detailsContainer;
    @BindView(R.id.detail_progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.detail_page_no_product_found_layout)
    RelativeLayout noProductLayout;
    private boolean ddsCallMe;
    private String ddsTimeSlot, ddsCharges, ddsComment;
    private Date ddsDate;

    /**
     * Returns false and starts the storage permission request when write access is not granted.
     * The caller has to try again once the permission has been granted.
     */
    private static boolean checkPermission(Activity activity) {
        if (!PermissionUtils.isGranted(activity, PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
            com.shopping.cliff.utility.PermissionUtils.checkWriteStoragePermission(activity);
            return false;
        }
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ProductDetailPresenter());
        init();
        initToolbarViews();
        // The intent decides the source: a passed list, a barcode, or a notification product id.
        // Any other intent only shows an error toast.
        if (getIntent().hasExtra("arrayList")) {
            Bundle extras = getIntent().getExtras();
            Serializable serializable = null;
            if (extras != null)
                serializable = extras.getSerializable("arrayList");
            ArrayList<ModelItem> serializableModelProductList = new ArrayList<>();
            if (serializable instanceof ModelItemList) {
                serializableModelProductList = ((ModelItemList) serializable).getListItems();
                // arrayList is only replaced when the extra is a ModelItemList. Otherwise it stays
                // the empty list made in init(), and the check below falls through to fetching by
                // productId.
                arrayList = getPresenter().prepareDetailArrayList(serializableModelProductList);
            }

            if (getIntent().hasExtra("productId"))
                productId = getIntent().getStringExtra("productId");
            if (getIntent().hasExtra("position"))
                currentPos = position = getIntent().getIntExtra("position", 0);
            if (getIntent().hasExtra("isWishlist"))
                isFromWishList = getIntent().getBooleanExtra("isWishlist", false);

            if (!arrayList.isEmpty()) {
                mAdapter = new ProductDetailsAdapter(this, getPresenter().prepareDetailArrayList(serializableModelProductList), tvCartCount, ddsComment, ddsCallMe);
            } else {
                fromNotification = true;
                getPresenter().getProductDetail(productId, null);
            }
            if (getIntent().hasExtra("fromShoppingCart"))
                fromShoppingCart = getIntent().getBooleanExtra("fromShoppingCart", false);

            // The flag is set only when the launching intent carries a "LoginActivity" extra. It
            // is acted on in initViewPager.
            autoAddToWishList = getIntent().hasExtra("LoginActivity");

        } else if (getIntent().hasExtra("barcode")) {
            String barCode = getIntent().getStringExtra("barcode");
            if (!barCode.isEmpty()) {
                getPresenter().getProductDetail(null, barCode);
            }
        } else if (getIntent().hasExtra("notify_product_id")) {
            fromNotification = true;
            String productId = getIntent().getStringExtra("notify_product_id");
            getPresenter().getProductDetail(productId, null);
        } else {
            showToast(getString(R.string.unexpected_error));
        }

        // Every route except notify_product_id builds the page here, even the barcode route, whose
        // lookup goes through the presenter.
        if (!getIntent().hasExtra("notify_product_id"))
            initViewPager();
    }

    /**
     * Every failure here, for example an invalid theme colour string passed to Color.parseColor,
     * is caught. The styling steps after the failing one are skipped.
     */
    private void initToolbarViews() {
        try {
            ThemeUtils.setTextColor(tvBuyNow);
            ThemeUtils.setTextColor(tvActivityName);
            ThemeUtils.setImageDrawableWhite(cartIv, 0);
            tvCartCount.getBackground().setColorFilter(Color.parseColor(getPreference().getThemeColor()), PorterDuff.Mode.SRC_ATOP);
            tvCartCount.setTextColor(getResources().getColor(R.color.white));
            new FlipAnimation(tvCartCount);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(new UserPreferences(mActivity).getThemeColor()), PorterDuff.Mode.SRC_IN);
            btnShoppingCart.setVisibility(View.VISIBLE);
            ThemeUtils.setImageDrawableWhite(btnSearch, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        mActivity = this;
        dbConnection = new SQLController(this);
        arrayList = new ArrayList<>();
        mPreference = new UserPreferences(mActivity);
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mMargin is static, so each new instance overwrites it. screenSize is the width minus
        // both margins, for example 1080 - 2 × 16 = 1048.
        mMargin = (int) mActivity.getResources().getDimension(R.dimen.margin);
        screenSize = Utils.getScreenWidth(mActivity) - (mMargin * 2);
        // The home button is tinted only when running under this package name.
        if (mActivity.getPackageName().equalsIgnoreCase("com.example.storeapp")) {
            ThemeUtils.setImageDrawableColor(btnHome, 0);
        }
        ThemeUtils.setImageDrawableWhite(btnBack, 0);
        ThemeUtils.setPrimaryLayoutDrawable(btnAddToCart);
        hideProgressBar();
        ThemeUtils.setImageDrawableColor(buyNowIv, 0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_color));
    }

    @OnClick(R.id.action_bar_btn_home_button)
    void setBtnHome() {
        Utils.hideKeyboard(mActivity);
        Intent intent = new Intent(mActivity, HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing HomeActivity, and this page finishes
        // too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        mActivity.finish();
    }

    @OnClick(R.id.action_bar_btn_open_search_dialog)
    void openSearchDialog() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("from", "details");
        startActivity(intent);
    }

    @OnClick(R.id.action_bar_btn_shopping_cart)
    void setBtnShoppingCart() {
        // When opened from the cart, going back returns to that cart instead of stacking a second
        // one.
        if (fromShoppingCart) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            intent.putExtra("from_product_details", true);
            startActivity(intent);
            ActivityUtils.activitySlideInRightAnimation(mActivity);
        }
    }

    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        onBackPressed();
    }

    /**
     * Builds the single detail page for arrayList.get(position), so arrayList must hold an entry
     * at position. The page is filled from the cached list data first, so it shows before the
     * network reply, and is filled again when the reply arrives.
     */
    private void initViewPager() {

        // Inflated without a parent, then added to detailsContainer at the end of this method.
        // parentView keeps a reference to it.
        View itemView = inflater.inflate(R.layout.product_detail_view_pager_item, null, false);
        ModelProductDetails modelDetails = arrayList.get(position);

        setupInitialData(itemView, position, modelDetails);
        setupDDSData(itemView, position, modelDetails);

        getPresenter().saveDataIntoRecentViewTable(position, arrayList, dbConnection);
        String itemSku = "", itemIdToUse = "";
        // A searched SKU takes precedence. Exactly one of itemSku and itemIdToUse is non-empty
        // when the request is made.
        if (searchedProductSku != null && !searchedProductSku.isEmpty())
            itemSku = searchedProductSku;
        else
            itemIdToUse = modelDetails.getProduct().getId();

        showLoading();
        new VolleyRestCall(mActivity).getProductDetail(itemIdToUse, itemSku, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                VolleyResponseParser parser = new VolleyResponseParser(mActivity);
                Object postExecute = parser.parseProductDetails(response);
                // A reply that does not parse to ModelProductDetails leaves the cached data on
                // screen. Loading is hidden either way.
                if (postExecute instanceof ModelProductDetails) {
                    ModelProductDetails details = ((ModelProductDetails) postExecute);
                    // The fresh fields are copied into the existing modelDetails instead of
                    // swapping the object, so the entry in arrayList that the share, review and
                    // wishlist listeners read through position gets the fetched data too.
                    modelDetails.setProduct(details.getProduct());
                    modelDetails.setAssociatedProducts(details.getAssociatedProducts());
                    modelDetails.setConfig(details.getConfig());
                    modelDetails.setModelDDS(details.getModelDDS());
                    modelDetails.setDDSInDetailsPage(details.isDDSInDetailsPage());
                    // The tag on btnAddToCart holds the most recently fetched details.
                    btnAddToCart.setTag(details);
                    setupInitialData(itemView, position, modelDetails);
                    setupDDSData(itemView, position, modelDetails);
                    // The zip check card is set up only after a successful detail fetch.
                    setUpZipCodeCheck(itemView);
                }
                hideLoading();
            }

            @Override
            public void onFailure(VolleyError error) {
                hideLoading();
                // On failure the error is reported only, and the page keeps showing the cached
                // list data.
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });

        final ImageView btnShare = itemView.findViewById(R.id.detail_btn_share);
        final ImageView btnAddToWishList = itemView.findViewById(R.id.detail_btn_wishlist);

        ThemeUtils.setImageDrawableColor(btnShare, 0);

        // autoAddToWishList is cleared before updateWishlist, so the product is added once, and
        // only when the id passed back from login matches this page's product.
        if (((ProductDetailActivity) mActivity).autoAddToWishList) {
            if (((ProductDetailActivity) mActivity).productId.equals(arrayList.get(position).getProduct().getId())) {
                ((ProductDetailActivity) mActivity).autoAddToWishList = false;
                updateWishlist(btnAddToWishList);
            }
        }

        final LinearLayout containerProductReviews = (LinearLayout) itemView.findViewById(R.id.activity_product_detail_container_products_review);
        containerProductReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                    // The average rating comes from the view's tag. If the tag has not been set,
                    // toString throws and the catch drops the click.
                    intent.putExtra("avg_rating", containerProductReviews.getTag().toString());
                    mActivity.startActivity(intent);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnAddToWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPreference.isLoggedIn()) {
                    updateWishlist(btnAddToWishList);
                } else {
                    // Guests are offered a login instead. The product id goes along so it can be
                    // sent back, and the result returns under RC_PRODUCT_WISHLIST.
                    Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                    snackbar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("login_required", true);
                            intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                            mActivity.startActivityForResult(intent, RC_PRODUCT_WISHLIST);
                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                        }
                    });
                    snackbar.show();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = position;
                ModelProducts product = arrayList.get(pos).getProduct();
                if (!product.getImage().isEmpty()) {
                    share(mActivity, product.getImage(), product.getName(), product.getName() + "\n\n" + product.getProductUrl());
                } else {
                    share(mActivity, product.getImage(), product.getName(), product.getName() + "\n\n" + product.getProductUrl());
                }
            }
        });

        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageAddToCartCall("", btnAddToWishList);
            }
        });

        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buy now only opens the cart. It does not add the item first.
                Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                intent.putExtra("from_product_details", true);
                mActivity.startActivity(intent);
                ActivityUtils.activitySlideInRightAnimation(mActivity);
            }
        });
        parentView = itemView;
        detailsContainer.addView(itemView);
    }

    /**
     * Runs only when the zip validator is enabled. Otherwise the card is hidden.
     */
    private void setUpZipCodeCheck(View itemView) {
        if (mPreference.isZipValidatorEnabled()) {
            CardView checkZipCodeAvailability = itemView.findViewById(R.id.product_detail_check_zip_availability);
            TextView variableTextView = checkZipCodeAvailability.findViewById(R.id.checkZipCodeLabelTv);
            variableTextView.setTextColor(Color.parseColor(mPreference.getThemeColor()));
            EditText etZip = checkZipCodeAvailability.findViewById(R.id.product_details_et_zip_code);
            ImageView clearZipCodeIcon = checkZipCodeAvailability.findViewById(R.id.product_details_btn_clear_coupon_code);
            Button btnZipCode = checkZipCodeAvailability.findViewById(R.id.product_detail_btn_check_availability);
            ThemeUtils.setButtonTextColor(btnZipCode);
            ThemeUtils.setSecondaryLayoutDrawable(btnZipCode);
            variableTextView.setText(mPreference.getZipCheckLabel());
            btnZipCode.setText(mPreference.getZipCheckButtonText());
            checkZipCodeAvailability.setVisibility(View.VISIBLE);
            etZip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon is shown only while the field has text.
                    if (s.length() > 0)
                        clearZipCodeIcon.setVisibility(View.VISIBLE);
                    else
                        clearZipCodeIcon.setVisibility(View.GONE);
                }
            });
            // A saved zip code is filled in and checked again automatically.
            if (!mPreference.getZipCode().isEmpty()) {
                etZip.setText(mPreference.getZipCode());
                getPresenter().checkZipcode(mPreference.getZipCode());
            }
            // Clearing forgets the saved zip code, hides the message, and re-enables both buttons
            // at full opacity.
            clearZipCodeIcon.setOnClickListener(v -> {
                mPreference.setZipCode("");
                etZip.setText("");
                // The message view is looked up in detailsContainer, not inside the card.
                TextView zipCodeMessage = detailsContainer.findViewById(R.id.zipCodeMessageTv);
                zipCodeMessage.setText("");
                zipCodeMessage.setVisibility(View.GONE);
                btnAddToCart.setEnabled(true);
                btnBuyNow.setEnabled(true);
                btnContainer.setAlpha(1);
            });
            btnZipCode.setOnClickListener(v -> {
                // Empty input is neither saved nor checked.
                if (!etZip.getText().toString().isEmpty()) {
                    mPreference.setZipCode(etZip.getText().toString());
                    getPresenter().checkZipcode(etZip.getText().toString());
                } else showToast(mActivity.getResources().getString(R.string.enter_zip_code));
            });
        } else
            itemView.findViewById(R.id.product_detail_check_zip_availability).setVisibility(View.GONE);
    }

}
