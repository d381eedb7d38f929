/*
 * Builds one swipeable product-detail page per ModelProductDetails entry in a ViewPager. Each page
 * is first filled from the cached model, then refreshed with a Volley detail request whose result
 * is copied into the same model object before the page is filled again. The option views
 * (configurable attributes, custom options, downloadable links and grouped products) write the
 * user's choices into the shared model objects, and manageAddToCartCall and getPostData later read
 * those choices back to validate them and build JSON. Many actions look up the product through the
 * host activity's currentPos rather than the page's own position. The activity must be a
 * ProductDetailActivity, and setBuyItemButtons must run before any page is instantiated, because
 * the shared buy buttons are used while pages are built.
 */
package com.shopping.cliff.ui.productdetail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NumberButton;
import com.shopping.cliff.listeners.OnUpdateQtyListener;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCustomOptionsSelection;
import com.shopping.cliff.pojo.ModelPrices;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.deliverydate.DeliveryDateActivity;
import com.shopping.cliff.ui.fulldescription.FullDescriptionActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.ui.sampleproduct.SampleProductActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.AnimUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.CustomAlertDialog;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;


/**
 * Holds no per-page view state beyond what listeners capture. The buy buttons, the inflater and
 * parentView are shared by every page, so whichever page was built or refreshed last decides their
 * tags and listeners.
 */
public class ProductDetailsAdapter extends PagerAdapter {


    private static final String FROM_BUY_NOW = "from_buy_now";
    /**
     * These type strings are compared with the config and product types. toggleButtonVisibility
     * switches on them exactly, so the case must match there, while other checks use
     * equalsIgnoreCase.
     */
    public static final String PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PRODUCT_TYPE_GROUPED = "grouped";
    private static final String PRODUCT_TYPE_SIMPLE = "simple";
    private static final String PRODUCT_TYPE_VIRTUAL = "virtual";
    private static final String PRODUCT_TYPE_BUNDLE = "bundle";
    private static final String PRODUCT_TYPE_DOWNLOADABLE = "downloadable";
    /**
     * Cast to ProductDetailActivity throughout to reach its progress bar, currentPos, wishlist
     * flags and notify methods, so any other Activity type fails with a ClassCastException.
     */
    Activity mActivity;
    /**
     * Live list of page models. Option listeners, price updates and the network refresh all mutate
     * these entries in place.
     */
    private ArrayList<ModelProductDetails> arrayList;
    /**
     * Static, so every adapter instance shares it, and each construction overwrites it. It feeds
     * the screen-size math and the padding of associated product rows.
     */
    private static int mMargin;
    /**
     * Delivery comment forwarded unchanged to DeliveryDateActivity when the delivery card is
     * tapped.
     */
    private String ddsComment;
    /**
     * Call-me flag forwarded together with ddsComment to DeliveryDateActivity.
     */
    private boolean ddsCallMe;

    /**
     * The add-to-cart, buy-now and out-of-stock controls live outside the pager and are shared by
     * all pages. instantiateItem and toggleButtonVisibility dereference them, so they must be set
     * first through setBuyItemButtons.
     */
    private LinearLayout btnContainer;
    private TextView tvShoppingCartItems;
    private LinearLayout btnAddToCart;
    private LinearLayout btnBuyNow;
    private TextView btnOutOfStock;
    /**
     * Set in instantiateItem and reused by setupOptionSelection, so option rows can only be
     * inflated after at least one page has been instantiated.
     */
    private LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem, so it points at the most recently inflated page. With
     * ViewPager preloading neighbours, that is not necessarily the page on screen.
     */
    public View parentView;
    private UserPreferences mPreference;
    /**
     * Usable width, that is the screen width minus a margin on each side. It becomes the height of
     * the image pager so the images get a square area.
     */
    private int screenSize;
    /**
     * When non-empty, the detail request is sent by SKU with an empty product id. Otherwise it is
     * sent by product id with an empty SKU.
     */
    private String searchedProductSku = null;
    /**
     * Whether a delivery date and time was chosen. It is set by setBuyItemButtons and
     * passSelectedDDSData and checked last in manageAddToCartCall.
     */
    private boolean isDateTimeSelected = false;


    /**
     * Keeps a reference to the caller's list rather than a copy, so the activity and the adapter
     * see the same models. The delivery comment and call-me flag are stored for the delivery
     * screen.
     */
    ProductDetailsAdapter(Activity activity, ArrayList<ModelProductDetails> data, TextView tvShoppingCartItems, String comment, boolean callMe) {
        this.mActivity = activity;
        this.arrayList = data;
        this.tvShoppingCartItems = tvShoppingCartItems;
        this.mPreference = new UserPreferences(activity);
        mMargin = (int) activity.getResources().getDimension(R.dimen.margin);
        // Example: with a screen width of 1080 px and a margin of 16 px, the value is 1080 - 32 =
        // 1048 px, which is used as the image pager height.
        int some = Utils.getScreenWidth(mActivity) - (mMargin * 2);
        screenSize = some;

        this.ddsCallMe = callMe;
        this.ddsComment = comment;

    }

