/*
 * Looks up each view of an order row by id and stores it in the holder's fields. It wires two
 * debounced click listeners: the tracking button calls trachOrder and the whole row calls
 * goToOrderDetailPage. The two clicked views are also kept here, so unbind can detach their
 * listeners after it nulls the holder's fields. unbind works once; a second call throws because
 * the target reference is cleared first.
 */
package com.shopping.cliff.ui.orderlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class OrderListAdapter$OrderListViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderListViewHolder target;

  /**
   * Tracking button view, held only so unbind can remove its click listener.
   */
  private View trackOrderView;

  /**
   * Row root view, held only so unbind can remove its click listener.
   */
  private View rootLayoutView;

  public OrderListAdapter$OrderListViewHolder_ViewBinding(
      final OrderListAdapter.OrderListViewHolder target, View source) {
    this.target = target;

    View view;
    target.orderId = Utils.findRequiredViewAsType(source, R.id.row_my_order_tv_order_id, "field 'orderId'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.row_my_order_tv_order_date, "field 'orderDate'", TextView.class);
    target.scheduled_delivery_date = Utils.findRequiredViewAsType(source, R.id.scheduled_delivery_date, "field 'scheduled_delivery_date'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.row_my_order_tv_product_name, "field 'orderName'", TextView.class);
    target.grandTotal = Utils.findRequiredViewAsType(source, R.id.grand_total, "field 'grandTotal'", TextView.class);
    // The field orderQty is bound to the view with id row_my_order_tv_delivery_date; the adapter
    // writes the item count into it.
    target.orderQty = Utils.findRequiredViewAsType(source, R.id.row_my_order_tv_delivery_date, "field 'orderQty'", TextView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tvReview, "field 'tvReview'", TextView.class);
    // Found once as a plain View so the same reference is cast into the field, given the listener
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.row_my_order_btn_track_order, "field 'btnTrackOrder' and method 'trachOrder'");
    target.btnTrackOrder = Utils.castView(view, R.id.row_my_order_btn_track_order, "field 'btnTrackOrder'", LinearLayout.class);
    trackOrderView = view;
    // The debouncing listener ignores a click that closely follows one just handled, so rapid taps
    // run trachOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trachOrder();
      }
    });
    target.containerOrderStatus = Utils.findRequiredViewAsType(source, R.id.row_my_order_container_order_status, "field 'containerOrderStatus'", LinearLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.row_my_order_img_product_image, "field 'productImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'goToOrderDetailPage'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToOrderDetailPage();
      }
    });
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderId = null;
    target.orderDate = null;
    target.scheduled_delivery_date = null;
    target.orderName = null;
    target.grandTotal = null;
    target.orderQty = null;
    target.tvReview = null;
    target.btnTrackOrder = null;
    target.containerOrderStatus = null;
    target.productImage = null;
    target.rootLayout = null;

    // Listeners are detached so these views no longer point at the released holder.
    trackOrderView.setOnClickListener(null);
    trackOrderView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
