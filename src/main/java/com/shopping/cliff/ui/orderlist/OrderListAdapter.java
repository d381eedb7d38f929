/*
 * Feeds a RecyclerView with orders, where a null list entry stands for a loading footer and any
 * other entry becomes an order row. getItemViewType picks the row kind and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills order rows with id, date, name, total, item
 * count, image, an optional tracking button, an optional scheduled delivery date and a status
 * timeline built by setOrderStatus. The list is stored by reference, so changes the caller makes
 * to it show up once the adapter is notified. Row clicks go back to the OrderListFragment for
 * tracking and for opening order details.
 */
package com.shopping.cliff.ui.orderlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.vipulasri.timelineview.TimelineView;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Orders to show, read by position for binding, view types and clicks; a null element marks a
     * footer row.
     */
    private ArrayList<ModelOrder.Order> orderAl;
    private Activity activity;
    /**
     * View type for null entries; every non-null entry gets type 1.
     */
    private final int FOOTER_VIEW = 0;
    private OrderListFragment orderListFragment;
    private LayoutInflater inflater;
    /**
     * Supplies the RTL flag, the theme color and the isDDSEnabled switch read during binding.
     */
    private final UserPreferences mPreference;
    /**
     * Labels of the four timeline steps in the order they are added; setOrderStatus compares each
     * step's resource id with these entries to choose its markers and line colors.
     */
    private int[] status = new int[]{R.string.status_5, R.string.status_2, R.string.status_3, R.string.status_4};
    private int position;

    OrderListAdapter(ArrayList<ModelOrder.Order> orderAl, Activity activity, OrderListFragment orderListFragment) {
        this.orderAl = orderAl;
        this.activity = activity;
        this.orderListFragment = orderListFragment;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPreference = new UserPreferences(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Only type 0 gets the footer layout; any other value becomes an order row.
        if (viewType == FOOTER_VIEW) {
            view = inflater.inflate(R.layout.recycler_grid_loading, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_my_orders, parent, false);
            viewHolder = new OrderListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders carry no order data, so only order rows are bound.
        if (holder instanceof OrderListViewHolder) {
            OrderListViewHolder orderListViewHolder = (OrderListViewHolder) holder;
            ModelOrder.Order order = orderAl.get(position);
            orderListViewHolder.orderId.setText("#" + order.getIncrementId());
            orderListViewHolder.orderDate.setText(order.getOrderDate());
            orderListViewHolder.orderName.setText(order.getOrderName());
            orderListViewHolder.grandTotal.setText(order.getGrandTotal());
            // Example: a quantity of 3 shows the no_of_items text, a space, then 3.
            orderListViewHolder.orderQty.setText(activity.getString(R.string.no_of_items) + " " + order.getQty());

            // getTrackingUrl must not return null here, because isEmpty is called on it directly;
            // the same holds for getScheduleDeliveryDate below. Both branches set visibility, so a
            // recycled row never keeps the previous order's state.
            if (!order.getTrackingUrl().isEmpty()) {
                orderListViewHolder.btnTrackOrder.setVisibility(View.VISIBLE);
            } else {
                orderListViewHolder.btnTrackOrder.setVisibility(View.GONE);
            }
            // With no images the default drawable is loaded; otherwise only the first image is
            // used. thumbnail(0.1f) shows a tenth-size version while the full image loads.
            if (order.getImages().length == 0) {
                Glide.with(activity)
                        .setDefaultRequestOptions(Utils.getRequestOptions())
                        .load(R.drawable.default_image)
                        .thumbnail(0.1f)
                        .into(orderListViewHolder.productImage);
            } else {
                Glide.with(activity)
                        .setDefaultRequestOptions(Utils.getRequestOptions())
                        .load(order.getImages()[0])
                        .thumbnail(0.1f)
                        .into(orderListViewHolder.productImage);
            }
            // Rebuilds the timeline for this position inside the row's own container.
            setOrderStatus(orderListViewHolder.containerOrderStatus, position);
            // Shown only when the order has a schedule date and isDDSEnabled is on; otherwise
            // hidden again for recycled rows.
            if (!order.getScheduleDeliveryDate().isEmpty() && mPreference.isDDSEnabled()) {
                orderListViewHolder.scheduled_delivery_date.setVisibility(View.VISIBLE);
                orderListViewHolder.scheduled_delivery_date.setText(activity.getString(R.string.delivery_scheduled_on) + " " + order.getScheduleDeliveryDate());
            } else {
                orderListViewHolder.scheduled_delivery_date.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [order, order, null] gives types 1, 1, 0, so the third row is the
        // footer.
        if (orderAl.get(position) == null) {
            return FOOTER_VIEW;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Footer entries are counted too, since they are list elements.
        return orderAl.size();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress_bar)
        ProgressBar loadingProgress;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class OrderListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_my_order_tv_order_id)
        TextView orderId;
        @BindView(R.id.row_my_order_tv_order_date)
        TextView orderDate;
        @BindView(R.id.scheduled_delivery_date)
        TextView scheduled_delivery_date;
        @BindView(R.id.row_my_order_tv_product_name)
        TextView orderName;
        @BindView(R.id.grand_total)
        TextView grandTotal;
        @BindView(R.id.row_my_order_tv_delivery_date)
        TextView orderQty;
        @BindView(R.id.tvReview)
        TextView tvReview;

        @BindView(R.id.row_my_order_btn_track_order)
        LinearLayout btnTrackOrder;
        @BindView(R.id.row_my_order_container_order_status)
        LinearLayout containerOrderStatus;
        @BindView(R.id.row_my_order_img_product_image)
        ImageView productImage;
        @BindView(R.id.rootLayout)
        LinearLayout rootLayout;

        /**
         * Views are bound first, then theme colors and the button background are applied once per
         * holder, not on every bind.
         */
        OrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ThemeUtils.setTextColor(orderId);
            ThemeUtils.setTextColor(scheduled_delivery_date);
            ThemeUtils.setSecondaryLayoutDrawable(btnTrackOrder);
            ThemeUtils.setSecondaryTextColor(tvReview);
            ThemeUtils.setSecondaryTextColor(orderQty);
        }

        /**
         * Reads the order at the holder's current layout position when clicked, so it matches the
         * row even after items shift. A non-empty tracking URL passes that position to the
         * fragment; otherwise an alert dialog reports that tracking is unavailable.
         */
        @OnClick(R.id.row_my_order_btn_track_order)
        void trachOrder() {

            if (!orderAl.get(getLayoutPosition()).getTrackingUrl().isEmpty()) {
                orderListFragment.trackOrder(getLayoutPosition());
            } else {
                DialogUtils.showErrorDialog(activity, activity.getString(R.string.alert), activity.getString(R.string.tracking_not_available));

            }
        }

        /**
         * Opens the detail page for the clicked row's order by its entity id.
         */
        @OnClick(R.id.rootLayout)
        void goToOrderDetailPage() {
            ModelOrder.Order order = orderAl.get(getLayoutPosition());
            orderListFragment.viewOrderDetailPage(order.getEntityId());
        }


    }

    /**
     * Order status image
     */
    private void setOrderStatus(LinearLayout container, int index) {

        // Clears the previous bind's views first; otherwise a recycled container would stack old
        // timelines next to the new ones.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ModelOrder.Order order = orderAl.get(index);
        @ColorInt int greenColor = ContextCompat.getColor(activity, R.color.green);
        // The currentStatus marker is used for steps the order has reached, and the completed
        // marker for steps still ahead. Each is a single Drawable instance shared by every step of
        // this row.
        Drawable currentStatus = ContextCompat.getDrawable(activity, R.drawable.order_processing);
        Drawable completed = ContextCompat.getDrawable(activity, R.drawable.checkout_indicator_circle_incomplete);

        // The cancel check runs first and is a case-sensitive substring match, so any status
        // containing canceled shows the canceled layout; paypal_reversed matches ignoring case.
        if (order.getStatus().contains("canceled") || (order.getStatus().equalsIgnoreCase("paypal_reversed"))) {
            View view = inflater.inflate(R.layout.order_status_canceld, container, false);
            container.addView(view);

        } else if (order.getStatus().equalsIgnoreCase("closed")) {
            // A closed order reuses the canceled layout but replaces its text with the status,
            // initial capitalized.
            View view = inflater.inflate(R.layout.order_status_canceld, container, false);
            TextView statusTv = view.findViewById(R.id.tv_order_status);
            statusTv.setText(Functions.capitalizeInitial(order.getStatus()));
            container.addView(view);
        } else {

            // Any other status draws four steps in status array order. Steps up to the order's
            // stage get the currentStatus marker and green lines, later steps get the completed
            // marker and light gray lines, and the current step's label is drawn bold in the theme
            // color. Example: shipped gives currentStatus on steps 0 to 2, completed on step 3,
            // and a highlighted label on step 2.
            for (int i = 0; i < 4; i++) {
                View view = inflater.inflate(R.layout.order_timeline_layout, container, false);
                // Weight 1 on each step makes the four share the container's length equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                view.setLayoutParams(layoutParams);

                TimelineView timeMarker = view.findViewById(R.id.time_marker);
                TextView timelineDetailTv = view.findViewById(R.id.timeline_detail_tv);
                timelineDetailTv.setText(status[i]);
                // Defaults for the first step (green line, ic_status_completed marker) and the
                // last step (gray line), applied before any status branch. The branches below
                // override them; a status matching no branch keeps only these defaults and
                // highlights no label.
                if (status[i] == R.string.status_5) {

                    if (mPreference.isRtl()) {
                        timeMarker.setEndLineColor(greenColor, 2);
                        timeMarker.setMarker(ContextCompat.getDrawable(activity, R.drawable.ic_status_completed));
                    } else {
                        timeMarker.setStartLineColor(greenColor, 1);
                        timeMarker.setMarker(ContextCompat.getDrawable(activity, R.drawable.ic_status_completed));
                    }
                }
                if (status[i] == R.string.status_4) {
                    if (mPreference.isRtl()) {
                        timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 1);
                    } else {
                        timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 2);
                    }
                }

                // The substring pending is matched case-sensitively and the other two ignoring
                // case. The first step is current, later steps get the completed marker, and every
                // line is gray.
                if (order.getStatus().contains("pending") || order.getStatus().equalsIgnoreCase("payment_review") || order.getStatus().equalsIgnoreCase("holded")) {
                    if (status[i] == R.string.status_5) {
                        setStatusTv(timelineDetailTv);
                        timeMarker.setMarker(currentStatus);
                        if (mPreference.isRtl()) {
                            timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                            timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 2);
                        } else {
                            timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                            timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 1);
                        }

                    } else {
                        timeMarker.setMarker(completed);
                    }
                    if (status[i] == R.string.status_2 || status[i] == R.string.status_3) {
                        timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                        timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                    }
                } else if (order.getStatus().equalsIgnoreCase("processing")) {
                    // Processing: every marker starts as currentStatus, then steps 2 and 3 switch
                    // to completed. Step 1 is highlighted with one green and one gray line, and
                    // the sides swap under RTL.
                    timeMarker.setMarker(currentStatus);
                    if (status[i] == R.string.status_5) {
                        if (mPreference.isRtl()) {
                            timeMarker.setStartLineColor(greenColor, 2);
                        } else {
                            timeMarker.setEndLineColor(greenColor, 1);
                        }
                    }
                    if (status[i] == R.string.status_2) {
                        setStatusTv(timelineDetailTv);
                        if (mPreference.isRtl()) {
                            timeMarker.setEndLineColor(greenColor, 0);
                            timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                        } else {
                            timeMarker.setStartLineColor(greenColor, 0);
                            timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                        }
                    }
                    if (status[i] == R.string.status_3) {
                        timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                        timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);

                        timeMarker.setMarker(completed);
                    }
                    if (status[i] == R.string.status_4) {
                        timeMarker.setMarker(completed);
                    }

                } else if (order.getStatus().equalsIgnoreCase("shipped")) {
                    // Shipped: steps 0 to 2 are reached and step 1 has both lines green. The
                    // highlighted step 2 has one green and one gray line.
                    timeMarker.setMarker(currentStatus);
                    if (status[i] == R.string.status_5) {
                        if (mPreference.isRtl()) {
                            timeMarker.setStartLineColor(greenColor, 2);
                        } else {
                            timeMarker.setEndLineColor(greenColor, 1);
                        }
                    }

                    if (status[i] == R.string.status_2) {
                        timeMarker.setStartLineColor(greenColor, 0);
                        timeMarker.setEndLineColor(greenColor, 0);
                    }

                    if (status[i] == R.string.status_3) {
                        setStatusTv(timelineDetailTv);
                        if (mPreference.isRtl()) {
                            timeMarker.setStartLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                            timeMarker.setEndLineColor(greenColor, 0);

                        } else {
                            timeMarker.setEndLineColor(ContextCompat.getColor(activity, R.color.gray_light), 0);
                            timeMarker.setStartLineColor(greenColor, 0);

                        }
                    }
                    if (status[i] == R.string.status_4) {
                        timeMarker.setMarker(completed);
                    }


                } else if (order.getStatus().equalsIgnoreCase("delivered") || order.getStatus().equalsIgnoreCase("complete") || order.getStatus().equalsIgnoreCase("completed")) {
                    // Delivered, complete or completed: all four steps are reached with green
                    // lines, and the last label is highlighted.
                    timeMarker.setMarker(currentStatus);
                    if (status[i] == R.string.status_5) {
                        if (mPreference.isRtl()) {
                            timeMarker.setStartLineColor(greenColor, 2);
                        } else {
                            timeMarker.setEndLineColor(greenColor, 1);
                        }
                    }
                    if (status[i] == R.string.status_2 || status[i] == R.string.status_3) {
                        timeMarker.setEndLineColor(greenColor, 0);
                        timeMarker.setStartLineColor(greenColor, 0);
                    }
                    if (status[i] == R.string.status_4) {
                        setStatusTv(timelineDetailTv);
                        if (mPreference.isRtl()) {
                            timeMarker.setEndLineColor(greenColor, 1);
                        } else {
                            timeMarker.setStartLineColor(greenColor, 2);
                        }
                    }

                }
                // Steps are added in array order, so status[0] is always the container's first
                // child.
                container.addView(view);
            }

        }
    }

    /**
     * Marks the current step's label bold in the theme color from preferences. Color.parseColor
     * throws IllegalArgumentException if the stored color string is not in a format it accepts.
     */
    private void setStatusTv(TextView timelineStatus) {
        timelineStatus.setTextColor(Color.parseColor(mPreference.getThemeColor()));
        timelineStatus.setTypeface(null, Typeface.BOLD);
    }


}