    /**
     * Sends plain text through the system chooser titled "Share Via". text becomes the subject and
     * title, and httpPath becomes the body.
     */
    public void share(Activity activity, String typeFile, String text, String httpPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_SUBJECT, text);
        bundle.putString(Intent.EXTRA_TITLE, text);
        bundle.putString(Intent.EXTRA_TEXT, httpPath);
        shareIntent.putExtras(bundle);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }

    /**
     * Must be called before the first instantiateItem, because that method tags btnContainer and
     * sets listeners on the add-to-cart and buy-now views. The initial date-time flag is stored
     * here as well.
     */
    public void setBuyItemButtons(LinearLayout btnContainer, LinearLayout btnAddToCart, LinearLayout btnBuyNow, TextView btnOutOfStock, boolean isDateTimeSelected) {
        this.btnContainer = btnContainer;
        this.btnAddToCart = btnAddToCart;
        this.btnBuyNow = btnBuyNow;
        this.btnOutOfStock = btnOutOfStock;
        this.isDateTimeSelected = isDateTimeSelected;
    }

    @Override
    public int getCount() {
        // One page per model entry. An empty list shows no pages.
        return arrayList.size();
    }

    /**
     * instantiateItem returns the inflated page view itself as the page key, so identity
     * comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see every selection written by the
     * option listeners.
     */
    public ArrayList<ModelProductDetails> getProductDetails() {
        return arrayList;
    }

    /**
     * Inflates a page, fills it from the cached model, starts a fresh detail request, and wires
     * the review, wishlist, share, add-to-cart and buy-now handlers. The add-to-cart and buy-now
     * listeners belong to shared views, so each new page replaces the previous page's listeners.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Stored in the field because setupOptionSelection, called from setupInitialData, inflates
        // option rows with it.
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View itemView = inflater.inflate(R.layout.product_detail_view_pager_item, container, false);
        parentView = itemView;
        // Temporary tag. It is replaced with the delivery-data model before the view is returned.
        itemView.setTag(position);
        ModelProductDetails modelDetails = arrayList.get(position);
        // The shared button container is tagged with the latest instantiated position, not the
        // visible one.
        btnContainer.setTag(position);

        // First fill uses whatever the list already holds, so the page shows something while the
        // network request is pending. Delivery data is filled after the main data.
        setupInitialData(itemView, position, modelDetails);
        setupDDSData(itemView, position, modelDetails);

        ImageView ivShare = itemView.findViewById(R.id.detail_btn_share);
        ImageView ivWishlist = itemView.findViewById(R.id.detail_btn_wishlist);

        ThemeUtils.setImageDrawableColor(ivShare,0);

        // Exactly one of sku and prodId stays empty and the other identifies the product for the
        // request.
        String sku = "";
        String prodId = "";

        // A null or empty searched SKU falls back to the model's product id.
        if (searchedProductSku == null || searchedProductSku.isEmpty()) {
            prodId = modelDetails.getProduct().getId();
        } else {
            sku = searchedProductSku;
        }
        ((ProductDetailActivity) mActivity).mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar was just shown and is hidden on both the success and the failure path,
        // whatever the parsed result is.
        new VolleyRestCall(mActivity).getProductDetail(prodId, sku, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The parser may return something other than ModelProductDetails, for example for
                // an error payload. In that case the page keeps its cached data.
                Object object = new VolleyResponseParser(mActivity).parseProductDetails(result);
                if (object instanceof ModelProductDetails) {
                    ModelProductDetails modelDetails1 = (ModelProductDetails) object;
                    // Copies fields into the existing model instead of replacing the list entry,
                    // so listeners that captured modelDetails keep pointing at the updated object.
                    modelDetails.setProduct(modelDetails1.getProduct());
                    modelDetails.setAssociatedProducts(modelDetails1.getAssociatedProducts());
                    modelDetails.setConfig(modelDetails1.getConfig());
                    modelDetails.setModelDDS(modelDetails1.getModelDDS());
                    // Notifies the pager before refilling, then refills this page's view directly
                    // because instantiateItem is not rerun for a page that already exists.
                    notifyDataSetChanged();
                    // Tags the add-to-cart button with the freshly parsed object rather than the
                    // list entry the page uses.
                    btnAddToCart.setTag(modelDetails1);
                    // Refills the same view, which rebuilds option rows from scratch, so
                    // selections made before the response arrived are redrawn from the model
                    // state.
                    setupInitialData(itemView, position, modelDetails);
                    setupDDSData(itemView, position, modelDetails);
                    ((ProductDetailActivity) mActivity).notifyAdapter();
                }
                ((ProductDetailActivity) mActivity).mProgressBar.setVisibility(View.GONE);
            }

            // Network errors hide the progress bar and leave the message to VolleyErrorHelper. The
            // page keeps its cached data.
            @Override
            public void onFailure(VolleyError error) {
                ((ProductDetailActivity) mActivity).mProgressBar.setVisibility(View.GONE);
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
        // The activity can ask for the product to be added to the wishlist automatically. The flag
        // is cleared before the call so the request fires at most once, and only for the page
        // whose product id matches the activity's productId.
        if (((ProductDetailActivity) mActivity).autoAddToWishList) {
            if (((ProductDetailActivity) mActivity).productId.equals(arrayList.get(position).getProduct().getId())) {
                ((ProductDetailActivity) mActivity).autoAddToWishList = false;
                // updateWishlist acts on the product at the activity's current position, not
                // necessarily this page's product.
                updateWishlist(ivWishlist);
            }
        }

        // Opens the review screen for this page's product and passes the container's tag as the
        // average rating.
        LinearLayout containerProductReviews = itemView.findViewById(R.id.activity_product_detail_container_products_review);
        containerProductReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the intent is printed and the tap does
                // nothing.
                try {
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                    intent.putExtra("avg_rating", containerProductReviews.getTag().toString());
                    mActivity.startActivity(intent);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logged-in users toggle the wishlist state right away. Others get a snackbar whose login
        // action starts LoginActivity for result 99 with the product id and a login_required flag.
        ivWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreference.isLoggedIn()) {
                    updateWishlist(ivWishlist);
                } else {
                    Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                    // The action label is wrapped in an HTML font tag so it renders white on the
                    // snackbar.
                    snackbar.setAction(Html.fromHtml("<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("login_required", true);
                            intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                            mActivity.startActivityForResult(intent, 99);
                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                        }
                    });
                    snackbar.show();
                }
            }
        });

        // Uses the activity's current position, so the product on screen is shared even if this
        // page's view was built for another position. The body is the name, a blank line and the
        // product URL.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPos = getCurrentPosition();
                ModelProducts product = arrayList.get(curPos).getProduct();
                if (!product.getImage().isEmpty()) {
                    share(mActivity, product.getImage(), product.getName(), product.getName() + "\n\n" + product.getProductUrl());
                } else {
                    share(mActivity, product.getImage(), product.getName(), product.getName() + "\n\n" + product.getProductUrl());
                }
            }
        });

        // Runs the option and delivery checks for the product on screen. The quantity argument is
        // passed empty.
        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageAddToCartCall("", ivWishlist);
            }
        });

        // Opens the shopping cart flagged as coming from product details. It performs none of the
        // option checks that add-to-cart runs.
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
                intent.putExtra("from_product_details", true);
                mActivity.startActivity(intent);
                ActivityUtils.activitySlideInRightAnimation(mActivity);
            }
        });


        // Replaces the position tag with the delivery-data model, so code that reads this page's
        // tag gets that object.
        itemView.setTag(modelDetails.getModelDDS());
        // The view itself is returned as the page key, matching isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Shows the delivery-date card only when delivery date selection is enabled in preferences.
     * Its label shows the model's date-time flag as text. A tap opens DeliveryDateActivity for
     * result 56 with the serialized delivery data, the page position, the stored comment and the
     * call-me flag.
     */
    private void setupDDSData(View mView, int position, ModelProductDetails modelDetails) {

        CardView ddsMainLayout = mView.findViewById(R.id.dateTimeSelectionView);
        TextView dateTimeSelectionTV = mView.findViewById(R.id.tvDateTimeSelection);
        if (mPreference.isDDSEnabled()) {
            ddsMainLayout.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the boolean into "true" or "false".
            dateTimeSelectionTV.setText("" + modelDetails.getModelDDS().isDateTimeSelected());
        } else {
            ddsMainLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the card is hidden, but a view that is gone cannot be
        // tapped.
        ddsMainLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, DeliveryDateActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("dds_data", modelDetails.getModelDDS());
            args.putBoolean("from_detail", true);
            args.putInt("pos", position);
            args.putString("comment", ddsComment);
            args.putBoolean("call_me", ddsCallMe);
            intent.putExtras(args);
            mActivity.startActivityForResult(intent, 56);
        });
    }

    /**
     * Validates the selections of the product on screen in a fixed order: configurable attributes,
     * required custom options, grouped quantities, downloadable links, then the delivery date. The
     * first missing required choice shows a toast and returns early. The JSON strings built along
     * the way are only logged.
     */
    private void manageAddToCartCall(String qty, ImageView ivWishlist) {
        ModelProductDetails modelDetails = arrayList.get(getCurrentPosition());
        ArrayList<ModelConfig.Attribute> attributes = modelDetails.getConfig().getAttributes();
        String productID = modelDetails.getProduct().getId();
        String prodType = modelDetails.getProduct().getType();
        // Every configurable attribute must have a selected option. The first empty one produces
        // "Please select <label>" and stops.
        if (!attributes.isEmpty()) {
            ArrayList<HashMap<String, String>> mapArrayList = new ArrayList<>();
            for (ModelConfig.Attribute attribute : attributes) {
                HashMap<String, String> hashMap = new HashMap<>();
                String attID = attribute.getId();
                String optID = attribute.getSelectedOptionId();
                if (!optID.isEmpty()) {
                    showLog("Nora : " + attID + " : " + optID);
                    hashMap.put(attID, optID);
                    mapArrayList.add(hashMap);
                } else {
                    showToastMsg(mActivity.getString(R.string.please_select) + " " + attribute.getLabel());
                    return;
                }
            }
            // When this point is reached, every attribute had a selection, so the list holds one
            // single-entry map per attribute.
            String jsonOption = "";
            if (mapArrayList.size() > 0) {
                jsonOption = createJsonForOption(mapArrayList);
            }
            showLog("Attribute Option json : " + jsonOption);
        }
        // Only options with isRequired equal to "1" must be filled. Optional ones with no
        // selection are skipped and not added to the map list.
        ArrayList<ModelConfig.CustomOption> customOptions = modelDetails.getConfig().getCustomOptions();
        if (!customOptions.isEmpty()) {
            ArrayList<HashMap<String, String>> mapArrayList = new ArrayList<>();
            for (ModelConfig.CustomOption customOption : customOptions) {
                HashMap<String, String> hashMap = new HashMap<>();
                String customOptID = customOption.getOptionId();
                String optID = customOption.getSelectedOptionId();

                // Example: a required option titled "Engraving" with an empty selection shows a
                // toast naming "Engraving", and nothing later in the method runs.
                if (customOption.getIsRequired().equals("1") && optID.isEmpty()) {
                    showToastMsg(mActivity.getString(R.string.please_select) + " " + customOption.getTitle());
                    return;
                }

                if (!optID.isEmpty()) {
                    showLog("Nora : " + customOptID + " : " + optID);
                    hashMap.put(customOptID, optID);
                    mapArrayList.add(hashMap);
                }
            }
            String jsonOption = "";
            if (mapArrayList.size() > 0) {
                jsonOption = createJsonForOption(mapArrayList);
            }
            showLog("Custom Option json : " + jsonOption);
        }
        // Every grouped child is recorded with its current quantity, including "0".
        // createJsonForOption later drops entries whose value is "0".
        ArrayList<ModelProducts> modelProductsList = modelDetails.getConfig().getGroupProducts();
        if (!modelProductsList.isEmpty()) {
            ArrayList<HashMap<String, String>> groupMapArrayList = new ArrayList<>();
            for (ModelProducts modelProducts : modelProductsList) {
                HashMap<String, String> hashMap = new HashMap<>();
                String id = modelProducts.getId();
                String selectedQty = modelProducts.getQty();
                showLog("Nora : " + id + " : " + selectedQty);
                hashMap.put(id, selectedQty);
                groupMapArrayList.add(hashMap);
            }
            String jsonOption = "";
            if (groupMapArrayList.size() > 0) {
                jsonOption = createJsonForOption(groupMapArrayList);
            }
            showLog("Group Option Json : " + jsonOption);
        }
        // Link validation runs only when the product has link options. The comma-separated
        // selected ids are split into a JSON object keyed by index.
        ModelConfig.ModelLinks modelLinks = modelDetails.getConfig().getModelLinks();
        if (modelLinks.getModelLinkOptions().size() > 0) {
            String linkId = modelLinks.getSelectedLinkIds();
            showLog("Nora : links : " + linkId);
            JSONObject jsonObject = new JSONObject();
            String[] temp;
            // Example: "12,15" splits into ["12","15"] and gives {"0":"12","1":"15"}. An empty
            // string splits into one empty element and gives {"0":""}.
            temp = linkId.split(",");
            try {
                for (int i = 0; i < temp.length; i++) {
                    String linkPart = temp[i];
                    jsonObject.put("" + i, linkPart);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Purchasable links need at least one selected id. The toast names the link title, or
            // the generic links text when the title is empty.
            if (modelLinks.isPurchasable() && linkId.isEmpty()) {
                if (modelLinks.getTitle().isEmpty()) {
                    showToastMsg(mActivity.getString(R.string.please_select) + " " + mActivity.getString(R.string.links));
                } else {
                    showToastMsg(mActivity.getString(R.string.please_select) + " " + modelLinks.getTitle());
                }
                return;
            }
            showLog("Links Json : " + (jsonObject.toString()));
        }

        // The delivery check runs last, after every option check passes, and it only shows a
        // toast.
        if (mPreference.isDDSEnabled() && !isDateTimeSelected) {
            showToastMsg(mActivity.getString(R.string.please_select_delivery_date_and_time));
        }
    }

    /**
     * Merges a list of single-entry maps into one JSON object. Entries with an empty key or the
     * value "0" are skipped. Values that parse as a JSON object are embedded as nested objects,
     * and all other values are stored as strings. Later duplicate keys overwrite earlier ones. An
     * object with no entries becomes the empty string.
     */
    private String createJsonForOption(ArrayList<HashMap<String, String>> mapArrayList) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject;
        for (int i = 0; i < mapArrayList.size(); i++) {
            HashMap<String, String> hashMap = mapArrayList.get(i);
            for (Object key : hashMap.keySet()) {
                try {
                    String keyString = (String) key;
                    String jsonVal = hashMap.get(keyString);
                    // Example: [{"93":"56"},{"12":"0"},{"7":"{\"day\":3}"}] gives
                    // {"93":"56","7":{"day":3}}, because the "0" quantity is dropped and the date
                    // JSON is nested.
                    if (!keyString.isEmpty() && !jsonVal.equals("0")) {
                        try {
                            // nextValue returns a JSONObject only for text that starts an object.
                            // A plain id such as "56" comes back as a number and is stored as the
                            // original string.
                            Object json1 = new JSONTokener(jsonVal).nextValue();
                            if (json1 instanceof JSONObject) {
                                jsonObject = new JSONObject(jsonVal);
                                json.put(keyString, jsonObject);
                            } else {
                                json.put(keyString, jsonVal);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            json.put(keyString, jsonVal);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }

            }
        }
        String jsonString = json.toString();
        // Callers treat "" as no options, so an empty object is mapped to "" rather than "{}".
        return jsonString.equals("{}") ? "" : jsonString;
    }

    /**
     * The key passed in is the page view returned by instantiateItem, so it is removed directly.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Shows the shared blocking progress dialog with the given message. Each call must be paired
     * with hideLoadingDialog.
     */
    private void showLoadingDialog(String message) {
        DialogUtils.showProgressDialog(mActivity, message);
    }

    private void hideLoadingDialog() {
        DialogUtils.hideProgressDialog();
    }

    /**
     * Loads the cart and opens checkout for result 102 with the cart and is_virtual_only set to
     * false. A Boolean false result means the checkout feature is switched off on the server side
     * and shows that notice. A null parse result shows a generic error.
     */
    private void getShoppingCartForCheckout() {
        showLoadingDialog(mActivity.getString(R.string.processing));
        new VolleyRestCall(mActivity).getShoppingCart(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Object object = new VolleyResponseParser(mActivity).parseShoppingCart(result);
                // The dialog is hidden before branching, so every successful response clears it
                // whatever was parsed.
                hideLoadingDialog();
                if (object instanceof ModelCart) {
                    ModelCart modelCart = (ModelCart) object;
                    Intent intent = new Intent(mActivity, CheckoutActivity.class);
                    intent.putExtra("is_virtual_only", false);
                    intent.putExtra("cart", modelCart);
                    mActivity.startActivityForResult(intent, 102);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } else if (object instanceof Boolean) {
                    boolean b = (boolean) object;
                    if (!b) {
                        Functions.showExtensionDisabled(mActivity);
                    }
                } else if (object == null) {
                    VolleyErrorHelper.getMessage(mActivity, null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
    }

    /**
     * Rebuilds one indicator dot per image URL. The first dot starts active, and tapping a dot
     * scrolls the image pager to its index. Old dots are removed first, so repeated calls for the
     * same page do not stack up.
     */
    private void createPageIndicator(String[] imgUrlList, LinearLayout pageIndicatorLayout, final ViewPager viewPagerProductImage) {
        try {
            pageIndicatorLayout.removeAllViews();
            for (int i = 0; i < imgUrlList.length; i++) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                // Inflated without a parent, so each dot gets default layout parameters from the
                // LinearLayout it is added to.
                View mViewPageIndicator = inflater.inflate(R.layout.view_pager_indicator, null);
                final ImageView mImageView = mViewPageIndicator.findViewById(R.id.view_page_indicator_id);
                pageIndicatorLayout.addView(mViewPageIndicator);
                if (i == 0) {
                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_active_1);
                } else {
                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_inactive_1);
                }
                // Copied into a final local so each click listener keeps its own index.
                final int ii = i;
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPagerProductImage.setCurrentItem(ii);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the static parts of a page: quantity controls, name, price, rating, description tabs,
     * buy buttons, images, options, wishlist icon and associated products. The main container is
     * hidden while filling and shown again at the end, even when the guarded block throws. It runs
     * twice per page, once from cache and once after the network refresh.
     */
    private void setupInitialData(View mView, int position, ModelProductDetails modelDetails) {
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.GONE);
        ModelProducts product = modelDetails.getProduct();
        TextView noDetailsView = mView.findViewById(R.id.no_detail_layout);

        noDetailsView.setOnClickListener(null);

        Spinner spQty = mView.findViewById(R.id.product_detail_qty_spinner);
        RelativeLayout btnQty = mView.findViewById(R.id.product_detail_btn_qty);
        TextView tvQty = mView.findViewById(R.id.product_detail_tv_qty);


        // initSpinner and the number button's listener read the product from the view tags, not
        // from captured variables.
        spQty.setTag(product);
        initSpinner(spQty, tvQty);

        NumberButton numberButton = mView.findViewById(R.id.product_qty_btn_number);

        // A minimum purchase of 1 keeps the stepper from reaching zero for the main product.
        numberButton.setMinBuy(1);
        numberButton.setTag(product);

        numberButton.onClick(mView);

        // selectedQty must be an integer string. This parse runs outside the later try block, so a
        // non-numeric value ends the method here with the main container still hidden.
        numberButton.updateEditTextValue(Integer.parseInt(product.getSelectedQty()));
        // Quantity changes go to the product stored in the button's tag, which is this page's
        // product.
        numberButton.setOnValueChangeListener(selectedQty -> {
            ModelProducts mProducts = (ModelProducts) numberButton.getTag();
            mProducts.setSelectedQty(selectedQty);
        });

        CardView cardProductQty = mView.findViewById(R.id.product_detail_qty_layout);
        // Grouped products hide the single quantity card because each grouped child carries its
        // own stepper.
        if (product.getType().equals(PRODUCT_TYPE_GROUPED)) {
            cardProductQty.setVisibility(View.GONE);
        } else {
            cardProductQty.setVisibility(View.VISIBLE);
        }

        ((ProductDetailActivity) mActivity).hideNoProductFound();

        // Products with no id, and bundle products, show the no-details text instead of the detail
        // layout. Filling continues either way.
        if (product.getId().isEmpty() || product.getType().equals(PRODUCT_TYPE_BUNDLE)) {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.GONE);
            noDetailsView.setVisibility(View.VISIBLE);

        } else {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.VISIBLE);
            noDetailsView.setVisibility(View.GONE);
        }
        TextView tvName = mView.findViewById(R.id.activity_product_detail_tv_product_name);
        TextView tvPrice = mView.findViewById(R.id.activity_product_detail_tv_price);
        TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
        TextView tvAsLowAsPriceLabel = mView.findViewById(R.id.product_detail_as_low_as_text);
        TextView tvToggleDetailDescription = mView.findViewById(R.id.activity_product_detail_toggle_detail_desc);
        WebView mWebView = mView.findViewById(R.id.webview_product_description);
        TextView tvDetailLabel = mView.findViewById(R.id.tvDetailLabel);
        TextView tvSpecLabel = mView.findViewById(R.id.tvSpecLabel);

        ThemeUtils.setTextColor(tvFinalPrice);

        TextView tvPriceOff = mView.findViewById(R.id.details_tv_price_off);
        LinearLayout specialPriceLayout = mView.findViewById(R.id.product_detail_special_price_layout);


        LinearLayout ratingStarContainer = mView.findViewById(R.id.rating_layout);
        LinearLayout reviewContainer = mView.findViewById(R.id.details_review_count_2_layout);
        ImageView ivReviewArrow = reviewContainer.findViewById(R.id.details_review_count_2_arrow);

        ThemeUtils.setBackgroundColor(ratingStarContainer,0);
        ThemeUtils.setImageDrawableColor(ivReviewArrow,0);

        RatingBar ratingBar = mView.findViewById(R.id.activity_product_detail_product_avg_rating);
        // A RatingBar's progress drawable is a three-layer LayerDrawable: layer 2 is the filled
        // stars, 1 is the partially filled stars, and 0 is the empty stars. The first two take the
        // theme color and the empty stars turn light gray.
        LayerDrawable ratingBarStar = (LayerDrawable) ratingBar.getProgressDrawable();
        ratingBarStar.getDrawable(2).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        ratingBarStar.getDrawable(1).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        ratingBarStar.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        TextView tvRating = mView.findViewById(R.id.details_rating);
        TextView tvReviewCount = mView.findViewById(R.id.details_review_count_2);

        ThemeUtils.setTextColor(tvReviewCount);

        // Set here unconditionally and then overwritten by the branch below, which also handles
        // empty, "0" and "null" counts.
        tvReviewCount.setText(product.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));

        // Opens reviews for the product at the activity's current position, passing its raw
        // average rating.
        reviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int curPos = getCurrentPosition();
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    intent.putExtra("productId", arrayList.get(curPos).getProduct().getId());
                    intent.putExtra("avg_rating", arrayList.get(curPos).getProduct().getAvgRating());
                    mActivity.startActivity(intent);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A count that is empty, "0" or the literal text "null" counts as no reviews. The label
        // then shows 0, the arrow is hidden, and the click listener is removed.
        if (!product.getReviewCount().isEmpty() && !product.getReviewCount().equals("0") && !product.getReviewCount().equals("null")) {
            ivReviewArrow.setVisibility(View.VISIBLE);
            tvReviewCount.setText(product.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));
        } else {
            tvReviewCount.setText("0 ".concat(mActivity.getResources().getString(R.string.review_text)));
            ivReviewArrow.setVisibility(View.GONE);
            reviewContainer.setOnClickListener(null);
        }

        // The "as low as" label is shown only for configurable products, whose listed price is the
        // lowest among their variants.
        if (product.getType().equalsIgnoreCase(PRODUCT_TYPE_CONFIGURABLE)) {
            tvAsLowAsPriceLabel.setVisibility(View.VISIBLE);
        } else {
            tvAsLowAsPriceLabel.setVisibility(View.GONE);
        }
        ImageView byiButton = mView.findViewById(R.id.detail_btn_byi);
        ThemeUtils.setImageDrawableColor(byiButton,0);
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // when the URL is empty.
        byiButton.setVisibility(product.getByiUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // Logged-in users go through the activity's camera and storage permission check with the
        // URL, the selected options as JSON from getPostData, and the product's form key. Others
        // get a login snackbar that starts LoginActivity for result 101 with the URL.
        byiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!product.getByiUrl().isEmpty()) {
                    if (mPreference.isLoggedIn()) {
                        ((ProductDetailActivity) mActivity).checkCameraStoragePermission(product.getByiUrl(), getPostData(modelDetails), modelDetails.getProduct().getFormKey());
                    } else {

                        Snackbar snackbar = Snackbar.make(v, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                        snackbar.setAction(Html.fromHtml(mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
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

        try {
            tvName.setText(product.getName());

            ThemeUtils.setTextColor(tvName);

            setupPriceWithDiscount(product, tvPrice, tvFinalPrice, tvPriceOff, specialPriceLayout);
            // The average rating arrives on a 0–100 scale and is divided by 20 to get stars.
            // Example: "90" gives 4.5 stars. Missing, "null", "0" or unparseable values leave 0.
            float rating = 0;
            if (!(product.getAvgRating() == null || product.getAvgRating().isEmpty() || product.getAvgRating().equals("null") || product.getAvgRating().equals("0"))) {
                try {
                    float rating1 = Float.valueOf(product.getAvgRating());
                    rating = (float) (rating1 / 20.0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            ratingBar.setRating(rating);

            // With reviews, the rating is printed with one decimal in the device locale, so 4.5
            // may display as "4,5".
            if (product.getReviewCount().isEmpty() || product.getReviewCount().equals("null") || product.getReviewCount().equals("0")) {
                tvRating.setText("0.0");
            } else {
                ratingStarContainer.setVisibility(View.VISIBLE);
                reviewContainer.setVisibility(View.VISIBLE);
                String.valueOf(rating);
                tvRating.setText(String.format(Locale.getDefault(), "%.1f", rating));
            }

            // Wraps HTML content in a body aligned to the reading direction. The content is passed
            // as a format argument, so percent signs inside it are not treated as format
            // specifiers.
            String raw;
            if (mPreference.isRtl()) {
                raw = "<html><body style=\"text-align:right\"> %s </body></Html>";
            } else {
                raw = "<html><body style=\"text-align:left\"> %s </body></Html>";
            }

            // Without additional info, only the details tab exists. Its label is aligned to the
            // start, and the spec tab and divider are hidden.
            if (product.getAdditionalInfo().isEmpty()) {
                tvDetailLabel.setGravity(Gravity.START);
                tvSpecLabel.setVisibility(View.GONE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.GONE);
            } else {
                tvDetailLabel.setGravity(Gravity.CENTER);
                tvSpecLabel.setVisibility(View.VISIBLE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.VISIBLE);
            }

            // LinkMovementMethod makes links inside the HTML description tappable.
            TextView tvShortDescription = mView.findViewById(R.id.activity_product_detail_tv_short_description);
            tvShortDescription.setVisibility(View.VISIBLE);
            tvShortDescription.setClickable(true);
            tvShortDescription.setMovementMethod(LinkMovementMethod.getInstance());


            // The web view starts hidden and holds the additional info until a full description
            // replaces it below.
            mWebView.setVisibility(View.GONE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setOnClickListener(null);
            mWebView.loadDataWithBaseURL(null, String.format(raw, product.getAdditionalInfo()), "text/html", "utf-8", null);


            // The short description is preferred, then the full description. With neither, the
            // text view is hidden.
            if (!product.getShortDesc().isEmpty()) {
                Spanned sp = Html.fromHtml(product.getShortDesc());
                tvShortDescription.setText(sp);
            } else if (!product.getDesc().isEmpty()) {
                Spanned sp = Html.fromHtml(product.getDesc());
                tvShortDescription.setText(sp);
            } else {
                tvShortDescription.setVisibility(View.GONE);
            }
            ThemeUtils.setTextColor(tvDetailLabel);
            // Shows the text description and hides the web view. The tab colors swap to the theme
            // color and the primary text color, and the same description fallback is applied
            // again.
            tvDetailLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mWebView.setVisibility(View.GONE);
                    tvToggleDetailDescription.setVisibility(View.VISIBLE);
                    tvShortDescription.setVisibility(View.VISIBLE);

                    tvDetailLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvSpecLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));


                    if (!product.getShortDesc().isEmpty()) {
                        Spanned sp = Html.fromHtml(product.getShortDesc());
                        tvShortDescription.setText(sp);
                    } else if (!product.getDesc().isEmpty()) {
                        Spanned sp = Html.fromHtml(product.getDesc());
                        tvShortDescription.setText(sp);
                    } else {
                        tvShortDescription.setVisibility(View.GONE);
                    }
                }
            });
            // Shows the spec tab and reloads the additional info, because the web view may hold
            // the full description loaded later in this method.
            tvSpecLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    tvToggleDetailDescription.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    tvShortDescription.setVisibility(View.GONE);

                    tvSpecLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvDetailLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));


                    mWebView.loadDataWithBaseURL(null, String.format(raw, product.getAdditionalInfo()), "text/html", "utf-8", null);
                }
            });

            ThemeUtils.setTextColor(tvToggleDetailDescription);

            LinearLayout descContainer = mView.findViewById(R.id.activity_product_detail_desc_container);
            descContainer.setOnClickListener(null);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setOnClickListener(null);

            // A description that is empty or "N/A" hides the full-description link. Otherwise the
            // description is loaded into the web view, replacing the additional info until the
            // spec tab is tapped.
            if (!product.getDesc().isEmpty() && !product.getDesc().equals("N/A")) {
                tvToggleDetailDescription.setVisibility(View.VISIBLE);
                mWebView.loadDataWithBaseURL(null, String.format(raw, product.getDesc()), "text/html", "utf-8", null);
            } else {
                tvToggleDetailDescription.setVisibility(View.GONE);
            }

            // Returning true means this client handles every link itself, so taps on links inside
            // the web view do not navigate.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
            // Opens the full description screen with the product name and raw description.
            tvToggleDetailDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, FullDescriptionActivity.class);
                    intent.putExtra("name", product.getName());
                    intent.putExtra("desc", product.getDesc());
                    mActivity.startActivity(intent);
                }
            });
            // Made visible first, then toggleButtonVisibility may hide it. That check uses the
            // entry at the activity's current position, not this page's model.
            btnContainer.setVisibility(View.VISIBLE);
            toggleButtonVisibility(arrayList.get(getCurrentPosition()));
            setupImageViewPager(mView, position);

            setupOptionSelection(mView, position, modelDetails);

            ImageView ivWishlist = mView.findViewById(R.id.detail_btn_wishlist);
            // The icon is hidden when the wishlist feature is disabled, but its state is still
            // prepared below.
            ivWishlist.setVisibility(Utils.isWishListEnabled(mActivity) ? View.VISIBLE : View.GONE);

            // The icon's tag holds the wishlist item id when the product is already listed, and
            // null otherwise. The icon shows the filled or empty heart to match.
            if (product.isWishListed()) {
                ivWishlist.setTag(product.getWishListItemId());
                ThemeUtils.setWishListDrawableColor(ivWishlist,R.drawable.ic_vector_wishlist);
            } else {
                ivWishlist.setTag(null);
                ThemeUtils.setWishListDrawableColor(ivWishlist,R.drawable.ic_vector_unwishlist);
            }

            setupAssociateProducts(mView, modelDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.VISIBLE);
        LinearLayout pagerDetailLayout = mView.findViewById(R.id.pager_detail_layout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(pagerDetailLayout);
    }

    /**
     * Builds the options payload for the BYI flow. It is a JSON array holding the attribute JSON
     * string and then the custom option JSON string, each added only when something is selected.
     * Unlike manageAddToCartCall, missing selections are skipped without a message, so nothing
     * selected gives "[]".
     */
    private String getPostData(ModelProductDetails modelDetails) {
        ArrayList<String> jsonArray = new ArrayList<>();
        ArrayList<ModelConfig.Attribute> attributes = modelDetails.getConfig().getAttributes();
        if (!attributes.isEmpty()) {
            ArrayList<HashMap<String, String>> mapArrayList = new ArrayList<>();
            for (ModelConfig.Attribute attribute : attributes) {
                HashMap<String, String> hashMap = new HashMap<>();
                String attID = attribute.getId();
                String optID = attribute.getSelectedOptionId();
                if (!optID.isEmpty()) {
                    showLog("Nora : " + attID + " : " + optID);
                    hashMap.put(attID, optID);
                    mapArrayList.add(hashMap);
                }
            }
            if (mapArrayList.size() > 0) {
                jsonArray.add(createJsonForOption(mapArrayList));
            }
            // Rebuilds the same JSON only for the log line, and logs "" when nothing was selected.
            showLog("Attribute Option json : " + createJsonForOption(mapArrayList));
        }
        ArrayList<ModelConfig.CustomOption> customOptions = modelDetails.getConfig().getCustomOptions();
        if (!customOptions.isEmpty()) {
            ArrayList<HashMap<String, String>> mapArrayList = new ArrayList<>();
            for (ModelConfig.CustomOption customOption : customOptions) {
                HashMap<String, String> hashMap = new HashMap<>();
                String customOptID = customOption.getOptionId();
                String optID = customOption.getSelectedOptionId();

                if (!optID.isEmpty()) {
                    showLog("Nora : " + customOptID + " : " + optID);
                    hashMap.put(customOptID, optID);
                    mapArrayList.add(hashMap);
                }
            }
            if (mapArrayList.size() > 0) {
                jsonArray.add(createJsonForOption(mapArrayList));
            }
            showLog("Custom Option json : " + createJsonForOption(mapArrayList));
        }
        // Entries are strings, so they are quoted inside the array. Example: selections
        // {"93":"56"} and {"7":"3"} give ["{\"93\":\"56\"}","{\"7\":\"3\"}"].
        JSONArray json = new JSONArray();
        if (!jsonArray.isEmpty()) {
            if (jsonArray.size() > 1) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    json.put(jsonArray.get(i));
                }
            } else {
                json.put(jsonArray.get(0));
            }
        }
        return json.toString();
    }


    /**
     * Fills the quantity spinner with 1 to 5, the product's current quantity if it is not already
     * in that range, and the localized "More" entry last. It then selects the entry matching the
     * current quantity.
     */
    private void initSpinner(final Spinner spQty, final TextView tvQty) {

        final ModelProducts product = (ModelProducts) spQty.getTag();

        final ArrayList<String> qtyList = new ArrayList<>();
        // Example: selectedQty "8" gives [1,2,3,4,5,8,More] with index 5 selected. selectedQty "3"
        // gives [1,2,3,4,5,More] with index 2 selected.
        qtyList.add("1");
        qtyList.add("2");
        qtyList.add("3");
        qtyList.add("4");
        qtyList.add("5");

        // A zero quantity is not added as its own entry, so nothing matches it and the spinner
        // keeps its default first item.
        if (Integer.parseInt(product.getSelectedQty()) != 0) {
            boolean isQtyAdded = false;
            for (String items : qtyList) {
                if (items.equals(product.getSelectedQty())) {
                    isQtyAdded = true;
                }
            }

            if (!isQtyAdded) {
                qtyList.add(product.getSelectedQty());
            }
        }
        qtyList.add(mActivity.getString(R.string.more));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, qtyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQty.setAdapter(adapter);

        for (int i = 0; i < qtyList.size(); i++) {
            String qty = qtyList.get(i);
            if (product.getSelectedQty().equals(qty)) {
                spQty.setSelection(i);
            }
        }

        // onItemSelected also fires for programmatic selection. It hides the spinner's own item
        // view and shows the choice in tvQty with the quantity label. Choosing the quantity the
        // model already has changes nothing.
        spQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ModelProducts model = (ModelProducts) spQty.getTag();

                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }

                String myQty = (String) parent.getSelectedItem();
                tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + myQty);
                if (!model.getSelectedQty().equals(myQty)) {
                    // Choosing "More" opens a quantity dialog instead of storing the text "More"
                    // as a quantity.
                    if (myQty.contains(mActivity.getString(R.string.more))) {
                        CustomAlertDialog.showQtyUpdateDialog(mActivity, mActivity.getString(R.string.add_qty), new OnUpdateQtyListener() {
                            @Override
                            public void validUserInput(String qty) {
                                Functions.hideKeyboard(mActivity);
                                if (!qty.isEmpty()) {
                                    if (!qtyList.contains(qty)) {
                                        // The new quantity is inserted just before "More" and
                                        // selected. Example: [1,2,3,4,5,More] with input "10"
                                        // becomes [1,2,3,4,5,10,More] with index 5 selected.
                                        qtyList.add(qtyList.size() - 1, qty);
                                        adapter.notifyDataSetChanged();
                                        spQty.setSelection(qtyList.size() - 2);
                                    }
                                    tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + qty);
                                    model.setSelectedQty(qty);
                                } else {
                                    tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + model.getSelectedQty());
                                    model.setSelectedQty(model.getSelectedQty());
                                    spQty.setSelection(0);
                                }
                            }
                        });
                    } else {
                        model.setSelectedQty(myQty);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * A discount of "0" shows only the regular price. Any other discount shows the special price
     * as final, the regular price struck through, and the percentage label. Example: discount
     * "20", price "$50" and special "$40" show $40, a struck $50, and "20% off".
     */
    private void setupPriceWithDiscount(ModelProducts modelProducts, TextView tvPrice, TextView tvFinalPrice, TextView tvPriceOff, LinearLayout specialPriceLayout) {
        String specialPrice = modelProducts.getSpecialPrice();
        final String price = modelProducts.getPrice();
        if (!modelProducts.getDiscount().equals("0")) {
            tvPriceOff.setText(modelProducts.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
            tvFinalPrice.setText(specialPrice);
            tvPrice.setText(price);
            tvPrice.setVisibility(View.VISIBLE);
            // Setting the flags this way replaces the text view's existing paint flags with
            // strike-through only.
            tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOff.setVisibility(View.VISIBLE);
            specialPriceLayout.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
            tvPriceOff.setVisibility(View.GONE);
            specialPriceLayout.setVisibility(View.GONE);
            tvFinalPrice.setText(modelProducts.getPrice());
        }
    }

    /**
     * Decides whether the shared buy buttons show for a product. The config type is used, and the
     * product type when the config type is empty. The out-of-stock label is made visible first and
     * only bundle or empty types hide it again. Types with no case, such as virtual or
     * downloadable, leave the container as it was.
     */
    public void toggleButtonVisibility(ModelProductDetails modelDetail) {
        ModelConfig config = modelDetail.getConfig();
        ArrayList<ModelConfig.Attribute> attributes = config.getAttributes();
        ArrayList<ModelProducts> associatedProducts = modelDetail.getAssociatedProducts();
        String productType = config.getType();
        if (productType.isEmpty()) productType = modelDetail.getProduct().getType();
        int isPurchasable = config.getStatus();
        btnOutOfStock.setVisibility(View.VISIBLE);
        switch (productType) {
            case PRODUCT_TYPE_CONFIGURABLE:
                // Configurable products need a purchasable status and at least one attribute to
                // choose from.
                if (isPurchasable == 0 || attributes.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case PRODUCT_TYPE_GROUPED:
                ArrayList<ModelProducts> groupProducts = config.getGroupProducts();
                // Grouped products need a purchasable status and at least one child product.
                if (isPurchasable == 0 || groupProducts.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case PRODUCT_TYPE_SIMPLE:
                String status = modelDetail.getProduct().getStatus();
                String qty = modelDetail.getProduct().getQty();
                // Simple products are hidden when their status is "0" or their quantity field
                // holds the localized out-of-stock text, compared ignoring case.
                if (status.equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                    btnContainer.setVisibility(View.GONE);
                    String productName = "R-" + modelDetail.getProduct().getName() + " is out of stock.";
                    showLog(productName);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case PRODUCT_TYPE_BUNDLE:
            case "":
                btnContainer.setVisibility(View.GONE);
                btnOutOfStock.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sizes the image pager to the usable width, shows the main image alone unless the product has
     * more than one gallery image, and resets the adapter and indicator dots. Each call adds one
     * more page listener to the pager.
     */
    private void setupImageViewPager(View mView, int position) {
        ViewPager viewPagerProductImage = mView.findViewById(R.id.activity_product_detail_image_view_pager);
        ModelProducts product = arrayList.get(position).getProduct();
        viewPagerProductImage.getLayoutParams().height = screenSize;
        LinearLayout pageIndicatorLayout = mView.findViewById(R.id.activity_product_detail_container_viewPager_indicator);
        // A gallery of zero or one image falls back to the single main image, so the pager always
        // has one page.
        String[] listImages = {product.getImage()};
        if (product.getImages().length > 1) {
            listImages = product.getImages();
        }

        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(mActivity, listImages);
        viewPagerProductImage.setAdapter(imageViewPagerAdapter);
        createPageIndicator(listImages, pageIndicatorLayout, viewPagerProductImage);
        viewPagerProductImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot on each page change. Each dot is expected to be a
                // LinearLayout whose first child is the dot ImageView.
                for (int i = 0; i < pageIndicatorLayout.getChildCount(); i++) {
                    LinearLayout viewPagerIndicatorContainer = (LinearLayout) pageIndicatorLayout.getChildAt(i);
                    ImageView mImageView = (ImageView) viewPagerIndicatorContainer.getChildAt(0);
                    if (i == position) {
                        ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_active_1);
                    } else {
                        ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_inactive_1);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rebuilds every option view for a page from scratch. Grouped products get quantity rows.
     * Other products get attribute swatches or chips, custom option inputs by type, and
     * downloadable links. The option card and refresh button visibility follow the result. It runs
     * again after each refresh, so the containers are cleared first.
     */
    private void setupOptionSelection(final View mView, final int position, final ModelProductDetails modelDetails) {
        CardView optionCardView = mView.findViewById(R.id.product_detail_option_layout);
        ImageView ivRefresh = mView.findViewById(R.id.product_detail_refersh_iv);
        ThemeUtils.setImageDrawableColor(ivRefresh,0);

        LinearLayout optionContainer = mView.findViewById(R.id.product_detail_option_container);
        if (optionContainer.getChildCount() > 0) {
            optionContainer.removeAllViews();
        }
        // One selection entry per custom option, matched by its order value. Each entry holds the
        // extra prices of that option's current choice. Every price listener created below sums
        // all entries onto the product's selection price, and the list is stored on the page's
        // model.
        ArrayList<ModelCustomOptionsSelection> modelCustomOptionsSelectionArrayList = new ArrayList<>();
        if (modelDetails != null) {
            // Grouped products show only the group quantity rows. The refresh button is hidden
            // because there is nothing to reset.
            if (arrayList.get(position).getConfig().getType().equalsIgnoreCase("grouped")) {
                if (modelDetails.getConfig().getGroupProducts().size() > 0) {
                    setupGroupOptionLayout(optionContainer, modelDetails.getConfig().getGroupProducts(), modelDetails.getAssociatedProducts());
                    ivRefresh.setVisibility(View.GONE);
                    optionCardView.setVisibility(View.VISIBLE);
                } else {
                    optionCardView.setVisibility(View.GONE);

                }
            } else {
                if (modelDetails.getConfig().getAttributes().size() > 0) {
                    ArrayList<ModelConfig.Attribute> attributes = modelDetails.getConfig().getAttributes();
                    for (int i = 0; i < attributes.size(); i++) {
                        // Relies on the inflater field set in instantiateItem.
                        View colorSizeView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView tvLabel = colorSizeView.findViewById(R.id.option_label_tv);
                        TextView tvSelectedOption = colorSizeView.findViewById(R.id.option_selected_option_tv);
                        LinearLayout container = colorSizeView.findViewById(R.id.option_container_scroll);
                        HorizontalScrollView horizontalScrollView = colorSizeView.findViewById(R.id.option_horizontal_scroll);
                        horizontalScrollView.setVisibility(View.VISIBLE);
                        container.setOrientation(LinearLayout.HORIZONTAL);
                        // The row container is tagged with the attribute id. Click handlers match
                        // it against attributes, and updateOptionSelectionUI uses it to skip the
                        // attribute just clicked.
                        container.setTag(attributes.get(i).getId());
                        String labelS = modelDetails.getConfig().getAttributes().get(i).getLabel();
                        tvLabel.setText(labelS);
                        String code = attributes.get(i).getCode();
                        // Attributes whose code is "color" or "manufacturer", in any case, get
                        // image swatches. All other attributes get text chips.
                        if (code.equalsIgnoreCase("color") || code.equalsIgnoreCase("manufacturer")) {
                            for (int j = 0; j < attributes.get(i).getOptions().size(); j++) {
                                View colorView = inflater.inflate(R.layout.option_color_layout, container, false);
                                ImageView imageView = colorView.findViewById(R.id.option_iv);
                                colorView.setTag(attributes.get(i).getOptions().get(j).getId());
                                // An option image starting with "#" is read as a color and tints
                                // the swatch. Anything else is loaded as an image URL.
                                if (!attributes.get(i).getOptions().get(j).getOptionImage().startsWith("#")) {
                                    setupImage(imageView, attributes.get(i).getOptions().get(j).getOptionImage());
                                } else {
                                    imageView.setColorFilter(Color.parseColor(attributes.get(i).getOptions().get(j).getOptionImage()));
                                }
                                // Marks the tapped swatch as the attribute's selection and
                                // deselects its siblings. It shows the option label, plus the
                                // price with the currency sign added if missing. For options
                                // without an extra price it also swaps the image pager to the
                                // first matching product's images. It then narrows the other
                                // attributes and recomputes the variant price.
                                colorView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String optID = v.getTag().toString();
                                        for (int i = 0; i < modelDetails.getConfig().getAttributes().size(); i++) {
                                            ModelConfig.Attribute attributeColor = modelDetails.getConfig().getAttributes().get(i);
                                            ViewGroup optionContTag = (ViewGroup) v.getParent();
                                            // Only the attribute whose id equals the parent row's
                                            // tag is updated, so a tap never changes another
                                            // attribute's selection.
                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attributeColor.getId())) {
                                                for (int j = 0; j < optionContTag.getChildCount(); j++) {
                                                    String optionIdTag = optionContTag.getChildAt(j).getTag().toString();
                                                    ImageView imageView = optionContTag.getChildAt(j).findViewById(R.id.option_iv);
                                                    if (optID.equals(optionIdTag)) {
                                                        attributeColor.setSelectedOptionId(optID);
                                                        // Child index j lines up with option index j because
                                                        // the swatches were added in option order.
                                                        String optionPrice = attributeColor.getOptions().get(j).getPrice();
                                                        if (!optionPrice.isEmpty() && !optionPrice.equals("0")) {
                                                            if (!optionPrice.contains(mPreference.getCurrencySign()))
                                                                optionPrice = mPreference.getCurrencySign() + optionPrice;
                                                            tvSelectedOption.setText(Functions.capitalizeInitial(attributeColor.getOptions().get(j).getLabel()) + " - " + optionPrice);
                                                        } else {
                                                            tvLabel.setText(labelS + " :-");
                                                            tvSelectedOption.setText(Functions.capitalizeInitial(attributeColor.getOptions().get(j).getLabel()));

                                                            try {
                                                                // The color image JSON maps a product id to an array
                                                                // of entries, each an object or string with an "img"
                                                                // field. Example:
                                                                // {"301":["{\"img\":\"a.jpg\"}","{\"img\":\"b.jpg\"}"]}
                                                                // gives ["a.jpg","b.jpg"]. Only the option's first
                                                                // product is used, and a parse error leaves the
                                                                // images unchanged.
                                                                String images = arrayList.get(position).getConfig().getColorImageURL();
                                                                JSONObject jsonObject = new JSONObject(images);
                                                                String[] mImageUrls = new String[jsonObject.getJSONArray(attributeColor.getOptions().get(j).getProducts()[0]).length()];
                                                                for (int k = 0; k < jsonObject.getJSONArray(attributeColor.getOptions().get(j).getProducts()[0]).length(); k++) {
                                                                    JSONObject jsonObject1 = new JSONObject(jsonObject.getJSONArray(attributeColor.getOptions().get(j).getProducts()[0]).getString(k));
                                                                    mImageUrls[k] = (String) jsonObject1.get("img");
                                                                }
                                                                ViewPager viewPagerProductImage = mView.findViewById(R.id.activity_product_detail_image_view_pager);
                                                                LinearLayout pageIndicatorLayout = mView.findViewById(R.id.activity_product_detail_container_viewPager_indicator);
                                                                ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(mActivity, mImageUrls);
                                                                viewPagerProductImage.setAdapter(imageViewPagerAdapter);
                                                                createPageIndicator(mImageUrls, pageIndicatorLayout, viewPagerProductImage);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        ThemeUtils.setViewPagerSelector(imageView);
                                                        // Recomputes the price only once both a size and a
                                                        // color are chosen, which setPriceForColorAndSize
                                                        // checks itself.
                                                        setPriceForColorAndSize(mView);

                                                    } else {
                                                        if (!attributeColor.getOptions().get(j).getOptionImage().startsWith("#")) {
                                                            imageView.setBackgroundResource(R.drawable.option_border);
                                                        } else {
                                                            ThemeUtils.setViewPagerDeSelector(imageView);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        // Hides options in other attributes that share no product
                                        // with the tapped option.
                                        getSelectedPosition(modelDetails.getConfig().getAttributes(), optID, colorSizeView);
                                        // The button is tagged with the model that now holds the
                                        // new selection.
                                        btnAddToCart.setTag(modelDetails);
                                    }
                                });
                                container.addView(colorView);
                            }
                        } else {
                            for (int j = 0; j < attributes.get(i).getOptions().size(); j++) {
                                View sizeView = inflater.inflate(R.layout.option_size_layout, container, false);
                                sizeView.setTag(attributes.get(i).getOptions().get(j).getId());
                                TextView tvSize = sizeView.findViewById(R.id.option_tv);
                                tvSize.setText(attributes.get(i).getOptions().get(j).getLabel());
                                ThemeUtils.setViewPagerDeSelector(tvSize);
                                // Same selection rules as the swatches. The variant price is
                                // recomputed before the label shows the option price, and the
                                // chosen chip gets the selected style while the others get the
                                // deselected style.
                                sizeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String optID = v.getTag().toString();
                                        for (int i = 0; i < modelDetails.getConfig().getAttributes().size(); i++) {
                                            ModelConfig.Attribute attribute = modelDetails.getConfig().getAttributes().get(i);

                                            ViewGroup optionContTag = (ViewGroup) v.getParent();

                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attribute.getId())) {
                                                for (int j = 0; j < optionContTag.getChildCount(); j++) {
                                                    String optionIdTag = optionContTag.getChildAt(j).getTag().toString();
                                                    View textView = optionContTag.getChildAt(j).findViewById(R.id.option_tv);
                                                    if (optID.equals(optionIdTag)) {
                                                        String optionPrice = attribute.getOptions().get(j).getPrice();
                                                        attribute.setSelectedOptionId(optID);
                                                        setPriceForColorAndSize(mView);
                                                        if (!optionPrice.isEmpty() && !optionPrice.equals("0")) {
                                                            if (!optionPrice.contains(mPreference.getCurrencySign()))
                                                                optionPrice = mPreference.getCurrencySign() + optionPrice;
                                                            tvLabel.setText(labelS + " :-");
                                                            tvSelectedOption.setText(Functions.capitalizeInitial(attribute.getOptions().get(j).getLabel()) + " - " + optionPrice);
                                                        } else {
                                                            tvLabel.setText(labelS + " :-");
                                                            tvSelectedOption.setText(Functions.capitalizeInitial(attribute.getOptions().get(j).getLabel()));
                                                        }
                                                        ThemeUtils.setViewPagerSelector(textView);
                                                    } else {
                                                        ThemeUtils.setViewPagerDeSelector(textView);
                                                    }
                                                }
                                            }
                                        }
                                        getSelectedPosition(modelDetails.getConfig().getAttributes(), optID, colorSizeView);
                                        btnAddToCart.setTag(modelDetails);
                                    }
                                });
                                container.addView(sizeView);
                            }
                        }
                        optionContainer.addView(colorSizeView);
                    }
                }
                // Every custom option gets a selection entry with its order and type, including
                // file options, which get no view.
                for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {
                    ArrayList<ModelConfig.CustomOption> customOptionList = modelDetails.getConfig().getCustomOptions();
                    String customTitle;
                    String optionType = customOptionList.get(i).getType();
                    ModelCustomOptionsSelection modelCustomOptionsSelection = new ModelCustomOptionsSelection();
                    modelCustomOptionsSelection.setOrder(customOptionList.get(i).getOrder());
                    modelCustomOptionsSelection.setType(optionType);
                    if (!optionType.equals("file")) {
                        View otherView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView tvLabel = otherView.findViewById(R.id.option_label_tv);
                        LinearLayout container = otherView.findViewById(R.id.option_container);
                        // Custom option rows use the non-scrolling container and hide the
                        // horizontal scroll. updateOptionSelectionUI picks the container to read
                        // from this visibility.
                        HorizontalScrollView horizontalScrollView=(HorizontalScrollView) otherView.findViewById(R.id.option_horizontal_scroll);
                        horizontalScrollView.setVisibility(View.GONE);
                        container.setOrientation(LinearLayout.HORIZONTAL);
                        customTitle = customOptionList.get(i).getTitle();

                        tvLabel.setText(customTitle);
                        // Both drop-down and radio options are drawn as one radio group.
                        if (!optionType.isEmpty() && (optionType.equalsIgnoreCase("drop_down") || optionType.equalsIgnoreCase("radio"))) {
                            View view = inflater.inflate(R.layout.option_radio_layout, container, false);
                            RadioGroup radioGroup = view.findViewById(R.id.option_rg);
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                // Only config options whose option id matches this custom option
                                // become buttons.
                                if (customOptionList.get(i).getOptionId().equals(configOption.getOptionId())) {
                                    // The group is tagged with its custom option, and the check
                                    // listener reads that tag through the button's parent.
                                    radioGroup.setTag(customOptionList.get(i));
                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    AppCompatRadioButton rb = new AppCompatRadioButton(mActivity);
                                    ThemeUtils.manageRBTheme(rb);
                                    // The option type id doubles as the view id, which the
                                    // RadioGroup uses to keep one button checked. A non-numeric id
                                    // would throw NumberFormatException here.
                                    rb.setId(Integer.parseInt(configOption.getOptionTypeId()));
                                    rb.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    rb.setTag(configOption);
                                    // A price is shown beside the title unless it is empty or
                                    // equals the currency code followed by "0.00".
                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                        rb.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        rb.setText(configOption.getTitle());
                                    }
                                    rb.setLayoutParams(layoutParams);
                                    // Reacts only to a button becoming checked. It replaces the
                                    // option's selection entry prices with this choice's default
                                    // price, stores the option type id as the selected id, then
                                    // recomputes the final price.
                                    rb.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                                        if (isChecked) {
                                            ArrayList<ModelConfig.CustomOption> customOptions = modelDetails.getConfig().getCustomOptions();
                                            for (int index = 0; index < customOptions.size(); index++) {
                                                ModelConfig.CustomOption customOption = ((ModelConfig.CustomOption) ((ViewGroup) buttonView.getParent()).getTag());
                                                if (customOptions.get(index).getOptionId().equals(customOption.getOptionId())) {
                                                    ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) buttonView.getTag();

                                                    Utils.showLog("Rb option : " + configOpt.getTitle());

                                                    for (int innerIndex = 0; innerIndex < modelCustomOptionsSelectionArrayList.size(); innerIndex++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(innerIndex).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(innerIndex).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(innerIndex).getSelectedPrices().clear();
                                                            }
                                                            ModelPrices modelPrices = new ModelPrices();
                                                            modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                            ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                            modelPricesArrayList.add(modelPrices);
                                                            modelCustomOptionsSelectionArrayList.get(innerIndex).setSelectedPrices(modelPricesArrayList);
                                                        }
                                                    }
                                                    ArrayList<ModelConfig.ConfigOption> configOptions = customOptions.get(index).getConfigOptions();
                                                    for (int innerIndex = 0; innerIndex < configOptions.size(); innerIndex++) {
                                                        if (configOptions.get(innerIndex).getOptionTypeId().equals(configOpt.getOptionTypeId())) {

                                                            String selectedOptionId = configOpt.getOptionTypeId();
                                                            customOptions.get(index).setSelectedOptionId(selectedOptionId);
                                                        }
                                                    }
                                                }
                                            }
                                            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                            double additionalPrice = 0;
                                            for (int innerIndex = 0; innerIndex < modelCustomOptionsSelectionArrayList.size(); innerIndex++) {
                                                for (int index123 = 0; index123 < modelCustomOptionsSelectionArrayList.get(innerIndex).getSelectedPrices().size(); index123++) {
                                                    additionalPrice += modelCustomOptionsSelectionArrayList.get(innerIndex).getSelectedPrices().get(index123).getPrice();
                                                }
                                            }
                                            // Example: selection price 20.00 with selected amounts
                                            // 2.50 and 1.00 gives "23.50", formatted in Locale.US
                                            // whatever the device's locale.
                                            String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));

                                            String mainPriceStr = productPrice;
                                            // For a comma decimal symbol the dot from the
                                            // Locale.US formatting is swapped, so 23.50 shows as
                                            // 23,50.
                                            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                mainPriceStr = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            // The price format pattern is expected to hold one %s
                                            // where the amount goes.
                                            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), mainPriceStr));
                                        }
                                    }));
                                    radioGroup.addView(rb);
                                }
                            }
                            // A group that received no buttons is left out of the row.
                            if (radioGroup.getChildCount() > 0) {
                                container.addView(view);
                            }
                        } else if (!optionType.isEmpty() && (optionType.equalsIgnoreCase("checkbox") || optionType.equalsIgnoreCase("multiple"))) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            View checkBoxView = inflater.inflate(R.layout.option_checkbox_layout, container, false);
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (customOptionList.get(i).getOptionId().equals(configOption.getOptionId())) {
                                    checkBoxView.setTag(customOptionList.get(i));
                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(mActivity);
                                    ThemeUtils.manageCheckboxTheme(checkBox);
                                    checkBox.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    checkBox.setTag(configOption);
                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                        checkBox.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        checkBox.setText(configOption.getTitle());
                                    }
                                    checkBox.setLayoutParams(layoutParams);
                                    // Updates the comma list of selected ids, then rebuilds the
                                    // option's selection entry from every checkbox still checked
                                    // in the same parent, and recomputes the final price. Example:
                                    // boxes with default prices 1.50 and 2.00 both checked give
                                    // prices [1.50, 2.00], which add 3.50.
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            for (int index = 0; index < modelDetails.getConfig().getCustomOptions().size(); index++) {
                                                ModelConfig.CustomOption customOption = (ModelConfig.CustomOption) ((ViewGroup) buttonView.getParent()).getTag();
                                                ModelConfig.CustomOption customOptionModel = modelDetails.getConfig().getCustomOptions().get(index);
                                                if (customOptionModel.getOptionId().equals(customOption.getOptionId())) {
                                                    ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) buttonView.getTag();

                                                    if (isChecked) {
                                                        // Example: an empty list plus 4 gives "4", and "4"
                                                        // plus 7 gives "4,7".
                                                        if (customOptionModel.getSelectedOptionId().isEmpty()) {
                                                            customOptionModel.setSelectedOptionId(configOpt.getOptionTypeId());
                                                        } else {
                                                            String selectedIdStr = customOptionModel.getSelectedOptionId();
                                                            selectedIdStr += "," + configOpt.getOptionTypeId();
                                                            customOptionModel.setSelectedOptionId(selectedIdStr);
                                                        }
                                                    } else {
                                                        // The exact id is dropped. Example: unchecking 7 in
                                                        // "4,7,9" gives "4,9". Unchecking 4 in "4,9" gives "9".
                                                        customOptionModel.setSelectedOptionId(ProductDetailActivity.removeIdFromList(customOptionModel.getSelectedOptionId(), configOpt.getOptionTypeId()));
                                                    }
                                                    for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.size(); i1++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(i1).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(i1).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(i1).getSelectedPrices().clear();
                                                            }
                                                            ArrayList<ModelPrices> listPrices = new ArrayList<>();
                                                            // Every child of this parent was added here as an
                                                            // AppCompatCheckBox, so the cast holds.
                                                            for (int i2 = 0; i2 < ((ViewGroup) buttonView.getParent()).getChildCount(); i2++) {
                                                                AppCompatCheckBox checkBoxView = (AppCompatCheckBox) ((ViewGroup) buttonView.getParent()).getChildAt(i2);
                                                                if (checkBoxView.isChecked()) {
                                                                    ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) checkBoxView.getTag();
                                                                    ModelPrices modelPrices = new ModelPrices();
                                                                    modelPrices.setPrice(Double.valueOf(option.getDefaultPrice()));
                                                                    listPrices.add(modelPrices);
                                                                }
                                                            }
                                                            modelCustomOptionsSelectionArrayList.get(i1).setSelectedPrices(listPrices);
                                                        }
                                                    }
                                                }
                                                // Sits inside the loop over custom options, so the
                                                // total is written once per option. Every pass
                                                // writes the same figure for the same state.
                                                TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);

                                                double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                                double additionalPrice = 0;
                                                for (int i = 0; i < modelCustomOptionsSelectionArrayList.size(); i++) {
                                                    for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().size(); i1++) {
                                                        additionalPrice += modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().get(i1).getPrice();
                                                    }
                                                }

                                                String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                                if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                    productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                }
                                                tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                            }
                                        }
                                    });
                                    ((LinearLayout) checkBoxView).addView(checkBox);
                                }
                            }
                            if (((LinearLayout) checkBoxView).getChildCount() > 0) {
                                container.addView(checkBoxView);
                            }
                        } else if (!optionType.isEmpty() && optionType.equalsIgnoreCase("field")) {
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                final ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                    tvLabel.setText(customOptionList.get(i).getTitle() + " (" + configOption.getPrice() + ") ");
                                }
                                View fieldView = inflater.inflate(R.layout.option_field_layout, container, false);
                                EditText et = fieldView.findViewById(R.id.option_et);
                                TextView tvMaxChar = fieldView.findViewById(R.id.tvMaxChar);
                                // The counter label shows the maximum length as plain English
                                // text, for example "Maximum 20 Characters".
                                tvMaxChar.setText("Maximum "+configOption.getMaxCharacters()+" Characters");
                                et.setTag(configOption);
                                et.setHint(configOption.getTitle());
                                et.setTextSize(13);
                                et.setSingleLine(true);
                                // The length filter stops typing at the maximum. The toast in
                                // afterTextChanged warns once the text reaches it.
                                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});
                                et.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                            ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                            ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) et.getTag();

                                            if (customOption.getOptionId().equalsIgnoreCase(configOpt.getOptionId())) {
                                                // Empty text clears this option's extra prices, so
                                                // the total falls back to the selection price plus
                                                // the other options.
                                                if (!s.toString().isEmpty()) {
                                                    if(s.toString().length()>=configOpt.getMaxCharacters()){
                                                        Functions.showToast(mActivity,"You can add max "+configOpt.getMaxCharacters()+" characters.");
                                                    }
                                                    for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                            }
                                                            ModelPrices modelPrices = new ModelPrices();
                                                            modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                            ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                            modelPricesArrayList.add(modelPrices);
                                                            modelCustomOptionsSelectionArrayList.get(k1).setSelectedPrices(modelPricesArrayList);
                                                        }
                                                    }
                                                    showLog("Field tag : " + s);
                                                    // The typed text is stored as the selected value, so
                                                    // createJsonForOption stores it as a plain string.
                                                    String selectedOptionId = s.toString();
                                                    customOption.setSelectedOptionId(selectedOptionId);
                                                } else {
                                                    for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                            double additionalPrice = 0;
                                            for (int i = 0; i < modelCustomOptionsSelectionArrayList.size(); i++) {
                                                for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().size(); i1++) {
                                                    additionalPrice += modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().get(i1).getPrice();
                                                }
                                            }

                                            String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                        }
                                    }
                                });
                                container.addView(fieldView);
                            }
                        } else if (!optionType.isEmpty() && optionType.equalsIgnoreCase("area")) {
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                final ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                    tvLabel.setText(customOptionList.get(i).getTitle() + " (" + configOption.getPrice() + ") ");
                                }
                                View fieldView = inflater.inflate(R.layout.option_field_layout, container, false);
                                EditText et = fieldView.findViewById(R.id.option_et);
                                TextView tvMaxChar = fieldView.findViewById(R.id.tvMaxChar);
                                tvMaxChar.setText("Maximum "+configOption.getMaxCharacters()+" Characters");
                                et.setTag(configOption);
                                et.setHint(configOption.getTitle());
                                et.setLines(3);
                                et.setTextSize(13);
                                et.setGravity(Gravity.TOP);
                                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});
                                et.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                            ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                            ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) et.getTag();

                                            if (customOption.getOptionId().equalsIgnoreCase(configOpt.getOptionId())) {
                                                if (!s.toString().isEmpty()) {
                                                    if(s.toString().length()>=configOpt.getMaxCharacters()){
                                                        Functions.showToast(mActivity,"You can add max "+configOpt.getMaxCharacters()+" characters.");
                                                    }
                                                    for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                            }
                                                            ModelPrices modelPrices = new ModelPrices();
                                                            modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                            ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                            modelPricesArrayList.add(modelPrices);
                                                            modelCustomOptionsSelectionArrayList.get(k1).setSelectedPrices(modelPricesArrayList);
                                                        }
                                                    }
                                                    showLog("Field tag : " + s);
                                                    String selectedOptionId = s.toString();
                                                    customOption.setSelectedOptionId(selectedOptionId);
                                                } else {
                                                    for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                        if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                            if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                                modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                            double additionalPrice = 0;
                                            for (int i = 0; i < modelCustomOptionsSelectionArrayList.size(); i++) {
                                                for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().size(); i1++) {
                                                    additionalPrice += modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().get(i1).getPrice();
                                                }
                                            }
                                            String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                        }
                                    }
                                });
                                container.addView(fieldView);
                            }
                        } else if (!optionType.isEmpty() && optionType.equalsIgnoreCase("date")) {
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                final ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                    tvLabel.setText(customOptionList.get(i).getTitle() + " (" + configOption.getPrice() + ") ");
                                } else {
                                    tvLabel.setText(customOptionList.get(i).getTitle());
                                }
                                View dateView = inflater.inflate(R.layout.option_date_layout, container, false);
                                final TextView dateTV = dateView.findViewById(R.id.option_date_tv);
                                ImageView optionChangeDateImageView = dateView.findViewById(R.id.option_change_date_iv);
                                ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear,0);
                                ThemeUtils.setImageDrawableColor(optionChangeDateImageView,0);

                                dateTV.setText(mActivity.getResources().getString(R.string.please_select_date));
                                dateTV.setTag(configOption);
                                // Clearing empties only this option's extra prices and recomputes
                                // the total, then hides the clear button.
                                optionClear.setOnClickListener(view -> {
                                    dateTV.setText(mActivity.getResources().getString(R.string.please_select_date));
                                    for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                        ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) dateTV.getTag();
                                        ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                        if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                            for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                    if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                        modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                        double additionalPrice = 0;
                                        for (int m = 0; m < modelCustomOptionsSelectionArrayList.size(); m++) {
                                            for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().size(); i1++) {
                                                additionalPrice += modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().get(i1).getPrice();
                                            }
                                        }

                                        String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                        if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                            productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }
                                        tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });
                                optionChangeDateImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Calendar c = Calendar.getInstance();
                                        int mYear = c.get(Calendar.YEAR);
                                        int mMonth = c.get(Calendar.MONTH);
                                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                                        DatePickerDialog datePickerDialog;
                                        // The picker opens on today's date.
                                        datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                                            @Override
                                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                                  int dayOfMonth) {
                                                optionClear.setVisibility(View.VISIBLE);
                                                // DatePicker months start at 0, so one is added for
                                                // display. Example: day 5 in month index 2 shows
                                                // "5-3-" followed by the year.
                                                dateTV.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                                Calendar myCalendar = Calendar.getInstance();
                                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                myCalendar.set(Calendar.YEAR, year);
                                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                                // Stores day, month (1-based) and year as JSON
                                                // through createDateJson.
                                                String dateOption = createDateJson(optionType, myCalendar);
                                                // Compares with the date-time placeholder, which a
                                                // chosen date never equals, so the clear button
                                                // stays visible.
                                                if (dateTV.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.please_select_date_and_time))) {
                                                    optionClear.setVisibility(View.GONE);
                                                } else {
                                                    optionClear.setVisibility(View.VISIBLE);
                                                }
                                                for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                                    ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                                    ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) dateTV.getTag();
                                                    if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                                        for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                            if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                                if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                                    modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                                }
                                                                ModelPrices modelPrices = new ModelPrices();
                                                                modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                                ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                                modelPricesArrayList.add(modelPrices);
                                                                modelCustomOptionsSelectionArrayList.get(k1).setSelectedPrices(modelPricesArrayList);
                                                            }
                                                        }
                                                        customOption.setSelectedOptionId(dateOption);
                                                    }
                                                    TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                                    double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                                    double additionalPrice = 0;
                                                    for (int i = 0; i < modelCustomOptionsSelectionArrayList.size(); i++) {
                                                        for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().size(); i1++) {
                                                            additionalPrice += modelCustomOptionsSelectionArrayList.get(i).getSelectedPrices().get(i1).getPrice();
                                                        }
                                                    }

                                                    String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                                    if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                        productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                    }
                                                    tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                                }
                                            }
                                        }, mYear, mMonth, mDay);
                                        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                    dialog.dismiss();

                                                }
                                            }

                                        });
                                        // Limits the picker to the current calendar year, from
                                        // month 0 day 1 to month 11 day 31.
                                        datePickerDialog.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(mYear, 0, 1));
                                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(mYear, 11, 31));
                                        datePickerDialog.show();
                                    }
                                });
                                container.addView(dateView);
                            }
                        } else if (!optionType.isEmpty() && optionType.equalsIgnoreCase("date_time")) {
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                final ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                    tvLabel.setText(customOptionList.get(i).getTitle() + " (" + configOption.getPrice() + ") ");
                                }
                                View dateTimeView = inflater.inflate(R.layout.option_date_layout, container, false);
                                final TextView tvDateTime = dateTimeView.findViewById(R.id.option_date_tv);
                                ImageView optionChangeImageView = dateTimeView.findViewById(R.id.option_change_date_iv);
                                ImageView optionClear = dateTimeView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear,0);
                                ThemeUtils.setImageDrawableColor(optionChangeImageView,0);

                                tvDateTime.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                tvDateTime.setTag(configOption);
                                optionClear.setOnClickListener(view -> {
                                    tvDateTime.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                    for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                        ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) tvDateTime.getTag();
                                        ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                        if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                            for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                    if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                        modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                        double additionalPrice = 0;
                                        for (int m = 0; m < modelCustomOptionsSelectionArrayList.size(); m++) {
                                            for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().size(); i1++) {
                                                additionalPrice += modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().get(i1).getPrice();
                                            }
                                        }
                                        String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                        if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                            productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }
                                        tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });
                                optionChangeImageView.setOnClickListener(view -> {
                                    // The text is cleared first so the date and time written by
                                    // the two dialogs are not appended to an old value.
                                    tvDateTime.setText("");
                                    Calendar c = Calendar.getInstance();
                                    int mYear = c.get(Calendar.YEAR);
                                    int mMonth = c.get(Calendar.MONTH);
                                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                                    int mHour = c.get(Calendar.HOUR_OF_DAY);
                                    int mMinute = c.get(Calendar.MINUTE);
                                    // Filled by the date picker, completed by the time picker
                                    Calendar myCalendar = Calendar.getInstance();
                                    // Opens on the current time in 12-hour mode. It appends
                                    // "-hour:minute" without zero padding, so day 5, month index 2
                                    // at 14:07 shows "5-3-" followed by the year and "-14:7".
                                    TimePickerDialog mTimePicker = new TimePickerDialog(mActivity, (timePicker, selectedHour, selectedMinute) -> {
                                        tvDateTime.setText(tvDateTime.getText() + "-" + selectedHour + ":" + selectedMinute);
                                        optionClear.setVisibility(View.VISIBLE);
                                        myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        myCalendar.set(Calendar.MINUTE, selectedMinute);
                                        // myCalendar already holds the picked date, so the JSON
                                        // carries both the date and the time.
                                        String dateTimeOption = createDateJson(optionType, myCalendar);
                                        if (tvDateTime.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.please_select_date_and_time))) {
                                            optionClear.setVisibility(View.GONE);
                                        } else {
                                            optionClear.setVisibility(View.VISIBLE);
                                        }
                                        for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                            ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                            ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) tvDateTime.getTag();
                                            if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                                for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                    if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                        if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                            modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                        }
                                                        ModelPrices modelPrices = new ModelPrices();
                                                        modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                        ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                        modelPricesArrayList.add(modelPrices);
                                                        modelCustomOptionsSelectionArrayList.get(k1).setSelectedPrices(modelPricesArrayList);
                                                    }
                                                }
                                                customOption.setSelectedOptionId(dateTimeOption);
                                            }
                                            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                            double additionalPrice = 0;
                                            for (int m = 0; m < modelCustomOptionsSelectionArrayList.size(); m++) {
                                                for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().size(); i1++) {
                                                    additionalPrice += modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().get(i1).getPrice();
                                                }
                                            }

                                            String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                        }
                                    }, mHour, mMinute, false);
                                    mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), (dialogP, which) -> {
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            dialogP.dismiss();
                                        }
                                    });
                                    DatePickerDialog datePickerDialog;
                                    datePickerDialog = new DatePickerDialog(mActivity, (datePicker, year, monthOfYear, dayOfMonth) -> {
                                        optionClear.setVisibility(View.VISIBLE);
                                        tvDateTime.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        myCalendar.set(Calendar.YEAR, year);
                                        myCalendar.set(Calendar.MONTH, monthOfYear);
                                        // The time picker opens only after a date is set, so the
                                        // date part is always present before a time is added.
                                        mTimePicker.show();
                                    }, mYear, mMonth, mDay);
                                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), (dialogP, which) -> {
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            tvDateTime.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                            dialogP.dismiss();
                                        }
                                    });

                                    datePickerDialog.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(mYear, 0, 1));
                                    datePickerDialog.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(mYear, 11, 31));
                                    datePickerDialog.show();
                                });
                                container.addView(dateTimeView);
                            }
                        } else if (!optionType.isEmpty() && optionType.equalsIgnoreCase("time")) {
                            for (int j = 0; j < customOptionList.get(i).getConfigOptions().size(); j++) {
                                final ModelConfig.ConfigOption configOption = customOptionList.get(i).getConfigOptions().get(j);
                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode()+"0.00")) {
                                    tvLabel.setText(customOptionList.get(i).getTitle() + " (" + configOption.getPrice() + ") ");
                                } else {
                                    tvLabel.setText(customOptionList.get(i).getTitle());
                                }
                                View dateView = inflater.inflate(R.layout.option_date_layout, container, false);
                                final TextView timeTV = dateView.findViewById(R.id.option_date_tv);
                                ImageView optionChangeTimeImageView = dateView.findViewById(R.id.option_change_date_iv);
                                ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear,0);
                                ThemeUtils.setImageDrawableColor(optionChangeTimeImageView,0);

                                timeTV.setText(mActivity.getResources().getString(R.string.please_select_time));
                                timeTV.setTag(configOption);
                                optionClear.setOnClickListener(view -> {
                                    timeTV.setText(mActivity.getResources().getString(R.string.please_select_time));
                                    for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                        ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) timeTV.getTag();
                                        ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                        if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                            for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                    if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                        modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                        double additionalPrice = 0;
                                        for (int m = 0; m < modelCustomOptionsSelectionArrayList.size(); m++) {
                                            for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().size(); i1++) {
                                                additionalPrice += modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().get(i1).getPrice();
                                            }
                                        }
                                        String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                        if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                            productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }
                                        tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });
                                optionChangeTimeImageView.setOnClickListener(view -> {
                                    Calendar c = Calendar.getInstance();
                                    int mHour = c.get(Calendar.HOUR_OF_DAY);
                                    int mMinute = c.get(Calendar.MINUTE);
                                    TimePickerDialog mTimePicker;
                                    mTimePicker = new TimePickerDialog(mActivity, (timePicker, selectedHour, selectedMinute) -> {
                                        optionClear.setVisibility(View.VISIBLE);
                                        timeTV.setText(selectedHour + ":" + selectedMinute);
                                        Calendar myCalendar = Calendar.getInstance();
                                        myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        myCalendar.set(Calendar.MINUTE, selectedMinute);
                                        // Only the hour, minute and AM/PM marker of this calendar
                                        // are used for the time JSON.
                                        String timeOption = createDateJson(optionType, myCalendar);
                                        if (timeTV.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.please_select_time))) {
                                            optionClear.setVisibility(View.GONE);
                                        } else {
                                            optionClear.setVisibility(View.VISIBLE);
                                        }
                                        for (int k = 0; k < modelDetails.getConfig().getCustomOptions().size(); k++) {
                                            ModelConfig.CustomOption customOption = modelDetails.getConfig().getCustomOptions().get(k);
                                            ModelConfig.ConfigOption configOpt = (ModelConfig.ConfigOption) timeTV.getTag();
                                            if (customOption.getOptionId().equals(configOpt.getOptionId())) {
                                                for (int k1 = 0; k1 < modelCustomOptionsSelectionArrayList.size(); k1++) {
                                                    if (modelCustomOptionsSelectionArrayList.get(k1).getOrder().equals(customOption.getOrder())) {
                                                        if (!modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().isEmpty()) {
                                                            modelCustomOptionsSelectionArrayList.get(k1).getSelectedPrices().clear();
                                                        }
                                                        ModelPrices modelPrices = new ModelPrices();
                                                        modelPrices.setPrice(Double.valueOf(configOpt.getDefaultPrice()));
                                                        ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                                                        modelPricesArrayList.add(modelPrices);
                                                        modelCustomOptionsSelectionArrayList.get(k1).setSelectedPrices(modelPricesArrayList);
                                                    }
                                                }
                                                customOption.setSelectedOptionId(timeOption);
                                            }
                                            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
                                            double additionalPrice = 0;
                                            for (int m = 0; m < modelCustomOptionsSelectionArrayList.size(); m++) {
                                                for (int i1 = 0; i1 < modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().size(); i1++) {
                                                    additionalPrice += modelCustomOptionsSelectionArrayList.get(m).getSelectedPrices().get(i1).getPrice();
                                                }
                                            }

                                            String productPrice = String.format(Locale.US, "%.2f", (mainPrice + additionalPrice));
                                            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                                productPrice = productPrice.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), productPrice));
                                        }
                                    }, mHour, mMinute, false);
                                    mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), (dialogP, which) -> {
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            dialogP.dismiss();

                                        }
                                    });
                                    mTimePicker.show();
                                });
                                container.addView(dateView);
                            }
                        }
                        // Checks the inflated row root, which already holds its label and
                        // containers.
                        if (((LinearLayout) otherView).getChildCount() > 0) {
                            optionContainer.addView(otherView);
                        }
                    }
                    // Added for every custom option, including file options. The same list is
                    // stored on the page's model each time.
                    modelCustomOptionsSelectionArrayList.add(modelCustomOptionsSelection);
                    arrayList.get(position).setSelectionArrayList(modelCustomOptionsSelectionArrayList);
                }

                // Downloadable products list their links vertically, titled with the link title or
                // the generic links text.
                if (arrayList.get(position).getConfig().getType().equalsIgnoreCase(PRODUCT_TYPE_DOWNLOADABLE)) {
                    if (modelDetails.getConfig().getModelLinks().getModelLinkOptions().size() > 0) {
                        View otherView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView tvLabel = otherView.findViewById(R.id.option_label_tv);
                        LinearLayout container = otherView.findViewById(R.id.option_container);
                        HorizontalScrollView horizontalScrollView=(HorizontalScrollView) otherView.findViewById(R.id.option_horizontal_scroll);
                        horizontalScrollView.setVisibility(View.GONE);
                        container.setOrientation(LinearLayout.VERTICAL);
                        ModelConfig.ModelLinks modelLinks = modelDetails.getConfig().getModelLinks();
                        if (modelLinks.getTitle().isEmpty()) {
                            tvLabel.setText(mActivity.getResources().getString(R.string.links));
                        } else {
                            tvLabel.setText(modelLinks.getTitle());
                        }
                        for (int i = 0; i < modelLinks.getModelLinkOptions().size(); i++) {
                            ModelConfig.ModelLinkOptions modelLinkOptions = modelLinks.getModelLinkOptions().get(i);
                            View view = inflater.inflate(R.layout.option_link_layout, container, false);
                            CheckBox checkBox = view.findViewById(R.id.option_link_checkbox);
                            ThemeUtils.manageCheckboxTheme(checkBox);
                            TextView tvLink = view.findViewById(R.id.option_link_textview);
                            TextView tvSampleLink = view.findViewById(R.id.option_link_sample_textview);

                            ThemeUtils.setTextColor(tvSampleLink);
                            // Purchasable links get a checkbox each and the user chooses.
                            // Otherwise each link is shown as plain text and its id is added to
                            // the selected list automatically.
                            if (modelLinks.isPurchasable()) {
                                checkBox.setVisibility(View.VISIBLE);
                                tvLink.setVisibility(View.GONE);
                                checkBox.setTag(modelLinkOptions.getId());
                                if (!modelLinkOptions.getPrice().isEmpty()) {
                                    checkBox.setText(modelLinkOptions.getTitle() + " (" + modelLinkOptions.getPrice() + ") ");
                                } else {
                                    checkBox.setText(modelLinkOptions.getTitle());
                                }
                                // The loop always exits on its first pass, so each change is
                                // applied once. Checking appends the link id to the comma list.
                                // Unchecking removes ",id", else "id,", else the bare id. Example:
                                // unchecking 5 in "3,5,7" gives "3,7", and unchecking 3 in "3,5"
                                // gives "5".
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        for (int index = 0; index < modelDetails.getConfig().getModelLinks().getModelLinkOptions().size(); index++) {
                                            ModelConfig.ModelLinks modelLinksTa = modelDetails.getConfig().getModelLinks();
                                            String linkId = buttonView.getTag().toString();
                                            if (isChecked) {
                                                if (modelLinksTa.getSelectedLinkIds().isEmpty()) {
                                                    modelLinksTa.setSelectedLinkIds(linkId);
                                                } else {
                                                    String selectedIdStr = modelLinksTa.getSelectedLinkIds();
                                                    selectedIdStr += "," + linkId;
                                                    modelLinksTa.setSelectedLinkIds(selectedIdStr);
                                                }
                                                break;
                                            } else {
                                                String selectedIdStr = modelLinksTa.getSelectedLinkIds();
                                                if (modelLinksTa.getSelectedLinkIds().contains("," + linkId)) {
                                                    selectedIdStr = selectedIdStr.replace("," + linkId, "");
                                                } else if (modelLinksTa.getSelectedLinkIds().contains(linkId + ",")) {
                                                    selectedIdStr = selectedIdStr.replace(linkId + ",", "");
                                                } else if (modelLinksTa.getSelectedLinkIds().contains(linkId)) {
                                                    selectedIdStr = selectedIdStr.replace(linkId, "");
                                                }
                                                modelLinksTa.setSelectedLinkIds(selectedIdStr);
                                                break;
                                            }
                                        }
                                    }
                                });
                            } else {
                                checkBox.setVisibility(View.GONE);
                                tvLink.setVisibility(View.VISIBLE);
                                tvLink.setText(modelLinkOptions.getTitle());

                                // Non-purchasable link ids are appended on every rebuild of the
                                // options.
                                if (modelLinks.getSelectedLinkIds().isEmpty()) {
                                    modelLinks.setSelectedLinkIds(modelLinkOptions.getId());
                                } else {
                                    String selectedIdStr = modelLinks.getSelectedLinkIds();
                                    selectedIdStr += "," + modelLinkOptions.getId();
                                    modelLinks.setSelectedLinkIds(selectedIdStr);
                                }
                            }
                            // A link with a sample gets a tappable label that opens the sample URL
                            // in SampleProductActivity.
                            if (!modelLinkOptions.getSample().isEmpty()) {
                                tvSampleLink.setVisibility(View.VISIBLE);
                                tvSampleLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, SampleProductActivity.class);
                                        intent.putExtra("productURL", modelLinkOptions.getSample());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                tvSampleLink.setVisibility(View.GONE);
                            }
                            container.addView(view);
                        }
                        if (((LinearLayout) otherView).getChildCount() > 0) {
                            optionContainer.addView(otherView);
                        }
                    }
                }
                // The option card is hidden only when there are no attributes, no custom options
                // and no link options. Otherwise it is shown with the refresh button.
                if (modelDetails.getConfig().getAttributes().size() == 0 && modelDetails.getConfig().getCustomOptions().size() == 0 && modelDetails.getConfig().getModelLinks().getModelLinkOptions().size() == 0) {
                    optionCardView.setVisibility(View.GONE);
                } else {
                    optionCardView.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.VISIBLE);
                }
            }
            if (optionContainer.getChildCount() > 0) {
                try {
                    // Takes the last option row added and hides that row's last child view.
                    ViewGroup optionLayout = (ViewGroup) optionContainer.getChildAt(optionContainer.getChildCount() - 1);
                    if (optionLayout.getChildCount() > 0) {
                        optionLayout.getChildAt(optionLayout.getChildCount() - 1).setVisibility(View.GONE);
                    }
                    // Refresh clears attribute and custom option selections and the selection
                    // entries, and resets the selection price to the regular price, or the special
                    // price when discounted. It then rebuilds the options and redraws the price
                    // and images. Link selections are not changed.
                    ivRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < modelDetails.getConfig().getAttributes().size(); i++) {
                                modelDetails.getConfig().getAttributes().get(i).setSelectedOptionId( "");
                            }
                            for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {
                                modelDetails.getConfig().getCustomOptions().get(i).setSelectedOptionId( "");
                            }
                            if (!modelDetails.getSelectionArrayList().isEmpty()) {
                                modelDetails.getSelectionArrayList().clear();
                            }
                            String price = modelDetails.getProduct().getDiscount().equals("0") ? modelDetails.getProduct().getPrice() : modelDetails.getProduct().getSpecialPrice();
                            modelDetails.getProduct().setSelectionPrice(price);
                            setupOptionSelection(mView, position, modelDetails);
                            ModelProducts product = arrayList.get(position).getProduct();
                            CardView cardProductQty = mView.findViewById(R.id.product_detail_qty_layout);
                            // The price views are looked up inside the quantity card, while the
                            // special price layout is looked up on the whole page.
                            TextView tvFinalPrice = cardProductQty.findViewById(R.id.activity_product_detail_tv_final_price);
                            TextView tvPriceOff = cardProductQty.findViewById(R.id.details_tv_price_off);
                            TextView tvPrice = cardProductQty.findViewById(R.id.activity_product_detail_tv_price);
                            LinearLayout specialPriceLayout = mView.findViewById(R.id.product_detail_special_price_layout);
                            setupPriceWithDiscount(product, tvPrice, tvFinalPrice, tvPriceOff, specialPriceLayout);
                            setupImageViewPager(mView, position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Finds the variant of a configurable product that matches the chosen size and color, and
     * shows its price. It runs only when the variant index, a size and a color are all present. It
     * always works on the product at the activity's current position. The chosen price is also
     * stored as the selection price used by custom option totals.
     */
    private void setPriceForColorAndSize(View mView) {
        String productIdJson = arrayList.get(getCurrentPosition()).getConfig().getIndex();
        String[] attributeKeys = arrayList.get(getCurrentPosition()).getConfig().getAttributeKeys();
        // Only attributes coded "size" or "color", in any case, feed the variant lookup.
        String sizeId = "", colorId = "";
        for (int index = 0; index < arrayList.get(getCurrentPosition()).getConfig().getAttributes().size(); index++) {
            ModelConfig.Attribute attribute = arrayList.get(getCurrentPosition()).getConfig().getAttributes().get(index);
            String attCode = attribute.getCode();
            if (attCode.equalsIgnoreCase("size")) {
                sizeId = arrayList.get(getCurrentPosition()).getConfig().getAttributes().get(index).getSelectedOptionId();
            }
            if (attCode.equalsIgnoreCase("color")) {
                colorId = arrayList.get(getCurrentPosition()).getConfig().getAttributes().get(index).getSelectedOptionId();
            }
        }

        if (!productIdJson.isEmpty() && !colorId.isEmpty() && !sizeId.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(productIdJson);
                // Each key of the index JSON is a variant product id mapped to its attribute
                // values.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String pId = iterator.next();
                    try {
                        JSONObject jsonObject1 = (JSONObject) jsonObject.get(pId);
                        // The first attribute key is compared with the size id and the second with
                        // the color id, so the key order must match.
                        if (jsonObject1.getString(attributeKeys[0]).equals(sizeId) && jsonObject1.getString(attributeKeys[1]).equals(colorId)) {
                            // The price entry for the matched variant is found by product id in
                            // the option price list.
                            for (int index = 0; index < arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().size(); index++) {
                                if (arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getProductId().equals(pId)) {
                                    LinearLayout specialPriceLayout = mView.findViewById(R.id.product_detail_special_price_layout);
                                    TextView tvPrice = mView.findViewById(R.id.activity_product_detail_tv_price);
                                    TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
                                    TextView tvPriceOff = mView.findViewById(R.id.details_tv_price_off);
                                    String currency_format = arrayList.get(getCurrentPosition()).getConfig().getCurrencyFormat();
                                    String price,specialPrice;
                                    // When the currency format is empty or does not end with the
                                    // currency sign, the formatted prices are used for a dot
                                    // decimal symbol and the default prices for a comma symbol. A
                                    // format ending with the currency sign always uses the default
                                    // prices.
                                    if (currency_format.isEmpty()||!currency_format.substring(currency_format.length()- 1).equals(mPreference.getCurrencySign())) {
                                        if(!arrayList.get(getCurrentPosition()).getConfig().getModelPriceFormat().getDecimalSymbol().equals(",")){
                                            specialPrice = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getSpecialPrice();
                                            price = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getProductPrice();
                                        }else{
                                            specialPrice = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getDefaultSpecialPrice();
                                            price = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getDefaultProductPrice();
                                        }
                                    } else {
                                        specialPrice = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getDefaultSpecialPrice();
                                        price = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getDefaultProductPrice();
                                    }
                                    int saveDiscount = arrayList.get(getCurrentPosition()).getConfig().getOptionPriceAl().get(index).getSaveDiscount();
                                    String strPrice = "";
                                    double additionalPrice = 0;
                                    // A save discount of 0 means no special price, so only the
                                    // plain price is shown and the struck-through row is hidden.
                                    if (saveDiscount == 0) {
                                        arrayList.get(getCurrentPosition()).getProduct().setSelectionPrice(price);
                                        tvPrice.setVisibility(View.GONE);
                                        tvPriceOff.setVisibility(View.GONE);
                                        specialPriceLayout.setVisibility(View.GONE);

                                        String mainPriceStr = price;

                                        // The currency sign is stripped so the price text can be
                                        // parsed as a number.
                                        if (mainPriceStr.contains(mPreference.getCurrencySign())) {
                                            mainPriceStr = mainPriceStr.replace(mPreference.getCurrencySign(), "");
                                        }
                                        double mainPrice = Double.parseDouble(mainPriceStr);
                                        // Without a discount, only drop-down and radio extras are
                                        // added. The discount branch below adds extras of every
                                        // type.
                                        for (int i = 0; i < arrayList.get(getCurrentPosition()).getSelectionArrayList().size(); i++) {
                                            if (arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getType().equalsIgnoreCase("drop_down") || arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getType().equalsIgnoreCase("radio")) {
                                                for (int j = 0; j < arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getSelectedPrices().size(); j++) {
                                                    additionalPrice += arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }
                                        }
                                        // A precision of 02 means two decimal places. Example:
                                        // base 12.5 plus a radio amount of 2.0 gives "14.50",
                                        // which becomes "14,50" when the format's decimal symbol
                                        // is ','. Formatting in Locale.US keeps the "." that the
                                        // replace expects.
                                        strPrice = String.format(Locale.US, "%.02f", (mainPrice + additionalPrice));
                                        if (arrayList.get(getCurrentPosition()).getConfig().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                            if (strPrice.contains(".")) {
                                                strPrice = strPrice.replace(".", ",");
                                            }
                                            if (price.contains(".")) {
                                                price = price.replace(".", ",");
                                            }
                                        }
                                        // The currency format is used as a format string with the
                                        // amount as its single argument.
                                        if (!currency_format.isEmpty()) {
                                            strPrice = String.format(currency_format, strPrice);
                                        }
                                        tvFinalPrice.setText(strPrice);

                                    } else {
                                        // With a discount, the special price becomes the selection
                                        // price, and the percentage comes from the variant's save
                                        // discount.
                                        arrayList.get(getCurrentPosition()).getProduct().setSelectionPrice(specialPrice);
                                        tvPriceOff.setText(saveDiscount + "% " + mActivity.getString(R.string.per_off_string));
                                        String mainPriceStr = specialPrice;
                                        if (mainPriceStr.contains(mPreference.getCurrencySign())) {
                                            mainPriceStr = mainPriceStr.replace(mPreference.getCurrencySign(), "");
                                        }
                                        double mainPrice = Double.parseDouble(mainPriceStr);
                                        for (int i = 0; i < arrayList.get(getCurrentPosition()).getSelectionArrayList().size(); i++) {
                                            for (int j = 0; j < arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getSelectedPrices().size(); j++) {
                                                additionalPrice += arrayList.get(getCurrentPosition()).getSelectionArrayList().get(i).getSelectedPrices().get(j).getPrice();
                                            }
                                        }
                                        strPrice = String.format(Locale.US, "%.02f", (mainPrice + additionalPrice));
                                        if (arrayList.get(getCurrentPosition()).getConfig().getModelPriceFormat().getDecimalSymbol().equals(",")) {
                                            if (strPrice.contains(".")) {
                                                strPrice = strPrice.replace(".", ",");
                                            }
                                            if (price.contains(".")) {
                                                price = price.replace(".", ",");
                                            }
                                        }
                                        if(!currency_format.isEmpty()){
                                            strPrice=String.format(currency_format,strPrice);
                                        }
                                        tvFinalPrice.setText(strPrice);
                                        if(!currency_format.isEmpty()){
                                            // The struck-through regular price goes through the
                                            // same currency format as the final price.
                                            price=String.format(currency_format,price);
                                        }
                                        tvPrice.setText(price);
                                        tvPrice.setVisibility(View.VISIBLE);
                                        tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvPriceOff.setVisibility(View.VISIBLE);
                                        specialPriceLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row per grouped child with its name, price and a quantity stepper (maximum 1000)
     * that writes the quantity back to the child. The last row has no divider. Children matched by
     * id to an out-of-stock associated product get quantity "0", struck-through text, a hidden
     * stepper and the out-of-stock label.
     */
    private void setupGroupOptionLayout(LinearLayout layout, ArrayList<ModelProducts> groupProducts, ArrayList<ModelProducts> associateProducts) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        int count = groupProducts.size();
        for (int i = 0; i < count; i++) {
            final ModelProducts product = groupProducts.get(i);
            // Null children are skipped, but the divider rule still counts them, so it looks at
            // the last index of the full list.
            if (product != null) {

                View groupItemLayout = mActivity.getLayoutInflater().inflate(R.layout.layout_group_product, layout, false);

                final TextView tvName = groupItemLayout.findViewById(R.id.group_item_tv_name);
                TextView tvPrice = groupItemLayout.findViewById(R.id.group_item_tv_price);
                View viewDivider = groupItemLayout.findViewById(R.id.group_item_divider);
                TextView mTvOutOfStock = groupItemLayout.findViewById(R.id.option_group_out_of_stock_lbl);

                ThemeUtils.setTextColor(mTvOutOfStock);

                final NumberButton btnQty = groupItemLayout.findViewById(R.id.group_item_btn_number);
                btnQty.setMaxBuy(1000);
                btnQty.setOnValueChangeListener(new NumberButton.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(String qty) {
                        product.setQty(qty);
                    }
                });

                tvName.setText(product.getName());
                tvPrice.setText(product.getPrice());


                if (i == count - 1) {
                    viewDivider.setVisibility(View.GONE);
                }
                groupItemLayout.setTag(product.getId());
                layout.addView(groupItemLayout);

                for (ModelProducts associateProduct : associateProducts) {
                    if (associateProduct.getId().equals(product.getId())) {
                        String status = associateProduct.getStatus();
                        String qty = associateProduct.getQty();
                        if (status.equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                            // A quantity of "0" is later dropped when createJsonForOption builds
                            // the group payload.
                            product.setQty("0");
                            btnQty.updateValue("0");
                            tvName.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            btnQty.setVisibility(View.INVISIBLE);
                            groupItemLayout.findViewById(R.id.option_group_out_of_stock_lbl).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a horizontal row of associated products with image, name and price. The card is hidden
     * when there are none, and tapping an item opens that product's details through HomeActivity.
     */
    private void setupAssociateProducts(View mView, ModelProductDetails modelDetails) {
        CardView cardProductAssociate = mView.findViewById(R.id.product_detail_associate_layout);

        LinearLayout associatedProductContainer = mView.findViewById(R.id.product_detail_associated_product_container);

        if (associatedProductContainer.getChildCount() > 0) {
            associatedProductContainer.removeAllViews();
        }
        ArrayList<ModelProducts> associatedProducts = modelDetails.getAssociatedProducts();
        if (associatedProducts.isEmpty()) {
            cardProductAssociate.setVisibility(View.GONE);
        } else {
            cardProductAssociate.setVisibility(View.VISIBLE);
            for (int i = 0; i < associatedProducts.size(); i++) {
                try {
                    // The same inflater is fetched on every pass. A failure for one item is
                    // printed and only that item is skipped.
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Objects.requireNonNull(inflater);
                    View rowView = inflater.inflate(R.layout.detail_grid_item, associatedProductContainer, false);
                    // Outer items get half a margin on the outside and a quarter inside, and two
                    // neighbouring quarters make a half-margin gap. Example: with a 16 px margin,
                    // the first item gets 8 px left and 4 px right, middle items get 4/4, and the
                    // last gets 4/8. A single item takes the first-item padding.
                    if (i == 0) {
                        rowView.setPadding(mMargin / 2, 0, mMargin / 4, 0);
                    } else if (i == associatedProducts.size() - 1) {
                        rowView.setPadding(mMargin / 4, 0, mMargin / 2, 0);
                    } else {
                        rowView.setPadding(mMargin / 4, 0, mMargin / 4, 0);
                    }
                    ModelProducts products = associatedProducts.get(i);
                    rowView.setTag(products.getId());
                    ImageView imageView = rowView.findViewById(R.id.dashboard_fragment_grid_item_image);
                    TextView tvName = rowView.findViewById(R.id.dashboard_fragment_grid_item_name);

                    TextView tvPrice = rowView.findViewById(R.id.dashboard_fragment_grid_item_price);
                    LinearLayout offerPriceLayout = rowView.findViewById(R.id.offer_price_layout);
                    TextView tvOldPrice = rowView.findViewById(R.id.product_list_item_price);
                    TextView tvOfferPer = rowView.findViewById(R.id.offer_percentage_tv);

                    ThemeUtils.setTextColor(tvPrice);

                    if (i == associatedProducts.size() - 1) {
                        rowView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.GONE);
                    } else {
                        rowView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.VISIBLE);
                    }

                    // Discounted items show the special price, the struck-through regular price
                    // and the percentage. Others hide the offer row but keep its space.
                    if (!products.getDiscount().equals("0")) {
                        offerPriceLayout.setVisibility(View.VISIBLE);
                        tvOldPrice.setText(products.getPrice());
                        tvOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOfferPer.setText(products.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                        tvPrice.setText(products.getSpecialPrice());
                    } else {
                        offerPriceLayout.setVisibility(View.INVISIBLE);
                        tvPrice.setText(products.getPrice());
                    }
                    Glide.with(mActivity)
                            .setDefaultRequestOptions(Utils.getRequestOptions())
                            .load(products.getImage())
                            .thumbnail(0.1f)
                            .into(imageView);
                    tvName.setText(products.getName());
                    imageView.setTag(R.id.dashboard_fragment_grid_item_image, i);
                    // Replaces the id tag set above with the list index, which the click handler
                    // parses.
                    rowView.setTag(i);
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int adapterPosition = Integer.parseInt(v.getTag().toString());
                                // Passes the index and the whole associated list, so the next
                                // detail screen can page through these products.
                                HomeActivity.loadProductDetail(mActivity, adapterPosition, associatedProducts);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    associatedProductContainer.addView(rowView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serializes a picked value for the given option type. "date" gives day, year and 1-based
     * month. "date_time" adds a 12-hour hour, minute and day_part. "time" gives only hour, minute
     * and day_part. Any other type returns "". Example: 14:07 gives hour 2, minute 7 and day_part
     * "PM", and 00:30 gives hour 0 with "AM".
     */
    final String createDateJson(String type, Calendar myCalendar) {
        try {
            String json = "";
            // Calendar.AM_PM is 0 before noon and 1 after, so it indexes this array directly.
            String[] mTime = {"AM", "PM"};
            switch (type) {
                case "date":
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("day", myCalendar.get(Calendar.DAY_OF_MONTH));
                    jsonObject.put("year", myCalendar.get(Calendar.YEAR));
                    jsonObject.put("month", myCalendar.get(Calendar.MONTH) + 1);
                    json = jsonObject.toString();

                    break;
                case "date_time":
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("day", myCalendar.get(Calendar.DAY_OF_MONTH));
                    jsonObject1.put("month", myCalendar.get(Calendar.MONTH) + 1);
                    jsonObject1.put("year", myCalendar.get(Calendar.YEAR));
                    // Calendar.HOUR is the 12-hour value from 0 to 11, so noon and midnight both
                    // store 0 and only day_part tells them apart.
                    jsonObject1.put("hour", myCalendar.get(Calendar.HOUR));
                    jsonObject1.put("minute", myCalendar.get(Calendar.MINUTE));
                    jsonObject1.put("day_part", mTime[myCalendar.get(Calendar.AM_PM)]);
                    json = jsonObject1.toString();
                    break;
                case "time":
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("hour", myCalendar.get(Calendar.HOUR));
                    jsonObject2.put("minute", myCalendar.get(Calendar.MINUTE));
                    jsonObject2.put("day_part", mTime[myCalendar.get(Calendar.AM_PM)]);
                    json = jsonObject2.toString();
                    break;
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks for the tapped option id in each attribute. For a match, it collects the options of
     * the other attributes that share a product with it, and hides the rest in the UI. The view
     * passed in is the tapped attribute's row, so updateOptionSelectionUI walks that row's parent.
     */
    private void getSelectedPosition(ArrayList<ModelConfig.Attribute> attributes, String optID, View mView) {
        for (int i = 0; i < attributes.size(); i++) {
            ModelConfig.Attribute attributeSize = attributes.get(i);
            ArrayList<ModelConfig.Option> optionArrayList = attributeSize.getOptions();
            for (int j = 0; j < optionArrayList.size(); j++) {
                ModelConfig.Option option = optionArrayList.get(j);
                if (option.getId().equals(optID)) {
                    String[] firstItemProductIds = option.getProducts();
                    ArrayList<ModelConfig.Option> list = getAvailableOptions(attributes, attributeSize.getId(), firstItemProductIds);
                    updateOptionSelectionUI(list, attributeSize.getId(), mView);
                    // Stops scanning the current attribute's options after the first match. Later
                    // attributes are still checked.
                    break;
                }
            }
        }
        showLog("####Id : " + optID);
    }

    /**
     * For each product id of the chosen option, collects every option of the other attributes
     * whose product list contains it. Example: red with products [301, 302], size S [301], M [302,
     * 303] and L [304] gives [S, M], so L gets hidden. An option can appear once per shared
     * product.
     */
    private ArrayList<ModelConfig.Option> getAvailableOptions(ArrayList<ModelConfig.Attribute> attributes, String attId, String[] firstItemProductIds) {
        ArrayList<ModelConfig.Option> optionArrayList1 = new ArrayList<>();
        for (String firstProdId : firstItemProductIds) {
            for (int i = 0; i < attributes.size(); i++) {
                ModelConfig.Attribute attributeSize = attributes.get(i);
                if (!attributeSize.getId().equals(attId)) {
                    for (int j = 0; j < attributeSize.getOptions().size(); j++) {
                        ModelConfig.Option option = attributeSize.getOptions().get(j);
                        String[] mProductIds = option.getProducts();
                        for (String optionId : mProductIds) {
                            if (firstProdId.equals(optionId)) {
                                optionArrayList1.add(option);
                                showLog("Id : " + option.getId() + " Name : " + option.getLabel());
                                // Stops checking this option's products once one matches, so an
                                // option is added at most once per chosen product id.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return optionArrayList1;
    }

    /**
     * Walks every option row under the given row's parent and picks the scrolling or plain
     * container by the scroll view's visibility. Rows with no tag, and the row of the attribute
     * just clicked, are skipped. In the others, option views whose tag matches an available option
     * stay visible and the rest are hidden.
     */
    private void updateOptionSelectionUI(ArrayList<ModelConfig.Option> optionArrayList, String colorId, View mView) {
        try {
            LinearLayout myCont = (LinearLayout) mView.getParent();
            if (myCont.getChildCount() > 0) {
                for (int i = 0; i < myCont.getChildCount(); i++) {
                    LinearLayout option_container;
                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) myCont.getChildAt(i).findViewById(R.id.option_horizontal_scroll);
                    if (horizontalScrollView.getVisibility()==View.VISIBLE) {
                        option_container = (LinearLayout) myCont.getChildAt(i).findViewById(R.id.option_container_scroll);
                    } else {
                        option_container = (LinearLayout) myCont.getChildAt(i).findViewById(R.id.option_container);
                    }
                    String contTag = (String) option_container.getTag();
                    if (contTag != null) {
                        if (!contTag.equals(colorId)) {
                            for (int k = 0; k < option_container.getChildCount(); k++) {
                                View viewM = option_container.getChildAt(k);
                                // Each non-matching option sets the view to GONE until a match
                                // sets VISIBLE and breaks, so the final state depends only on
                                // whether any option matched. With an empty list the loop does
                                // nothing and the view keeps its visibility.
                                for (ModelConfig.Option option : optionArrayList) {
                                    if (option.getId().equals(viewM.getTag().toString())) {
                                        viewM.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        viewM.setVisibility(View.GONE);
                                    }
                                }
                                showLog("Option Item : " + viewM.getTag());
                            }
                        }
                    }
                    showLog("Option Container : " + contTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the wishlist entry of the product at the activity's current position. An
     * empty item id sends action "0" (add), and otherwise action "1" (remove) with that item id.
     * The icon animates during the request. Success updates the model and icon, and any failure
     * puts the previous icon back.
     */
    private void updateWishlist(ImageView ivWishlist) {
        int curPos = getCurrentPosition();
        final ModelProducts model = arrayList.get(curPos).getProduct();
        String id = model.getId();
        String wishlistItemId = model.getWishListItemId();
        String action;
        if (wishlistItemId.isEmpty()) {
            action = "0";
        } else {//Already wishlisted so remove from wishlist
            action = "1";
        }
        showLog("R-Wishlist after : Id -" + id + "\tAction : " + action + "\tWishlist Item Id : " + wishlistItemId);
        // Started before the request so the icon reacts at once. Every outcome below stops it.
        startWishlistAnim(action, ivWishlist);
        new VolleyRestCall(mActivity).updateWishList(id, action, wishlistItemId, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Object object = new VolleyResponseParser(mActivity).parseWishlistResponse(result);
                if (object instanceof ModelWishList) {
                    ModelWishList modelWishList = (ModelWishList) object;
                    if (modelWishList.isStatus()) {
                        // A shared flag is raised after any successful change, for both add and
                        // remove.
                        Constants.isWishListed = true;
                        if (!action.equals("1")) {
                            // The response lists the wishlist items, and the one for this product
                            // provides the item id needed for a later removal.
                            for (ModelWishListItem wishListItem : modelWishList.getWishListItems()) {
                                if (wishListItem.getProductId().equals(id)) {
                                    model.setWishListed(true);
                                    model.setWishListItemId(wishListItem.getWishListItemId());
                                    break;
                                }
                            }
                        } else {
                            model.setWishListed(false);
                            model.setWishListItemId("");
                        }
                        // Redraws pages so setupInitialData can apply the new wishlist state to
                        // their icons.
                        notifyDataSetChanged();
                        stopWishlistAnim(action, ivWishlist);
                    } else {
                        // Stopping with the opposite action restores the icon that was shown
                        // before the tap. Example: a failed add (action "0") stops with "1" and
                        // shows the empty heart again.
                        stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                        DialogUtils.showErrorDialog(mActivity, mActivity.getString(R.string.alert), modelWishList.getMessage());
                    }
                } else {
                    stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                    Utils.handleFailureResponse(mActivity, object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                stopWishlistAnim(action.equals("1") ? "0" : "1", ivWishlist);
                VolleyErrorHelper.getMessage(mActivity, error);
            }
        });
    }

    /**
     * Action "1" plays the removal animation and anything else plays the add animation. A null
     * view is ignored.
     */
    private void startWishlistAnim(String action, ImageView mImageView) {
        if (mImageView != null) {
            if (action.equals("1")) {//Remove from wishlist
                AnimUtils.animUnWishlist(mImageView);
            } else {//Add to wishlist
                AnimUtils.animWishlist(mImageView);
            }
        }
    }

    /**
     * Clears any running animation. Action "0" leaves the filled heart and "1" the empty one, and
     * other values only clear the animation.
     */
    private void stopWishlistAnim(String action, ImageView mImageView) {
        if (mImageView != null) {
            mImageView.setAnimation(null);
            if (action.equals("0")) {
                ThemeUtils.setWishListDrawableColor(mImageView,R.drawable.ic_vector_wishlist);
            } else if (action.equals("1")) {
                ThemeUtils.setWishListDrawableColor(mImageView,R.drawable.ic_vector_unwishlist);
            }
        }
    }

    /**
     * The page the user is viewing, as tracked by the host activity. Several handlers use it
     * instead of the position their page was built for.
     */
    private int getCurrentPosition() {
        return ((ProductDetailActivity) mActivity).currentPos;
    }

    /**
     * Loads the swatch image with the shared request options, showing a tenth-size thumbnail
     * first.
     */
    private void setupImage(ImageView mImageView, String imageUrl) {
        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(imageUrl)
                .thumbnail(0.1f)
                .into(mImageView);
    }

    /**
     * Logs under this class's simple name as the tag.
     */
    private void showLog(String msg) {
        Utils.showLog(ProductDetailsAdapter.class.getSimpleName(), msg);
    }

    /**
     * Short toast through the shared helper, used for validation messages.
     */
    private void showToastMsg(String msg) {
        Functions.showToast(mActivity, msg);
    }

    /**
     * Called after the delivery screen returns. Only the selected flag is kept, and
     * manageAddToCartCall reads it in its last check.
     */
    public void passSelectedDDSData(boolean dateTimeSelected, String deliveryComment) {
        this.isDateTimeSelected = dateTimeSelected;
    }
}
