/*
 * Connects a product row holder to its inflated layout. The constructor finds each required child
 * view by id, casts it into the matching holder field, and puts debounced click listeners on three
 * buttons that call the holder's wishlist, BYI and add-to-cart methods. Those three views are also
 * kept in their own fields, so unbind can detach their listeners after it nulls every holder
 * field. unbind may run only once per binding.
 */
package com.shopping.cliff.ui.products;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener. It is the same view that is cast into
   * btnAddToWishlist.
   */
  private View view7f0903e7;

  private View view7f0903e0;

  private View view7f0903dc;

  public ProductListAdapter$ViewHolder_ViewBinding(final ProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgProductIcon = Utils.findRequiredViewAsType(source, R.id.product_list_icon, "field 'imgProductIcon'", ImageView.class);
    // findRequiredView fails if the id is missing from the inflated layout. Both the grid and list
    // layouts that onCreateViewHolder can inflate must therefore carry every id bound here.
    view = Utils.findRequiredView(source, R.id.product_list_item_product_not_wish_listed, "field 'btnAddToWishlist' and method 'addTowishlistItem'");
    target.btnAddToWishlist = Utils.castView(view, R.id.product_list_item_product_not_wish_listed, "field 'btnAddToWishlist'", ImageView.class);
    view7f0903e7 = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one too closely, so a fast
    // double tap does not run addTowishlistItem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTowishlistItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_list_item_btn_byi, "field 'btnBYI' and method 'clickBtnByi'");
    target.btnBYI = Utils.castView(view, R.id.product_list_item_btn_byi, "field 'btnBYI'", ImageView.class);
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnByi();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_list_btn_add_to_cart, "field 'btnAddToCart' and method 'addToCartItem'");
    target.btnAddToCart = Utils.castView(view, R.id.product_list_btn_add_to_cart, "field 'btnAddToCart'", ImageView.class);
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCartItem();
      }
    });
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.product_list_item_title, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.product_list_item_price, "field 'tvPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.product_list_item_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.product_list_tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.tvStockOut = Utils.findRequiredViewAsType(source, R.id.product_list_tv_stock_out, "field 'tvStockOut'", TextView.class);
    target.tvOfferPercentage = Utils.findRequiredViewAsType(source, R.id.offer_percentage_tv, "field 'tvOfferPercentage'", TextView.class);
    target.configureTextLabel = Utils.findRequiredViewAsType(source, R.id.product_as_low_as_text, "field 'configureTextLabel'", TextView.class);
    target.rbProductRating = Utils.findRequiredViewAsType(source, R.id.product_list_item_product_rating, "field 'rbProductRating'", RatingBar.class);
    target.offerPriceLayout = Utils.findRequiredViewAsType(source, R.id.offer_price_layout, "field 'offerPriceLayout'", LinearLayout.class);
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.product_list_review_layout, "field 'reviewLayout'", LinearLayout.class);
    target.tvProductRating = Utils.findRequiredViewAsType(source, R.id.product_list_tv_rating, "field 'tvProductRating'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgProductIcon = null;
    target.btnAddToWishlist = null;
    target.btnBYI = null;
    target.btnAddToCart = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvFinalPrice = null;
    target.tvReviewCount = null;
    target.tvStockOut = null;
    target.tvOfferPercentage = null;
    target.configureTextLabel = null;
    target.rbProductRating = null;
    target.offerPriceLayout = null;
    target.reviewLayout = null;
    target.tvProductRating = null;

    // The anonymous listeners capture target. Removing them stops the detached views from keeping
    // the holder reachable through those listeners.
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
  }
}
