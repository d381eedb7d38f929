/*
 * Shows the details of one order. The fragment asks its presenter for the order, and
 * setupOrderDetails then fills the header, customer, billing and shipping addresses, totals,
 * optional delivery-date rows and one inflated row per product. Reorder and cancel confirm through
 * a dialog before passing the stored entity id to the presenter. As the view side of the contract,
 * setEntityId, setupOrderDetails and startShoppingCartFragment take results in. Tapping a
 * product's download-link row uses the order and link status to either show a message or request
 * storage permission and download, after which the order is fetched again.
 */
package com.shopping.cliff.ui.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.listeners.OnDownloadComplete;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelOrderDetail;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.ui.writereview.WriteReviewFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class OrderDetailsFragment extends BaseFragment<OrderDetailContract.OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView {

    public static boolean isOrderCanceled = false;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.fragment_my_order_details_container_product_list)
    LinearLayout productLayout;
    @BindView(R.id.fragment_my_order_details_tv_order_id)
    TextView tvOrderIdHeader;
    @BindView(R.id.order_details_tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.order_details_tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.order_details_tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.order_details_tv_order_qty)
    TextView tvOrderQty;
    @BindView(R.id.order_details_tv_order_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.order_details_tv_order_shipping_method)
    TextView tvShippingMethod;
    @BindView(R.id.order_details_tv_order_sub_total)
    TextView tvSubTotal;
    @BindView(R.id.order_details_tv_order_discount)
    TextView tvDiscount;
    @BindView(R.id.order_details_tv_order_shipping_charge)
    TextView tvShippingCharge;
    @BindView(R.id.order_details_tv_order_tax)
    TextView tvBaseTax;
    @BindView(R.id.order_details_tv_order_grand_total)
    TextView tvGrandTotal;
    @BindView(R.id.fragment_my_order_details_btn_back)
    ImageView btnBack;
    @BindView(R.id.re_order_iv)
    ImageView reorderIv;
    @BindView(R.id.cancel_order_iv)
    ImageView cancelIv;
    @BindView(R.id.order_detail_tv_billing_address_heading)
    TextView tvBillingHeader;
    @BindView(R.id.order_details_customer_name)
    TextView tvName;
    @BindView(R.id.order_details_customer_email)
    TextView tvEmail;
    @BindView(R.id.order_details_billing_address_name)
    TextView tvBillingName;
    @BindView(R.id.order_details_billing_address_street)
    TextView tvBillingStreet;
    @BindView(R.id.order_details_billing_address_city)
    TextView tvBillingCity;
    @BindView(R.id.order_details_billing_address_region)
    TextView tvBillingRegion;
    @BindView(R.id.order_details_billing_address_country)
    TextView tvBillingCountry;
    @BindView(R.id.order_details_billing_address_postal_code)
    TextView tvBillingPostalCode;
    @BindView(R.id.order_details_billing_customer_mobile)
    TextView tvBillingTelephone;
    @BindView(R.id.order_details_shipping_address_name)
    TextView tvShippingName;
    @BindView(R.id.order_details_shipping_address_street)
    TextView tvShippingStreet;
    @BindView(R.id.order_details_shipping_address_city)
    TextView tvShippingCity;
    @BindView(R.id.order_details_shipping_address_region)
    TextView tvShippingRegion;
    @BindView(R.id.order_details_shipping_address_country)
    TextView tvShippingCountry;
    @BindView(R.id.order_details_shipping_address_postal_code)
    TextView tvShippingPostalCode;
    @BindView(R.id.order_details_shipping_customer_mobile)
    TextView tvShippingTelephone;
    @BindView(R.id.order_detail_shipping_address_container)
    LinearLayout shippingAddressContainer;
    @BindView(R.id.order_detail_shipping_method_layout)
    LinearLayout orderDetailShippingMethodLayout;
    @BindView(R.id.vertical_bar_in_manage_order)
    View verticalView;
    @BindView(R.id.order_detail_layout)
    LinearLayout orderDetailLayout;
    @BindView(R.id.tvOrderDetail)
    TextView tvOrderDetail;
    @BindView(R.id.order_detail_header)
    LinearLayout orderDetailHeader;
    @BindView(R.id.deliveryDateInfoView)
    LinearLayout deliveryDateInfoView;
    @BindView(R.id.order_detail_cancel_order_layout)
    LinearLayout cancelOrderLayout;
    @BindView(R.id.order_detail_re_order_layout)
    LinearLayout reOrderLayout;
    @BindView(R.id.manage_order_card_view)
    CardView orderCardView;
    /**
     * Order entity id used to fetch, reorder, cancel and refetch after a download. setEntityId is
     * its only writer in this class, so it stays null until that is called.
     */
    private String entityId;
    @BindView(R.id.deliveryChargesLayout)
    LinearLayout deliveryChargesLayout;

    /**
     * URL of the most recently tapped download row. The link click handler sets it, and
     * checkPermission's callback and onActivityResult read it later, so a download always uses the
     * last tapped link.
     */
    private String link;

    /**
     * Host activity, cast once in init and used for dialogs, inflation, navigation and the
     * permission flow. The cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    private AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_my_order_details;
    }

    @Override
    protected void init(Bundle savedInstanceState, View unbinder) {
        // The presenter is set first because setOrderDetails, two lines below, reaches it through
        // getPresenter().
        setPresenter(new OrderDetailsPresenter());
        // Assigned before setOrderDetails so that view callbacks, which inflate and navigate
        // through mActivity, do not meet a null field if they run during that call.
        mActivity = (AppCompatActivity) getActivity();
        setOrderDetails(getArguments());
        setDrawableColor();

    }

    /**
     * Applies theme colours through ThemeUtils to the headings, the grand total, the back, cancel
     * and reorder icons, the screen background and the header shape.
     */
    private void setDrawableColor() {
        ThemeUtils.setTextColor(tvOrderDetail);
        ThemeUtils.setTextColor(tvOrderIdHeader);
        ThemeUtils.setTextColor(tv2);
        ThemeUtils.setTextColor(tv1);
        ThemeUtils.setTextColor(tv3);
        ThemeUtils.setTextColor(tv4);
        ThemeUtils.setTextColor(tvGrandTotal);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setImageDrawableColor(cancelIv, 0);
        ThemeUtils.setImageDrawableColor(reorderIv, 0);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(orderDetailLayout);
        ThemeUtils.setBgShapeColor(orderDetailHeader);
    }

    /**
     * Loading happens in two steps: the presenter first extracts the entity id from the fragment
     * arguments, then the order is requested with the entityId field.
     */
    public void setOrderDetails(Bundle args) {
        getPresenter().getEntityId(args);
        // Reads the field straight after getEntityId, so the request carries an id only if
        // setEntityId has run by then; otherwise null is passed.
        getPresenter().getOrderDetails(entityId);
    }

    @OnClick(R.id.fragment_my_order_details_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    /**
     * Asks for confirmation. On the positive button a progress dialog appears and the presenter
     * reorders the stored entity id; the negative button does nothing.
     */
    @OnClick(R.id.order_detail_re_order_layout)
    void clickOnReorderLayout() {
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.dialog_reorder_label),
                getString(R.string.re_order_dialog_msg),
                R.drawable.ic_vector_question, new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
                        getPresenter().reOrderCall(entityId);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * Uses the same confirm-then-call pattern as reorder, but the presenter's cancel call receives
     * the stored entity id.
     */
    @OnClick(R.id.order_detail_cancel_order_layout)
    void clickOnCancelOrderLayout() {
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.dialog_cancel_order),
                getString(R.string.cancel_order_alert_msg),
                R.drawable.ic_vector_question, new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.processing));
                        getPresenter().cancelOrderCall(entityId);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * Fills every section of the screen from one ModelOrderDetail, ending with the product rows.
     */
    @Override
    public void setupOrderDetails(ModelOrderDetail modelOrderDetail) {

        // When cancelling is not allowed, the divider between the two actions disappears and the
        // reorder layout turns horizontal so it fills the card alone.
        if (!modelOrderDetail.isCancel()) {
            verticalView.setVisibility(View.GONE);
            cancelOrderLayout.setVisibility(View.GONE);
            reOrderLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Mirror case: without reorder, its layout is hidden and the cancel layout turns
        // horizontal.
        if (!modelOrderDetail.isReorder()) {
            verticalView.setVisibility(View.GONE);
            cancelOrderLayout.setOrientation(LinearLayout.HORIZONTAL);
            reOrderLayout.setVisibility(View.GONE);
        }
        // The card is hidden only when neither action layout is still VISIBLE. For example,
        // isCancel false and isReorder true hides the cancel layout but keeps the card, while both
        // false hides the card.
        if (cancelOrderLayout.getVisibility() != View.VISIBLE
                && reOrderLayout.getVisibility() != View.VISIBLE) {
            orderCardView.setVisibility(View.GONE);
        } else {
            orderCardView.setVisibility(View.VISIBLE);
        }

        // An incrementId of "1001" becomes "#1001", shown both in the header and in the order
        // body.
        String orderId = "#" + modelOrderDetail.getIncrementId();
        tvOrderId.setText(orderId);
        tvOrderIdHeader.setText(orderId);
        tvName.setText(modelOrderDetail.getCustName());
        tvEmail.setText(modelOrderDetail.getCustEmail());
        // Matching addresses get one combined heading and the shipping block is hidden. Otherwise
        // the block is shown here and filled below.
        if (modelOrderDetail.isBillingShippingSame()) {
            tvBillingHeader.setText(getString(R.string.billing_shipping_details));
            shippingAddressContainer.setVisibility(View.GONE);
        } else {
            tvBillingHeader.setText(getString(R.string.billing_details_text));
            shippingAddressContainer.setVisibility(View.VISIBLE);
        }

        // Set Billing address
        ModelAddress billingAddress = modelOrderDetail.getBillingAddress();
        tvBillingName.setText(billingAddress.getFirstName());
        tvBillingStreet.setText(billingAddress.getStreet());
        tvBillingCity.setText(billingAddress.getCity());
        tvBillingRegion.setText(billingAddress.getRegion());
        tvBillingCountry.setText(billingAddress.getCountry());
        tvBillingPostalCode.setText(billingAddress.getPostalCode());
        tvBillingTelephone.setText(billingAddress.getTelephone());

        // The shipping address is read only when the addresses differ. An empty shipping first
        // name hides the block again, even though it was made visible above.
        if (!modelOrderDetail.isBillingShippingSame()) {
            // Set Shipping address
            ModelAddress shippingAddress = modelOrderDetail.getShippingAddress();
            if (shippingAddress.getFirstName().isEmpty()) {
                shippingAddressContainer.setVisibility(View.GONE);
            } else {
                tvShippingName.setText(shippingAddress.getFirstName());
                tvShippingStreet.setText(shippingAddress.getStreet());
                tvShippingCity.setText(shippingAddress.getCity());
                tvShippingRegion.setText(shippingAddress.getRegion());
                tvShippingCountry.setText(shippingAddress.getCountry());
                tvShippingPostalCode.setText(shippingAddress.getPostalCode());
                tvShippingTelephone.setText(shippingAddress.getTelephone());
            }
        }

        tvOrderStatus.setText(Utils.capitalizeEveryInitial(modelOrderDetail.getStatus()));
        tvOrderDate.setText(modelOrderDetail.getOrderDate());
        tvOrderQty.setText(modelOrderDetail.getTotalQty());
        tvPaymentMethod.setText(modelOrderDetail.getPaymentMethod());

        // An empty shipping method hides its whole row rather than showing a blank value.
        if (modelOrderDetail.getShippingMethod().isEmpty()) {
            orderDetailShippingMethodLayout.setVisibility(View.GONE);
        } else {
            tvShippingMethod.setText(modelOrderDetail.getShippingMethod());
        }
        tvSubTotal.setText(modelOrderDetail.getSubTotal());
        tvDiscount.setText(modelOrderDetail.getDiscount());
        tvShippingCharge.setText(modelOrderDetail.getShippingCharge());
        tvBaseTax.setText(modelOrderDetail.getBaseTax());
        tvGrandTotal.setText(modelOrderDetail.getGrandTotal());

        // Delivery-date rows appear only when the preference enables them and the list has
        // entries; otherwise both the info and charges areas are hidden. Clearing first keeps a
        // refetch of the order from duplicating rows.
        if (getPreference().isDDSEnabled() && modelOrderDetail.getDdsInfoList().size() > 0) {
            deliveryDateInfoView.removeAllViews();
            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            for (int i = 0; i < modelOrderDetail.getDdsInfoList().size(); i++) {
                // Each entry becomes one row showing "Label:" and its value.
                View ddsInfoView = layoutInflater.inflate(R.layout.row_dds_info, null, false);
                TextView label = ddsInfoView.findViewById(R.id.tvDeliveryInfoLabel);
                TextView value = ddsInfoView.findViewById(R.id.tvDeliveryInfoValue);

                label.setText(modelOrderDetail.getDdsInfoList().get(i).getLabel() + ":");
                value.setText(modelOrderDetail.getDdsInfoList().get(i).getValue());

                deliveryDateInfoView.addView(ddsInfoView);
                // An entry whose label contains "charges" in any case, such as "Delivery Charges",
                // is also copied without the colon into deliveryChargesLayout. That layout is
                // cleared each time, so only the last matching entry remains there.
                if (modelOrderDetail.getDdsInfoList().get(i).getLabel().toLowerCase().contains("charges")) {
                    deliveryChargesLayout.removeAllViews();
                    View deliveryChargesView = layoutInflater.inflate(R.layout.row_dds_charges, deliveryChargesLayout, false);
                    TextView tvDeliveryChargesLabel = deliveryChargesView.findViewById(R.id.tvDeliveryChargesLabel);
                    TextView tvDeliveryChargesValue = deliveryChargesView.findViewById(R.id.tvDeliveryChargesValue);
                    tvDeliveryChargesLabel.setText(modelOrderDetail.getDdsInfoList().get(i).getLabel());
                    tvDeliveryChargesValue.setText(modelOrderDetail.getDdsInfoList().get(i).getValue());
                    deliveryChargesLayout.addView(deliveryChargesView);
                }
            }
        } else {
            deliveryDateInfoView.setVisibility(View.GONE);
            deliveryChargesLayout.setVisibility(View.GONE);
        }

        // Product rows receive the raw status string, which decides the write-review button and
        // the download-link messages.
        String orderStatus = modelOrderDetail.getStatus();
        createProductList(productLayout, modelOrderDetail.getProducts(), orderStatus);

    }

    /**
     * Starts the cart activity. The message is sent as the "alert_msg" extra only when it is
     * non-empty, and a slide-in animation follows.
     */
    @Override
    public void startShoppingCartFragment(String message) {
        Intent intent = new Intent(mActivity, ShoppingCartActivity.class);
        if (!message.isEmpty()) {
            intent.putExtra("alert_msg", message);
        }
        mActivity.startActivity(intent);
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }

    /**
     * Only writer of entityId in this class; setOrderDetails and every later presenter call read
     * it.
     */
    @Override
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Builds one row per product in parentLayout. A null parent returns at once, and existing rows
     * are cleared so a repeat call replaces the list instead of appending to it.
     */
    private void createProductList(LinearLayout parentLayout, ArrayList<ModelOrderDetail.Product> products, String orderStatus) {
        if (parentLayout == null) {
            return;
        }
        parentLayout.removeAllViews();
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        for (int i = 0; i < products.size(); i++) {
            ModelOrderDetail.Product product = products.get(i);
            View productItemLayout = layoutInflater.inflate(R.layout.row_view_order_detail_product_list, parentLayout, false);
            // The product is kept as the row's tag, and the write-review click handler reads it
            // back from there.
            productItemLayout.setTag(product);
            ThemeUtils.setSecondaryLayoutDrawable(productItemLayout.findViewById(R.id.order_detail_btn_write_review));
            ThemeUtils.setSecondaryTextColor(productItemLayout.findViewById(R.id.tvReviewLabel));
            ThemeUtils.setTextColor(productItemLayout.findViewById(R.id.row_order_details_product_list_tv_product_price));

            ((TextView) productItemLayout.findViewById(R.id.row_order_details_product_list_tv_product_name)).setText(product.getName());
            ((TextView) productItemLayout.findViewById(R.id.row_order_details_product_list_tv_product_total_price)).setText(product.getRowTotal());
            ((TextView) productItemLayout.findViewById(R.id.row_order_details_product_list_tv_product_price)).setText(product.getUnitPrice());
            ((TextView) productItemLayout.findViewById(R.id.row_order_details_product_list_tv_product_qty)).setText(product.getQty());
            LinearLayout linkContainer = productItemLayout.findViewById(R.id.order_detail_links_container);
            HorizontalScrollView linearLayout = productItemLayout.findViewById(R.id.order_detail_product_option_scroll_layout);
            // The options scroller and links container start hidden; each is shown only if an
            // entry parsed below needs it.
            linearLayout.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);
            String info = product.getAttributeInfo();
            if (!info.isEmpty()) {
                ArrayList<String> optionLabelList = new ArrayList<>();
                ArrayList<String> optionValueList = new ArrayList<>();
                try {
                    // attributeInfo is parsed as a JSON array. An entry with a non-null "value"
                    // becomes an option label/value pair; otherwise a non-null "links" becomes
                    // link rows; an entry with neither is skipped. For example,
                    // [{"label":"Size","value":"M"},{"links":"{...}"}] gives one option pair plus
                    // link rows.
                    JSONArray jsonArray = new JSONArray(info);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        if (!jsonObject.isNull("value")) {
                            linearLayout.setVisibility(View.VISIBLE);
                            optionLabelList.add(jsonObject.getString("label"));
                            optionValueList.add(jsonObject.getString("value"));
                        } else if (!jsonObject.isNull("links")) {
                            String link = jsonObject.getString("links");
                            setUpLinks(linkContainer, link, orderStatus);
                        }
                    }

                    // The option layout is built once after the loop, and only when at least one
                    // pair was collected.
                    if (!optionValueList.isEmpty()) {
                        TextView attributes_container = productItemLayout.findViewById(R.id.product_attributes_container);
                        getPresenter().createDynamicOptionLayout(attributes_container, optionLabelList, optionValueList);
                    }

                } catch (JSONException e) {
                    // A malformed entry stops parsing for this product only. Options collected so
                    // far are not shown, but the image is still loaded and the row is still added
                    // below.
                    e.printStackTrace();
                }
            }

            ImageView productImage = productItemLayout.findViewById(R.id.row_order_details_product_list_img_product_image);

            // Loads the image with the shared request options and shows a thumbnail at 0.1 of full
            // size while the full image loads.
            Glide.with(mActivity)
                    .setDefaultRequestOptions(Utils.getRequestOptions())
                    .load(product.getImage())
                    .thumbnail(0.1f)
                    .into(productImage);

            parentLayout.addView(productItemLayout);

            // The write-review button appears only for a status exactly equal to "complete", which
            // is case-sensitive, whereas link statuses are compared ignoring case.
            if (!orderStatus.isEmpty() && orderStatus.equals("complete")) {
                productItemLayout.findViewById(R.id.order_detail_btn_write_review).setVisibility(View.VISIBLE);
            } else {
                productItemLayout.findViewById(R.id.order_detail_btn_write_review).setVisibility(View.GONE);
            }
            productItemLayout.findViewById(R.id.order_detail_btn_write_review).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens WriteReviewFragment with "productId" and "product_name" arguments
                    // taken from the row's tagged product, passing "Write Review" to
                    // FragmentUtils.replaceFragment.
                    ModelOrderDetail.Product product1 = (ModelOrderDetail.Product) productItemLayout.getTag();

                    Fragment writeReviewFragment = new WriteReviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", product1.getId());
                    bundle.putString("product_name", product1.getName());
                    writeReviewFragment.setArguments(bundle);

                    FragmentUtils.replaceFragment(mActivity, writeReviewFragment, "Write Review");
                }
            });
        }
    }

    /**
     * @param linkContainer - Parent container for links
     * @param links         - links which will display in linkContainer
     */
    private void setUpLinks(LinearLayout linkContainer, String links, String orderStatus) {
        // Makes the container visible and adds one row per key of the links JSON object. The
        // container is cleared only when it already holds more than two children; with two or
        // fewer, the new rows are appended after the existing ones.
        try {
            linkContainer.setVisibility(View.VISIBLE);
            if (linkContainer.getChildCount() > 2) {
                linkContainer.removeAllViews();
            }
            JSONObject jsonObject = new JSONObject(links);
            for (int i = 0; i < jsonObject.length(); i++) {
                // Each value is read as a string and parsed again as its own JSON object holding
                // title, no_of_down, downloadable_link and status.
                String data = jsonObject.getString(jsonObject.names().get(i).toString());
                JSONObject jsonObject1 = new JSONObject(data);
                View convertView = LayoutInflater.from(mActivity).inflate(R.layout.order_detail_link_item_layout, linkContainer, false);
                TextView tvTitle = convertView.findViewById(R.id.order_detail_title_of_link);
                TextView tvCount = convertView.findViewById(R.id.order_detail_no_of_down_of_link);
                ImageView ivIcon = convertView.findViewById(R.id.order_detail_download_link_iv);
                LinearLayout linearLayout1 = convertView.findViewById(R.id.order_detail_link_and_max_down_layout);
                ThemeUtils.setImageDrawableColor(ivIcon, 0);
                ThemeUtils.setTextColor(tvTitle);
                tvTitle.setText(VolleyResponseParser.getJsonString(jsonObject1, "title"));
                tvCount.setText(VolleyResponseParser.getJsonString(jsonObject1, "no_of_down"));
                String downloadLink = VolleyResponseParser.getJsonString(jsonObject1, "downloadable_link");
                String status = VolleyResponseParser.getJsonString(jsonObject1, "status");
                // The link goes on the clickable layout's tag and the status on the icon's tag.
                // The click handler reads both back from these tags, looking the icon up beneath
                // the clicked layout.
                linearLayout1.setTag(downloadLink);
                ivIcon.setTag(status);

                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null tag on the clicked layout means there is no link data, so the tap
                        // does nothing.
                        if (v.getTag() != null) {
                            String msg = "";
                            String downloadStatus = "";
                            if (v.findViewById(R.id.order_detail_download_link_iv).getTag() != null) {
                                downloadStatus = v.findViewById(R.id.order_detail_download_link_iv).getTag().toString();
                            }
                            // Kept in the field because the download starts later, from the
                            // permission callback or from onActivityResult.
                            link = String.valueOf(v.getTag());

                            // For "complete": status "available" yields the link, or a
                            // not-available message when the link is empty; "expired" yields the
                            // download-limit message; any other status yields not-available.
                            // "canceled" yields the canceled message, and any other order status
                            // yields the not-completed message.
                            switch (orderStatus) {
                                case "complete":
                                    if (downloadStatus.equalsIgnoreCase("available")) {
                                        if (link.isEmpty()) {
                                            msg = getString(R.string.link_is_not_available);
                                        } else {
                                            msg = link;
                                        }
                                    } else if (downloadStatus.equalsIgnoreCase("expired")) {
                                        msg = getString(R.string.reached_max_download_limit);
                                    } else {
                                        msg = getString(R.string.link_is_not_available);
                                    }

                                    break;

                                case "canceled":
                                    msg = getString(R.string.order_is_canceled);
                                    break;

                                default:
                                    msg = getString(R.string.order_is_not_completed);
                                    break;
                            }
                            // Only a message containing "http" is treated as a link and starts the
                            // permission check. A non-empty link without "http" is shown as the
                            // text of the warning dialog instead.
                            if (msg.contains("http")) {
                                checkPermission();
                            } else {
                                DialogUtils.showSimpleDialog(mActivity, getString(R.string.sorry), msg, "warning");
                            }
                        }

                    }
                });
                linkContainer.addView(convertView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports this screen's name to Functions every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Functions.setCurrentFragmentName(this, R.string.fragment_my_order_details);
    }

    /**
     * Requests external-storage write permission and shows an explanation dialog when the request
     * is repeated. If granted, the stored link is downloaded and completion fetches the order
     * again; if denied forever, the settings snackbar receives request code 456, the same code
     * onActivityResult checks.
     */
    private void checkPermission() {
        PermissionManager.Builder()
                .permission(PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        DialogUtils.showAskAgainPermissionDialog(mActivity,
                                getString(R.string.storage_per_required),
                                getString(R.string.app_name) + getString(R.string.storage_per_message), response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted,
                                       ArrayList<PermissionEnum> permissionsDenied,
                                       ArrayList<PermissionEnum> permissionsDeniedForever,
                                       ArrayList<PermissionEnum> permissionsAsked) {
                        // Only one permission is requested, so any granted entry means write
                        // access to storage.
                        if (permissionsGranted.size() > 0) {
                            Utils.startFileDownloading(mActivity, link, new OnDownloadComplete() {
                                @Override
                                public void onCompleted() {
                                    getPresenter().getOrderDetails(entityId);
                                }
                            });
                        } else if (permissionsDeniedForever.size() > 0) {
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        }
                    }
                })
                .ask(mActivity);
    }

    /**
     * Hands the system result to PermissionManager so that the callbacks registered in
     * checkPermission can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.handleResult(mActivity, requestCode,
                permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 456, the presenter re-checks storage permission. If it is
        // now held, the same download and refetch as in the granted branch run.
        if (requestCode == 456) {
            if (getPresenter().hasStoragePermission()) {
                Utils.startFileDownloading(mActivity, link, new OnDownloadComplete() {
                    @Override
                    public void onCompleted() {
                        getPresenter().getOrderDetails(entityId);
                    }
                });
            }
        }
    }
}
