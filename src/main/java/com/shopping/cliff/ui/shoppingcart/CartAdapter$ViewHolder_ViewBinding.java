/*
 * Connects the cart row's views to the fields of CartAdapter.ViewHolder and sends taps on the
 * image, remove, wishlist and quantity views to the holder's matching methods. The constructor
 * does all lookups and listener wiring at once when the holder is bound. unbind reverses it: it
 * clears every field, detaches the four listeners, and can be called only once.
 */
package com.shopping.cliff.ui.shoppingcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.SquareImageView;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private CartAdapter.ViewHolder target;

  /**
   * Only the four clickable views are kept, so that unbind can detach the listeners attached in
   * the constructor; the other bound views get no listener and are not stored.
   */
  private View imageClickView;

  private View removeClickView;

  private View wishlistClickView;

  private View qtyClickView;

  public CartAdapter$ViewHolder_ViewBinding(final CartAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup throws if source has no view with this id, and the quoted description goes into
    // that message, so a row layout missing an id fails when the holder is created rather than
    // later through a null field.
    view = Utils.findRequiredView(source, R.id.cart_item_image, "field 'mImageView' and method 'clickCartItemImage'");
    target.mImageView = Utils.castView(view, R.id.cart_item_image, "field 'mImageView'", SquareImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run clickCartItemImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCartItemImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_item_btn_remove, "field 'btnRemove' and method 'removeItem'");
    target.btnRemove = Utils.castView(view, R.id.cart_item_btn_remove, "field 'btnRemove'", RelativeLayout.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_item_btn_wishlist, "field 'btnWishList' and method 'clickWishlistBtn'");
    target.btnWishList = Utils.castView(view, R.id.cart_item_btn_wishlist, "field 'btnWishList'", RelativeLayout.class);
    wishlistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWishlistBtn();
      }
    });
    // Views that have no click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.cart_item_option_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mLinksLayout = Utils.findRequiredViewAsType(source, R.id.cart_item_links_layout, "field 'mLinksLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_item_btn_qty, "field 'btnQty' and method 'clickOnQty'");
    target.btnQty = Utils.castView(view, R.id.cart_item_btn_qty, "field 'btnQty'", RelativeLayout.class);
    qtyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnQty();
      }
    });
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.cart_item_spinner_qty, "field 'mSpinner'", Spinner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.cart_item_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.cart_item_tv_price, "field 'tvPrice'", TextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.cart_item_tv_qty, "field 'tvQty'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.cart_item_tv_message, "field 'tvErrorMsg'", TextView.class);
    target.mItemRootLayout = Utils.findRequiredViewAsType(source, R.id.cart_item_container_layout, "field 'mItemRootLayout'", LinearLayout.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tvPriceLabel, "field 'tvPriceLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.btnRemove = null;
    target.btnWishList = null;
    target.mOptionLayout = null;
    target.mLinksLayout = null;
    target.btnQty = null;
    target.mSpinner = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvQty = null;
    target.tvErrorMsg = null;
    target.mItemRootLayout = null;
    target.tvPriceLabel = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which
    // themselves hold the holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
    wishlistClickView.setOnClickListener(null);
    wishlistClickView = null;
    qtyClickView.setOnClickListener(null);
    qtyClickView = null;
  }
}
