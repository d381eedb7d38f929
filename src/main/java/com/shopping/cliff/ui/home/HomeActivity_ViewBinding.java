/*
 * Connects HomeActivity's layout views to its fields and sends clicks on 23 of those views to its
 * handler methods, using ButterKnife helpers. The constructor does all lookups, casts and listener
 * wiring in one pass over a root view. Each clickable view is also kept in a field of this class
 * so that unbind can later remove its listener. unbind reverses the work by nulling the activity's
 * view fields and detaching every listener. It can run only once per binding, because clearing
 * `target` is what marks the binding as finished.
 */
package com.shopping.cliff.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind runs, and
   * unbind treats null here as "already unbound".
   */
  private HomeActivity target;

  /**
   * These click fields hold every view that got a listener, including views bound only to a method
   * and never stored on the activity. unbind needs them to reach those views again and call
   * setOnClickListener(null).
   */
  private View loginStatusClickView;

  private View drawerLayoutClickView;

  private View drawerListClickView;

  private View drawerHeaderClickView;

  private View searchClickView;

  private View drawerOpenClickView;

  private View homeClickView;

  private View optionMenuClickView;

  private View cartClickView;

  private View wishListClickView;

  private View orderClickView;

  private View addressClickView;

  private View myDesignClickView;

  private View websiteClickView;

  private View storeClickView;

  private View currencyClickView;

  private View contactUsClickView;

  private View aboutUsClickView;

  private View privacyPolicyClickView;

  private View faqsClickView;

  private View settingsClickView;

  private View categoriesTitleClickView;

  private View notificationClickView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found by id. This works only once setContentView has run; before that the ids are absent and
   * the first required lookup fails.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup in order, and each "required" lookup throws when its id is not in `source`
   * or the view has the wrong type. Because of that, a layout missing any one of these ids makes
   * the whole binding fail, not just one field. The activity fields must be reachable from this
   * package, since they are assigned directly.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type cast in one call. The quoted text is
    // used only to build the error message if the view is missing or has the wrong class.
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.activity_home_tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvNotiCount = Utils.findRequiredViewAsType(source, R.id.activity_home_tv_notification_count, "field 'tvNotiCount'", TextView.class);
    // A view that has both a field and a click method is found once as a plain View, then cast.
    // The same uncast reference is kept for the listener and the click field. The description
    // names both the field and the method so that a failure message points to each.
    view = Utils.findRequiredView(source, R.id.activity_home_tv_login_status, "field 'tvLoginStatus' and method 'checkLoginStatus'");
    target.tvLoginStatus = Utils.castView(view, R.id.activity_home_tv_login_status, "field 'tvLoginStatus'", TextView.class);
    loginStatusClickView = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier debounced click is
    // still being handled, so a fast double tap cannot open the same screen twice. The callback
    // calls the constructor's `target` parameter, not the field, so the listener stays attached to
    // the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkLoginStatus();
      }
    });
    target.edit_profile_Iv = Utils.findRequiredViewAsType(source, R.id.edit_profile_Iv, "field 'edit_profile_Iv'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_root_layout, "field 'bottomSheet'", LinearLayout.class);
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'categoryContainer'", LinearLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_code_tv, "field 'versionTv'", TextView.class);
    // The drawer layout and the drawer list, bound next, both send clicks to onDrawerClick. A tap
    // on either area therefore has the same effect.
    view = Utils.findRequiredView(source, R.id.navigation_drawer_layout, "field 'mDrawerLayout' and method 'onDrawerClick'");
    target.mDrawerLayout = Utils.castView(view, R.id.navigation_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    drawerLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_drawer_list, "field 'drawerList' and method 'onDrawerClick'");
    target.drawerList = Utils.castView(view, R.id.navigation_drawer_list, "field 'drawerList'", LinearLayout.class);
    drawerListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerClick();
      }
    });
    target.versionLayout = Utils.findRequiredViewAsType(source, R.id.versionLayout, "field 'versionLayout'", LinearLayout.class);
    target.loginMenuLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_login_menu_layout, "field 'loginMenuLayout'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.activity_home_tv_username, "field 'tvUsername'", TextView.class);
    // The header layout is stored as drawerHeader, and its clicks go to clickDrawerHeaderLayout,
    // not onDrawerClick, so header taps are handled apart from the rest of the drawer.
    view = Utils.findRequiredView(source, R.id.drawer_header_layout, "field 'drawerHeader' and method 'clickDrawerHeaderLayout'");
    target.drawerHeader = Utils.castView(view, R.id.drawer_header_layout, "field 'drawerHeader'", LinearLayout.class);
    drawerHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDrawerHeaderLayout();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'imageView'", CircleImageView.class);
    // The click goes to openSearchDilog, with the spelling used on the activity. Renaming the
    // method requires renaming this call.
    view = Utils.findRequiredView(source, R.id.activity_home_btn_open_search_dialog, "field 'searchIv' and method 'openSearchDilog'");
    target.searchIv = Utils.castView(view, R.id.activity_home_btn_open_search_dialog, "field 'searchIv'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSearchDilog();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_nav_drawer_open, "field 'drawerIv' and method 'openDrawer'");
    target.drawerIv = Utils.castView(view, R.id.activity_home_nav_drawer_open, "field 'drawerIv'", ImageView.class);
    drawerOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_button, "field 'homeIv' and method 'clickHomeButton'");
    target.homeIv = Utils.castView(view, R.id.activity_home_button, "field 'homeIv'", ImageView.class);
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHomeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_btn_settings, "field 'optionMenuIv' and method 'openOptionMenu'");
    target.optionMenuIv = Utils.castView(view, R.id.activity_home_btn_settings, "field 'optionMenuIv'", ImageView.class);
    optionMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openOptionMenu();
      }
    });
    // The cart control is typed as a FrameLayout, while the other drawer entries are
    // LinearLayouts. Changing its layout tag means changing this cast, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.activity_home_btn_shopping_cart, "field 'cartLayout' and method 'goToShoppingCartActivity'");
    target.cartLayout = Utils.castView(view, R.id.activity_home_btn_shopping_cart, "field 'cartLayout'", FrameLayout.class);
    cartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToShoppingCartActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_btn_wishlist, "field 'wishListLayout' and method 'onWishListLayoutClick'");
    target.wishListLayout = Utils.castView(view, R.id.activity_home_btn_wishlist, "field 'wishListLayout'", LinearLayout.class);
    wishListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWishListLayoutClick();
      }
    });
    // The divider is bound as a plain View with no cast, so any view type under this id is
    // accepted.
    target.wishListDivider = Utils.findRequiredView(source, R.id.wishListDivider, "field 'wishListDivider'");
    view = Utils.findRequiredView(source, R.id.activity_home_btn_my_orders, "field 'orderLayout' and method 'onOrderLayoutClick'");
    target.orderLayout = Utils.castView(view, R.id.activity_home_btn_my_orders, "field 'orderLayout'", LinearLayout.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_btn_my_address, "field 'addressLayout' and method 'onAddressLayoutClick'");
    target.addressLayout = Utils.castView(view, R.id.activity_home_btn_my_address, "field 'addressLayout'", LinearLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressLayoutClick();
      }
    });
    target.shoppingcartIv = Utils.findRequiredViewAsType(source, R.id.activity_home_shopping_cart_iv, "field 'shoppingcartIv'", ImageView.class);
    target.notificationIv = Utils.findRequiredViewAsType(source, R.id.activity_home_notification_iv, "field 'notificationIv'", ImageView.class);
    target.wishlistIv = Utils.findRequiredViewAsType(source, R.id.drawer_wish_list_icon, "field 'wishlistIv'", ImageView.class);
    target.drawerOrderIv = Utils.findRequiredViewAsType(source, R.id.drawer_orders_icon, "field 'drawerOrderIv'", ImageView.class);
    target.drawerAddressIv = Utils.findRequiredViewAsType(source, R.id.drawer_address_icon, "field 'drawerAddressIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.toggleCategoriesIv = Utils.findRequiredViewAsType(source, R.id.iv_toggle_categories, "field 'toggleCategoriesIv'", ImageView.class);
    // The "my design" entry is the first item bound under a drawer_menu_ id. The whole row is
    // clickable and opens through openMyDesign.
    view = Utils.findRequiredView(source, R.id.drawer_menu_byi_my_design, "field 'byiMydesign' and method 'openMyDesign'");
    target.byiMydesign = Utils.castView(view, R.id.drawer_menu_byi_my_design, "field 'byiMydesign'", LinearLayout.class);
    myDesignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyDesign();
      }
    });
    target.othersMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu_others, "field 'othersMenu'", TextView.class);
    target.preferenceMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu_preference, "field 'preferenceMenu'", TextView.class);
    target.cmsContainer = Utils.findRequiredViewAsType(source, R.id.cmsContainer, "field 'cmsContainer'", LinearLayout.class);
    // The website, store and currency rows repeat one pattern: a clickable root layout opens a
    // fragment, and each row keeps a title text, a selected-value text and an icon. A new row of
    // the same kind needs its own click field here and a matching cleanup step in unbind.
    view = Utils.findRequiredView(source, R.id.websiteRootLayout, "field 'websiteRootLayout' and method 'openWebsiteFragment'");
    target.websiteRootLayout = Utils.castView(view, R.id.websiteRootLayout, "field 'websiteRootLayout'", LinearLayout.class);
    websiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openWebsiteFragment();
      }
    });
    target.tvTitleWebsite = Utils.findRequiredViewAsType(source, R.id.tvTitleWebsite, "field 'tvTitleWebsite'", TextView.class);
    target.tvSelectedWebsite = Utils.findRequiredViewAsType(source, R.id.tvSelectedWebsite, "field 'tvSelectedWebsite'", TextView.class);
    target.ivWebsite = Utils.findRequiredViewAsType(source, R.id.ivWebsite, "field 'ivWebsite'", ImageView.class);
    // Like wishListDivider, this divider is bound as a plain View, so no type check is made.
    target.belowWebsiteDivider = Utils.findRequiredView(source, R.id.belowWebsiteDivider, "field 'belowWebsiteDivider'");
    view = Utils.findRequiredView(source, R.id.storeRootLayout, "field 'storeRootLayout' and method 'openStoreFragment'");
    target.storeRootLayout = Utils.castView(view, R.id.storeRootLayout, "field 'storeRootLayout'", LinearLayout.class);
    storeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openStoreFragment();
      }
    });
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
    target.tvSelectedStore = Utils.findRequiredViewAsType(source, R.id.tvSelectedStore, "field 'tvSelectedStore'", TextView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.currencyRootLayout, "field 'currencyRootLayout' and method 'openCurrencyFragment'");
    target.currencyRootLayout = Utils.castView(view, R.id.currencyRootLayout, "field 'currencyRootLayout'", LinearLayout.class);
    currencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCurrencyFragment();
      }
    });
    target.tvCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrencyTitle, "field 'tvCurrencyTitle'", TextView.class);
    target.tvSelectedCurrency = Utils.findRequiredViewAsType(source, R.id.tvSelectedCurrency, "field 'tvSelectedCurrency'", TextView.class);
    // The field tvCurrency receives the view with id ivCurrency, cast to ImageView. Any code that
    // uses tvCurrency on the activity gets an image view, not a text view.
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.ivCurrency, "field 'tvCurrency'", ImageView.class);
    // From here on, the views are bound only to a method and are never stored on the activity. The
    // click field is the only reference this class keeps to them, and unbind uses it for cleanup.
    view = Utils.findRequiredView(source, R.id.drawer_menu_contact_us, "method 'openContactUs'");
    contactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_menu_about_us, "method 'openAboutus'");
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAboutus();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_menu_privacy_policy, "method 'openPrivacyPolicy'");
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_menu_faqs, "method 'openFaqs'");
    faqsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFaqs();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_menu_settings, "method 'openSettings'");
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSettings();
      }
    });
    // Taps on the categories title call toggleCategoriesContainer, which presumably shows or hides
    // the categoryContainer bound above. That behavior sits in the activity.
    view = Utils.findRequiredView(source, R.id.drawer_categories_title, "method 'toggleCategoriesContainer'");
    categoriesTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCategoriesContainer();
      }
    });
    // The notification button calls onOrderNotificationLayoutClick. Its badge count is the
    // separate tvNotiCount field bound near the start.
    view = Utils.findRequiredView(source, R.id.activity_home_btn_notification, "method 'onOrderNotificationLayoutClick'");
    notificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderNotificationLayoutClick();
      }
    });
  }

  /**
   * Undoes the constructor's work, usually when the activity is destroyed. A second call throws
   * IllegalStateException, not silently doing nothing.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first, so the field can be cleared before the activity's fields
    // are nulled through the local.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other step means an exception later in this method still
    // leaves the binding marked as finished.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. After unbind, the
    // activity must not use any of these fields, or it hits a NullPointerException.
    target.tvCartCount = null;
    target.tvNotiCount = null;
    target.tvLoginStatus = null;
    target.edit_profile_Iv = null;
    target.bottomSheet = null;
    target.categoryContainer = null;
    target.versionTv = null;
    target.mDrawerLayout = null;
    target.drawerList = null;
    target.versionLayout = null;
    target.loginMenuLayout = null;
    target.tvUsername = null;
    target.drawerHeader = null;
    target.imageView = null;
    target.searchIv = null;
    target.drawerIv = null;
    target.homeIv = null;
    target.optionMenuIv = null;
    target.cartLayout = null;
    target.wishListLayout = null;
    target.wishListDivider = null;
    target.orderLayout = null;
    target.addressLayout = null;
    target.shoppingcartIv = null;
    target.notificationIv = null;
    target.wishlistIv = null;
    target.drawerOrderIv = null;
    target.drawerAddressIv = null;
    target.toolbar = null;
    target.toggleCategoriesIv = null;
    target.byiMydesign = null;
    target.othersMenu = null;
    target.preferenceMenu = null;
    target.cmsContainer = null;
    target.websiteRootLayout = null;
    target.tvTitleWebsite = null;
    target.tvSelectedWebsite = null;
    target.ivWebsite = null;
    target.belowWebsiteDivider = null;
    target.storeRootLayout = null;
    target.tvStoreTitle = null;
    target.tvSelectedStore = null;
    target.ivStore = null;
    target.currencyRootLayout = null;
    target.tvCurrencyTitle = null;
    target.tvSelectedCurrency = null;
    target.tvCurrency = null;

    // Every listener holds the activity, so each is detached and each click field is then nulled.
    // Without this, the views would keep calling into an unbound activity. A view that gets a new
    // listener in the constructor needs a matching pair of lines here.
    loginStatusClickView.setOnClickListener(null);
    loginStatusClickView = null;
    drawerLayoutClickView.setOnClickListener(null);
    drawerLayoutClickView = null;
    drawerListClickView.setOnClickListener(null);
    drawerListClickView = null;
    drawerHeaderClickView.setOnClickListener(null);
    drawerHeaderClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    drawerOpenClickView.setOnClickListener(null);
    drawerOpenClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    optionMenuClickView.setOnClickListener(null);
    optionMenuClickView = null;
    cartClickView.setOnClickListener(null);
    cartClickView = null;
    wishListClickView.setOnClickListener(null);
    wishListClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    myDesignClickView.setOnClickListener(null);
    myDesignClickView = null;
    websiteClickView.setOnClickListener(null);
    websiteClickView = null;
    storeClickView.setOnClickListener(null);
    storeClickView = null;
    currencyClickView.setOnClickListener(null);
    currencyClickView = null;
    contactUsClickView.setOnClickListener(null);
    contactUsClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
    faqsClickView.setOnClickListener(null);
    faqsClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    categoriesTitleClickView.setOnClickListener(null);
    categoriesTitleClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
  }
}
