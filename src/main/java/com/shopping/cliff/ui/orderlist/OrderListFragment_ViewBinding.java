/*
 * Connects OrderListFragment's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type, so a missing or
 * wrongly typed view fails at bind time. The two clickable views get debounced listeners that call
 * goToDashboard and goBack. unbind later clears every field and listener.
 */
package com.shopping.cliff.ui.orderlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Kept so unbind can detach its listener after the target's field has been nulled.
   */
  private View continueButtonView;

  private View backButtonView;

  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list_container, "field 'orderList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.order_list_swipe_refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinueShopping' and method 'goToDashboard'");
    target.btnContinueShopping = Utils.castView(view, R.id.btn_continue, "field 'btnContinueShopping'", LinearLayout.class);
    continueButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not pop the back
    // stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToDashboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_back_iv, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.order_list_back_iv, "field 'btnBack'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.emptyLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fragment_order_list_container_empty, "field 'emptyLayoutContainer'", LinearLayout.class);
    target.noOrderIv = Utils.findRequiredViewAsType(source, R.id.no_order_iv, "field 'noOrderIv'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderNow = Utils.findRequiredViewAsType(source, R.id.tv_order_now, "field 'tvOrderNow'", TextView.class);
    target.emptyWishlistMessageTv = Utils.findRequiredViewAsType(source, R.id.empty_wishlist_message, "field 'emptyWishlistMessageTv'", TextView.class);
    target.headerRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_recent_order, "field 'headerRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Nulling target makes a second unbind fail here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.swipeRefresh = null;
    target.btnContinueShopping = null;
    target.btnBack = null;
    target.emptyLayoutContainer = null;
    target.noOrderIv = null;
    target.tvOrderTitle = null;
    target.tvOrderNow = null;
    target.emptyWishlistMessageTv = null;
    target.headerRootLayout = null;

    // Removing the listeners drops their references to the fragment, so a view that outlives the
    // binding does not keep the fragment reachable.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
