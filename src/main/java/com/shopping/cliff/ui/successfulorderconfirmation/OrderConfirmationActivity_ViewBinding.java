/*
 * Connects OrderConfirmationActivity to its layout. The constructor looks up each view by id,
 * casts it to its field type, stores it in the activity and attaches click listeners to the three
 * clickable views. Those three views are also kept here so unbind() can remove their listeners.
 * unbind() then clears every view field it set on the activity.
 */
package com.shopping.cliff.ui.successfulorderconfirmation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind() so a second call can be detected.
   */
  private OrderConfirmationActivity target;

  /**
   * The three clickable views are kept so unbind() can detach their listeners.
   */
  private View btnActionBarBack;

  private View btnViewOrder;

  private View btnGoBackToDashboard_;

  /**
   * Uses the window's decor view as the root to search, so all views in the activity's content can
   * be found.
   */
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmationActivity_ViewBinding(final OrderConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    // The Utils.findRequired* calls throw IllegalStateException naming the field if a view id is
    // missing from the layout, and castView also throws if the view has the wrong type.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.orderIdLabel = Utils.findRequiredViewAsType(source, R.id.orderIdLabel, "field 'orderIdLabel'", TextView.class);
    target.actionBarView = Utils.findRequiredView(source, R.id.activity_order_confirmation_action_bar, "field 'actionBarView'");
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnActionBarBack' and method 'goBackToDashboard'");
    target.btnActionBarBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnActionBarBack'", ImageView.class);
    btnActionBarBack = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it handled, so a fast
    // double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackToDashboard();
      }
    });
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_completion_btn_view_order, "field 'btnViewOrder' and method 'btnViewOrder'");
    target.btnViewOrder = Utils.castView(view, R.id.order_completion_btn_view_order, "field 'btnViewOrder'", Button.class);
    btnViewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnViewOrder();
      }
    });
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusIcon, "field 'ivStatusIcon'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderStatusMsg = Utils.findRequiredViewAsType(source, R.id.tvOrderStatusMsg, "field 'tvOrderStatusMsg'", TextView.class);
    // This button and the action-bar back button both call goBackToDashboard().
    view = Utils.findRequiredView(source, R.id.activity_successful_order_confirmation_btn_start_new_order, "field 'btnGoBackToDashboard' and method 'goBackToDashboard'");
    target.btnGoBackToDashboard = Utils.castView(view, R.id.activity_successful_order_confirmation_btn_start_new_order, "field 'btnGoBackToDashboard'", Button.class);
    btnGoBackToDashboard_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackToDashboard();
      }
    });
    target.orderIdLayout = Utils.findRequiredViewAsType(source, R.id.orderIdLayout, "field 'orderIdLayout'", LinearLayout.class);
    target.orderConfirmationHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_other_header_layout, "field 'orderConfirmationHeader'", LinearLayout.class);
    target.orderConfirmationRootLayout = Utils.findRequiredViewAsType(source, R.id.success_order_root_layout, "field 'orderConfirmationRootLayout'", RelativeLayout.class);
    target.deliveryInfoLayout = Utils.findRequiredViewAsType(source, R.id.deliveryInfoLayout, "field 'deliveryInfoLayout'", LinearLayout.class);
    target.deliveryInfoLabel = Utils.findRequiredViewAsType(source, R.id.deliveryInfoLabel, "field 'deliveryInfoLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.orderIdLabel = null;
    target.actionBarView = null;
    target.btnActionBarBack = null;
    target.tvActivityName = null;
    target.tvInvoiceAmount = null;
    target.btnViewOrder = null;
    target.ivStatusIcon = null;
    target.tvOrderStatus = null;
    target.tvOrderStatusMsg = null;
    target.btnGoBackToDashboard = null;
    target.orderIdLayout = null;
    target.orderConfirmationHeader = null;
    target.orderConfirmationRootLayout = null;
    target.deliveryInfoLayout = null;
    target.deliveryInfoLabel = null;

    // Listeners are removed so the stored views no longer hold a reference to the activity through
    // their click handlers.
    btnActionBarBack.setOnClickListener(null);
    btnActionBarBack = null;
    btnViewOrder.setOnClickListener(null);
    btnViewOrder = null;
    btnGoBackToDashboard_.setOnClickListener(null);
    btnGoBackToDashboard_ = null;
  }
}
