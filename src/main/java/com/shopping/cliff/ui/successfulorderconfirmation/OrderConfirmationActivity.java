/*
 * Shows the order confirmation screen after checkout and tells the server that the order went
 * through. init() themes the views, fills the amount and status from the launching Intent, then
 * calls getSuccessOrderId(), which resets the stored cart count and asks the presenter for the
 * success call. When the presenter gets a good reply it calls setupOrderConfirmationDetail(),
 * which fills the order number, delivery date and message and stores the entity id. The "view
 * order" button needs that entity id, or an "entity_id" extra, to open the order in HomeActivity.
 * Both the back path and the dashboard button return to HomeActivity.
 */
package com.shopping.cliff.ui.successfulorderconfirmation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

public class OrderConfirmationActivity extends BaseActivity<OrderConfirmationContract.OrderConfirmPresenter> implements OrderConfirmationContract.OrderConfirmView {

    @BindView(R.id.action_bar_btn_back)
    ImageView btnActionBarBack;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.orderIdLabel)
    TextView orderIdLabel;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_order_invoice_amount)
    TextView tvInvoiceAmount;
    @BindView(R.id.activity_successful_order_confirmation_btn_start_new_order)
    Button btnGoBackToDashboard;
    @BindView(R.id.activity_order_confirmation_action_bar)
    View actionBarView;
    @BindView(R.id.order_completion_btn_view_order)
    Button btnViewOrder;
    @BindView(R.id.ivStatusIcon)
    ImageView ivStatusIcon;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderStatusMsg)
    TextView tvOrderStatusMsg;
    @BindView(R.id.orderIdLayout)
    LinearLayout orderIdLayout;
    @BindView(R.id.toolbar_other_header_layout)
    LinearLayout orderConfirmationHeader;
    @BindView(R.id.success_order_root_layout)
    RelativeLayout orderConfirmationRootLayout;
    @BindView(R.id.deliveryInfoLayout)
    LinearLayout deliveryInfoLayout;
    @BindView(R.id.deliveryInfoLabel)
    TextView deliveryInfoLabel;
    /**
     * Set to this in init(); its one use is building a UserPreferences for the button color.
     */
    AppCompatActivity mActivity;
    /**
     * Taken from the "increment_id" extra (only when "make_call" is present), then replaced by the
     * increment id in the server reply.
     */
    private String orderId;
    private String quote_id;
    /**
     * The four last_* values are read from extras only when "total_amount" is present; otherwise
     * they stay null and are passed to the presenter as null.
     */
    private String last_success_quote_id;
    private String last_quote_id;
    private String last_order_id;
    private String last_recurring_profile_ids;
    private String entityId;
    /**
     * Set only from the "fromNGenius" extra; it is not read again in this class.
     */
    private boolean fromNGenius = false;
    /**
     * Passed to the success call as sent; stays "" when the extra is missing or null.
     */
    private String paymentStatus = "";

    @Override
    protected int getResourceId() {
        return R.layout.activity_successful_order_confirmation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set first because getSuccessOrderId() at the end of init() calls
        // getPresenter().
        setPresenter(new OrderConfirmationPresenter());

        ActivityUtils.activitySlideInRightAnimation(this);
        mActivity = this;

        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // valid color string.
        btnViewOrder.setBackgroundColor(Color.parseColor(getPreference().getThemeColor()));
        btnViewOrder.setBackgroundColor(Color.parseColor(new UserPreferences(mActivity).getThemeColor()));

        ThemeUtils.setImageDrawableColor(btnActionBarBack, 0);
        // The back arrow is tinted but then hidden, so the user reaches goBackToDashboard()
        // through the start-new-order button or the system back key.
        btnActionBarBack.setVisibility(View.GONE);
        ThemeUtils.setTextColor(tvOrderId);
        ThemeUtils.setTextColor(orderIdLabel);
        ThemeUtils.setTextColor(tvActivityName);
        ThemeUtils.setTextColor(btnGoBackToDashboard);
        ThemeUtils.setTextColor(tvInvoiceAmount);
        ThemeUtils.setTextColor(deliveryInfoLabel);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(orderConfirmationHeader);
        ThemeUtils.setScreenBackgroundColor(orderConfirmationRootLayout, 0);

        tvActivityName.setText(getString(R.string.title_activity_successful_order_confirmation));


        // Get invoice amount
        if (getIntent().hasExtra("total_amount")) {
            tvInvoiceAmount.setText(getIntent().getStringExtra("total_amount"));
            // A missing or null extra becomes "", so callers that send no ids still pass empty
            // strings to the success call.
            last_success_quote_id = (getIntent().getStringExtra("last_success_quote_id") == null) ? "" : getIntent().getStringExtra("last_success_quote_id");
            last_quote_id = (getIntent().getStringExtra("last_quote_id") == null) ? "" : getIntent().getStringExtra("last_quote_id");
            last_order_id = (getIntent().getStringExtra("last_order_id") == null) ? "" : getIntent().getStringExtra("last_order_id");
            last_recurring_profile_ids = (getIntent().getStringExtra("last_recurring_profile_ids") == null) ? "" : getIntent().getStringExtra("last_recurring_profile_ids");
            quote_id = (getIntent().getStringExtra("quote_id") == null) ? "" : getIntent().getStringExtra("quote_id");
            // With the "fromNGenius" extra, the shown status follows "payment_status"; "success"
            // shows the check icon, "failure" shows the exclamation icon with the cancel title,
            // and any other value such as "pending" leaves the status views unchanged.
            if (getIntent().hasExtra("fromNGenius")) {
                fromNGenius = getIntent().getBooleanExtra("fromNGenius", false);
                paymentStatus = getIntent().getStringExtra("payment_status") != null ? getIntent().getStringExtra("payment_status") : "";
                if (paymentStatus != null && !paymentStatus.isEmpty()) {
                    switch (paymentStatus) {
                        case "success":
                            ivStatusIcon.setImageResource(R.drawable.check_icon);
                            tvOrderStatus.setText(R.string.transaction_successful);
                            tvOrderStatusMsg.setText(R.string.order_confirmation_message_text);
                            break;
                        case "failure":
                            tvOrderStatus.setText(R.string.transaction_cancel);
                            tvOrderStatusMsg.setText(R.string.order_confirmation_message_text);
                            ivStatusIcon.setImageResource(R.drawable.ic_exlamation);
                            break;

                    }
                }
            } else {
                // Without "fromNGenius" the screen always shows the success state.
                ivStatusIcon.setImageResource(R.drawable.check_icon);
                tvOrderStatus.setText(R.string.transaction_successful);
                tvOrderStatusMsg.setText(R.string.order_confirmation_message_text);
            }


        }
        // Runs whether or not "total_amount" was sent, so the cart reset and server call happen on
        // every launch.
        getSuccessOrderId();
    }

    @OnClick(R.id.order_completion_btn_view_order)
    void btnViewOrder() {
        // The order id comes first from entityId, which the server reply or the "entity_id" extra
        // sets; the extra is read here again only when "make_call" is present.
        String notifyid = null;
        if (entityId != null && !entityId.isEmpty()) {
            notifyid = entityId;
        } else if (getIntent().hasExtra("make_call")) {
            notifyid = getIntent().getStringExtra("entity_id");
        }
        // With no usable id the user gets a toast and stays on this screen.
        if (notifyid != null && !notifyid.isEmpty()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notify_order_id", notifyid);
            intent.putExtra("notification", true);
            // HomeActivity receives "notify_order_id" and "notification" and the "notification"
            // action, plus the flags.
            intent.addFlags(335544320).setAction("notification");
            // Finishing first takes this screen off the back stack, so back from the order view
            // does not return here.
            finish();
            startActivity(intent);
            ActivityUtils.activitySlideInRightAnimation(this);
        } else
            showToast(getString(R.string.please_check_order_detail));
    }

    @OnClick({R.id.action_bar_btn_back,R.id.activity_successful_order_confirmation_btn_start_new_order})
    void goBackToDashboard() {
        // Routes both bound buttons through onBackPressed() so they share its navigation to
        // HomeActivity.
        onBackPressed();
    }

    public void getSuccessOrderId() {
        // The order number shown here is replaced with a "#"-prefixed one if the server reply
        // carries an increment id.
        if (getIntent().hasExtra("make_call")) {
            if (getIntent().hasExtra("increment_id")) {
                tvOrderId.setText(getIntent().getStringExtra("increment_id")); //order id
                orderId = getIntent().getStringExtra("increment_id");
            }
        }
        if (getIntent().hasExtra("entity_id")) {
            // The "entity_id" extra replaces the last_order_id read in init(), so the call sends
            // the entity id when one was given.
            entityId = getIntent().getStringExtra("entity_id");
            last_order_id = entityId;
        }
        // The cart count is reset to "0" before the server call, so it is cleared even if the call
        // fails.
        getPreference().setCartCount("0");
        getPresenter().performOrderSuccessCall(last_success_quote_id, last_quote_id, last_order_id, last_recurring_profile_ids, paymentStatus);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then opens HomeActivity with CLEAR_TOP and cart_count
        // "0", finishes this screen and plays the slide-out animation.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cart_count", "0");
        startActivity(intent);
        finish();
        ActivityUtils.activitySlideOutRightAnimation(this);
    }

    @Override
    public void setupOrderConfirmationDetail(ModelStatus orderConfirmation) {
        orderId = orderConfirmation.getIncrementId();
        // The delivery row shows only when the DDS preference is on and the reply has a non-empty
        // date, e.g. "Delivery scheduled on" plus the date text.
        if(getPreference().isDDSEnabled() && !orderConfirmation.getOrderDDSDate().isEmpty()) {
            deliveryInfoLayout.setVisibility(View.VISIBLE);
            deliveryInfoLabel.setText(getResources().getString(R.string.delivery_scheduled_on) + " " + orderConfirmation.getOrderDDSDate());
        } else
        {
            deliveryInfoLayout.setVisibility(View.GONE);
        }
        // The server's message replaces the status message set in init().
        tvOrderStatusMsg.setText(orderConfirmation.getMessage());
        // A non-empty increment id "1001" shows as "#1001", clears the cart count and stores the
        // entity id for the view-order button; an empty one hides the order-id row.
        if (!orderId.isEmpty()) {
            tvOrderId.setText("#" + orderId);
            getPreference().setCartCount("0");
            entityId = orderConfirmation.getEntityId();
        } else {
            orderIdLayout.setVisibility(View.GONE);
        }
    }
}
