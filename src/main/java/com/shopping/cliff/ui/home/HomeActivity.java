/*
 * Builds the home shell and routes its navigation through HomePresenter. init sets the presenter,
 * shows the version and requests the category tree; on a fresh start only, it also adds the
 * dashboard and opens whatever page the launching intent names. onResume rebuilds the
 * login-dependent drawer and its CMS rows and re-reads the cart count on every return. Drawer
 * rows, toolbar buttons, the option menu and activity results end either in openFragment, which
 * closes the drawer and calls the presenter's addFragment, or in performDrawerClickListener with
 * an index or a view id. Category rows nest by returning the container their children go into.
 */
package com.shopping.cliff.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCMSPage;
import com.shopping.cliff.pojo.ModelCategory;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelSubCategory;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.byi.BYIFragment;
import com.shopping.cliff.ui.cms.CMSFragment;
import com.shopping.cliff.ui.currency.CurrencyFragment;
import com.shopping.cliff.ui.dashboard.DashboardFragment;
import com.shopping.cliff.ui.faqs.FaqsFragment;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.policy.PolicyFragment;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.ui.search.SearchActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.ui.website.WebsiteFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.ImageUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import de.hdodenhof.circleimageview.CircleImageView;
import org.json.JSONException;
import org.json.JSONObject;
import rebus.permissionutils.PermissionManager;

/**
 * Main screen: a toolbar, a drawer with the account menu and the category tree, and
 * R.id.fragment_container, where every page of the app's home shell is shown.
 */
public class HomeActivity extends BaseActivity<HomeContract.HomePresenter> implements HomeContract.HomeView {

    /**
     * Set when the dashboard must be rebuilt from its last response on its next resume.
     */
    public static boolean reloadDashboard = false;
    /**
     * Request code for SearchActivity, distinct from 101, 612 and 911, which onActivityResult also
     * handles.
     */
    private static final int RC_SEARCH = 1001;

