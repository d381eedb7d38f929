/*
 * Ties the product detail activity's views and click handlers to its fields using ButterKnife's
 * Unbinder and lookup helpers. The constructor finds each required view in source and assigns it
 * to the matching field of target. It also wires the home, search, shopping cart and back buttons
 * to target methods. unbind reverses all of this once, clearing the fields and the four listeners
 * so the views no longer reach the activity.
 */
package com.shopping.cliff.ui.productdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    /**
     * These four views are kept only so unbind can detach the click listeners that capture target.
     */
    private View viewHome;

    private View viewSearch;

    private View viewShoppingCart;

    private View viewBack;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Without an explicit root, the lookup searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        // The required-view helpers throw if an id is missing from the layout or the view has the
        // wrong type. The message names the field, so a layout change that drops one of these ids
        // fails here rather than later.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.detail_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_items_in_shopping_cart, "field 'tvCartCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_bar_btn_home_button, "field 'btnHome' and method 'setBtnHome'");
        target.btnHome = Utils.castView(view, R.id.action_bar_btn_home_button, "field 'btnHome'", ImageView.class);
        viewHome = view;
        // A debouncing listener drops repeated clicks that arrive in quick succession, so a double
        // tap calls setBtnHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnHome();
            }
        });
        // Search follows the same pattern as home: the field is cast, the view is kept, and a
        // debounced click calls openSearchDialog.
        view = Utils.findRequiredView(source, R.id.action_bar_btn_open_search_dialog, "field 'btnSearch' and method 'openSearchDialog'");
        target.btnSearch = Utils.castView(view, R.id.action_bar_btn_open_search_dialog, "field 'btnSearch'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSearchDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_bar_btn_shopping_cart, "field 'btnShoppingCart' and method 'setBtnShoppingCart'");
        target.btnShoppingCart = Utils.castView(view, R.id.action_bar_btn_shopping_cart, "field 'btnShoppingCart'", FrameLayout.class);
        viewShoppingCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnShoppingCart();
            }
        });
        // These views have no click handler here, so only the field is assigned.
        target.btnContainer = Utils.findRequiredViewAsType(source, R.id.product_detail_checkout_layout, "field 'btnContainer'", LinearLayout.class);
        target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.activity_product_detail_btn_add_to_cart, "field 'btnAddToCart'", LinearLayout.class);
        target.btnBuyNow = Utils.findRequiredViewAsType(source, R.id.activity_product_detail_btn_buy_now, "field 'btnBuyNow'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'toolbar'", LinearLayout.class);
        target.cartIv = Utils.findRequiredViewAsType(source, R.id.activity_home_shopping_cart_iv, "field 'cartIv'", ImageView.class);
        // Back is the fourth clickable view; it calls target.goBack and is kept in viewBack for
        // unbind.
        view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
        target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        target.buyNowIv = Utils.findRequiredViewAsType(source, R.id.activity_detail_iv_buy_now, "field 'buyNowIv'", ImageView.class);
        target.noProductLayout = Utils.findRequiredViewAsType(source, R.id.detail_page_no_product_found_layout, "field 'noProductLayout'", RelativeLayout.class);
        target.btnOutOfStock = Utils.findRequiredViewAsType(source, R.id.activity_product_detail_tv_product_availability, "field 'btnOutOfStock'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
        target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
        target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
        target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.details_container, "field 'detailsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: a second unbind finds it null and throws
        // IllegalStateException.
        ProductDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the binding count as released even if a later step throws.
        this.target = null;

        // Nulling every field drops the activity's references to views that this binding assigned.
        target.mProgressBar = null;
        target.tvCartCount = null;
        target.btnHome = null;
        target.btnSearch = null;
        target.btnShoppingCart = null;
        target.btnContainer = null;
        target.btnAddToCart = null;
        target.btnBuyNow = null;
        target.toolbar = null;
        target.cartIv = null;
        target.btnBack = null;
        target.buyNowIv = null;
        target.noProductLayout = null;
        target.btnOutOfStock = null;
        target.rootLayout = null;
        target.tvActivityName = null;
        target.tvBuyNow = null;
        target.detailsContainer = null;

        ((View) viewHome).setOnClickListener(null);
        viewHome = null;
        ((View) viewSearch).setOnClickListener(null);
        viewSearch = null;
        ((View) viewShoppingCart).setOnClickListener(null);
        viewShoppingCart = null;
        ((View) viewBack).setOnClickListener(null);
        viewBack = null;
    }
}
