/*
 * Shows one product's detail page and turns the shopper's choices on it into cart, wishlist,
 * sharing, design and checkout requests. init reads the launching intent and either converts a
 * passed list of products or asks the presenter to look one up; either way initViewPager inflates
 * a single page for arrayList at position, fills it from the data in hand, then refetches the
 * product and fills the same page again with the server's config. Option rows, quantity controls
 * and grouped-product rows write the shopper's picks straight into the ModelProductDetails and
 * ModelProducts objects held in arrayList, and manageAddToCartCall later reads those same objects
 * to build the option JSON that addToCartCall posts. Screens started from here report back through
 * onActivityResult by request code, chaining the login screen, app settings, the design screen and
 * delivery date selection back into this page.
 */
package com.shopping.cliff.ui.productdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.animation.FlipAnimation;
import com.shopping.cliff.customviews.NumberButton;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.listeners.OnUpdateQtyListener;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCustomOptionsSelection;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelPrices;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.deliverydate.DeliveryDateActivity;
import com.shopping.cliff.ui.fulldescription.FullDescriptionActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.notification.NotificationFragment;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.ui.sampleproduct.SampleProductActivity;
import com.shopping.cliff.ui.search.SearchActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.AnimUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.CustomAlertDialog;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

/**
 * Product detail screen. It holds the loaded products in arrayList, with position as the current
 * one, and handles sharing, wishlist toggling, adding a product to the cart with its selected
 * options, zip-code checks, delivery date selection, and the camera and storage permission flow
 * for the design screen. setupInitialData fills one detail view from a product entry;
 * setupOptionSelection builds the option picker and keeps the product's selections and shown price
 * in step with the inputs; picking configurable attributes recomputes the shown price and narrows
 * the option choices. The date and time pickers for custom options, the associated- and
 * grouped-product rows and image loading rely on mActivity being set before they run.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView {

    /**
     * The login screen started from the wishlist snackbar returns under this code.
     * onActivityResult matches the literal 99 and reads a productId from the result to wishlist
     * that product, so the constant and the literal must stay equal.
     */
    public static final int RC_PRODUCT_WISHLIST = 99;
    /**
     * Compared with product and config types elsewhere. The switch statements in this class spell
     * the same text as literals, so changing this constant alone does not change what they match.
     */
    public static final String PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PRODUCT_TYPE_GROUPED = "grouped";
    /**
     * Request code of the delivery date screen. setupDDSData starts that screen with the literal
     * 56 and onActivityResult handles case 56, so all three must hold the same number.
     */
    public static final int RC_DDS = 56;

    private static final String PRODUCT_TYPE_SIMPLE = "simple";
    private static final String PRODUCT_TYPE_VIRTUAL = "virtual";
    private static final String PRODUCT_TYPE_BUNDLE = "bundle";
    private static final String PRODUCT_TYPE_DOWNLOADABLE = "downloadable";
    private static final String FROM_BUY_NOW = "from_buy_now";
    /**
     * Set in init from the margin dimension. screenSize subtracts it once for each side of the
     * screen, and setupAssociateProducts pads associated items with half or a quarter of it. Being
     * static, whichever instance last ran init sets it for all of them.
     */
    private static int mMargin;
    /**
     * Set to this as the first step of init, before any view work. Helpers and callbacks use it as
     * the context and cast it back to ProductDetailActivity to reach the public fields.
     */
    AppCompatActivity mActivity;
    /**
     * Index into arrayList of the product on screen. Every handler reads arrayList.get(position)
     * at the time it runs, so the page and the list entry must agree; a wishlist login result
     * under code 99 can move it to another entry or back to 0.
     */
    public int position = 0;
    /**
     * Set when the intent carries the LoginActivity extra or a wishlist login returns.
     * initViewPager or onActivityResult clears it once the matching product's wishlist call has
     * been made, so the automatic add happens only once per login.
     */
    public boolean autoAddToWishList = false;
    /**
     * True when the screen was opened from the shopping cart. The cart button then goes back
     * instead of opening another cart screen, and a buy-now add that succeeds finishes this
     * screen.
     */
    public boolean fromShoppingCart = false;
    /**
     * When true, a successful add to cart also calls updateWishlist for the product and raises
     * Constants.refreshWishlist so other screens can reload their wishlist.
     */
    public boolean isFromWishList = false;
    /**
     * Product id from the intent or from a wishlist login result. It is compared with the shown
     * product's id before an automatic wishlist add, so a login for some other product adds
     * nothing here.
     */
    public String productId = "";
    /**
     * postData, formKey and byiUrl are saved by checkCameraStoragePermission so that a return from
     * the app settings screen under code 456 can repeat the permission request with the same
     * values.
     */
    public String postData = "";
    public String formKey = "";
    public int currentPos;
    /**
     * Product entries this screen works on. init replaces it with a new empty list before the
     * intent is read, the list route fills it from the passed items, and setupProductDetail
     * appends looked-up products to it.
     */
    public ArrayList<ModelProductDetails> arrayList;
    public ProductDetailsAdapter mAdapter;
    public View parentView;
    boolean fromNotification = false;
    /**
     * Set from the delivery date screen's result. manageAddToCartCall refuses to add when the
     * product's date selection is mandatory and this is still false.
     */
    private boolean isDateTimeSelected = false;
    /**
     * When non-empty, initViewPager fetches details by this SKU and sends an empty id; otherwise
     * it sends the product id with an empty SKU.
     */
    private String searchedProductSku = null;
    /**
     * Calendar-mode choices returned by the delivery date screen. setupDDSData hands them back
     * when the screen is reopened in calendar mode, so the earlier pick can be shown again.
     */
    String setDDSDateSelected = "";
    String setDDSDateSlotSelectedDateOrTime = "";
    // In case of Time Slot Selection
    String selectedDDSTimeSlotDate = "";
    /**
     * Time-slot positions returned with a slot pick. setupDDSData passes them back only when the
     * product's delivery settings do not show the calendar view.
     */
    String timeSlotPos = "";
    String timeHeaderPos = "";
    private UserPreferences mPreference;
    /**
     * Opened in init and closed in onDestroy. The presenter records recently viewed products
     * through it in initViewPager.
     */
    private SQLController dbConnection;
    private LayoutInflater inflater;
    public String byiUrl;
    /**
     * Image pager height in pixels: the screen width less one margin on each side. With a 1080 px
     * screen and a 16 px margin it is 1080 − 2 × 16 = 1048, giving a square image area.
     */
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
    /**
     * Delivery details filled in from the delivery date screen's result. manageAddToCartCall packs
     * them into the request only after ddsDate has been set.
     */
    private boolean ddsCallMe;
    private String ddsTimeSlot, ddsCharges, ddsComment;
    private Date ddsDate;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter has to be set first, because the intent routes below call getPresenter
        // straight away.
        setPresenter(new ProductDetailPresenter());
        // init assigns mActivity, the empty list and the preferences that initToolbarViews and the
        // routes below read, so it must run before both.
        init();
        initToolbarViews();
        if (getIntent().hasExtra("arrayList")) {
            Bundle extras = getIntent().getExtras();
            Serializable serializable = null;
            if (extras != null)
                serializable = extras.getSerializable("arrayList");
            ArrayList<ModelItem> serializableModelProductList = new ArrayList<>();
            // Only a ModelItemList payload is converted. Any other serializable leaves arrayList
            // empty, which sends this route to the presenter lookup by productId below.
            if (serializable instanceof ModelItemList) {
                serializableModelProductList = ((ModelItemList) serializable).getListItems();
                arrayList = getPresenter().prepareDetailArrayList(serializableModelProductList);
            }

            if (getIntent().hasExtra("productId"))
                productId = getIntent().getStringExtra("productId");
            // position defaults to 0 when no index is passed. The index must fall inside the
            // converted list, because initViewPager reads arrayList.get(position) without a range
            // check.
            if (getIntent().hasExtra("position"))
                currentPos = position = getIntent().getIntExtra("position", 0);
            if (getIntent().hasExtra("isWishlist"))
                isFromWishList = getIntent().getBooleanExtra("isWishlist", false);

            // With a converted list, the adapter is built from its own conversion of the same
            // items and the page itself is built by initViewPager at the end of init.
            if (!arrayList.isEmpty()) {
                mAdapter = new ProductDetailsAdapter(this, getPresenter().prepareDetailArrayList(serializableModelProductList), tvCartCount, ddsComment, ddsCallMe);
            } else {
                // An empty list means no usable product came with the intent, so the product is
                // looked up by productId and the page waits for setupProductDetail.
                fromNotification = true;
                getPresenter().getProductDetail(productId, null);
            }
            if (getIntent().hasExtra("fromShoppingCart"))
                fromShoppingCart = getIntent().getBooleanExtra("fromShoppingCart", false);

            // Only the presence of the LoginActivity extra counts; its value is not read.
            autoAddToWishList = getIntent().hasExtra("LoginActivity");

        } else if (getIntent().hasExtra("barcode")) {
            String barCode = getIntent().getStringExtra("barcode");
            // An empty barcode starts no lookup, so the screen stays without a product page.
            if (!barCode.isEmpty()) {
                getPresenter().getProductDetail(null, barCode);
            }
        } else if (getIntent().hasExtra("notify_product_id")) {
            fromNotification = true;
            String productId = getIntent().getStringExtra("notify_product_id");
            getPresenter().getProductDetail(productId, null);
        } else {
            // None of the known extras was present: only a toast appears and no page is built.
            showToast(getString(R.string.unexpected_error));
        }

        // A passed list builds the page here; the routes that look the product up through the
        // presenter (notification, barcode, deep link) build it in setupProductDetail.
        if (!arrayList.isEmpty())
            initViewPager();
    }

    private void initToolbarViews() {
        // All theming steps share one try block. An exception from any of them, such as
        // Color.parseColor rejecting a malformed theme colour, skips every later step in the block
        // and is only printed.
        try {
            ThemeUtils.setTextColor(tvBuyNow);
            ThemeUtils.setTextColor(tvActivityName);
            ThemeUtils.setImageDrawableWhite(cartIv, 0);
            // SRC_ATOP keeps the badge drawable's shape and replaces its colour with the theme
            // colour.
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
        // Must come first; every later step in this method reads mActivity.
        mActivity = this;
        dbConnection = new SQLController(this);
        arrayList = new ArrayList<>();
        mPreference = new UserPreferences(mActivity);
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getDimension returns pixels as a float, truncated to int here.
        mMargin = (int) mActivity.getResources().getDimension(R.dimen.margin);
        // screenSize uses the margin read just above, so these two lines must stay in this order.
        screenSize = Utils.getScreenWidth(mActivity) - (mMargin * 2);
        // The home button is tinted only when the app's package name equals this literal.
        if (mActivity.getPackageName().equalsIgnoreCase("com.example.storeapp")) {
            ThemeUtils.setImageDrawableColor(btnHome, 0);
        }
        ThemeUtils.setImageDrawableWhite(btnBack, 0);
        ThemeUtils.setPrimaryLayoutDrawable(btnAddToCart);
        // The progress bar starts hidden until showProgressBar is called.
        hideProgressBar();
        ThemeUtils.setImageDrawableColor(buyNowIv, 0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_color));
    }

    @OnClick(R.id.action_bar_btn_home_button)
    void setBtnHome() {
        // The keyboard is hidden before leaving so it does not stay open over the home screen.
        Functions.hideKeyboard(mActivity);
        Intent intent = new Intent(mActivity, HomeActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing home screen forward and removes the screens
        // above it; finish then closes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        mActivity.finish();
    }

    @OnClick(R.id.action_bar_btn_open_search_dialog)
    void openSearchDialog() {
        // The "from" extra tells the search screen it was opened from the details page.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("from", "details");
        startActivity(intent);
    }

    @OnClick(R.id.action_bar_btn_shopping_cart)
    void setBtnShoppingCart() {
        // When the screen was opened from the cart, going back returns to that cart rather than
        // starting a second cart screen on top.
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

    private void initViewPager() {

        // Inflated without a parent; detailsContainer.addView at the end of this method attaches
        // it. This method creates exactly one product page, for the entry at position.
        View itemView = inflater.inflate(R.layout.product_detail_view_pager_item, null, false);
        ModelProductDetails modelDetails = arrayList.get(position);

        // The page is filled from the list data at once so content shows while the fresh details
        // load; the success callback below fills the same views again.
        setupInitialData(itemView, position, modelDetails);
        setupDDSData(itemView, position, modelDetails);

        // Records the product in the recently viewed table before the network call, so it is
        // stored even if the fetch fails.
        getPresenter().saveDataIntoRecentViewTable(position, arrayList, dbConnection);
        String itemSku = "", itemIdToUse = "";
        // A search SKU takes precedence; otherwise the id is sent with an empty SKU, so only one
        // of the two identifiers is filled.
        if (searchedProductSku != null && !searchedProductSku.isEmpty())
            itemSku = searchedProductSku;
        else
            itemIdToUse = modelDetails.getProduct().getId();

        showLoading();
        // Volley delivers this callback later on the main thread, after this method has added
        // itemView to detailsContainer. That order lets setUpZipCodeCheck and
        // setupForZipCodeStatus find views inside the page through detailsContainer.
        new VolleyRestCall(mActivity).getProductDetail(itemIdToUse, itemSku, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                VolleyResponseParser parser = new VolleyResponseParser(mActivity);
                Object postExecute = parser.parseProductDetails(response);
                // Only a parsed ModelProductDetails updates the page; any other parse result
                // leaves the first fill in place and just hides the dialog.
                if (postExecute instanceof ModelProductDetails) {
                    ModelProductDetails details = ((ModelProductDetails) postExecute);
                    // The fresh fields are copied into the existing list entry rather than
                    // replacing it, so listeners that captured modelDetails during the first fill
                    // see the new config and associated products.
                    modelDetails.setProduct(details.getProduct());
                    modelDetails.setAssociatedProducts(details.getAssociatedProducts());
                    modelDetails.setConfig(details.getConfig());
                    modelDetails.setModelDDS(details.getModelDDS());
                    modelDetails.setDDSInDetailsPage(details.isDDSInDetailsPage());
                    // The add-to-cart button carries the latest details object as its tag; option
                    // clicks refresh this tag too.
                    btnAddToCart.setTag(details);
                    setupInitialData(itemView, position, modelDetails);
                    setupDDSData(itemView, position, modelDetails);
                    // The zip-code card is set up only here, after a successful refetch; a failed
                    // fetch leaves the card as the layout defines it.
                    setUpZipCodeCheck(itemView);
                }
                hideLoading();
            }

            @Override
            public void onFailure(VolleyError error) {
                hideLoading();
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });

        final ImageView btnShare = itemView.findViewById(R.id.detail_btn_share);
        final ImageView btnAddToWishList = itemView.findViewById(R.id.detail_btn_wishlist);

        ThemeUtils.setImageDrawableColor(btnShare, 0);

        // After a login started for the wishlist, the add is made only when that login was for
        // this product. The flag is cleared before the call so the add is not repeated.
        if (((ProductDetailActivity) mActivity).autoAddToWishList) {
            if (((ProductDetailActivity) mActivity).productId.equals(arrayList.get(position).getProduct().getId())) {
                ((ProductDetailActivity) mActivity).autoAddToWishList = false;
                updateWishlist(btnAddToWishList);
            }
        }

        final LinearLayout containerProductReviews = (LinearLayout) itemView.findViewById(R.id.activity_product_detail_container_products_review);
        // The reviews row opens the review screen for the product at position with its average
        // rating; any exception while starting it is only printed.
        containerProductReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                    // The average rating comes from the product at position.
                    intent.putExtra("avg_rating", arrayList.get(position).getProduct().getAvgRating());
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
                // Logged in: the wishlist is toggled at once. Logged out: a snackbar offers login
                // with this product's id under RC_PRODUCT_WISHLIST, so the add resumes in
                // onActivityResult after login.
                if (mPreference.isLoggedIn()) {
                    updateWishlist(btnAddToWishList);
                } else {
                    Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                    // Html.fromHtml makes the action text white against the snackbar.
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
                // With a product named Mug and product URL u, the chooser receives the subject and
                // title Mug and the text Mug, a blank line, then u.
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
                // Add to cart passes an empty buyNow, so addToCartCall takes its plain-add branch:
                // login is required and a successful reply shows the server's message.
                manageAddToCartCall("", btnAddToWishList);
            }
        });

        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buy now here only opens the cart screen with from_product_details; it does not
                // add the product to the cart.
                Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                intent.putExtra("from_product_details", true);
                mActivity.startActivity(intent);
                ActivityUtils.activitySlideInRightAnimation(mActivity);
            }
        });
        // parentView anchors the login snackbars in addToCartCall and is where onActivityResult
        // finds the wishlist button after a login.
        parentView = itemView;
        detailsContainer.addView(itemView);
    }

    private void setUpZipCodeCheck(View itemView) {
        // When the store's zip validator is off, the card is hidden and no zip check runs.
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
                    if (s.length() > 0)
                        clearZipCodeIcon.setVisibility(View.VISIBLE);
                    else
                        clearZipCodeIcon.setVisibility(View.GONE);
                }
            });
            // A zip code saved from an earlier check is filled in and checked again straight away,
            // so the buttons reflect that result when the page arrives.
            if (!mPreference.getZipCode().isEmpty()) {
                etZip.setText(mPreference.getZipCode());
                getPresenter().checkZipcode(mPreference.getZipCode());
            }
            // Clearing forgets the saved zip, hides the result message and re-enables both buttons
            // that a failed check may have disabled.
            clearZipCodeIcon.setOnClickListener(v -> {
                mPreference.setZipCode("");
                etZip.setText("");
                // The message view is found through detailsContainer because it lives in the page
                // that initViewPager added there.
                TextView zipCodeMessage = detailsContainer.findViewById(R.id.zipCodeMessageTv);
                zipCodeMessage.setText("");
                zipCodeMessage.setVisibility(View.GONE);
                btnAddToCart.setEnabled(true);
                btnBuyNow.setEnabled(true);
                btnContainer.setAlpha(1);
            });
            btnZipCode.setOnClickListener(v -> {
                // The zip is saved before checking, so the next product page fills it in and
                // checks it automatically; an empty field only shows a toast.
                if (!etZip.getText().toString().isEmpty()) {
                    mPreference.setZipCode(etZip.getText().toString());
                    getPresenter().checkZipcode(etZip.getText().toString());
                } else showToast(mActivity.getResources().getString(R.string.enter_zip_code));
            });
        } else
            itemView.findViewById(R.id.product_detail_check_zip_availability).setVisibility(View.GONE);
    }

    /**
     * The description fills both subject and title, and only appUrl goes in the text.
     */
    public void share(Activity activity, String title, String description, String appUrl) {
        // ACTION_SEND with text/plain lets any app that accepts plain text receive the share.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, description);
        shareIntent.putExtra(Intent.EXTRA_TITLE, description);
        shareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        // createChooser shows the app picker even when a default app is set for this action.
        activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }

    private void startWishlistAnim(String wishlistStatus, ImageView ivWishlist) {
        if (ivWishlist != null) {
            // "1" means the product is leaving the wishlist, so the remove animation plays; any
            // other value plays the add animation. A null ImageView skips the animation entirely.
            if (wishlistStatus.equals("1"))
                AnimUtils.animUnWishlist(ivWishlist);
            else
                AnimUtils.animWishlist(ivWishlist);
        }
    }

    /**
     * Validates the shopper's picks on the current product and turns them into the JSON strings
     * addToCartCall expects. The first missing required choice shows a "please select" toast and
     * returns, so no request is sent.
     */
    private void manageAddToCartCall(String buyNow, ImageView ivWishlist) {

        String optionAttributeId, optionId;
        String selectedLinks = "";
        String qty;

        ModelProductDetails modelProductDetails = arrayList.get(position);

        // getConfig is used without a null check, so the product entry must hold a config before
        // this runs.
        ArrayList<ModelConfig.Attribute> attributesArrayList = modelProductDetails.getConfig().getAttributes();
        ArrayList<HashMap<String, String>> arrayListOption1 = null;
        ArrayList<HashMap<String, String>> arrayListOption2 = null;
        ArrayList<HashMap<String, String>> arrayListOption3 = null;
        String optionJson1 = "";
        String optionJson2 = "";
        String optionJson3 = "";

        String id = modelProductDetails.getProduct().getId();
        String type = modelProductDetails.getProduct().getType();

        // Every configurable attribute needs a selection; the first one without shows a toast
        // naming its label and stops the add.
        if (!attributesArrayList.isEmpty()) {
            HashMap<String, String> hashMapOption1;
            arrayListOption1 = new ArrayList<>();
            for (ModelConfig.Attribute itemAttribute : attributesArrayList) {
                hashMapOption1 = new HashMap<>();
                optionAttributeId = itemAttribute.getId();
                optionId = itemAttribute.getSelectedOptionId();
                String label = itemAttribute.getLabel();

                if (!optionId.isEmpty()) {
                    showLog("Dana : " + optionAttributeId + " : " + optionId);
                    // Each pair goes into its own one-entry map and createJsonForOption merges
                    // them, so attribute 93 picked as 50 and attribute 142 picked as 167 give
                    // {"93":"50","142":"167"}.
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

                // Only custom options flagged "1" are required. Optional ones are included when
                // picked and skipped otherwise, so an empty pick on an optional option sends
                // nothing for it.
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

        // Grouped children map their id to the quantity typed in their row by
        // setupGroupOptionLayout. Children left at "0" are still sent, e.g. {"201":"2","202":"0"}.
        ArrayList<ModelProducts> productsArrayList = modelProductDetails.getConfig().getGroupProducts();
        if (!productsArrayList.isEmpty()) {
            HashMap<String, String> hashMapOption3;
            arrayListOption3 = new ArrayList<>();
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
        // Link handling applies only when the product has downloadable link options.
        if (modelLinks.getModelLinkOptions().size() > 0) {

            // selectedLinkIds is a comma-separated list built by the link checkboxes or, for links
            // that are not purchasable, filled in by setupOptionSelection when the rows are built.
            selectedLinks = modelLinks.getSelectedLinkIds();

            showLog("Dana : links : " + selectedLinks);

            // Each id is keyed by its position in the list, so "5,7" becomes {"0":"5","1":"7"}.
            String[] selectedLinksArray = selectedLinks.split(",");

            // Selected link ids keyed by their index
            int countLink = 0;
            JSONObject jsonObjectLink = new JSONObject();
            try {
                for (String item : selectedLinksArray) {
                    jsonObjectLink.put(countLink + "", item);
                    countLink++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Purchasable links need at least one pick. The toast names the link title, or the
            // generic links label when the title is empty.
            if (modelLinks.isPurchasable() && selectedLinks.isEmpty()) {

                String label = modelLinks.getTitle();

                if (label.isEmpty())
                    showToast(mActivity.getString(R.string.please_select) + " " + mActivity.getString(R.string.links));
                else
                    showToast(mActivity.getString(R.string.please_select) + " " + modelLinks.getTitle());
                return;
            }

            // The indexed JSON replaces the comma list, so the emptiness checks in the
            // downloadable case below test the JSON text.
            selectedLinks = jsonObjectLink.toString();

            showLog("Links Json : " + selectedLinks);
        }

        String ddsData = "";
        // Delivery data is added only when the feature is on for the store and for this product.
        if (mPreference.isDDSEnabled() && modelProductDetails.isDDSInDetailsPage()) {
            // A mandatory date blocks the add until the delivery date screen has reported a
            // selection.
            if (modelProductDetails.getModelDDS().isDateSelectionMandatory() && !isDateTimeSelected) {
                showToast(mActivity.getString(R.string.please_select_delivery_date_and_time));
                return;
            } else if (ddsDate != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The deprecated Date getters are zero-based for the month and count the year
                    // from 1900, so the 7th of March 1999 becomes "7-3-1999" with no zero padding.
                    jsonObject.put("shipping_arrival_date", ddsDate.getDate() + "-" + (ddsDate.getMonth() + 1) + "-" + (ddsDate.getYear() + 1900));
                    jsonObject.put("shipping_arrival_slot", ddsTimeSlot);
                    jsonObject.put("shipping_arrival_comments", ddsComment);
                    // The call-me choice is sent as "1" or "0".
                    jsonObject.put("deliverydate_callme", ddsCallMe ? "1" : "0");
                    jsonObject.put("delivery_charges", ddsCharges);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ddsData = jsonObject.toString();

                showLog("DDS Data : " + ddsData);

            }

        }

        // Chooses which built strings to send by product type. The third argument carries group
        // JSON, the fourth attribute or link JSON and the fifth custom-option JSON; null marks a
        // part as absent. A type with no case here, such as bundle, sends nothing.
        switch (type) {
            case "grouped":
                if (!optionJson3.isEmpty()) {
                    // Grouped adds use a fixed quantity of "1"; the per-child quantities travel
                    // inside optionJson3.
                    qty = "1";
                    addToCartCall(id, type, optionJson3, null, null, qty, buyNow, ddsData, ivWishlist);
                } else
                    showToast(mActivity.getString(R.string.at_least_buy_one_product));
                break;
            case "simple":
            case "virtual":
                // The quantity comes from selectedQty, written by the spinner dialog or the number
                // button.
                if (optionJson2.isEmpty()) {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, null, qty, buyNow, ddsData, ivWishlist);
                } else {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, optionJson2, qty, buyNow, ddsData, ivWishlist);
                }
                break;
            case "downloadable":
                // Links and custom options are each sent only when non-empty, so the four
                // combinations map to nulls for the missing parts.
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

                // Same four-way split for configurable products: attribute JSON in the options
                // slot and custom-option JSON in the super-options slot.
                if (optionJson1.isEmpty() && optionJson2.isEmpty()) {
                    qty = modelProductDetails.getProduct().getSelectedQty();
                    addToCartCall(id, type, null, null, null, qty, buyNow, ddsData, ivWishlist);
                } else {
                    if (optionJson2.isEmpty()) {
                        qty = modelProductDetails.getProduct().getSelectedQty();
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
     * Posts one add-to-cart request and handles the reply. Three branches share the same success
     * handling: buy-now from the cart screen posts without a login check, while other buy-now adds
     * and plain adds need a logged-in user and otherwise show a snackbar that starts login under
     * code 101.
     */
    private void addToCartCall(final String productId, final String productType, final String cartitemsJson, final String optionsJson, final String superOptionsJson, final String selectedQty, final String buyNow, String ddsData, final ImageView ivImageView) {

        // buyNow is compared with equals directly, so it must not be null here.
        if (buyNow.equals("from_buy_now")) {

            // When opened from the cart, buy-now posts without checking login.
            if (((ProductDetailActivity) mActivity).fromShoppingCart) {

                showProgressDialog(mActivity.getString(R.string.processing), true);

                VolleyRestCall restCall = new VolleyRestCall(mActivity);
                restCall.addToShoppingCart(productId, productType, cartitemsJson, optionsJson, superOptionsJson, selectedQty, ddsData, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("status")) {

                                    // The wishlist refresh flag and icon update run only when the
                                    // response status is success.
                                    if (((ProductDetailActivity) mActivity).isFromWishList && jsonObject.getString("status").equals("success")) {
                                        Constants.refreshWishlist = true;
                                        updateWishlist(ivImageView);
                                    }

                                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                    String message = "";
                                    if (status.equals("success")) {
                                        // A null quote_id is stored as an empty string, otherwise
                                        // the server's value; GVs holds it for other screens to
                                        // read.
                                        GVs.QuoteId = jsonObject.isNull("quote_id") ? "" : jsonObject.getString("quote_id");
                                        if (jsonObject.has("message"))
                                            message = jsonObject.getString("message");
                                        // A reply without cart_count sets the badge and the stored
                                        // count to "0".
                                        String cartCount = jsonObject.has("cart_count") ? jsonObject.getString("cart_count") : "0";

                                        // The progress dialog is closed before the badge update
                                        // and any navigation.
                                        hideLoadingDialog();

                                        tvCartCount.setText(cartCount);
                                        mPreference.setCartCount(cartCount);

                                        if (buyNow != null && buyNow.equals("from_buy_now")) {
                                            // Opened from the cart: the flag is cleared and this
                                            // screen finishes, returning to the cart.
                                            if (((ProductDetailActivity) mActivity).fromShoppingCart) {
                                                ((ProductDetailActivity) mActivity).fromShoppingCart = false;
                                                mActivity.finish();
                                            } else {
                                                // Logged in: the cart is fetched and checkout opens.
                                                // Logged out: a snackbar offers login under code
                                                // 101.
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
                                                            mActivity.startActivityForResult(i, 101);
                                                            ActivityUtils.activitySlideInLeftAnimation(mActivity);
                                                        }
                                                    });
                                                    snackBar.show();
                                                }
                                            }
                                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                                        } else {
                                            // A plain add only shows the server's message as a
                                            // toast.
                                            Functions.showToast(mActivity, message);
                                        }
                                    } else {
                                        // Any status other than success shows the server's
                                        // message, or an empty one if none was sent, in an error
                                        // dialog.
                                        message = jsonObject.has("message") ? jsonObject.getString("message") : message;
                                        DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), message, "error");
                                    }
                                } else {
                                    // A reply without a status field only closes the dialog.
                                    hideLoadingDialog();
                                }

                            } catch (JSONException e) {
                                // Text that is not valid JSON closes the dialog and the exception
                                // is printed.
                                hideLoadingDialog();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Network and server errors close the dialog and show the message
                        // VolleyErrorHelper derives from the error.
                        hideLoadingDialog();
                        VolleyErrorHelper.getMessage(mActivity, error);
                    }
                });

            } else {
                // Buy-now outside the cart needs a logged-in user before anything is posted.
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

                                        if (((ProductDetailActivity) mActivity).isFromWishList && jsonObject.getString("status").equals("success")) {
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
                                                Functions.showToast(mActivity, message);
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
                    // Logged out: a snackbar starts login under 101. onActivityResult acts on 101
                    // only when the result carries a BYI Url, so this login returns without
                    // adding.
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
            // A plain add, meaning any buyNow other than from_buy_now, also needs a logged-in
            // user.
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

                                    if (((ProductDetailActivity) mActivity).isFromWishList && jsonObject.getString("status").equals("success")) {
                                        Constants.refreshWishlist = true;
                                        updateWishlist(ivImageView);
                                    }

                                    String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                    String message = "";
                                    // Same success handling as the buy-now branches, with the
                                    // navigation part reached only when buyNow is from_buy_now.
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
                                            Functions.showToast(mActivity, message);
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
                // Logged out for a plain add: the same login snackbar as above, anchored to
                // parentView.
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
     * Fetches the current cart and opens checkout with it; reached after a successful buy-now add
     * by a logged-in user.
     */
    private void getShoppingCartForCheckout() {

        showProgressDialog(mActivity.getString(R.string.processing), true);

        VolleyRestCall restCall = new VolleyRestCall(mActivity);
        restCall.getShoppingCart(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                ModelCart modelCart = null;
                VolleyResponseParser responseParser = new VolleyResponseParser(mActivity);

                Object object = responseParser.parseShoppingCart(result);
                // The dialog is closed before the result is inspected, so every success outcome
                // ends with it closed.
                hideLoadingDialog();
                if (object instanceof ModelCart) {
                    modelCart = (ModelCart) object;

                    Intent i = new Intent(mActivity, CheckoutActivity.class);
                    // The parsed cart and its virtual-only flag go to checkout, which is started
                    // under request code 102.
                    i.putExtra("is_virtual_only", modelCart.isOnlyVirtualProduct());
                    i.putExtra("cart", modelCart);
                    mActivity.startActivityForResult(i, 102);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                    return;

                } else if (object instanceof Boolean) {
                    // A Boolean false from the parser shows the extension-disabled notice; true
                    // shows nothing.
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

    /**
     * Toggles the current product on the wishlist. An empty wishlist item id sends action "0", an
     * add; a non-empty id sends "1", a remove. The animation starts before the request and
     * stopWishlistAnim settles the icon when the reply arrives.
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
                        Functions.showToast(mActivity, modelWishList.getMessage());
                        Constants.isWishListed = true;

                        // After an add, the returned list is searched for this product id to learn
                        // the new item id, which a later remove must send; if none matches, the
                        // product keeps its empty item id and the next tap adds again.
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
                            // After a remove both local fields are cleared, so the next tap sends
                            // an add.
                            modelProducts.setWishListed(false);
                            modelProducts.setWishListItemId("");
                        }
                        // stop ani
                        stopWishlistAnim(action, ivWishlist);
                    } else {
                        // A refused request inverts the action so the icon returns to its earlier
                        // look: a failed add ("0") passes "1" and shows the unwishlist drawable
                        // again.
                        stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                        DialogUtils.showErrorDialog(mActivity,
                                mActivity.getString(R.string.alert),
                                modelWishList.getMessage());
                    }

                } else {
                    // stop ani
                    stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                    // Parse results other than ModelWishList go to the shared failure handler.
                    Utils.handleFailureResponse(mActivity, object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // stop ani
                stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
    }

    /**
     * this method set data into Product Detail Activity
     */
    private void setDataIntoViewPager() {
        // mAdapter must exist when the list is non-empty; it is created only in init's list route.
        getPresenter().saveDataIntoRecentViewTable(position, this.arrayList, dbConnection);

        if (!(this.arrayList == null || this.arrayList.isEmpty())) {
            mAdapter.toggleButtonVisibility(arrayList.get(position));
        }
    }

    public void showNoProductFound() {
        // setOnClickListener(null) still marks the overlay clickable, so it takes taps meant for
        // the views beneath it.
        noProductLayout.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        noProductLayout.setVisibility(View.VISIBLE);
        noProductLayout.setOnClickListener(null);
    }

    /**
     * "0" sets the wishlist drawable and "1" the unwishlist drawable; any other value only clears
     * the animation. A null ImageView does nothing.
     */
    private void stopWishlistAnim(String action, ImageView ivWishlist) {
        if (ivWishlist != null) {
            // Clearing the animation ends the one startWishlistAnim began.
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
        // Products are appended. The pager is built here for the first product looked up.
        arrayList.add(productDetails);

        if(arrayList.size() == 1){
            initViewPager();
        }
    }

    @Override
    public void setCartCount(String count) {
        tvCartCount.setText(count);
    }

    /**
     * Receives the presenter's zip check. A pass shows the message in green and enables both
     * buttons; a failure shows it in red, disables both buttons, dims their container to half
     * opacity and hides the availability label.
     */
    @Override
    public void setupForZipCodeStatus(ModelStatus modelStatus) {

        // Found through detailsContainer, so the product page must already be attached.
        TextView zipCodeMessageTextView = detailsContainer.findViewById(R.id.zipCodeMessageTv);

        zipCodeMessageTextView.setText(modelStatus.getMessage());

        zipCodeMessageTextView.setVisibility(TextView.VISIBLE);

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
        // Each time the screen returns to the front, the presenter is asked to update the cart
        // count, starting from the badge's current text.
        getPresenter().updateCartCount(tvCartCount.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the database opened in init.
        if(dbConnection != null)
            dbConnection.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive by the codes used when starting the screens: 99 wishlist login, 456 app
        // settings, 896 storage, 101 login, 911 design screen and 56 delivery date.
        switch (requestCode) {
            // If the returned product id is in the list, position moves to it. Otherwise position
            // resets to 0. A built page showing that product adds it to the wishlist at once;
            // otherwise autoAddToWishList stays set for initViewPager.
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
                    if (parentView != null && productId.equals(arrayList.get(position).getProduct().getId())) {
                        autoAddToWishList = false;
                        updateWishlist((ImageView) parentView.findViewById(R.id.detail_btn_wishlist));
                    }
                }

                break;

            case 456:
                // Back from the settings screen opened by the permission snackbar. If both
                // permissions are now granted, the saved byiUrl, postData and formKey repeat the
                // request.
                if (PermissionUtils.isGranted(mActivity, PermissionEnum.CAMERA, PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                    checkCameraStoragePermission(byiUrl, postData, formKey);
                }
                break;

            case 896:
                // Stops when storage is already granted or the result was not OK; only an OK
                // result without storage permission continues into the 101 handling below.
                if (PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE) || resultCode != RESULT_OK) {
                    break;
                }
                // falls through

            case 101:
                // A login started from the design button returns the URL under "BYI Url"; the
                // design screen is then opened with it under 911.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("BYI Url")) {
                    Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                    intent.putExtra("byi_url", data.getStringExtra("BYI Url"));
                    mActivity.startActivityForResult(intent, 911);
                }
                break;

            case 911:
                // An OK from the design screen acts as a tap on the cart button, which opens the
                // cart or goes back to it.
                if (resultCode == RESULT_OK) {
                    btnShoppingCart.performClick();
                }
                break;

            case 56:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {

                    // The selected flag feeds the mandatory-date check in manageAddToCartCall.
                    isDateTimeSelected = data.getExtras().getBoolean("selected");

                    TextView dateTimeSelectionTextView = detailsContainer.findViewById(R.id.tvDateTimeSelection);

                    dateTimeSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delivery_time, 0, 0, 0);

                    dateTimeSelectionTextView.setText(data.getExtras().getString("selectedDate"));

                    ddsCallMe = data.getExtras().getBoolean("callMe");
                    ddsCharges = data.getExtras().getString("charges");
                    ddsComment = data.getExtras().getString("comment");
                    ddsTimeSlot = data.getExtras().getString("timeslot");
                    // Parsed with the deprecated Date(String) constructor, so selectedDate must be
                    // text Date.parse accepts; other text throws IllegalArgumentException.
                    ddsDate = new Date(data.getExtras().getString("selectedDate"));

                    // Calendar mode shows the formatted date and keeps the calendar choices; slot
                    // mode shows the slot text and keeps the slot positions. setupDDSData later
                    // sends back only the set matching the product's mode.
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

        // Uses the date format of the product at position. A null format would make the string
        // switch throw NullPointerException.
        String dateFormat = arrayList.get(position).getModelDDS().getDateFormat();

        // Month names come from DateFormat in the device's default locale, so they change with the
        // language setting.
        switch (dateFormat) {
            // parse "M-dd-y" date format
            case "M-dd-y":
                // Short month name, unpadded day and last two year digits: the 7th of March 1999
                // gives "Mar-7-99". The next two cases use the same parts joined by dots or
                // slashes.
                return DateFormat.format("MMM", date).toString() + "-" +  date.getDate() + "-" + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "M.dd.y" date format
            case "M.dd.y":
                return DateFormat.format("MMM", date).toString() + "." +  date.getDate() + "." + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "M/dd/y" date format
            case "M/dd/y":
                return DateFormat.format("MMM", date).toString() + "/" +  date.getDate() + "/" + String.valueOf(1900 + date.getYear()).substring(2);

            // parse "D M d" date format
            case "D M d":
                // Short month, day, then the full weekday name and no year, e.g. "Mar 7 " followed
                // by the weekday.
                return DateFormat.format("MMM", date).toString() + " " +  date.getDate() + " " + DateFormat.format("EEEE", date);

            // parse "mm.dd.y" date format
            case "mm.dd.y":
                // Two-digit month with the day unpadded and a two-digit year, e.g. "03.7.99".
                return DateFormat.format("MM", date).toString() + "." + date.getDate() + "." + String.valueOf(1900 + date.getYear()).substring(2);

            case "dd-M-yy":
                // These three cases keep the four-digit year, e.g. "7-Mar-1999", "7.Mar.1999" and
                // "7/Mar/1999".
                return date.getDate() + "-" + DateFormat.format("MMM", date).toString() + "-" + (1900 + date.getYear());

            case "dd.M.yy":
                return date.getDate() + "." + DateFormat.format("MMM", date).toString() + "." + (1900 + date.getYear());

            case "dd/M/yy":
                return date.getDate() + "/" + DateFormat.format("MMM", date).toString() + "/" + (1900 + date.getYear());

            // parse "MM d, yy" date format
            case "MM d, yy":
                // Full month name, day, then " ,  " and the year, e.g. "March 7 ,  1999".
                return DateFormat.format("MMMM", date).toString() + " " +  date.getDate() + " ,  " + (date.getYear() + 1900);

            // parse "yy-mm-dd" date format
            case "yy-mm-dd":
                // Year first with a padded month and unpadded day, e.g. "1999-03-7".
                return (1900 + date.getYear()) + "-" + DateFormat.format("MM", date).toString() + "-" +  date.getDate();

            default:
                // Any other format string gives day, padded month and full year, e.g. "7-03-1999".
                return date.getDate() + "-" + DateFormat.format("MM", date).toString() + "-" + (1900 + date.getYear());
        }
    }

    /**
     * The arguments are stored first so the settings path under 456 can replay them. When at least
     * one permission is granted, the design screen opens under 911 with the URL, post data and
     * form key; a permanent denial shows a snackbar that opens app settings under 456.
     */
    public void checkCameraStoragePermission(String byiUrl, String postParams, String formKey) {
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
        // Hands the result to the permission library, which routes it to the callbacks registered
        // in checkCameraStoragePermission.
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification or a deep link, back opens a fresh home screen with the stack
        // cleared, and the static flag is reset so later back presses only finish the screen.
        if (NotificationFragment.isFromNotification) {
            NotificationFragment.isFromNotification = false;
            Functions.hideKeyboard(mActivity);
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
            // Otherwise the screen finishes with a slide-out animation.
            finish();
            ActivityUtils.activitySlideOutRightAnimation(mActivity);
        }
    }

    public void notifyAdapter(){
        // Takes the adapter's product list as the current list, so mAdapter must exist when this
        // is called.
        arrayList = mAdapter.getProductDetails();
    }

    /**
     * Shows or hides the delivery date card for one page and wires it to the delivery date screen.
     * The current comment, call-me flag and earlier picks are passed along so that screen can show
     * the previous choice.
     */
    private void setupDDSData(View rootView, int position, ModelProductDetails modelProductDetails) {
        // set theme color in Date and Time Selection view
        CardView dateTimeSelectionView = rootView.findViewById(R.id.dateTimeSelectionView);

        TextView dateTimeSelectionTextView = rootView.findViewById(R.id.tvDateTimeSelection);

        if (mPreference.isDDSEnabled() && modelProductDetails.isDDSInDetailsPage()) {
            dateTimeSelectionView.setVisibility(View.VISIBLE);
            dateTimeSelectionTextView.setTextColor(Color.parseColor(mPreference.getThemeColor()));
            dateTimeSelectionTextView.setText(modelProductDetails.getModelDDS().getDeliveryDateSelectionLabel());
            // The icon beside the label is tinted with the theme colour as well as the text.
            TextViewCompat.setCompoundDrawableTintList(dateTimeSelectionTextView, ColorStateList.valueOf(Color.parseColor(mPreference.getThemeColor())));

            dateTimeSelectionView.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, DeliveryDateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dds_data", modelProductDetails.getModelDDS());
                bundle.putBoolean("from_detail", true);
                bundle.putString("comment", ddsComment);
                bundle.putBoolean("call_me", ddsCallMe);
                // Calendar mode receives only the calendar choices and slot mode only the slot
                // choices; the other set goes as empty strings.
                bundle.putString("setDDSDateSelected", modelProductDetails.getModelDDS().isCalenderViewShown() ? setDDSDateSelected : "");
                bundle.putString("setDDSDateSlotSelectedDateOrTime", modelProductDetails.getModelDDS().isCalenderViewShown() ? setDDSDateSlotSelectedDateOrTime : "");

                // in case of time selection
                bundle.putString("selectedDDSTimeSlotDate", modelProductDetails.getModelDDS().isCalenderViewShown() ? "" : selectedDDSTimeSlotDate);
                bundle.putString("timeSlotPos", modelProductDetails.getModelDDS().isCalenderViewShown() ? "" : timeSlotPos);
                bundle.putString("timeHeaderPos", !modelProductDetails.getModelDDS().isCalenderViewShown() ? timeHeaderPos : "");

                intent.putExtras(bundle);
                // Started with 56, which onActivityResult reads to fill the delivery fields.
                mActivity.startActivityForResult(intent, 56);
            });
        } else {
            dateTimeSelectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one product page from modelDetails. initViewPager calls it twice, once with list data
     * and once with fetched data, so each step overwrites what the first pass set, and the helpers
     * that build rows clear their containers first. The main container stays hidden while filling
     * and is shown at the end.
     */
    private void setupInitialData(final View mView, final int position, final ModelProductDetails modelDetails) {
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.GONE);
        final ModelProducts products = modelDetails.getProduct();
        TextView no_detail_layout = (TextView) mView.findViewById(R.id.no_detail_layout);

        no_detail_layout.setOnClickListener(null);
        final Spinner spinnerQty = (Spinner) mView.findViewById(R.id.product_detail_qty_spinner);
        RelativeLayout layoutQty = (RelativeLayout) mView.findViewById(R.id.product_detail_btn_qty);
        final TextView tvQty = (TextView) mView.findViewById(R.id.product_detail_tv_qty);
        // The spinner and the number button carry the product as their tag; their listeners write
        // the chosen quantity into selectedQty, which manageAddToCartCall reads.
        spinnerQty.setTag(products);
        initSpinner(spinnerQty, tvQty);
        final NumberButton btnQty = (NumberButton) mView.findViewById(R.id.product_qty_btn_number);
        btnQty.setMinBuy(1);
        btnQty.setTag(products);
        btnQty.onClick(mView);
        // selectedQty must be whole-number text. This parse sits outside the try below, so other
        // text throws out of the method before the page is shown.
        btnQty.updateEditTextValue(Integer.parseInt(products.getSelectedQty()));
        // Each change on the number button stores the new value on the tagged product.
        btnQty.setOnValueChangeListener(qty -> ((ModelProducts) btnQty.getTag()).setSelectedQty(qty));
        CardView cardView = (CardView) mView.findViewById(R.id.product_detail_qty_layout);
        // Grouped products take per-child quantities in their option rows, so the main quantity
        // card is hidden.
        if (products.getType().equals("grouped")) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
        ((ProductDetailActivity) mActivity).hideNoProductFound();

        // Products without an id, and bundles, show the no-detail message instead of the details
        // layout.
        if (products.getId().isEmpty() || products.getType().equals("bundle")) {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.GONE);
            no_detail_layout.setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.VISIBLE);
            no_detail_layout.setVisibility(View.GONE);
        }

        TextView tvProductName = (TextView) mView.findViewById(R.id.activity_product_detail_tv_product_name);
        TextView tvPrice = (TextView) mView.findViewById(R.id.activity_product_detail_tv_price);
        TextView tvFinalPrice = (TextView) mView.findViewById(R.id.activity_product_detail_tv_final_price);
        TextView tvAs_Low_as = (TextView) mView.findViewById(R.id.product_detail_as_low_as_text);
        final TextView tvDescription = (TextView) mView.findViewById(R.id.activity_product_detail_toggle_detail_desc);
        final WebView webView = (WebView) mView.findViewById(R.id.webview_product_description);
        final WebView webViewDetails = webView;

        final TextView tvDetailLabel = (TextView) mView.findViewById(R.id.tvDetailLabel);
        final TextView tvSpecLabel = (TextView) mView.findViewById(R.id.tvSpecLabel);
        ThemeUtils.setTextColor(tvFinalPrice);
        TextView tvPriceOff = (TextView) mView.findViewById(R.id.details_tv_price_off);
        LinearLayout layoutDiscountPrice = (LinearLayout) mView.findViewById(R.id.product_detail_special_price_layout);
        LinearLayout rating_layout = (LinearLayout) mView.findViewById(R.id.rating_layout);
        LinearLayout review_2_layout = (LinearLayout) mView.findViewById(R.id.details_review_count_2_layout);
        ImageView review_2_arrow = (ImageView) review_2_layout.findViewById(R.id.details_review_count_2_arrow);


        ThemeUtils.setBackgroundColor(rating_layout, 0);
        ThemeUtils.setImageDrawableColor(review_2_arrow, 0);

        RatingBar ratingBar = (RatingBar) mView.findViewById(R.id.activity_product_detail_product_avg_rating);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP); // for empty stars

        TextView detail_rating = (TextView) mView.findViewById(R.id.details_rating);
        final TextView detail_review_count_2 = (TextView) mView.findViewById(R.id.details_review_count_2);
        ThemeUtils.setTextColor(detail_review_count_2);

        detail_review_count_2.setText(products.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));
        review_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                    intent.putExtra("avg_rating", arrayList.get(position).getProduct().getAvgRating());
                    mActivity.startActivity(intent);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // An empty count, "0" and the text "null" all count as no reviews: the label reads 0, the
        // arrow is hidden and the row no longer opens the review screen.
        if (products.getReviewCount().isEmpty() || products.getReviewCount().equals("0") || products.getReviewCount().equals("null")) {
            detail_review_count_2.setText("0 ".concat(mActivity.getResources().getString(R.string.review_text)));
            review_2_arrow.setVisibility(View.GONE);
            review_2_layout.setOnClickListener(null);
        } else {
            review_2_arrow.setVisibility(View.VISIBLE);

            detail_review_count_2.setText(products.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));
        }

        // Configurable products show the "as low as" note beside the price.
        if (products.getType().equalsIgnoreCase("configurable")) {
            tvAs_Low_as.setVisibility(View.VISIBLE);
        } else {
            tvAs_Low_as.setVisibility(View.GONE);
        }
        final ImageView btnBYI = (ImageView) mView.findViewById(R.id.detail_btn_byi);
        ThemeUtils.setImageDrawableColor(btnBYI, 0);
        // INVISIBLE keeps the button's space in the layout when the product has no design URL.
        btnBYI.setVisibility(products.getByiUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        btnBYI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!products.getByiUrl().isEmpty()) {
                    // Logged in: post data is built from the current picks by getPostData and the
                    // permission check opens the design screen. Logged out: login starts under 101
                    // with the URL, and the design screen opens from onActivityResult after login.
                    if (mPreference.isLoggedIn()) {
                        ((ProductDetailActivity) mActivity).checkCameraStoragePermission(products.getByiUrl(), getPostData(modelDetails), modelDetails.getProduct().getFormKey());
                    } else {
                        Snackbar snackbar = Snackbar.make(view, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                        snackbar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.putExtra("login_required", true);
                                intent.putExtra("BYI Url", arrayList.get(position).getProduct().getByiUrl());
                                mActivity.startActivityForResult(intent, 101);
                                ActivityUtils.activitySlideInRightAnimation(mActivity);
                            }
                        });
                        snackbar.show();
                    }
                }
            }
        });


        // Every remaining step sits in one try; an exception skips the steps after it, but the
        // container is still shown after the catch.
        try {
            tvProductName.setText(products.getName());
            ThemeUtils.setTextColor(tvProductName);
            // tvPrice receives the struck-through original and tvFinalPrice the price to pay.
            setupPriceWithDiscount(products, tvPrice, tvFinalPrice, tvPriceOff, layoutDiscountPrice);

            float rating = 0;

            if (products.getAvgRating() != null && !products.getAvgRating().isEmpty() && !products.getAvgRating().equals("null") && !products.getAvgRating().equals("0")) {
                try {
                    // The average rating is divided by 20 for the star bar, so 90 gives 4.5 stars
                    // and 100 gives 5. Text that is not a number leaves the rating at 0.
                    rating = (float) (Float.valueOf(products.getAvgRating()) / 20.0);

                } catch (NumberFormatException ex) {

                    ex.printStackTrace();
                }
            }

            ratingBar.setRating(rating);

            // With reviews, the rating text shows one decimal in the device locale, e.g. "4.5", or
            // "4,5" where a comma is the decimal mark.
            if (products.getReviewCount().isEmpty() || products.getReviewCount().equals("null") || products.getReviewCount().equals("0")) {

                detail_rating.setText("0.0");

            } else {
                rating_layout.setVisibility(View.VISIBLE);
                review_2_layout.setVisibility(View.VISIBLE);

                String.valueOf(rating);
                detail_rating.setText(String.format(Locale.getDefault(), "%.1f", rating));

            }
            // The template's single %s takes the HTML body; RTL stores align it right.
            String html = null;
            if (mPreference.isRtl()) {
                html = "<html><body style=\"text-align:right\"> %s </body></Html>";
            } else {
                html = "<html><body style=\"text-align:left\"> %s </body></Html>";
            }
            // With no additional info only the details tab label shows, aligned to the start;
            // otherwise both tab labels show, centred, with the divider between them.
            if (products.getAdditionalInfo().isEmpty()) {
                tvDetailLabel.setGravity(Gravity.START);
                tvSpecLabel.setVisibility(View.GONE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.GONE);
            } else {
                tvDetailLabel.setGravity(Gravity.CENTER);
                tvSpecLabel.setVisibility(View.VISIBLE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.VISIBLE);
            }
            final TextView tvShortDesc = (TextView) mView.findViewById(R.id.activity_product_detail_tv_short_description);
            tvShortDesc.setVisibility(View.VISIBLE);

            tvShortDesc.setClickable(true);
            // LinkMovementMethod makes links in the HTML description tappable.
            tvShortDesc.setMovementMethod(LinkMovementMethod.getInstance());
            final String finalHtml = html;
            webViewDetails.setVisibility(View.GONE);
            webViewDetails.getSettings().setJavaScriptEnabled(true);
            webViewDetails.setOnClickListener(null);
            // The WebView is loaded with the additional info while hidden; the spec tab reloads it
            // when tapped.
            webViewDetails.loadDataWithBaseURL(null, String.format(finalHtml, products.getAdditionalInfo()), "text/html", "utf-8", null);
            // The short description is preferred, the full description is the fallback, and the
            // view hides when both are empty.
            if (!products.getShortDesc().isEmpty()) {
                tvShortDesc.setText(Html.fromHtml(products.getShortDesc()));

            } else if (!products.getDesc().isEmpty()) {
                tvShortDesc.setText(Html.fromHtml(products.getDesc()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }
            ThemeUtils.setTextColor(tvDetailLabel);

            // Details tab: text views shown, WebView hidden and the tab colours swapped so this
            // label carries the theme colour.
            tvDetailLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webViewDetails.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.VISIBLE);
                    tvShortDesc.setVisibility(View.VISIBLE);

                    tvDetailLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvSpecLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));
                    if (!products.getShortDesc().isEmpty()) {
                        tvShortDesc.setText(Html.fromHtml(products.getShortDesc()));

                    } else if (!products.getDesc().isEmpty()) {
                        tvShortDesc.setText(Html.fromHtml(products.getDesc()));
                    } else {
                        tvShortDesc.setVisibility(View.GONE);
                    }
                }
            });
            // Spec tab: the WebView is shown and reloaded with the additional info, because the
            // description load below may have replaced its content.
            tvSpecLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvDescription.setVisibility(View.GONE);
                    webViewDetails.setVisibility(View.VISIBLE);
                    tvShortDesc.setVisibility(View.GONE);
                    tvSpecLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvDetailLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));
                    webView.loadDataWithBaseURL(null, String.format(finalHtml, products.getAdditionalInfo()), "text/html", "utf-8", null);
                }
            });


            ThemeUtils.setTextColor(tvDescription);
            LinearLayout desLayout = (LinearLayout) mView.findViewById(R.id.activity_product_detail_desc_container);
            desLayout.setOnClickListener(null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOnClickListener(null);

            // "N/A" counts the same as an empty description.
            if (products.getDesc().isEmpty() || products.getDesc().equals("N/A")) {

                tvDescription.setVisibility(View.GONE);

            } else {

                tvDescription.setVisibility(View.VISIBLE);


                // webView and webViewDetails are one view, so this load replaces the additional
                // info loaded above until the spec tab is tapped.
                webView.loadDataWithBaseURL(null, String.format(html, products.getDesc()), "text/html", "utf-8", null);

            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //do not open outer pages in your application
                    return true;
                }
            });
            tvDescription.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, FullDescriptionActivity.class);
                    intent.putExtra("name", products.getName());
                    intent.putExtra("desc", products.getDesc());

                    mActivity.startActivity(intent);

                }
            });
            btnContainer.setVisibility(View.VISIBLE);

            // Button visibility is decided from the entry at position, which must be this page's
            // product.
            toggleButtonVisibility(arrayList.get(position));
            setupImageViewPager(mView, position);
            setupOptionSelection(mView, position, modelDetails);

            ImageView btnWishlist = (ImageView) mView.findViewById(R.id.detail_btn_wishlist);
            // The wishlist button is hidden entirely when the store has the wishlist turned off.
            btnWishlist.setVisibility(Utils.isWishListEnabled(mActivity) ? View.VISIBLE : View.GONE);
            if (products.isWishListed()) {
                // The tag holds the wishlist item id while the product is wishlisted and null
                // otherwise.
                btnWishlist.setTag(products.getWishListItemId());
                ThemeUtils.setWishListDrawableColor(btnWishlist, R.drawable.ic_vector_wishlist);
            } else {
                btnWishlist.setTag(null);
                ThemeUtils.setWishListDrawableColor(btnWishlist, R.drawable.ic_vector_unwishlist);
            }
            setupAssociateProducts(mView, modelDetails);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown even when a step above failed, so a partial page can appear.
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.VISIBLE);
        ThemeUtils.setScreenBackgroundColorForLinearLayout((LinearLayout) mView.findViewById(R.id.pager_detail_layout));
    }

    /**
     * Builds the quantity spinner: 1 to 5, the product's current quantity when it is non-zero and
     * not among them, then a "More" entry. A selectedQty of 8 gives [1, 2, 3, 4, 5, 8, More] with
     * 8 selected.
     */
    private void initSpinner(final Spinner spinnerQty, final TextView tvQty) {
        final ModelProducts products = (ModelProducts) spinnerQty.getTag();
        final ArrayList<String> qtyList = new ArrayList<String>();
        qtyList.add("1");
        qtyList.add("2");
        qtyList.add("3");
        qtyList.add("4");
        qtyList.add("5");

        // This parse also needs whole-number text and runs outside any try.
        if (Integer.parseInt(products.getSelectedQty()) != 0) {
            boolean alreadyExists = false;
            for (String qty : qtyList) {
                if (qty.equals(products.getSelectedQty())) {
                    alreadyExists = true;
                }
            }
            if (!alreadyExists) {
                qtyList.add(products.getSelectedQty());
            }
        }
        qtyList.add(mActivity.getString(R.string.more));


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, qtyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerQty.setAdapter(adapter);
        // Pre-selects the entry equal to selectedQty; the selection callback that follows finds no
        // change and only sets the label.
        for (int i = 0; i < qtyList.size(); i++) {
            String qty = qtyList.get(i);

            if (products.getSelectedQty().equals(qty)) {
                spinnerQty.setSelection(i);
            }
        }
        spinnerQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final ModelProducts products = (ModelProducts) spinnerQty.getTag();
                if (view != null) {
                    // The spinner's own item view is hidden; tvQty shows the quantity with its
                    // label instead.
                    view.setVisibility(View.INVISIBLE);
                }
                String qty = (String) adapterView.getSelectedItem();
                tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + qty);
                if (!products.getSelectedQty().equals(qty)) {
                    // "More" opens a dialog for a custom amount instead of storing the text
                    // "More".
                    if (qty.contains((mActivity.getString(R.string.more)))) {

                        CustomAlertDialog.showQtyUpdateDialog(mActivity, mActivity.getString(R.string.add_qty),
                                new OnUpdateQtyListener() {
                                    @Override
                                    public void validUserInput(String qty) {
                                        Functions.hideKeyboard(mActivity);
                                        if (!qty.isEmpty()) {
                                            if (!qtyList.contains(qty)) {
                                                // A new amount is inserted just before "More" and
                                                // selected, e.g. 12 added to [1..5, More] gives
                                                // [1..5, 12, More] with index 5 selected. Because
                                                // selectedQty is set before the callback runs, that
                                                // callback sees no change.
                                                qtyList.add(qtyList.size() - 1, qty);
                                                adapter.notifyDataSetChanged();
                                                spinnerQty.setSelection(qtyList.size() - 2);
                                            }
                                            tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + qty);
                                            products.setSelectedQty(qty);

                                        } else {
                                            // Empty input keeps the earlier quantity in the label
                                            // and the model and moves the spinner to its first
                                            // entry.
                                            tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + products.getSelectedQty());

                                            products.setSelectedQty(products.getSelectedQty());
                                            spinnerQty.setSelection(0);
                                        }
                                    }
                                });


                    } else {
                        products.setSelectedQty(qty);

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Any discount other than "0" shows both prices: priceView gets the special price and
     * specialPriceView the original, struck through, beside the percentage label. With discount
     * "0" only priceView shows, holding the regular price.
     */
    @SuppressLint("SetTextI18n")
    private void setupPriceWithDiscount(ModelProducts product, TextView specialPriceView, TextView priceView,
                                        TextView discount, LinearLayout discountContainer) {
        String discounted_price = product.getSpecialPrice();
        String actual_price = product.getPrice();
        if (!product.getDiscount().equals("0")) {
            discount.setText(product.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
            priceView.setText(discounted_price);
            specialPriceView.setText(actual_price);
            //set_price_visible_and_strike_style
            specialPriceView.setVisibility(View.VISIBLE);
            // setPaintFlags replaces all paint flags with strike-through rather than adding it to
            // the existing ones.
            specialPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //set_discount_visible_with_discount_percentage_and_container_visible
            discount.setVisibility(View.VISIBLE);
            discountContainer.setVisibility(View.VISIBLE);

        } else {
            specialPriceView.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            discountContainer.setVisibility(View.GONE);
            priceView.setText(product.getPrice());
        }
    }

    /**
     * Merges a list of one-entry maps into a single JSON object's text. Pairs with an empty key or
     * value are skipped, a repeated key keeps its last value, and a result with no pairs returns
     * an empty string rather than "{}".
     */
    private String createJsonForOption(ArrayList<HashMap<String, String>> optionKeyValues) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < optionKeyValues.size(); i++) {
            HashMap<String, String> optionKeyValue = optionKeyValues.get(i);
            Set<String> keys = optionKeyValue.keySet();
            for (String key : keys) {
                try {
                    String value = optionKeyValue.get(key);
                    if (!key.isEmpty() && !value.isEmpty()) {
                        try {
                            // nested JSON objects are kept as objects, anything else as plain string
                            if (new JSONTokener(value).nextValue() instanceof JSONObject) {
                                jsonObject.put(key, new JSONObject(value));
                            } else {
                                jsonObject.put(key, value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A put that throws abandons the whole result and returns an empty string.
                    return "";
                }
            }
        }
        return !jsonObject.toString().equals("{}") ? jsonObject.toString() : "";
    }

    /**
     * Decides whether the add and buy buttons and the availability label show for one product
     * entry.
     */
    public void toggleButtonVisibility(ModelProductDetails response) {
        ModelConfig config = response.getConfig();
        ArrayList<ModelConfig.Attribute> attributes = config.getAttributes();
        response.getAssociatedProducts();

        // The config's type is used first, and the product's type when the config type is empty.
        String type = config.getType();
        if (type.isEmpty()) {
            type = response.getProduct().getType();
        }
        // A config status of 0 hides the buttons for configurable and grouped products.
        int visibility = config.getStatus();
        // The availability label starts visible; the bundle and empty-type cases hide it again.
        // Types with no case, such as virtual or downloadable, leave the buttons as they were.
        btnOutOfStock.setVisibility(View.VISIBLE);
        switch (type) {
            case "configurable":
                // Configurable products need a non-zero status and at least one attribute to show
                // the buttons.
                if (visibility == 0 || attributes.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "bundle":
                btnContainer.setVisibility(View.GONE);
                btnOutOfStock.setVisibility(View.GONE);
                break;
            case "grouped":
                ArrayList<ModelProducts> groupedProducts = config.getGroupProducts();
                if (visibility == 0 || groupedProducts.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "simple":
                String status = response.getProduct().getStatus();
                String qty = response.getProduct().getQty();
                // A simple product counts as out of stock when its status is "0" or its qty equals
                // the out-of-stock resource text, ignoring case.
                if (status.equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                    btnContainer.setVisibility(View.GONE);
                    showLog("R-" + response.getProduct().getName() + " is out of stock.");
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "":
                // hide if product type is not valid.
                btnContainer.setVisibility(View.GONE);
                btnOutOfStock.setVisibility(View.GONE);
                break;
        }
    }

    private void setupImageViewPager(View layout, int itemPosition) {
        ViewPager viewPagerProductImage = layout.findViewById(R.id.activity_product_detail_image_view_pager);
        ModelProducts product = arrayList.get(itemPosition).getProduct();
        ViewGroup.LayoutParams params2 = viewPagerProductImage.getLayoutParams();
        // The layout params are changed in place; the new height applies at the next layout pass.
        params2.height = screenSize;
        LinearLayout imgIndicatorContainer = layout.findViewById(R.id.activity_product_detail_container_viewPager_indicator);

        String[] images = new String[]{product.getImage()};
        // The main image alone is shown unless the product has more than one gallery image; a
        // single gallery image is not used.
        if (product.getImages().length > 1) {
            // set product detail specific images.
            images = product.getImages();
        }
        ImageViewPagerAdapter mAdapter = new ImageViewPagerAdapter(mActivity, images);
        viewPagerProductImage.setAdapter(mAdapter);

        // Show dot indicator.
        createPageIndicator(images, imgIndicatorContainer, viewPagerProductImage);

        // On each page change the dot at the new index turns active and the rest inactive. Each
        // dot is the first child of its wrapper, as createPageIndicator inflates them.
        viewPagerProductImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imgIndicatorContainer.getChildCount(); i++) {
                    LinearLayout parentLayout = (LinearLayout) imgIndicatorContainer.getChildAt(i);
                    ImageView dotView = (ImageView) parentLayout.getChildAt(0);
                    if (i == position) {
                        ThemeUtils.setImageDrawableColor(dotView, R.drawable.indicator_active_1);
                    } else {
                        ThemeUtils.setImageDrawableColor(dotView, R.drawable.indicator_inactive_1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the design screen's post data: a JSON array of strings, each the JSON text of one
     * option group. Attribute picks come first, then custom-option picks; groups with no picks are
     * left out, so no picks gives "[]" and one attribute pick gives ["{\"93\":\"50\"}"].
     */
    private String getPostData(ModelProductDetails response) {
        ArrayList<String> list = new ArrayList<>();// json for option array.
        HashMap<String, String> optionKeyValue;
        ArrayList<ModelConfig.Attribute> attributes = response.getConfig().getAttributes();
        if (!attributes.isEmpty()) {
            ArrayList<HashMap<String, String>> optionsList = new ArrayList<>();
            for (int i = 0; i < attributes.size(); i++) {
                optionKeyValue = new HashMap<>();
                String optionId = attributes.get(i).getId();
                String attributesId = attributes.get(i).getSelectedOptionId();
                if (!attributesId.isEmpty()) {
                    showLog("Dana : " + optionId + " : " + attributesId);
                    optionKeyValue.put(optionId, attributesId);
                    optionsList.add(optionKeyValue);
                }
            }
            if (optionsList.size() > 0) {
                list.add(createJsonForOption(optionsList));// create option string
            }
            showLog("Attribute Option json : " + createJsonForOption(optionsList));
        }

        ArrayList<ModelConfig.CustomOption> customOptions = response.getConfig().getCustomOptions();
        if (!customOptions.isEmpty()) {
            ArrayList<HashMap<String, String>> optionsList = new ArrayList<>();
            for (int i = 0; i < customOptions.size(); i++) {
                optionKeyValue = new HashMap<>();
                String optionId = customOptions.get(i).getOptionId();
                String optionValueId = customOptions.get(i).getSelectedOptionId();
                if (!optionValueId.isEmpty()) {
                    showLog("Dana : " + optionId + " : " + optionValueId);
                    optionKeyValue.put(optionId, optionValueId);
                    optionsList.add(optionKeyValue);
                }
            }
            if (optionsList.size() > 0) {
                list.add(createJsonForOption(optionsList));// create option string
            }
            showLog("Custom Option json : " + createJsonForOption(optionsList));
        }

        JSONArray jsonArray = new JSONArray();
        if (!list.isEmpty()) {
            if (list.size() > 1) {
                for (int j = 0; j < list.size(); j++) {
                    jsonArray.put(list.get(j));
                }
            } else {
                jsonArray.put(list.get(0));
            }
        }
        return jsonArray.toString();
    }

    /*
    Builds the option views (attributes, custom options and downloadable links) of a product
    and wires up their click and change handlers.
     */
    private void setupOptionSelection(View view, int position, final ModelProductDetails modelProductDetails) {

        CardView optionLayout = view.findViewById(R.id.product_detail_option_layout);
        ImageView refresh = view.findViewById(R.id.product_detail_refersh_iv);
        ThemeUtils.setImageDrawableColor(refresh, 0);

        final LinearLayout optionContainer = view.findViewById(R.id.product_detail_option_container);

        // Old rows are removed first, so a rebuild from the refresh button starts empty.
        if (optionContainer.getChildCount() > 0) {
            optionContainer.removeAllViews();
        }

        // One entry per custom option, holding that option's order, type and the prices of its
        // current picks. Option listeners find their entry by order, and the shown price is
        // selectionPrice plus the sum of every entry's prices; the list is also stored on the
        // product for setPriceForColorAndSize and the refresh button.
        final ArrayList<ModelCustomOptionsSelection> selectionArrayList = new ArrayList<>();

        if (modelProductDetails != null) {

            // When called from setupInitialData, arrayList.get(position) and modelProductDetails
            // are the same entry, so either supplies the config type.
            if (arrayList.get(position).getConfig().getType().equalsIgnoreCase("grouped")) {
                if (modelProductDetails.getConfig().getGroupProducts().size() > 0) {

                    ArrayList<ModelProducts> list = modelProductDetails.getConfig().getGroupProducts();

                    ArrayList<ModelProducts> associatedList = modelProductDetails.getAssociatedProducts();

                    // Grouped products show one row per child with a quantity stepper, and no
                    // refresh button.
                    setupGroupOptionLayout(optionContainer, list, associatedList);

                    refresh.setVisibility(View.GONE);
                    optionLayout.setVisibility(View.VISIBLE);

                } else {
                    optionLayout.setVisibility(View.GONE);
                }
            } else {

                if (modelProductDetails.getConfig().getAttributes().size() > 0) {

                    final ArrayList<ModelConfig.Attribute> attributes = modelProductDetails.getConfig().getAttributes();
                    for (int k = 0; k < attributes.size(); k++) {

                        final int finalK = k;

                        View mainView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView name = mainView.findViewById(R.id.option_label_tv);
                        final TextView actValue = mainView.findViewById(R.id.option_selected_option_tv);
                        final LinearLayout optionLayoutContainer = mainView.findViewById(R.id.option_container_scroll);

                        HorizontalScrollView hsv = mainView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.VISIBLE);

                        optionLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
                        // The chip container is tagged with the attribute id; the click handlers
                        // and updateOptionSelectionUI identify the attribute from this tag.
                        optionLayoutContainer.setTag(attributes.get(finalK).getId());

                        final String title = modelProductDetails.getConfig().getAttributes().get(k).getLabel();
                        name.setText(title);

                        // Codes color and manufacturer get swatches; every other attribute code
                        // gets text chips.
                        if (!attributes.get(finalK).getCode().equalsIgnoreCase("color") &&
                                !attributes.get(finalK).getCode().equalsIgnoreCase("manufacturer")) {

                            for (int t = 0; t < attributes.get(finalK).getOptions().size(); t++) {

                                final int finalT = t;

                                View view1 = inflater.inflate(R.layout.option_size_layout, optionLayoutContainer, false);
                                // Each chip is tagged with its option id and chips are added in
                                // option order, so a chip's child index equals its option's index
                                // in getOptions, which the click handler relies on.
                                view1.setTag(attributes.get(finalK).getOptions().get(finalT).getId());
                                TextView sizeValue = view1.findViewById(R.id.option_tv);
                                sizeValue.setText(attributes.get(finalK).getOptions().get(finalT).getLabel());

                                ThemeUtils.setViewPagerDeSelector(sizeValue);

                                final View finalMainView = mainView;
                                final TextView finalName = name;
                                view1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        // Only the attribute whose id matches the parent's tag is
                                        // handled: the tapped chip is stored as the selection and
                                        // styled as selected, and every sibling chip is styled as
                                        // deselected.
                                        String tag = v.getTag().toString();

                                        for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {
                                            final ModelConfig.Attribute attribute = modelProductDetails.getConfig().getAttributes().get(i);

                                            ViewGroup parent = ((ViewGroup) v.getParent());

                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attribute.getId())) {

                                                for (int j = 0; j < parent.getChildCount(); j++) {
                                                    String jTag = parent.getChildAt(j).getTag().toString();
                                                    View x = parent.getChildAt(j).findViewById(R.id.option_tv);

                                                    if (tag.equals(jTag)) {

                                                        // Index j stays valid because
                                                        // updateOptionSelectionUI only hides chips and does
                                                        // not remove or reorder them.
                                                        String price = attribute.getOptions().get(j).getPrice();

                                                        attribute.setSelectedOptionId(tag);

                                                        // Recomputes the price only when a size, a color and
                                                        // the config index are all present; otherwise it
                                                        // returns without changing anything.
                                                        setPriceForColorAndSize(view);

                                                        if (price.isEmpty() || price.equals("0")) {

                                                            // A price of "" or "0" shows just the option label.
                                                            // Otherwise the price is appended, with the currency
                                                            // sign added in front when missing, so "5.00"
                                                            // becomes "$5.00" when the sign is "$".
                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Functions.capitalizeInitial(
                                                                    attribute.getOptions().get(j).getLabel())
                                                            );

                                                        } else {

                                                            if (!price.contains(mPreference.getCurrencySign())) {
                                                                price = mPreference.getCurrencySign() + price;
                                                            }

                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Functions.capitalizeInitial(
                                                                    attribute.getOptions().get(j).getLabel())
                                                                    + " - " + price
                                                            );

                                                        }
                                                        ThemeUtils.setViewPagerSelector(x);

                                                    } else {
                                                        ThemeUtils.setViewPagerDeSelector(x);
                                                    }
                                                }
                                            }
                                        }

                                    // Narrows the other attribute rows to options that share at
                                    // least one product with the tapped option.
                                    getSelectedPosition(modelProductDetails.getConfig().getAttributes(), tag, finalMainView);
                                    // The button tag is refreshed with the details now holding the
                                    // new selection.
                                    btnAddToCart.setTag(modelProductDetails);

                                    }
                                });

                                optionLayoutContainer.addView(view1);

                            }
                        }
                else
                        {

                            final View finalMainView = mainView;

                            for (int t = 0; t < attributes.get(finalK).getOptions().size(); t++) {

                                final int finalT = t;

                                View view1 = inflater.inflate(R.layout.option_color_layout, optionLayoutContainer, false);
                                ImageView colorValue = view1.findViewById(R.id.option_iv);
                                view1.setTag(attributes.get(finalK).getOptions().get(finalT).getId());

                                // An option image starting with "#" is parsed as a colour and
                                // tinted onto the swatch; anything else is loaded as an image URL
                                // through Glide.
                                if (!attributes.get(finalK).getOptions().get(finalT).getOptionImage().startsWith("#")) {
                                    setupImage(colorValue, attributes.get(finalK).getOptions().get(finalT).getOptionImage());
                                } else {
                                    colorValue.setColorFilter(Color.parseColor(attributes.get(finalK).getOptions().get(finalT).getOptionImage()));
                                }

                                final TextView finalName = name;
                                view1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String tag = v.getTag().toString();

                                        for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {

                                            ModelConfig.Attribute attribute = modelProductDetails.getConfig().getAttributes().get(i);

                                            ViewGroup parent = ((ViewGroup) v.getParent());

                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attribute.getId())) {

                                                for (int j = 0; j < parent.getChildCount(); j++) {
                                                    String jTag = parent.getChildAt(j).getTag().toString();
                                                    View x = parent.getChildAt(j).findViewById(R.id.option_iv);

                                                    if (tag.equals(jTag)) {

                                                        attribute.setSelectedOptionId(tag);

                                                        String price = attribute.getOptions().get(j).getPrice();

                                                        // For a colour without a surcharge, colorImageURL is
                                                        // read as a JSON object keyed by product id. The
                                                        // first product of the picked option selects an
                                                        // array of objects whose "img" values become the new
                                                        // image pager and dots, so
                                                        // {"101":[{"img":"a.jpg"},{"img":"b.jpg"}]} gives
                                                        // two pages for product 101. JSON errors are only
                                                        // printed.
                                                        if (price.isEmpty() || price.equals("0")) {

                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Functions.capitalizeInitial(attribute.getOptions().get(j).getLabel()));

                                                            try {

                                                                JSONObject object = new JSONObject(arrayList.get(position).getConfig().getColorImageURL());
                                                                JSONArray jsonArray = object.getJSONArray(attribute.getOptions().get(j).getProducts()[0]);
                                                                String[] arrayBanner = new String[jsonArray.length()];

                                                                for (int c = 0; c < object.getJSONArray(attribute.getOptions().get(j).getProducts()[0]).length(); c++) {
                                                                    JSONObject jsonObject = new JSONObject(jsonArray.getString(c));
                                                                    arrayBanner[c] = (String) jsonObject.get("img");
                                                                }

                                                                ViewPager vpImageList = view.findViewById(R.id.activity_product_detail_image_view_pager);
                                                                LinearLayout pageIndicator
                                                                        = view.findViewById(R.id.activity_product_detail_container_viewPager_indicator);

                                                                vpImageList.setAdapter(new ImageViewPagerAdapter(mActivity, arrayBanner));
                                                                createPageIndicator(arrayBanner, pageIndicator, vpImageList);

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            if (!price.contains(mPreference.getCurrencySign())) {
                                                                price = mPreference.getCurrencySign() + price;
                                                            }
                                                            actValue.setText(Functions.capitalizeInitial(attribute.getOptions().get(j).getLabel()) + " - " + price);
                                                        }

                                                        ThemeUtils.setViewPagerSelector(x);

                                                        setPriceForColorAndSize(view);

                                                    } else {
                                                        // Unselected image swatches get the plain border,
                                                        // while colour swatches get the deselected style.
                                                        if (!attribute.getOptions().get(j).getOptionImage().startsWith("#")) {
                                                            x.setBackgroundResource(R.drawable.option_border);
                                                        } else {
                                                            ThemeUtils.setViewPagerDeSelector(x);
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                        getSelectedPosition(modelProductDetails.getConfig().getAttributes(), tag, finalMainView);
                                        btnAddToCart.setTag(modelProductDetails);

                                    }
                                });
                                optionLayoutContainer.addView(view1);
                            }

                        }

                        optionContainer.addView(mainView);

                    }
                }

                // Every custom option gets a selection entry, including file options, which get no
                // row.
                for (int g = 0; g < modelProductDetails.getConfig().getCustomOptions().size(); g++) {

                    ArrayList<ModelConfig.CustomOption> optionArrayList
                            = modelProductDetails.getConfig().getCustomOptions();

                    String customOptionType = optionArrayList.get(g).getType();

                    final ModelCustomOptionsSelection selection = new ModelCustomOptionsSelection();

                    selection.setOrder(optionArrayList.get(g).getOrder());
                    selection.setType(customOptionType);

                    if (!customOptionType.equals("file")) {

                        View optionContainerView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);

                        TextView tvOptionName = optionContainerView.findViewById(R.id.option_label_tv);
                        LinearLayout llOtionHolder = optionContainerView.findViewById(R.id.option_container);

                        HorizontalScrollView hsv = optionContainerView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.GONE);

                        llOtionHolder.setOrientation(LinearLayout.HORIZONTAL);

                        tvOptionName.setText(optionArrayList.get(g).getTitle());

                        // Drop-down and radio options are both shown as a radio group.
                        if (!customOptionType.isEmpty() && (customOptionType.equalsIgnoreCase("drop_down") || customOptionType.equalsIgnoreCase("radio"))) {

                            View viewRadioButtons = inflater.inflate(R.layout.option_radio_layout, llOtionHolder, false);

                            final RadioGroup radioGroup = viewRadioButtons.findViewById(R.id.option_rg);

                            AppCompatRadioButton rdBtn;

                            for (int jk = 0; jk < optionArrayList.get(g).getConfigOptions().size(); jk++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(jk);

                                // Only values whose option id matches this custom option are
                                // listed.
                                if (optionArrayList.get(g).getOptionId().equals(configOption.getOptionId())) {

                                    // The group carries its custom option so the change listener
                                    // can reach it through the button's parent.
                                    radioGroup.setTag(optionArrayList.get(g));

                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                    rdBtn = new AppCompatRadioButton(mActivity);
                                    ThemeUtils.manageRBTheme(rdBtn);
                                    // The value id doubles as the view id, so optionTypeId must be
                                    // numeric text. A NumberFormatException here leaves the try in
                                    // setupInitialData, skipping its remaining steps.
                                    rdBtn.setId(Integer.parseInt(configOption.getOptionTypeId()));
                                    rdBtn.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    rdBtn.setTag(configOption);

                                    // The price is shown beside the title unless it is empty or
                                    // exactly the currency code followed by "0.00".
                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                        rdBtn.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        rdBtn.setText(configOption.getTitle());
                                    }

                                    rdBtn.setLayoutParams(layoutParams);

                                    rdBtn.setOnCheckedChangeListener((compoundButton, b) -> {
                                        // Only the newly checked button acts; the callback of the
                                        // button being unchecked does nothing.
                                        if (b) {
                                            ArrayList<ModelConfig.CustomOption> optArrayList = modelProductDetails.getConfig().getCustomOptions();
                                            for (int x = 0; x < optArrayList.size(); x++) {

                                                ModelConfig.CustomOption option = (ModelConfig.CustomOption) ((ViewGroup) compoundButton.getParent()).getTag();
                                                ModelConfig.CustomOption option1 = optArrayList.get(x);

                                                if (option1.getOptionId().equals(option.getOptionId())) {

                                                    ModelConfig.ConfigOption configOption1 =
                                                            (ModelConfig.ConfigOption) compoundButton.getTag();

                                                    Utils.showLog("Rb option : " + configOption1.getTitle());

                                                    for (int s = 0; s < selectionArrayList.size(); s++) {

                                                        if (selectionArrayList.get(s).getOrder().equals(option.getOrder())) {

                                                            if (!selectionArrayList.get(s).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(s).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            // defaultPrice must be numeric text or
                                                            // Double.valueOf throws. The option's entry ends up
                                                            // with exactly this one price, so switching from a
                                                            // 2.00 value to a 3.50 value raises the total by
                                                            // 1.50.
                                                            prices.setPrice(Double.valueOf(configOption1.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(s).setSelectedPrices(list);
                                                        }
                                                    }

                                                    ArrayList<ModelConfig.ConfigOption> configOptions = optArrayList.get(x).getConfigOptions();
                                                    for (int y = 0; y < configOptions.size(); y++) {
                                                        if (configOptions.get(y).getOptionTypeId().equals(configOption1.getOptionTypeId())) {
                                                            // The selected value id is stored on the custom
                                                            // option for manageAddToCartCall and getPostData.
                                                            optArrayList.get(x).setSelectedOptionId(configOption1.getOptionTypeId());
                                                        }
                                                    }
                                                }
                                            }

                                            // Total = selectionPrice plus every selected price,
                                            // formatted with two decimals and "." and then given
                                            // the store's decimal symbol. E.g. 10.5 + 2.25 + 1 =
                                            // 13.75 gives "13.75", or "13,75" with a comma symbol,
                                            // which is then placed into the price pattern.
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            // %.2f rounds to two decimals, with Locale.US's ".".
                                            String formattedString = String.format(Locale.US, "%.2f", mainPrice);

                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }
                                    });

                                    radioGroup.addView(rdBtn);
                                }

                            }

                            if (radioGroup.getChildCount() > 0) {
                                llOtionHolder.addView(viewRadioButtons);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("checkbox") || customOptionType.equalsIgnoreCase("multiple")) {

                            // Checkbox and multiple-select options become a column of checkboxes.
                            ViewGroup.LayoutParams chBoxLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            View checkBoxView = inflater.inflate(R.layout.option_checkbox_layout, llOtionHolder, false);

                            for (int jk = 0; jk < optionArrayList.get(g).getConfigOptions().size(); jk++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(jk);
                                if (optionArrayList.get(g).getOptionId().equals(configOption.getOptionId())) {

                                    // The container carries the custom option so each checkbox can
                                    // reach it through its parent.
                                    checkBoxView.setTag(optionArrayList.get(g));

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(mActivity);
                                    ThemeUtils.manageCheckboxTheme(checkBox);
                                    checkBox.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    checkBox.setTag(configOption);

                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                        checkBox.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        checkBox.setText(configOption.getTitle());
                                    }

                                    checkBox.setLayoutParams(chBoxLayoutParams);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                            for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                                ModelConfig.CustomOption option = (ModelConfig.CustomOption) ((ViewGroup) compoundButton.getParent()).getTag();
                                                ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);

                                                if (option1.getOptionId().equals(option.getOptionId())) {

                                                    ModelConfig.ConfigOption configOption1 = (ModelConfig.ConfigOption) compoundButton.getTag();

                                                    // Checking appends the value id to a comma list, so
                                                    // checking 11 then 12 stores "11,12".
                                                    if (b) {
                                                        if (option1.getSelectedOptionId().isEmpty()) {
                                                            option1.setSelectedOptionId(configOption1.getOptionTypeId());
                                                        } else {
                                                            option1.setSelectedOptionId(option1.getSelectedOptionId() + "," + configOption1.getOptionTypeId());
                                                        }
                                                    } else {
                                                        // Removal drops the exact id from the list.
                                                        // Unchecking 12 in 11,12,13 leaves 11,13,
                                                        // and unchecking 11 in 11,12 leaves 12.
                                                        option1.setSelectedOptionId(removeIdFromList(option1.getSelectedOptionId(), configOption1.getOptionTypeId()));
                                                    }

                                                    // The entry's prices are rebuilt from every checked
                                                    // box in the container, so they match the checked
                                                    // set after each change.
                                                    for (int s = 0; s < selectionArrayList.size(); s++) {

                                                        if (selectionArrayList.get(s).getOrder().equals(option.getOrder())) {

                                                            if (!selectionArrayList.get(s).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(s).getSelectedPrices().clear();
                                                            }

                                                            ArrayList<ModelPrices> lst = new ArrayList<>();

                                                            for (int a = 0; a < ((ViewGroup) compoundButton.getParent()).getChildCount(); a++) {
                                                                // Only checkboxes are added to this container, so
                                                                // the cast holds for every child.
                                                                AppCompatCheckBox cb = (AppCompatCheckBox) ((ViewGroup) compoundButton.getParent()).getChildAt(a);

                                                                if (cb.isChecked()) {
                                                                    ModelPrices prices = new ModelPrices();
                                                                    prices.setPrice(Double.valueOf(((ModelConfig.ConfigOption) cb.getTag()).getDefaultPrice()));
                                                                    lst.add(prices);
                                                                }
                                                            }

                                                            selectionArrayList.get(s).setSelectedPrices(lst);
                                                        }
                                                    }
                                                }

                                                // The total is recomputed inside the option loop, so
                                                // it is written once per custom option with the same
                                                // result each time.
                                                double sum = 0;

                                                TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                for (int i = 0; i < selectionArrayList.size(); i++) {

                                                    for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                        sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                    }
                                                }

                                                mainPrice = mainPrice + sum;

                                                String formattedString = String.format(Locale.US, "%.2f", mainPrice);

                                                if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                    formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                }

                                                finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                            }

                                        }
                                    });
                                    ((LinearLayout) checkBoxView).addView(checkBox);
                                }
                            }

                            if (((LinearLayout) checkBoxView).getChildCount() > 0) {
                                llOtionHolder.addView(checkBoxView);
                            }

                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("field")) {

                            // Field options: one single-line text box per value, with its price
                            // added to the title when it is not zero.
                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                View editFieldView = inflater.inflate(R.layout.option_field_layout, llOtionHolder, false);
                                EditText etField = editFieldView.findViewById(R.id.option_et);

                                TextView tvMaximumCharacters = editFieldView.findViewById(R.id.tvMaxChar);
                                // The label prints the maximum even when it is 0.
                                tvMaximumCharacters.setText("Maximum " + configOption.getMaxCharacters() + " Characters");
                                etField.setTag(configOption);
                                etField.setHint(configOption.getTitle());
                                etField.setTextSize(13);
                                etField.setSingleLine(true);
                                // A positive getMaxCharacters caps input with LengthFilter; zero
                                // leaves it unlimited. The toast below fires once the text reaches
                                // that length, e.g. on the 20th character when the maximum is 20.
                                if (configOption.getMaxCharacters() > 0) {
                                    etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});
                                }

                                etField.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                        for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                            final ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);
                                            ModelConfig.ConfigOption configOption = (ModelConfig.ConfigOption) etField.getTag();

                                            if (option1.getOptionId().equalsIgnoreCase(configOption.getOptionId())) {
                                                // Non-empty text sets the option's single price and
                                                // stores the text itself as the selected value sent
                                                // to the cart.
                                                if (!s.toString().isEmpty()) {

                                                    if (configOption.getMaxCharacters() > 0 && s.toString().length() >= configOption.getMaxCharacters()) {

                                                        showToast("You can add max " + configOption.getMaxCharacters() + " characters.");
                                                    }

                                                    for (int t = 0; t < selectionArrayList.size(); t++) {

                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(t).setSelectedPrices(list);

                                                        }
                                                    }

                                                    showLog("Field tag : " + s);

                                                    option1.setSelectedOptionId(s.toString());

                                                } else {
                                                    for (int t = 0; t < selectionArrayList.size(); t++) {
                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }

                                    }
                                });
                                llOtionHolder.addView(editFieldView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("area")) {

                            // Area options work like fields but use a three-line, top-aligned box.
                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                View editFieldView = inflater.inflate(R.layout.option_field_layout, llOtionHolder, false);
                                EditText optionEditText = editFieldView.findViewById(R.id.option_et);

                                TextView tvMaximumCharacters = editFieldView.findViewById(R.id.tvMaxChar);
                                tvMaximumCharacters.setText("Maximum " + configOption.getMaxCharacters() + " Characters");
                                optionEditText.setTag(configOption);
                                optionEditText.setHint(configOption.getTitle());
                                optionEditText.setLines(3);
                                optionEditText.setTextSize(13);
                                optionEditText.setGravity(Gravity.TOP);
                                if (configOption.getMaxCharacters() > 0) {
                                    optionEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});
                                }

                                optionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                        for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                            final ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);
                                            ModelConfig.ConfigOption configOption = (ModelConfig.ConfigOption) optionEditText.getTag();

                                            if (option1.getOptionId().equalsIgnoreCase(configOption.getOptionId())) {
                                                if (!s.toString().isEmpty()) {

                                                    if (configOption.getMaxCharacters() > 0 && s.toString().length() >= configOption.getMaxCharacters()) {

                                                        showToast("You can add max " + configOption.getMaxCharacters() + " characters.");
                                                    }

                                                    for (int t = 0; t < selectionArrayList.size(); t++) {

                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(t).setSelectedPrices(list);

                                                        }
                                                    }

                                                    showLog("Field tag : " + s);

                                                    option1.setSelectedOptionId(s.toString());

                                                } else {
                                                    for (int t = 0; t < selectionArrayList.size(); t++) {
                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }

                                    }
                                });
                                llOtionHolder.addView(editFieldView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("date")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                } else {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle());
                                }

                                // The type is captured for createDateJson, which formats the pick
                                // by it.
                                final String type = customOptionType;

                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);
                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_date));
                                tvDate.setTag(configOption);

                                // Clearing restores the prompt, drops the option's price,
                                // recomputes the total and hides the clear icon.
                                optionClear.setOnClickListener(v -> {
                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_date));
                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                                changeDateIgV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The picker opens on today's date.
                                        Calendar calendar = Calendar.getInstance();
                                        int year = calendar.get(Calendar.YEAR);
                                        int month = calendar.get(Calendar.MONTH);
                                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker picker, int mYear, int mMonth, int mDayOfMonth) {
                                                optionClear.setVisibility(View.VISIBLE);
                                                // Shown as day-month-year without padding, e.g.
                                                // "7-3-1999".
                                                tvDate.setText(mDayOfMonth + "-" + (mMonth + 1) + "-" + mYear);
                                                Calendar cal = Calendar.getInstance();

                                                cal.set(Calendar.DATE, mDayOfMonth);
                                                cal.set(Calendar.YEAR, mYear);
                                                cal.set(Calendar.MONTH, mMonth);

                                                // Stored as JSON, e.g.
                                                // {"day":7,"year":1999,"month":3}.
                                                String date = createDateJson(type, cal);

                                                if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                        .getString(R.string.please_select_date_and_time))) {
                                                    optionClear.setVisibility(View.GONE);
                                                } else {
                                                    optionClear.setVisibility(View.VISIBLE);
                                                }

                                                for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                                    ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                                    ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                                    if (option1.getOptionId().equals(option.getOptionId())) {
                                                        for (int t = 0; t < selectionArrayList.size(); t++) {
                                                            if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                                if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                    selectionArrayList.get(t).getSelectedPrices().clear();
                                                                }

                                                                ModelPrices prices = new ModelPrices();
                                                                prices.setPrice(Double.valueOf(option.getDefaultPrice()));

                                                                ArrayList<ModelPrices> list = new ArrayList<>();
                                                                list.add(prices);

                                                                selectionArrayList.get(t).setSelectedPrices(list);

                                                            }

                                                        }

                                                        option1.setSelectedOptionId(date);
                                                    }
                                                    TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                    double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                    double sum = 0;
                                                    for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                        for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                            sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                        }
                                                    }

                                                    mainPrice = mainPrice + sum;

                                                    String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                                    if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                        formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                    }

                                                    finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                                }
                                            }
                                        }, year, month, day);
                                        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    }
                                                });

                                        // Picks are limited to the current calendar year, 1
                                        // January to 31 December.
                                        datePickerDialog.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(year, 0, 1));
                                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(year, 11, 31));

                                        datePickerDialog.show();
                                    }
                                });

                                llOtionHolder.addView(dateView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("date_time")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                // Date-and-time options reuse the date row layout.
                                final String type = customOptionType;

                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);
                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);
                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                tvDate.setTag(configOption);

                                optionClear.setOnClickListener(v -> {
                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());


                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                               changeDateIgV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Only the date is chosen; the time is the moment the
                                        // picker opened. Opened at 14:05 with the 7th of March
                                        // picked, the text reads "7-3-1999 - 14:5" and the JSON
                                        // holds hour 2, minute 5 and day_part "PM".
                                        final Calendar calendar = Calendar.getInstance();
                                        int year = calendar.get(Calendar.YEAR);
                                        int month = calendar.get(Calendar.MONTH);
                                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker picker, int mYear, int mMonth, int mDayOfMonth) {
                                                optionClear.setVisibility(View.VISIBLE);
                                                tvDate.setText(mDayOfMonth + "-" + (mMonth + 1) + "-" + mYear + " - " + calendar.get(Calendar.HOUR_OF_DAY)
                                                        + ":" + calendar.get(Calendar.MINUTE));

                                                Calendar cal = Calendar.getInstance();
                                                cal.set(Calendar.DATE, mDayOfMonth);
                                                cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                                                cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                                                cal.set(Calendar.YEAR, mYear);
                                                cal.set(Calendar.MONTH, mMonth);

                                                String date = createDateJson(type, cal);

                                                if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                        .getString(R.string.please_select_date_and_time))) {
                                                    optionClear.setVisibility(View.GONE);
                                                } else {
                                                    optionClear.setVisibility(View.VISIBLE);
                                                }

                                                for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                                    ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                                    ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                                    if (option1.getOptionId().equals(option.getOptionId())) {
                                                        for (int t = 0; t < selectionArrayList.size(); t++) {
                                                            if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                                if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                    selectionArrayList.get(t).getSelectedPrices().clear();
                                                                }

                                                                ModelPrices prices = new ModelPrices();
                                                                prices.setPrice(Double.valueOf(option.getDefaultPrice()));

                                                                ArrayList<ModelPrices> list = new ArrayList<>();
                                                                list.add(prices);

                                                                selectionArrayList.get(t).setSelectedPrices(list);

                                                            }

                                                        }

                                                        option1.setSelectedOptionId(date);

                                                    }
                                                    double sum = 0;

                                                    TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                    double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                    for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                        for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                            sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                        }
                                                    }

                                                    mainPrice = mainPrice + sum;

                                                    String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                                    if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                        formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                    }

                                                    finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                                }


                                            }
                                        }, year, month, day);

                                        // No date range is set for this picker.
                                        datePickerDialog.show();
                                    }
                                });

                                llOtionHolder.addView(dateView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("time")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                } else {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle());
                                }

                                final String type = customOptionType;
                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);

                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_time));
                                tvDate.setTag(configOption);

                                optionClear.setOnClickListener(v -> {

                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_time));


                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                                changeDateIgV.setOnClickListener(v -> {

                                    final Calendar calendar = Calendar.getInstance();

                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);

                                    // A 12-hour time dialog that opens at the current time.
                                    TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, (picker, hourOfDay, minute1) -> {
                                        optionClear.setVisibility(View.VISIBLE);
                                        // Shows hour:minute, with minutes not zero-padded, e.g.
                                        // 14:5 for five past two in the afternoon.
                                        tvDate.setText(hourOfDay + ":" + minute1);

                                        // The calendar keeps today's date; only hour and minute
                                        // change.
                                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        calendar.set(Calendar.MINUTE, minute1);

                                        // E.g. 14:05 gives {"hour":2,"minute":5,"day_part":"PM"}.
                                        String date = createDateJson(type, calendar);

                                        if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                .getString(R.string.please_select_time))) {
                                            optionClear.setVisibility(View.GONE);
                                        } else {
                                            optionClear.setVisibility(View.VISIBLE);
                                        }

                                        for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                            ModelConfig.CustomOption option1
                                                    = modelProductDetails.getConfig().getCustomOptions().get(s);
                                            ModelConfig.ConfigOption configOption1
                                                    = (ModelConfig.ConfigOption) tvDate.getTag();
                                            if (option1.getOptionId().equals(configOption1.getOptionId())) {
                                                for (int t = 0; t < selectionArrayList.size(); t++) {
                                                    if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                        if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                            selectionArrayList.get(t).getSelectedPrices().clear();
                                                        }

                                                        ModelPrices prices = new ModelPrices();
                                                        prices.setPrice(Double.valueOf(configOption1.getDefaultPrice()));

                                                        ArrayList<ModelPrices> list = new ArrayList<>();
                                                        list.add(prices);

                                                        selectionArrayList.get(t).setSelectedPrices(list);

                                                    }
                                                }

                                                option1.setSelectedOptionId(date);
                                            }
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format(Locale.US, "%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                        }
                                    }, hour, minute, false);

                                    timePickerDialog.show();

                                });
                                llOtionHolder.addView(dateView);
                            }

                        }

                        // The row is added only when it has children.
                        if (((LinearLayout) optionContainerView).getChildCount() > 0) {
                            optionContainer.addView(optionContainerView);
                        }
                    }

                    // Added once the row is built; the listeners only run later on user input, by
                    // which time each custom option's entry is in the list.
                    selectionArrayList.add(selection);
                    // The same list object is stored on each pass, so the product sees every
                    // entry.
                    arrayList.get(position).setSelectionArrayList(selectionArrayList);
                }

                // Downloadable products get a row of link choices.
                if (arrayList.get(position).getConfig().getType().equalsIgnoreCase("downloadable")) {


                    if (modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size() > 0) {

                        View optionContainerView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView tvOptionName = optionContainerView.findViewById(R.id.option_label_tv);

                        LinearLayout llOtionHolder = optionContainerView.findViewById(R.id.option_container);
                        HorizontalScrollView hsv = optionContainerView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.GONE);

                        llOtionHolder.setOrientation(LinearLayout.VERTICAL);

                        final ModelConfig.ModelLinks modelLinks = modelProductDetails.getConfig().getModelLinks();

                        if (modelLinks.getTitle().isEmpty()) {
                            tvOptionName.setText(mActivity.getResources().getString(R.string.links));
                        } else {
                            tvOptionName.setText(modelLinks.getTitle());
                        }

                        for (int k = 0; k < modelLinks.getModelLinkOptions().size(); k++) {

                            final ModelConfig.ModelLinkOptions linkOptions = modelLinks.getModelLinkOptions().get(k);

                            View view1 = inflater.inflate(R.layout.option_link_layout, llOtionHolder, false);
                            CheckBox checkBox = view1.findViewById(R.id.option_link_checkbox);
                            ThemeUtils.manageCheckboxTheme(checkBox);
                            TextView callView = view1.findViewById(R.id.option_link_textview);
                            TextView sampleView = view1.findViewById(R.id.option_link_sample_textview);
                            ThemeUtils.setTextColor(sampleView);

                            // Purchasable links are picked with checkboxes tagged with the link
                            // id. Otherwise each link is shown as text and its id is added to
                            // selectedLinkIds while the rows are built.
                            if (modelLinks.isPurchasable()) {
                                checkBox.setVisibility(View.VISIBLE);
                                callView.setVisibility(View.GONE);

                                checkBox.setTag(linkOptions.getId());

                                if (!linkOptions.getPrice().isEmpty()) {
                                    checkBox.setText(linkOptions.getTitle() + " (" + linkOptions.getPrice() + ") ");
                                } else {
                                    checkBox.setText(linkOptions.getTitle());
                                }

                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                        // Both paths end with break, so the body runs once per
                                        // change: checking appends the link id, unchecking removes
                                        // it with removeIdFromList.
                                        for (int i = 0; i < modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size(); i++) {

                                            ModelConfig.ModelLinks modelLinks = modelProductDetails.getConfig().getModelLinks();
                                            String link = compoundButton.getTag().toString();

                                            if (b) {

                                                if (modelLinks.getSelectedLinkIds().isEmpty()) {
                                                    modelLinks.setSelectedLinkIds(link);
                                                } else {
                                                    modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds() + "," + link);
                                                }

                                                break;

                                            }

                                            modelLinks.setSelectedLinkIds(removeIdFromList(modelLinks.getSelectedLinkIds(), link));

                                            break;

                                        }
                                    }
                                });
                            } else {
                                checkBox.setVisibility(View.GONE);
                                callView.setVisibility(View.VISIBLE);

                                callView.setText(linkOptions.getTitle());

                                if (modelLinks.getSelectedLinkIds().isEmpty()) {
                                    modelLinks.setSelectedLinkIds(linkOptions.getId());
                                } else {
                                    modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds() + "," + linkOptions.getId());
                                }
                            }

                            // A sample link opens the sample screen with its URL.
                            if (!linkOptions.getSample().isEmpty()) {
                                sampleView.setVisibility(View.VISIBLE);
                                sampleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mActivity, SampleProductActivity.class);
                                        intent.putExtra("productURL", linkOptions.getSample());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                sampleView.setVisibility(View.GONE);
                            }

                            llOtionHolder.addView(view1);
                        }

                        if (((LinearLayout) optionContainerView).getChildCount() > 0) {
                            optionContainer.addView(optionContainerView);
                        }
                    }

                }

                // The option card hides when there are no attributes, no custom options and no
                // links; otherwise the refresh button shows with it.
                if (modelProductDetails.getConfig().getAttributes().size() == 0
                        && modelProductDetails.getConfig().getCustomOptions().size() == 0
                        && modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size() == 0) {
                    optionLayout.setVisibility(View.GONE);
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                }

            }

            if (optionContainer.getChildCount() > 0) {

                try {

                    // The last child of the last row is hidden.
                    ViewGroup viewGroup = (ViewGroup) optionContainer.getChildAt(optionContainer.getChildCount() - 1);

                    if (viewGroup.getChildCount() > 0) {
                        View view1 = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                        view1.setVisibility(View.GONE);
                    }

                    // Refresh clears every attribute and custom-option pick and the selection
                    // entries, resets selectionPrice to the regular price or, with a discount, the
                    // special price, rebuilds these rows and redraws the prices and images.
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {
                                modelProductDetails.getConfig().getAttributes().get(i).setSelectedOptionId("");
                            }

                            for (int i = 0; i < modelProductDetails.getConfig().getCustomOptions().size(); i++) {
                                modelProductDetails.getConfig().getCustomOptions().get(i).setSelectedOptionId("");
                            }

                            if (!modelProductDetails.getSelectionArrayList().isEmpty()) {
                                modelProductDetails.getSelectionArrayList().clear();
                            }

                            String price;
                            if (modelProductDetails.getProduct().getDiscount().equals("0")) {
                                price = modelProductDetails.getProduct().getPrice();
                            } else {
                                price = modelProductDetails.getProduct().getSpecialPrice();
                            }

                            modelProductDetails.getProduct().setSelectionPrice(price);

                            // Rebuilding calls this method again on the same view, which removes
                            // the old rows first.
                            setupOptionSelection(view, position, modelProductDetails);

                            ModelProducts products = arrayList.get(position).getProduct();

                            CardView priceLayout = view.findViewById(R.id.product_detail_qty_layout);

                            TextView tvPrice = priceLayout.findViewById(R.id.activity_product_detail_tv_final_price);
                            TextView tvPriceOff = priceLayout.findViewById(R.id.details_tv_price_off);

                            TextView tvActualPrice = priceLayout.findViewById(R.id.activity_product_detail_tv_price);
                            LinearLayout llSpecialPrice = view.findViewById(R.id.product_detail_special_price_layout);

                            setupPriceWithDiscount(products, tvActualPrice, tvPrice, tvPriceOff, llSpecialPrice);

                            setupImageViewPager(view, position);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Clears a date-and-time pick shown in tvSelectedTime, whose tag must be the option's
     * ConfigOption. The matching entry's prices are emptied and the total is recomputed and
     * rewritten once per custom option, then the clear icon hides.
     */
    public void resetDateSelection(TextView tvSelectedTime, ModelProductDetails mProductDetails,
                                              ArrayList<ModelCustomOptionsSelection> optionInformationArrayList, View root, ImageView imgViewClear, View dtpDateTime) {

        tvSelectedTime.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvSelectedTime.getTag();
            ModelConfig.CustomOption modelcustomOption = mProductDetails.getConfig().getCustomOptions().get(i);
            if (modelcustomOption.getOptionId().equals(option.getOptionId())) {
                for (int j = 0; j < optionInformationArrayList.size(); j++) {
                    if (optionInformationArrayList.get(j).getOrder().equals(modelcustomOption.getOrder())) {
                        if (!optionInformationArrayList.get(j).getSelectedPrices().isEmpty()) {
                            optionInformationArrayList.get(j).getSelectedPrices().clear();
                        }
                    }
                }
            }

            TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
            double finalPrice;
            double customPrice = 0.0d;
            finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
            for (int opt = 0; opt < optionInformationArrayList.size(); opt++) {
                for (int optionDetail = 0; optionDetail < optionInformationArrayList.get(opt).getSelectedPrices().size(); optionDetail++) {
                    customPrice = customPrice + optionInformationArrayList.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                }
            }
            finalPrice = finalPrice + customPrice;
            String mfinalPriceStr = String.format(Locale.US, "%.2f", finalPrice);

            if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
            }

            tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));

        }
        imgViewClear.setVisibility(View.GONE);

    }


    /**
     * Opens a date picker and then a time picker. Setting the date shows "1999/03/07" and tags the
     * text with dateOptionId; the time picker then replaces it with "HH/mm", e.g. "09/05", and the
     * tag with timeOptionId.
     */
    public void showDateTimePickers(TextView tvSelectedTime, ImageView imgViewClear, String order, ModelProductDetails mProductDetails
            , ArrayList<ModelCustomOptionsSelection> mProductCustomOptions
            , View root, View dtpDateTime) {

        tvSelectedTime.setText("");
        int mYear, mMonth, mDay, mHour, mMinute;
        // Get CurrentDate
        Calendar mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Get Current Time
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        final TimePickerDialog mTimePicker = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        View optionsLayout = dtpDateTime;
                        String optionId;

                        String time = String.format("%02d", hourOfDay) + "/" + String.format("%02d", minute);
                        tvSelectedTime.setText(time);
                        tvSelectedTime.setTag(mProductDetails.getConfig().getTimeOptionId());

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            if (optionId.equals(tvSelectedTime.getTag().toString())) {
                                for (int j = 0; j < mProductCustomOptions.size(); j++) {
                                    // The matched custom option itself goes in as the entry's only
                                    // selected price, replacing earlier ones.
                                    if (mProductCustomOptions.get(j).getOrder().equals(mProductDetails.getConfig().getCustomOptions().get(i).getOrder())) {
                                        mProductCustomOptions.get(j).getSelectedPrices().clear();
                                        mProductCustomOptions.get(j).getSelectedPrices().add(mProductDetails.getConfig().getCustomOptions().get(i));
                                    }
                                }

                                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                                double finalPrice;
                                double custotmPrice = 0.0d;
                                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                                for (int opt = 0; opt < mProductCustomOptions.size(); opt++) {
                                    for (int optionDetail = 0; optionDetail < mProductCustomOptions.get(opt).getSelectedPrices().size(); optionDetail++) {
                                        custotmPrice = custotmPrice + mProductCustomOptions.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                                    }
                                }
                                finalPrice = finalPrice + custotmPrice;
                                String mfinalPriceStr = String.format(Locale.US, "%.2f", finalPrice);
                                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                }
                                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));
                            }
                        }

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            // As soon as any custom option has method d_d or d_f the callback
                            // returns, before the cross button can show, even when the tagged
                            // option comes later. imgViewClear must carry a tag, since toString is
                            // called on it.
                            if ("d_d".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()) ||
                                    "d_f".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()))
                                return;
                            if (optionId.equals(imgViewClear.getTag().toString())) {
                                optionsLayout.findViewById(R.id.date_time_option_cross_btn).setVisibility(View.VISIBLE);

                                break;

                            }
                        }
                    }
                }, mHour, mMinute, false);
        mTimePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        final DatePickerDialog mDatePicker = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date = year + "/" + (String.format("%02d", (month + 1)) + "/" + String.format("%02d", dayOfMonth));
                        tvSelectedTime.setText(date);
                        tvSelectedTime.setTag(mProductDetails.getConfig().getDateOptionId());

                        mTimePicker.show();
                    }
                }, mYear, mMonth, mDay);

        // Cancelling the date picker clears the text and its tag.
        mDatePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvSelectedTime.setText("");
                tvSelectedTime.setTag("");
                dialog.cancel();
            }
        });
        // Dates are limited to the current calendar year.
        mDatePicker.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(mYear, 0, 1));
        mDatePicker.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(mYear, 11, 31));
        mDatePicker.show();


    }


    /**
     * Same as resetDateSelection, but restores the time prompt.
     */
    public void resetTimeSelection(TextView tvSelectedTime, ModelProductDetails mProductDetails,
                               ArrayList<ModelCustomOptionsSelection> optionInformationArrayList, View root, ImageView imgViewClear, View dtpDateTime) {

        tvSelectedTime.setText(mActivity.getResources().getString(R.string.please_select_time));
        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvSelectedTime.getTag();
            ModelConfig.CustomOption modelcustomOption = mProductDetails.getConfig().getCustomOptions().get(i);
            if (modelcustomOption.getOptionId().equals(option.getOptionId())) {
                for (int j = 0; j < optionInformationArrayList.size(); j++) {
                    if (optionInformationArrayList.get(j).getOrder().equals(modelcustomOption.getOrder())) {
                        if (!optionInformationArrayList.get(j).getSelectedPrices().isEmpty()) {
                            optionInformationArrayList.get(j).getSelectedPrices().clear();
                        }
                    }
                }
            }

                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                double finalPrice;
                double customPrice = 0.0d;
                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                for (int opt = 0; opt < optionInformationArrayList.size(); opt++) {
                    for (int optionDetail = 0; optionDetail < optionInformationArrayList.get(opt).getSelectedPrices().size(); optionDetail++) {
                        customPrice = customPrice + optionInformationArrayList.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                    }
                }
                finalPrice = finalPrice + customPrice;
                String mfinalPriceStr = String.format(Locale.US, "%.2f", finalPrice);

                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                }

                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));

        }
        imgViewClear.setVisibility(View.GONE);

    }


    /**
     * Time-only version of showDateTimePickers, with the same price update.
     */
    public void showTimePicker(ImageView imgViewClear, TextView tvSelectedTime, String order, ModelProductDetails mProductDetails
            , ArrayList<ModelCustomOptionsSelection> mProductCustomOptions
            , View root, View dtpDateTime) {

        int mHour, mMinute;
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        final TimePickerDialog mTimePicker = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Here the cross button is searched for in root, whereas
                        // showDateTimePickers searches dtpDateTime.
                        View optionsLayout = root;
                        String optionId;

                        String time = String.format("%02d", hourOfDay) + "/" + String.format("%02d", minute);
                        tvSelectedTime.setText(time);
                        tvSelectedTime.setTag(mProductDetails.getConfig().getTimeOptionId());

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            if (optionId.equals(tvSelectedTime.getTag().toString())) {
                                for (int j = 0; j < mProductCustomOptions.size(); j++) {
                                    if (mProductCustomOptions.get(j).getOrder().equals(mProductDetails.getConfig().getCustomOptions().get(i).getOrder())) {
                                        mProductCustomOptions.get(j).getSelectedPrices().clear();
                                        mProductCustomOptions.get(j).getSelectedPrices().add(mProductDetails.getConfig().getCustomOptions().get(i));

                                    }

                                }

                                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                                double finalPrice;
                                double custotmPrice = 0.0d;
                                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                                for (int opt = 0; opt < mProductCustomOptions.size(); opt++) {
                                    for (int optionDetail = 0; optionDetail < mProductCustomOptions.get(opt).getSelectedPrices().size(); optionDetail++) {
                                        custotmPrice = custotmPrice + mProductCustomOptions.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                                    }
                                }
                                finalPrice = finalPrice + custotmPrice;
                                String mfinalPriceStr = String.format(Locale.US, "%.2f", finalPrice);
                                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                }
                                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));


                            }
                        }

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            if ("d_d".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()) ||
                                    "d_f".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()))
                                return;
                            if (optionId.equals(imgViewClear.getTag().toString())) {
                                optionsLayout.findViewById(R.id.date_time_option_cross_btn).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }, mHour, mMinute, false);
        mTimePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        mTimePicker.show();

    }


    /**
     * Fills the associated products strip with one card per product, each opening that product's
     * details when tapped.
     */
    private void setupAssociateProducts(View root, ModelProductDetails mProductDetails) {

        CardView mAssociateLayout = root.findViewById(R.id.product_detail_associate_layout);
        LinearLayout mAssociatedItemsContainer = root.findViewById(R.id.product_detail_associated_product_container);
        if (mAssociatedItemsContainer.getChildCount() > 0) {
            mAssociatedItemsContainer.removeAllViews();
        }
        final ArrayList<ModelProducts> associatedProducts = mProductDetails.getAssociatedProducts();
        if (associatedProducts.isEmpty()) {
            mAssociateLayout.setVisibility(View.GONE);
        } else {
            mAssociateLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < associatedProducts.size(); i++) {
                try {
                    LayoutInflater mInflate = (LayoutInflater)mActivity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Objects.requireNonNull(mInflate);
                    View itemView = mInflate.inflate(R.layout.detail_grid_item, mAssociatedItemsContainer, false);
                    // With a 16 px margin the first card gets 8 px left and 4 px right, the last 4
                    // and 8, and middle cards 4 on each side. A single card uses the first-card
                    // padding.
                    if (i == 0) {
                        itemView.setPadding(mMargin / 2, 0, mMargin / 4, 0);
                    } else if (i == associatedProducts.size() - 1) {
                        itemView.setPadding(mMargin / 4, 0, mMargin / 2, 0);
                    } else{
                        itemView.setPadding(mMargin / 4, 0, mMargin / 4, 0);
                    }
                    final ModelProducts item = associatedProducts.get(i);
                    itemView.setTag(item.getId());
                    final ImageView ivItemImage = itemView.findViewById(R.id.dashboard_fragment_grid_item_image);
                    TextView tvItemName = itemView.findViewById(R.id.dashboard_fragment_grid_item_name);
                    TextView tvItemPrice = itemView.findViewById(R.id.dashboard_fragment_grid_item_price);
                    LinearLayout mOfferLayout = itemView.findViewById(R.id.offer_price_layout);
                    TextView tvOfferPrice = itemView.findViewById(R.id.product_list_item_price);
                    TextView tvOfferPercentage = itemView.findViewById(R.id.offer_percentage_tv);
                    ThemeUtils.setTextColor(tvItemPrice);
                    // The divider after the last card is hidden.
                    if (i == associatedProducts.size() - 1) {
                        itemView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.GONE);
                    }else {
                        itemView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.VISIBLE);
                    }
                    // A non-zero discount shows the special price with the struck original and the
                    // percentage; otherwise only the regular price shows.
                    if (!item.getDiscount().equals("0")) {
                        mOfferLayout.setVisibility(View.VISIBLE);
                        tvOfferPrice.setText(item.getPrice());
                        tvOfferPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOfferPercentage.setText(item.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                        tvItemPrice.setText(item.getSpecialPrice());
                    } else {
                        mOfferLayout.setVisibility(View.INVISIBLE);
                        tvItemPrice.setText(item.getPrice());
                    }
                    // thumbnail(0.1f) loads a tenth-size preview before the full image.
                    Glide.with(mActivity)
                            .setDefaultRequestOptions(Utils.getRequestOptions())
                            .load(item.getImage())
                            .thumbnail(0.1f)
                            .into(ivItemImage);

                    tvItemName.setText(item.getName());
                    ivItemImage.setTag(R.id.dashboard_fragment_grid_item_image, i);
                    // The index replaces the id tag set above; the click handler parses it.
                    itemView.setTag(i);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int index = Integer.parseInt(v.getTag().toString());
                                // Opens the associated product at that index, passing the whole
                                // associated list.
                                HomeActivity.loadProductDetail(mActivity, index, associatedProducts);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mAssociatedItemsContainer.addView(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * One dot per image with the first active; tapping a dot jumps the pager to that page.
     * Existing dots are removed first.
     */
    private void createPageIndicator(String[] mImageUrl, LinearLayout mPageIndicatorLayout, ViewPager viewPagerProductImage) {
        try {
            mPageIndicatorLayout.removeAllViews();
            for (int i = 0; i < mImageUrl.length; i++) {
                LayoutInflater mInflate = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(mInflate);
                // Inflated with no parent, so the XML root's layout params are not applied.
                View indView = mInflate.inflate(R.layout.view_pager_indicator, null);
                final ImageView mImageView = indView
                        .findViewById(R.id.view_page_indicator_id);
                mPageIndicatorLayout.addView(indView);
                if (i == 0) {

                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_active_1);

                } else {
                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_inactive_1);
                }

                final int pageNumber = i;
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPagerProductImage.setCurrentItem(pageNumber);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupGroupOptionLayout(LinearLayout mGroupOptionsLayout, final ArrayList<ModelProducts> productArrayList, ArrayList<ModelProducts> mUpdatedStock) {
        if (mGroupOptionsLayout.getChildCount() > 0) {
            mGroupOptionsLayout.removeAllViews();
        }
        for (int i = 0, mSize = productArrayList.size(); i < mSize; i++) {
            final ModelProducts product = productArrayList.get(i);
            if (product != null) {
                final View mInflatedView = mActivity.getLayoutInflater().inflate(R.layout.layout_group_product, mGroupOptionsLayout, false);
                final TextView tvProductName = mInflatedView.findViewById(R.id.group_item_tv_name);
                final TextView tvProductPrice = mInflatedView.findViewById(R.id.group_item_tv_price);
                View mViewDivider = mInflatedView.findViewById(R.id.group_item_divider);
                TextView tvOutOfStockLbl = mInflatedView.findViewById(R.id.option_group_out_of_stock_lbl);
                ThemeUtils.setTextColor(tvOutOfStockLbl);
                final NumberButton mQuantity = mInflatedView.findViewById(R.id.group_item_btn_number);
                // Each child quantity can go up to 1000.
                mQuantity.setMaxBuy(1000);
                mQuantity.setOnValueChangeListener(new NumberButton.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(String oldValue) {
                        // The stepper's value becomes the child's qty, which manageAddToCartCall
                        // sends with the child's id.
                        product.setQty(oldValue);
                    }
                });
                tvProductName.setText(product.getName());
                tvProductPrice.setText(product.getPrice());
                if (i == mSize - 1) {
                    mViewDivider.setVisibility(View.GONE);
                }

                mInflatedView.setTag(product.getId());
                mGroupOptionsLayout.addView(mInflatedView);


                // The child's stock comes from the associated product with the same id.
                for (ModelProducts updatedProduct : mUpdatedStock) {
                    if (updatedProduct.getId().equals(product.getId())) {
                        String qty = updatedProduct.getQty();
                        if (updatedProduct.getStatus().equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                            product.setQty("0");
                            // An out-of-stock child gets quantity 0, struck name and price, a
                            // hidden stepper and the out-of-stock label.
                            mQuantity.updateValue("0");
                            tvProductName.setPaintFlags(tvProductName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvProductPrice.setPaintFlags(tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mQuantity.setVisibility(View.INVISIBLE);
                            mInflatedView.findViewById(R.id.option_group_out_of_stock_lbl).setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }


    /**
     * Loads an option image with Glide's shared request options and a tenth-size preview.
     */
    private void setupImage(ImageView imageView, String url) {
        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(url)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * Sets the page price for the variant matching the picked size and color. index maps child
     * product ids to their attribute values; attributeKeys[0] is compared with the size pick and
     * attributeKeys[1] with the color pick, and the matching child's price entry drives the
     * display.
     */
    private void setPriceForColorAndSize(View view) {
        String index = arrayList.get(position).getConfig().getIndex();
        String[] attributeKeys = arrayList.get(position).getConfig().getAttributeKeys();

        String id = "";
        String id1 = "";
        for (int i = 0; i < arrayList.get(position).getConfig().getAttributes().size(); i++) {
            String type = arrayList.get(position).getConfig().getAttributes().get(i).getCode();
            if (type.equalsIgnoreCase("size")) {
                id = arrayList.get(position).getConfig().getAttributes().get(i).getSelectedOptionId();
            }
            if (type.equalsIgnoreCase("color")) {
                id1 = arrayList.get(position).getConfig().getAttributes().get(i).getSelectedOptionId();
            }
        }

        // Nothing changes unless the index and both picks are present.
        if (!index.isEmpty() && !id1.isEmpty() && !id.isEmpty()) {

            try {
                // E.g. index {"101":{"a1":"50","a2":"7"}} with attribute keys a1 and a2, size 50
                // and color 7 matches child 101.
                JSONObject jsonObj = new JSONObject(index);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String currentDynamicKey = keys.next();
                    try {
                        // A value that is not an object throws ClassCastException, caught by the
                        // outer catch, which ends the scan.
                        JSONObject currentDynamicValue = (JSONObject) jsonObj.get(currentDynamicKey);
                        if (currentDynamicValue.getString(attributeKeys[0]).equals(id)) {
                            if (currentDynamicValue.getString(attributeKeys[1]).equals(id1)) {
                                for (int i = 0; i < arrayList.get(position).getConfig().getOptionPriceAl().size(); i++) {
                                    if (arrayList.get(position).getConfig().getOptionPriceAl().get(i).getProductId().equals(currentDynamicKey)) {
                                        LinearLayout llSpecialPrice = view.findViewById(R.id.product_detail_special_price_layout);
                                        TextView tvPrice = view.findViewById(R.id.activity_product_detail_tv_price);
                                        TextView tvFinalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        TextView tvSaveDiscount = view.findViewById(R.id.details_tv_price_off);
                                        String pattern = arrayList.get(position).getProduct().getModelPriceFormat().getPattern();
                                        String defaultSpecialPrice = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getDefaultSpecialPrice();
                                        String defaultProductPrice = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getDefaultProductPrice();
                                        int saveDiscount = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getSaveDiscount();
                                        double selectionPrice = 0;
                                        if (saveDiscount == 0) {
                                            // selectionPrice is updated so later custom-option
                                            // changes add to this variant's price.
                                            arrayList.get(position).getProduct().setSelectionPrice(defaultProductPrice);

                                            tvPrice.setVisibility(View.GONE);
                                            tvSaveDiscount.setVisibility(View.GONE);
                                            llSpecialPrice.setVisibility(View.GONE);

                                            // Without a discount only drop-down and radio prices
                                            // are added, e.g. 20 + 5 gives "25.00".
                                            double rowPrice = Double.parseDouble(defaultProductPrice);

                                            for (int j = 0; j < arrayList.get(position).getSelectionArrayList().size(); j++) {
                                                if (arrayList.get(position).getSelectionArrayList().get(j).getType().equalsIgnoreCase("drop_down") ||
                                                        arrayList.get(position).getSelectionArrayList().get(j).getType().equalsIgnoreCase("radio")) {
                                                    for (int k = 0; k < arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().size(); k++) {
                                                        selectionPrice = selectionPrice + arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().get(k).getPrice();
                                                    }
                                                }
                                            }
                                            String s = String.format(Locale.US, "%.2f", Double.valueOf(rowPrice + (selectionPrice)));
                                            if (!arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                s = s.replace(".", arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            String mainPrice = String.format(pattern, s);
                                            tvFinalPrice.setText(mainPrice);
                                        } else {
                                            // With a discount every selected price is added to the
                                            // special price, and the original is shown struck
                                            // through, e.g. 16 + 0 gives "16.00" beside "20.00".
                                            arrayList.get(position).getProduct().setSelectionPrice(defaultSpecialPrice);
                                            tvSaveDiscount.setText(saveDiscount + "% " + mActivity.getString(R.string.per_off_string));

                                            for (int j = 0; j < arrayList.get(position).getSelectionArrayList().size(); j++) {
                                                for (int k = 0; k < arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().size(); k++) {
                                                    selectionPrice = selectionPrice + arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().get(k).getPrice();
                                                }
                                            }
                                            double rowPrice1 = Double.parseDouble(defaultSpecialPrice);

                                            String s = String.format(Locale.US, "%.2f", Double.valueOf(rowPrice1 + (selectionPrice)));
                                            if (!arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                s = s.replace(".", arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            String mainPrice = String.format(pattern, s);
                                            tvFinalPrice.setText(mainPrice);

                                            double rowPrice2 = Double.parseDouble(defaultProductPrice);
                                            defaultProductPrice = String.format(Locale.US, "%.2f", Double.valueOf(rowPrice2));
                                            String productPrice = String.format(pattern, defaultProductPrice);
                                            tvPrice.setText(productPrice);

                                            tvPrice.setVisibility(View.VISIBLE);
                                            tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                            tvSaveDiscount.setVisibility(View.VISIBLE);
                                            llSpecialPrice.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ev) {
                ev.printStackTrace();
            }
        }
    }

    /**
     * For the option with this id, finds which options of the other attributes share a product
     * with it and shows only those. break leaves the option loop only, so the remaining attributes
     * are still scanned.
     */
    private void getSelectedPosition(ArrayList<ModelConfig.Attribute> listAttr, String id, View view) {
        for (int i = 0; i < listAttr.size(); i++) {
            ModelConfig.Attribute attributeModel = listAttr.get(i);
            ArrayList<ModelConfig.Option> optionList = attributeModel.getOptions();
            for (int j = 0; j < optionList.size(); j++) {
                ModelConfig.Option option = optionList.get(j);
                if (option.getId().equals(id)) {
                    String[] products = option.getProducts();
                    ArrayList<ModelConfig.Option> availableOptions = getAvailableOptions(listAttr, attributeModel.getId(), products);
                    updateOptionSelectionUI(availableOptions, attributeModel.getId(), view);
                    break;
                }
            }
        }
        showLog("####Id : " + id);
    }

    /**
     * date: day, year and one-based month. date_time: date plus 12-hour hour, minute and AM or PM.
     * time: hour, minute and AM or PM. HOUR runs 0 to 11, so 12:30 gives hour 0 with "PM". Other
     * types and JSON errors give an empty string.
     */
    final String createDateJson(String type, Calendar cal) {
        try {
            String[] day_part = {"AM", "PM"};

            switch (type) {
                case "date": {
                    JSONObject obj = new JSONObject();
                    obj.put("day", cal.get(Calendar.DAY_OF_MONTH));
                    obj.put("year", cal.get(Calendar.YEAR));
                    obj.put("month", cal.get(Calendar.MONTH) + 1);
                    return obj.toString();
                }
                case "date_time": {
                    JSONObject obj = new JSONObject();
                    obj.put("day", cal.get(Calendar.DAY_OF_MONTH));
                    obj.put("month", cal.get(Calendar.MONTH) + 1);
                    obj.put("year", cal.get(Calendar.YEAR));
                    obj.put("hour", cal.get(Calendar.HOUR));
                    obj.put("minute", cal.get(Calendar.MINUTE));
                    obj.put("day_part", day_part[cal.get(Calendar.AM_PM)]);
                    return obj.toString();
                }
                case "time": {
                    JSONObject obj = new JSONObject();
                    obj.put("hour", cal.get(Calendar.HOUR));
                    obj.put("minute", cal.get(Calendar.MINUTE));
                    obj.put("day_part", day_part[cal.get(Calendar.AM_PM)]);
                    return obj.toString();
                }
                default:
                    return "";
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * For each product of the picked option, collects options of other attributes listing it. With
     * products [101, 102] and colors red [101], blue [102, 103] and green [104], the result is red
     * and blue. An option can appear once per shared product.
     */
    private ArrayList<ModelConfig.Option> getAvailableOptions(ArrayList<ModelConfig.Attribute> listAttr, String id, String[] products) {
        ArrayList<ModelConfig.Option> optionIds = new ArrayList<>();
        for (String product : products) {
            for (ModelConfig.Attribute attr : listAttr) {
                if (!attr.getId().equals(id)) {
                    ArrayList<ModelConfig.Option> optionList = attr.getOptions();
                    for (ModelConfig.Option option : optionList) {
                        String[] optionProducts = option.getProducts();
                        for (String s : optionProducts) {
                            if (product.equals(s)) {
                                optionIds.add(option);
                                showLog("Id : " + option.getId() + " Name : " + option.getLabel());
                                break;
                            }
                        }
                    }
                }
            }
        }

        return optionIds;
    }

    /**
     * view's parent is the option container. Each row except the tapped attribute's has each
     * option shown when it appears in optionIds and hidden otherwise. Rows whose container has no
     * tag are skipped, and an empty list changes nothing.
     */
    private void updateOptionSelectionUI(ArrayList<ModelConfig.Option> optionIds, String id, View view) {
        try {
            LinearLayout llOptionContainer = (LinearLayout) view.getParent();
            if (llOptionContainer.getChildCount() > 0) {
                for (int i = 0; i < llOptionContainer.getChildCount(); i++) {
                    HorizontalScrollView hsvOption = llOptionContainer.getChildAt(i).findViewById(R.id.option_horizontal_scroll);
                    LinearLayout mainContainer;
                    if (hsvOption.getVisibility() == View.VISIBLE) {
                        mainContainer = llOptionContainer.getChildAt(i).findViewById(R.id.option_container_scroll);
                    } else {
                        mainContainer = llOptionContainer.getChildAt(i).findViewById(R.id.option_container);
                    }
                    String attr_id = (String) mainContainer.getTag();
                    if (attr_id != null) {
                        if (!attr_id.equals(id)) {
                            for (int j = 0; j < mainContainer.getChildCount(); j++) {
                                View v = mainContainer.getChildAt(j);
                                for (ModelConfig.Option option : optionIds) {
                                    String option_id = option.getId();
                                    // An option ends up shown when any listed option matches it
                                    // and hidden when none does.
                                    if (option_id.equals(v.getTag().toString())) {
                                        v.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        v.setVisibility(View.GONE);
                                    }
                                }

                                showLog("Option Item : " + v.getTag());
                            }
                        }
                    }
                    showLog("Option Container : " + attr_id);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Splits on commas, drops empty parts and every part equal to id, then rejoins with commas, so
     * ("11,,12,11", "11") gives "12" and ("7", "7") gives an empty string.
     */
    static String removeIdFromList(String ids, String id) {
        StringBuilder result = new StringBuilder();
        for (String part : ids.split(",")) {
            if (!part.isEmpty() && !part.equals(id)) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(part);
            }
        }
        return result.toString();
    }

    @Override
    protected int getResourceId() {
        // Layout the base class inflates for this screen.
        return R.layout.activity_product_details;
    }
}