    @BindView(R.id.activity_home_tv_cart_count)
    public TextView tvCartCount;
    @BindView(R.id.activity_home_tv_notification_count)
    public TextView tvNotiCount;
    @BindView(R.id.activity_home_tv_login_status)
    TextView tvLoginStatus;
    @BindView(R.id.edit_profile_Iv)
    public ImageView edit_profile_Iv;
    @BindView(R.id.bottom_sheet_root_layout)
    LinearLayout bottomSheet;
    /**
     * Filled with nested category rows through parseCategoryList. An empty container is how
     * refreshCategoryList tells that the tree is missing.
     */
    @BindView(R.id.category_container)
    LinearLayout categoryContainer;
    @BindView(R.id.version_code_tv)
    TextView versionTv;
    /**
     * The drawer opens from the START edge, and back closes it before any page is popped.
     */
    @BindView(R.id.navigation_drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_drawer_list)
    LinearLayout drawerList;
    @BindView(R.id.versionLayout)
    LinearLayout versionLayout;
    @BindView(R.id.activity_home_login_menu_layout)
    LinearLayout loginMenuLayout;
    @BindView(R.id.activity_home_tv_username)
    TextView tvUsername;
    @BindView(R.id.drawer_header_layout)
    LinearLayout drawerHeader;
    @BindView(R.id.iv_profile_pic)
    CircleImageView imageView;
    @BindView(R.id.activity_home_btn_open_search_dialog)
    ImageView searchIv;
    @BindView(R.id.activity_home_nav_drawer_open)
    ImageView drawerIv;
    @BindView(R.id.activity_home_button)
    ImageView homeIv;
    @BindView(R.id.activity_home_btn_settings)
    ImageView optionMenuIv;
    @BindView(R.id.activity_home_btn_shopping_cart)
    FrameLayout cartLayout;
    @BindView(R.id.activity_home_btn_wishlist)
    LinearLayout wishListLayout;
    @BindView(R.id.wishListDivider)
    View wishListDivider;
    @BindView(R.id.activity_home_btn_my_orders)
    LinearLayout orderLayout;
    @BindView(R.id.activity_home_btn_my_address)
    LinearLayout addressLayout;
    @BindView(R.id.activity_home_shopping_cart_iv)
    ImageView shoppingcartIv;
    @BindView(R.id.activity_home_notification_iv)
    ImageView notificationIv;
    @BindView(R.id.drawer_wish_list_icon)
    ImageView wishlistIv;
    @BindView(R.id.drawer_orders_icon)
    ImageView drawerOrderIv;
    @BindView(R.id.drawer_address_icon)
    ImageView drawerAddressIv;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_toggle_categories)
    ImageView toggleCategoriesIv;
    @BindView(R.id.drawer_menu_byi_my_design)
    LinearLayout byiMydesign;
    @BindView(R.id.drawer_menu_others)
    TextView othersMenu;
    @BindView(R.id.drawer_menu_preference)
    TextView preferenceMenu;
    @BindView(R.id.cmsContainer)
    LinearLayout cmsContainer;
    @BindView(R.id.websiteRootLayout)
    LinearLayout websiteRootLayout;
    @BindView(R.id.tvTitleWebsite)
    TextView tvTitleWebsite;
    @BindView(R.id.tvSelectedWebsite)
    TextView tvSelectedWebsite;
    @BindView(R.id.ivWebsite)
    ImageView ivWebsite;
    @BindView(R.id.belowWebsiteDivider)
    View belowWebsiteDivider;
    @BindView(R.id.storeRootLayout)
    LinearLayout storeRootLayout;
    @BindView(R.id.tvStoreTitle)
    TextView tvStoreTitle;
    @BindView(R.id.tvSelectedStore)
    TextView tvSelectedStore;
    @BindView(R.id.ivStore)
    ImageView ivStore;
    @BindView(R.id.currencyRootLayout)
    LinearLayout currencyRootLayout;
    @BindView(R.id.tvCurrencyTitle)
    TextView tvCurrencyTitle;
    @BindView(R.id.tvSelectedCurrency)
    TextView tvSelectedCurrency;
    @BindView(R.id.ivCurrency)
    ImageView tvCurrency;

    @Override
    protected int getResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set first, because everything below goes through getPresenter().
        setPresenter(new HomePresenter());
        // The extension-disabled dialog relaunches this screen with "exit" only to close the app.
        if (getIntent().getBooleanExtra("exit", false)) {
            // Returns right after finish so that no theme, data request or fragment work runs for
            // a screen that is closing.
            finish();
            return;
        }
        setupTheme();
        setVersioncode(getPresenter().getVersionCode());
        // Requested even for a restored activity, because rows added in code are not recreated
        // from saved state.
        getPresenter().getCategoryList(categoryContainer);
        // A restored activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            getPresenter().addDashboardFragment();
            handleIntentExtras(getIntent());
        }
    }

    /**
     * Tints every toolbar and drawer icon with the same color argument and gives section titles
     * the theme text color. It runs once per creation, not on resume.
     */
    private void setupTheme() {
        ThemeUtils.setImageDrawableColor(drawerIv, 0);
        ThemeUtils.setImageDrawableColor(homeIv, 0);
        ThemeUtils.setImageDrawableColor(searchIv, 0);
        ThemeUtils.setImageDrawableColor(optionMenuIv, 0);
        ThemeUtils.setImageDrawableColor(shoppingcartIv, 0);
        ThemeUtils.setImageDrawableColor(notificationIv, 0);
        ThemeUtils.setImageDrawableColor(wishlistIv, 0);
        ThemeUtils.setImageDrawableColor(drawerOrderIv, 0);
        ThemeUtils.setImageDrawableColor(drawerAddressIv, 0);
        ThemeUtils.setImageDrawableColor(toggleCategoriesIv, 0);
        ThemeUtils.setImageDrawableColor(ivWebsite, 0);
        ThemeUtils.setImageDrawableColor(ivStore, 0);
        ThemeUtils.setImageDrawableColor(tvCurrency, 0);
        ThemeUtils.setTextColor(othersMenu);
        ThemeUtils.setTextColor(preferenceMenu);
        ThemeUtils.setTextColor(tvTitleWebsite);
        ThemeUtils.setTextColor(tvStoreTitle);
        ThemeUtils.setTextColor(tvCurrencyTitle);
        ThemeUtils.setViewBackgroundColor(drawerHeader);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(drawerList);
    }

    /**
     * The account menu (wishlist, orders, addresses) and "My designs" need a customer, so a guest
     * gets the login entry in the header instead.
     */
    private void setupDrawerMenu() {
        boolean loggedIn = getPreference().isLoggedIn();
        // loggedIn drives four views at once: for a customer the account menu, username and edit
        // icon show while the login prompt hides, and a guest gets the reverse.
        loginMenuLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvLoginStatus.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        edit_profile_Iv.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvUsername.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The wish list row and its divider follow the store setting alone, not the login state.
        int wishListVisibility = Utils.isWishListEnabled(this) ? View.VISIBLE : View.GONE;
        wishListLayout.setVisibility(wishListVisibility);
        wishListDivider.setVisibility(wishListVisibility);
        byiMydesign.setVisibility(loggedIn && getPreference().isBYIEnable() ? View.VISIBLE : View.GONE);

        // With one website or none there is nothing to switch, so the row and its divider are
        // hidden; two or more websites show them.
        int websiteVisibility = Utils.getWebsiteArray(this).size() > 1 ? View.VISIBLE : View.GONE;
        websiteRootLayout.setVisibility(websiteVisibility);
        belowWebsiteDivider.setVisibility(websiteVisibility);
        tvSelectedWebsite.setText(Utils.getCurrentWebsite(this).getWebsiteName());
        tvSelectedStore.setText(Utils.getCurrentStore(this).getStoreName());
        tvSelectedCurrency.setText(getPreference().getCurrencyCode());
        // Uses the same store flag as the contact item in the option menu, so both entries appear
        // or hide together.
        findViewById(R.id.drawer_menu_contact_us).setVisibility(GVs.storeDetails.isContactEnable() ? View.VISIBLE : View.GONE);
        // CMS rows are rebuilt on every resume along with the rest of the drawer.
        setupCmsPages();
    }

    private void setupCmsPages() {
        // Needed because this runs on each resume; without it, a new set of CMS rows would be
        // added each time the screen returns.
        cmsContainer.removeAllViews();
        ArrayList<ModelCMSPage> cmsPages = new Gson().fromJson(getPreference().getCmsPages(),
                new TypeToken<ArrayList<ModelCMSPage>>() {
                }.getType());
        // Gson returns null for an empty or null string, so no stored pages means no rows.
        if (cmsPages == null) return;
        for (final ModelCMSPage cmsPage : cmsPages) {
            // Inflated with attachToRoot false so the layout params come from the container, then
            // added explicitly below.
            View row = LayoutInflater.from(this).inflate(R.layout.drawer_category_item, cmsContainer, false);
            ((TextView) row.findViewById(R.id.drawer_category_name)).setText(cmsPage.getTitle());
            row.findViewById(R.id.drawer_category_row).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // CMSFragment receives the page under the key cms_data.
                    bundle.putSerializable("cms_data", cmsPage);
                    // Goes through openFragment, so the drawer closes before the page is added.
                    openFragment(new CMSFragment(), bundle, "CMS");
                }
            });
            cmsContainer.addView(row);
        }
    }

    /**
     * Opens the page another screen asked for: a search from SearchActivity, or the target of a
     * notification (category, offer page or order). The dashboard stays underneath.
     */
    private void handleIntentExtras(Intent intent) {
        // Saved before any page opens, so the onResume that follows init shows the passed cart
        // count.
        if (intent.hasExtra("cart_count")) {
            getPreference().setCartCount(intent.getStringExtra("cart_count"));
        }
        Bundle bundle = new Bundle();
        // A search key wins over notification extras, and only one page is opened per intent.
        if (intent.hasExtra("search_key")) {
            bundle.putString(ProductsFragment.EXTRA_SEARCH_KEY, intent.getStringExtra("search_key"));
            // Index 0 is the one the category rows use too, so a search opens the same products
            // page with a search key in place of a category.
            getPresenter().performDrawerClickListener(0, bundle);
        } else if (intent.getBooleanExtra("notification", false)) {
            // Notification targets are checked in the order category, content URL, order, and the
            // first one present wins. A notification with none of them leaves only the dashboard.
            if (intent.hasExtra("notify_category_id")) {
                // The product list reads the category under its own keys.
                bundle.putString("categoryId", intent.getStringExtra("notify_category_id"));
                bundle.putString("categoryName", intent.getStringExtra("notify_category_name"));
                getPresenter().performDrawerClickListener(0, bundle);
            } else if (intent.hasExtra("notify_content_url")) {
                bundle.putString("notify_content_url", intent.getStringExtra("notify_content_url"));
                getPresenter().performDrawerClickListener(1, bundle);
            } else if (intent.hasExtra("notify_order_id")) {
                bundle.putString("notify_order_id", intent.getStringExtra("notify_order_id"));
                getPresenter().performDrawerClickListener(2, bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer follows the login state, which a login started from here changes before returning.
        setupDrawerMenu();
        getPresenter().setUpDetail();
        // Re-read on each resume, so a count saved by another screen shows on return.
        tvCartCount.setText(getPreference().getCartCount());
    }

    /**
     * Opens the product page on the given list; the page can swipe through the whole list.
     */
    public static void loadProductDetail(Activity activity, int position, ArrayList<ModelProducts> products) {
        // Static, so any activity can open the product page. Each product is converted to a
        // ModelItem holding its id, name, price, image and type.
        ModelItemList itemList = new ModelItemList();
        ArrayList<ModelItem> items = new ArrayList<>();
        for (ModelProducts product : products) {
            // A list that is loading its next page ends with a null row.
            if (product == null) continue;
            ModelItem item = new ModelItem();
            item.setProductId(product.getId());
            item.setProductName(product.getName());
            item.setPrice(product.getPrice());
            item.setImage(product.getImage());
            item.setType(product.getType());
            items.add(item);
        }
        itemList.setListItems(items);
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("arrayList", itemList);
        // The id is read from products, not items, so position must index a non-null product. With
        // [A, B, null] and position 1, items is [A, B] and B's id is sent.
        intent.putExtra("productId", products.get(position).getId());
        activity.startActivity(intent);
        ActivityUtils.activitySlideInRightAnimation(activity);
    }

    private void openFragment(Fragment fragment, Bundle bundle, String tag) {
        // Closes the drawer first so the new page is not left behind it.
        closeDrawer();
        getPresenter().addFragment(fragment, bundle, tag);
    }

    /**
     * A guest's tap on the login prompt or on the header lands here. The drawer is closed so it is
     * shut when this screen returns.
     */
    @OnClick(R.id.activity_home_tv_login_status)
    void checkLoginStatus() {
        closeDrawer();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityUtils.activitySlideInRightAnimation(this);
    }

    @OnClick({R.id.navigation_drawer_layout, R.id.navigation_drawer_list})
    void onDrawerClick() {
        // Only consumes taps, so they do not fall through the drawer to the page below.
    }

    @OnClick(R.id.drawer_header_layout)
    void clickDrawerHeaderLayout() {
        if (getPreference().isLoggedIn()) {
            // For a customer, a header tap acts like a tap on the username and is forwarded by
            // that view id.
            getPresenter().performDrawerClickListener(R.id.activity_home_tv_username, null);
        } else {
            checkLoginStatus();
        }
    }

    @OnClick(R.id.activity_home_btn_open_search_dialog)
    void openSearchDilog() {
        Intent intent = new Intent(this, SearchActivity.class);
        // Opens with no animation, and the chosen key comes back in onActivityResult under
        // RC_SEARCH.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, RC_SEARCH);
    }

    @OnClick(R.id.activity_home_nav_drawer_open)
    void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.activity_home_button)
    void clickHomeButton() {
        closeDrawer();
        // Same call that init makes on a fresh start.
        getPresenter().addDashboardFragment();
    }

    @OnClick(R.id.activity_home_btn_settings)
    void openOptionMenu() {
        PopupMenu menu = new PopupMenu(this, optionMenuIv);
        menu.inflate(R.menu.menu_home);
        menu.getMenu().findItem(R.id.home_action_contact_us).setVisible(GVs.storeDetails.isContactEnable());
        menu.setOnMenuItemClickListener(item -> {
            // Menu item ids go to the presenter unchanged, so it handles the same ids the drawer
            // rows forward, such as home_action_settings and home_action_contact_us.
            getPresenter().performDrawerClickListener(item.getItemId(), null);
            return true;
        });
        menu.show();
    }

    @OnClick(R.id.activity_home_btn_shopping_cart)
    void goToShoppingCartActivity() {
        // Opened directly, not through the presenter; results for 612 and 911 reuse this method.
        startActivity(new Intent(this, ShoppingCartActivity.class));
        ActivityUtils.activitySlideInRightAnimation(this);
    }

    @OnClick(R.id.activity_home_btn_wishlist)
    void onWishListLayoutClick() {
        // The clicked view's id doubles as the page selector passed to the presenter.
        getPresenter().performDrawerClickListener(R.id.activity_home_btn_wishlist, null);
    }

    @OnClick(R.id.activity_home_btn_my_orders)
    void onOrderLayoutClick() {
        getPresenter().performDrawerClickListener(R.id.activity_home_btn_my_orders, null);
    }

    @OnClick(R.id.activity_home_btn_my_address)
    void onAddressLayoutClick() {
        getPresenter().performDrawerClickListener(R.id.activity_home_btn_my_address, null);
    }

    @OnClick(R.id.drawer_menu_byi_my_design)
    void openMyDesign() {
        openFragment(new BYIFragment(), null, "BYI");
    }

    @OnClick(R.id.websiteRootLayout)
    void openWebsiteFragment() {
        openFragment(new WebsiteFragment(), null, "Website");
    }

    /**
     * The store list (one store per language) is the language selector of the settings page.
     */
    @OnClick(R.id.storeRootLayout)
    void openStoreFragment() {
        getPresenter().performDrawerClickListener(R.id.home_action_settings, null);
    }

    @OnClick(R.id.currencyRootLayout)
    void openCurrencyFragment() {
        openFragment(new CurrencyFragment(), null, "Currency");
    }

    @OnClick(R.id.drawer_menu_contact_us)
    void openContactUs() {
        getPresenter().performDrawerClickListener(R.id.home_action_contact_us, null);
    }

    @OnClick(R.id.drawer_menu_about_us)
    void openAboutus() {
        getPresenter().performDrawerClickListener(R.id.home_action_about_us, null);
    }

    @OnClick(R.id.drawer_menu_privacy_policy)
    void openPrivacyPolicy() {
        openFragment(new PolicyFragment(), null, "Policy");
    }

    @OnClick(R.id.drawer_menu_faqs)
    void openFaqs() {
        openFragment(new FaqsFragment(), null, "Faqs");
    }

    @OnClick(R.id.drawer_menu_settings)
    void openSettings() {
        getPresenter().performDrawerClickListener(R.id.home_action_settings, null);
    }

    @OnClick(R.id.drawer_categories_title)
    void toggleCategoriesContainer() {
        // Any state but VISIBLE counts as hidden, so the first tap on a hidden list shows it. The
        // arrow turns 180 degrees while the list is open, as in category rows.
        boolean show = categoryContainer.getVisibility() != View.VISIBLE;
        categoryContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        toggleCategoriesIv.setRotation(show ? 180 : 0);
    }

    @OnClick(R.id.activity_home_btn_notification)
    void onOrderNotificationLayoutClick() {
        getPresenter().performDrawerClickListener(R.id.activity_home_btn_notification, null);
    }

    /**
     * Loads the category tree again when it is not built yet, e.g. after an earlier request failed.
     */
    public void refreshCategoryList() {
        // Nothing happens if any row exists, so a built tree is not duplicated.
        if (categoryContainer.getChildCount() == 0) {
            getPresenter().getCategoryList(categoryContainer);
        }
    }

    @Override
    public void setVersioncode(String versioncode) {
        // A non-empty code is shown after the version label, and an empty one falls back to the
        // version_code string. The value must not be null.
        if (!versioncode.isEmpty())
            versionTv.setText(getString(R.string.version) + " " + versioncode);
        else
            versionTv.setText(getString(R.string.version_code));
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void setUsername(String mUsername) {
        tvUsername.setText(mUsername);
    }

    @Override
    public void goToHomeActivity() {
        // Restarts the screen: this instance finishes and a new HomeActivity starts with CLEAR_TOP
        // and NEW_TASK. init then runs again with no saved state and rebuilds the drawer, the
        // categories and the dashboard.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * Keys are category ids and values their names; an entry "subcats_<id>" holds the children of
     * category <id> in the same shape.
     */
    @Override
    public void parseCategoryList(JSONObject jsonObject, LinearLayout container, boolean isExpanded) throws JSONException {
        // Rows are appended to the container; unlike the list overload, nothing is removed first.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Child entries are skipped here and read only through their parent's key. For
            // example, {"3": "Men", "subcats_3": {"7": "Shirts"}} gives a row Men whose child
            // container gets a row Shirts.
            if (key.startsWith("subcats_")) continue;
            boolean hasChildren = jsonObject.has("subcats_" + key);
            LinearLayout children = addCategoryRow(container, key, jsonObject.getString(key), hasChildren, isExpanded);
            if (hasChildren) {
                // The same isExpanded flag passes down, so every level starts open or closed
                // alike. getJSONObject throws JSONException if the entry is not an object.
                parseCategoryList(jsonObject.getJSONObject("subcats_" + key), children, isExpanded);
            }
        }
    }

    @Override
    public void parseCategoryList(ArrayList<ModelCategory> phoneInfoList, LinearLayout categoryContainer) {
        // Cleared first, so calling this again replaces the tree instead of adding a second copy.
        // Top-level rows start collapsed.
        categoryContainer.removeAllViews();
        for (ModelCategory category : phoneInfoList) {
            LinearLayout children = addCategoryRow(categoryContainer, category.getKey(), category.getValue(),
                    hasChildren(category.getSubCategories()), false);
            addSubCategories(category.getSubCategories(), children);
        }
    }

    private void addSubCategories(ArrayList<ModelSubCategory> subCategories, LinearLayout container) {
        // A null list marks a leaf and stops the recursion, whose depth equals the depth of the
        // tree.
        if (subCategories == null) return;
        for (ModelSubCategory subCategory : subCategories) {
            LinearLayout children = addCategoryRow(container, subCategory.getKey(), subCategory.getValue(),
                    hasChildren(subCategory.getSubCategories()), false);
            addSubCategories(subCategory.getSubCategories(), children);
        }
    }

    private boolean hasChildren(ArrayList<ModelSubCategory> subCategories) {
        // Looks at the list itself, not at ModelSubCategory's hasSubcats flag, so an empty list
        // gets no expand arrow.
        return subCategories != null && !subCategories.isEmpty();
    }

    /**
     * Adds one category row; a tap on the name opens its products, a tap on the arrow shows or
     * hides its children. Returns the container for the children.
     */
    private LinearLayout addCategoryRow(LinearLayout container, final String id, final String name,
                                        boolean hasChildren, boolean isExpanded) {
        View row = LayoutInflater.from(this).inflate(R.layout.drawer_category_item, container, false);
        TextView tvName = row.findViewById(R.id.drawer_category_name);
        final ImageView ivExpand = row.findViewById(R.id.drawer_category_expand);
        final LinearLayout children = row.findViewById(R.id.drawer_category_children);
        tvName.setText(name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Uses the same keys the notification branch of handleIntentExtras fills, and the
                // same index 0.
                bundle.putString("categoryId", id);
                bundle.putString("categoryName", name);
                getPresenter().performDrawerClickListener(0, bundle);
            }
        });
        // Without children the arrow keeps its layout state and gets no listener, but the empty
        // child container is still returned.
        if (hasChildren) {
            ivExpand.setVisibility(View.VISIBLE);
            ThemeUtils.setImageDrawableColor(ivExpand, 0);
            // isExpanded sets the starting state: rotation 180 marks an open list and 0 a closed
            // one, and the arrow's listener flips both.
            children.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            ivExpand.setRotation(isExpanded ? 180 : 0);
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean show = children.getVisibility() != View.VISIBLE;
                    children.setVisibility(show ? View.VISIBLE : View.GONE);
                    ivExpand.setRotation(show ? 180 : 0);
                }
            });
        }
        // Added after setup. The caller fills the returned container, which is how rows nest.
        container.addView(row);
        return children;
    }

    /**
     * The stored image is a web address for social accounts, otherwise a local file chosen on the
     * profile page.
     */
    @Override
    public void setupProfilePic() {
        String image = getPreference().getProfileImage();
        // An empty value shows the default user icon, and the value must not be null. The http
        // prefix also covers https.
        if (image.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_vector_user_profile);
        } else if (image.startsWith("http")) {
            ImageUtils.setImage(imageView, image);
        } else {
            ImageUtils.setLocalImage(imageView, image);
        }
    }

    @Override
    public void hideSearch() {
        // Hides only the toolbar icon; showSearch brings it back.
        searchIv.setVisibility(View.GONE);
    }

    @Override
    public void showSearch() {
        searchIv.setVisibility(View.VISIBLE);
    }

    /**
     * Pages started for a result through this activity get it here: a search opens the product
     * list, a finished design opens the cart, and 101 (login before a design) goes to the page
     * that asked for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super lets FragmentActivity deliver results of requests that fragments started
        // themselves.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_SEARCH:
                // A cancelled or empty result does nothing. A key opens the products page with the
                // same index and bundle key as a search passed in at launch.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("search_key")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ProductsFragment.EXTRA_SEARCH_KEY, data.getStringExtra("search_key"));
                    getPresenter().performDrawerClickListener(0, bundle);
                }
                break;
            case 101:
                // Only the page now in fragment_container gets the result, and it is dropped if no
                // page is there.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 612:
            case 911:
                // Both codes open the cart on success; any other request code passes through the
                // switch unhandled.
                if (resultCode == RESULT_OK) {
                    goToShoppingCartActivity();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionManager so that requests made through that
        // library get their answers.
        PermissionManager.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Order matters: an open drawer only closes. On the dashboard, or with nothing to pop, the
        // exit dialog is shown instead of leaving directly.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (fragment instanceof DashboardFragment || getSupportFragmentManager().getBackStackEntryCount() == 0) {
            DialogUtils.showExitDialog(this);
        } else {
            // Queued, not immediate: pages call this from their own handlers and go on using themselves.
            getSupportFragmentManager().popBackStack();
        }
    }
}
