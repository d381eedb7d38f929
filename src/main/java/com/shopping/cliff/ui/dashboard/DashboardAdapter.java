/*
 * Fills a RecyclerView grid of product cards on the dashboard and routes taps on a card.
 * onBindViewHolder takes the product at the position from productAl and sets its name, image and
 * price. When the discount string is not "0", it also shows a struck-through original price, the
 * offer percentage and the special price. The isRecent flag switches the special-price line to a
 * two-line grey style. A tap goes to the holder's clickOnProduct, which picks a bundle alert, the
 * product detail screen, the design screen or a login prompt from the product type and saved
 * preferences.
 */
package com.shopping.cliff.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is stored as is and read by both binding and click handling, so its size
     * must agree with what getItemCount last reported.
     */
    private ArrayList<ModelProducts> productAl;

    private Activity mActivity;

    private UserPreferences mPreferences;

    /**
     * Set once at construction; only changes the line count and colour of the special-price text.
     */
    private boolean isRecent;

    DashboardAdapter(ArrayList<ModelProducts> productAl, Activity mActivity, boolean isRecent) {
        this.productAl = productAl;
        this.mActivity = mActivity;
        this.isRecent = isRecent;
        // Preferences are read on each bind and click: text direction, the BYI switch, login state
        // and theme colour.
        mPreferences = new UserPreferences(mActivity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dashboard_grid_item, parent, false);
        return new DashBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DashBoardViewHolder viewHolder = (DashBoardViewHolder) holder;

        // Throws if position is outside productAl.
        ModelProducts products = productAl.get(position);

        // Right-to-left layouts get smaller corner discount text, 11sp against 12sp.
        if (mPreferences.isRtl())
            viewHolder.discountTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        else
            viewHolder.discountTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);



        // Minimum and maximum lines are set in both branches, so each bind sets the line count
        // afresh.
        if (isRecent) {
            viewHolder.specialPriceTv.setMaxLines(2);
            viewHolder.specialPriceTv.setMinLines(2);
            viewHolder.specialPriceTv.setTextColor(Color.parseColor("#dadada"));
        } else {
            viewHolder.specialPriceTv.setMaxLines(1);
            viewHolder.specialPriceTv.setMinLines(1);
        }

        viewHolder.productNameTv.setText(products.getName());
        viewHolder.priceTv.setText(products.getPrice());


        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(products.getImage())
                .thumbnail(0.1f)
                .into(viewHolder.productIv);


        // The discount is compared as the exact string "0"; any other value, such as "0.00",
        // counts as a discount. For "15" the label becomes "15% " followed by the per_off_string
        // resource.
        String discount;
        if (!products.getDiscount().equals("0")) {
            discount = products.getDiscount() + "% " + mActivity.getString(R.string.per_off_string);
        } else
            discount = "0";

        if (!products.getDiscount().equals("0")) {
            // With a discount, the regular price is shown struck through and the special price
            // takes the main price line.
            viewHolder.offerPriceLayout.setVisibility(View.VISIBLE);
            viewHolder.priceTv.setText(products.getPrice());
            viewHolder.priceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.offerPercentageTv.setText(discount);
            viewHolder.specialPriceTv.setText(products.getSpecialPrice());
        } else {
            // INVISIBLE rather than GONE keeps the offer row's space in the card; the regular
            // price then fills the special-price line.
            viewHolder.offerPriceLayout.setVisibility(View.INVISIBLE);
            viewHolder.specialPriceTv.setText(products.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return productAl.size();
    }

    /**
     * Inner class, not static, so its click handler can read the adapter's productAl, mActivity
     * and mPreferences.
     */
    class DashBoardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootGridLayout)
        LinearLayout rootGridLayout;

        @BindView(R.id.dashboard_fragment_grid_item_image)
        ImageView productIv;

        @BindView(R.id.dashboard_fragment_grid_item_name)
        TextView productNameTv;

        @BindView(R.id.dashboard_fragment_grid_item_price)
        TextView priceTv;

        @BindView(R.id.dashboard_fragment_grid_item_final_price)
        TextView specialPriceTv;

        @BindView(R.id.dashboard_grid_discount_image)
        ImageView discountIv;

        @BindView(R.id.corner_discount_tv)
        TextView discountTv1;

        @BindView(R.id.corner_discount_tv1)
        TextView discountTv2;

        @BindView(R.id.offerRootLayout)
        RelativeLayout offerLayout;

        @BindView(R.id.offer_price_layout)
        LinearLayout offerPriceLayout;

        @BindView(R.id.offer_percentage_tv)
        TextView offerPercentageTv;



        DashBoardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // ThemeUtils.setTextColor runs once when the holder is created, not on each bind.
            ThemeUtils.setTextColor(specialPriceTv);
        }

        @OnClick(R.id.rootGridLayout)
        void clickOnProduct() {
            // getLayoutPosition gives the card's current position; products of type "bundle" only
            // get an alert dialog and open no screen from here.
            if (productAl.get(getLayoutPosition()).getType().equals("bundle")){

                //manage bundle product for simple click when grid tab click on dashboard


                DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), mActivity.getString(R.string.bundle_product_detail_message), "error");
            }else {
                if (mPreferences.isBYIEnable()) {
                    // Only a product that is preloaded and has a non-empty BYI URL takes the
                    // design path. For example, a preloaded product with an empty URL, or any
                    // product that is not preloaded, opens the normal product detail.
                    if (!(productAl.get(getLayoutPosition()).isPreloaded() && !productAl.get(getLayoutPosition()).getByiUrl().isEmpty())) {
                        HomeActivity.loadProductDetail(mActivity, getLayoutPosition(), productAl);
                    } else {
                        if (mPreferences.isLoggedIn()) {
                            // The design screen opens only for logged-in users; its result returns
                            // to mActivity under request code 612.
                            Intent intent_redirect = new Intent(mActivity, ProductDesignActivity.class);
                            intent_redirect.putExtra("byi_url", productAl.get(getLayoutPosition()).getByiUrl());
                            mActivity.startActivityForResult(intent_redirect, 612);
                        } else {

                            final String byiUrl = productAl.get(getLayoutPosition()).getByiUrl();
                            // Logged-out users get a long snackbar instead; its action label is
                            // coloured with the saved theme colour through an HTML font tag.
                            Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                            snackbar.setAction(Html.fromHtml("<font color='" + mPreferences.getThemeColor() + "'>" + mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    // The login screen gets login_required and the BYI URL as
                                    // extras; its result returns to mActivity under request code
                                    // 101.
                                    intent.putExtra("login_required", true);
                                    // The URL is read when the snackbar was shown, not when its
                                    // action is tapped.
                                    intent.putExtra("BYI Url", byiUrl);
                                    mActivity.startActivityForResult(intent, 101);
                                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                                }
                            });

                            snackbar.show();
                        }

                    }
                }else {
                    // With BYI off, every product that is not a bundle opens the product detail
                    // screen.
                    HomeActivity.loadProductDetail(mActivity, getLayoutPosition(), productAl);
                }
            }
        }
    }
}
