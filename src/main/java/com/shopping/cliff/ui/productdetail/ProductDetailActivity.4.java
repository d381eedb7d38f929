package com.shopping.cliff.ui.productdetail;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NumberButton;
import com.shopping.cliff.listeners.OnUpdateQtyListener;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.fulldescription.FullDescriptionActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.CustomAlertDialog;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Product detail screen. setupInitialData fills one detail view from a product entry, and the
 * click handlers read arrayList at the same position.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView {
    @BindView(R.id.product_detail_checkout_layout) LinearLayout btnContainer;

    public ArrayList<ModelProductDetails> arrayList;
    AppCompatActivity mActivity;
    private UserPreferences mPreference;

    /**
     * Fills mView for the product at position. Pass the same entry as modelDetails, because some
     * handlers read modelDetails and others read arrayList.get(position). mActivity must be a
     * ProductDetailActivity, since it is cast to one below.
     */
    private void setupInitialData(final View mView, final int position, final ModelProductDetails modelDetails) {
        // The main container stays hidden while the view is filled. It is shown again at the end
        // even if the try block fails partway.
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.GONE);
        final ModelProducts products = modelDetails.getProduct();
        TextView no_detail_layout = (TextView) mView.findViewById(R.id.no_detail_layout);

        no_detail_layout.setOnClickListener(null);
        final Spinner spinnerQty = (Spinner) mView.findViewById(R.id.product_detail_qty_spinner);
        RelativeLayout layoutQty = (RelativeLayout) mView.findViewById(R.id.product_detail_btn_qty);
        final TextView tvQty = (TextView) mView.findViewById(R.id.product_detail_tv_qty);
        // initSpinner reads the product back from this tag, so the tag must be set before the
        // call.
        spinnerQty.setTag(products);
        initSpinner(spinnerQty, tvQty);
        final NumberButton btnQty = (NumberButton) mView.findViewById(R.id.product_qty_btn_number);
        // The button cannot go below 1, and every change is written back into the tagged product.
        btnQty.setMinBuy(1);
        btnQty.setTag(products);
        btnQty.onClick(mView);
        // getSelectedQty must hold an integer string, or parseInt throws outside the try block.
        btnQty.updateEditTextValue(Integer.parseInt(products.getSelectedQty()));
        btnQty.setOnValueChangeListener(qty -> ((ModelProducts) btnQty.getTag()).setSelectedQty(qty));
        CardView cardView = (CardView) mView.findViewById(R.id.product_detail_qty_layout);
        // Grouped products get no quantity card.
        if (products.getType().equals("grouped")) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
        ((ProductDetailActivity) mActivity).hideNoProductFound();

        // An empty id or a bundle product shows the no-detail message instead of the detail
        // layout.
        if (products.getId().isEmpty() || products.getType().equals("bundle")) {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.GONE);
            no_detail_layout.setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.pager_detail_layout).setVisibility(View.VISIBLE);
            no_detail_layout.setVisibility(View.GONE);
        }

        TextView tvProductName = (TextView) mView.findViewById(R.id.activity_product_detail_tv_product_name);
        TextView tvPrice = (TextView) mView.findViewById(R.id.activity_product_detail_tv_price);
        TextView tvFinalPrice = (TextView) mView.findViewById(R.id.activity_product_detail_tv_final_price);
        TextView tvAs_Low_as = (TextView) mView.findViewById(R.id.product_detail_as_low_as_text);
        final TextView tvDescription = (TextView) mView.findViewById(R.id.activity_product_detail_toggle_detail_desc);
        final WebView webView = (WebView) mView.findViewById(R.id.webview_product_description);
        // Both names refer to the same WebView, so whichever loadDataWithBaseURL runs last decides
        // what it shows.
        final WebView webViewDetails = webView;

        final TextView tvDetailLabel = (TextView) mView.findViewById(R.id.tvDetailLabel);
        final TextView tvSpecLabel = (TextView) mView.findViewById(R.id.tvSpecLabel);
        ThemeUtils.setTextColor(tvFinalPrice);
        TextView tvPriceOff = (TextView) mView.findViewById(R.id.details_tv_price_off);
        LinearLayout layoutDiscountPrice = (LinearLayout) mView.findViewById(R.id.product_detail_special_price_layout);
        LinearLayout rating_layout = (LinearLayout) mView.findViewById(R.id.rating_layout);
        LinearLayout review_2_layout = (LinearLayout) mView.findViewById(R.id.details_review_count_2_layout);
        ImageView review_2_arrow = (ImageView) review_2_layout.findViewById(R.id.details_review_count_2_arrow);


        ThemeUtils.setBackgroundColor(rating_layout, 0);
        ThemeUtils.setImageDrawableColor(review_2_arrow, 0);

        RatingBar ratingBar = (RatingBar) mView.findViewById(R.id.activity_product_detail_product_avg_rating);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // parseColor throws on a malformed theme color. This runs before the try block, so it is
        // not caught.
        stars.getDrawable(2).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(Color.parseColor(mPreference.getThemeColor()), PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP); // for empty stars

        TextView detail_rating = (TextView) mView.findViewById(R.id.details_rating);
        final TextView detail_review_count_2 = (TextView) mView.findViewById(R.id.details_review_count_2);
        ThemeUtils.setTextColor(detail_review_count_2);

        // This text is overwritten by one of the two branches below.
        detail_review_count_2.setText(products.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));
        // The listener is attached unconditionally and removed again below when there are no
        // reviews.
        review_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mActivity, ReviewActivity.class);
                    // The id and rating come from arrayList at click time, not from the captured
                    // product. Any failure is only logged.
                    intent.putExtra("productId", arrayList.get(position).getProduct().getId());
                    intent.putExtra("avg_rating", arrayList.get(position).getProduct().getAvgRating());
                    mActivity.startActivity(intent);
                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // An empty count, "0", or the literal string "null" all count as no reviews. The arrow is
        // hidden and the review screen cannot be opened.
        if (products.getReviewCount().isEmpty() || products.getReviewCount().equals("0") || products.getReviewCount().equals("null")) {
            detail_review_count_2.setText("0 ".concat(mActivity.getResources().getString(R.string.review_text)));
            review_2_arrow.setVisibility(View.GONE);
            review_2_layout.setOnClickListener(null);
        } else {
            review_2_arrow.setVisibility(View.VISIBLE);

            detail_review_count_2.setText(products.getReviewCount().concat(" ").concat(mActivity.getResources().getString(R.string.review_text)));
        }

        if (products.getType().equalsIgnoreCase("configurable")) {
            tvAs_Low_as.setVisibility(View.VISIBLE);
        } else {
            tvAs_Low_as.setVisibility(View.GONE);
        }
        final ImageView btnBYI = (ImageView) mView.findViewById(R.id.detail_btn_byi);
        ThemeUtils.setImageDrawableColor(btnBYI, 0);
        // INVISIBLE keeps the button's space in the layout when there is no URL.
        btnBYI.setVisibility(products.getByiUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        btnBYI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is checked again at click time, because the listener is set even when it
                // is empty.
                if (!products.getByiUrl().isEmpty()) {
                    if (mPreference.isLoggedIn()) {
                        ((ProductDetailActivity) mActivity).checkCameraStoragePermission(products.getByiUrl(), getPostData(modelDetails), modelDetails.getProduct().getFormKey());
                    } else {
                        Snackbar snackbar = Snackbar.make(view, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                        snackbar.setAction(Html.fromHtml(mActivity.getString(R.string.login_text) + "</font>"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // The login screen gets the BYI URL and returns under request code
                                // 101.
                                intent.putExtra("login_required", true);
                                intent.putExtra("BYI Url", arrayList.get(position).getProduct().getByiUrl());
                                mActivity.startActivityForResult(intent, 101);
                                ActivityUtils.activitySlideInRightAnimation(mActivity);
                            }
                        });
                        snackbar.show();
                    }
                }
            }
        });


        // Any exception from here on skips the rest of the setup and is only logged.
        try {
            tvProductName.setText(products.getName());
            ThemeUtils.setTextColor(tvProductName);
            setupPriceWithDiscount(products, tvPrice, tvFinalPrice, tvPriceOff, layoutDiscountPrice);

            float rating = 0;

            // A missing, empty, "null" or "0" rating leaves the bar at 0.
            if (products.getAvgRating() != null && !products.getAvgRating().isEmpty() && !products.getAvgRating().equals("null") && !products.getAvgRating().equals("0")) {
                try {
                    // The stored rating is divided by 20, so "90" becomes 4.5 and "100" becomes
                    // 5.0. A non-numeric value keeps 0.
                    rating = (float) (Float.valueOf(products.getAvgRating()) / 20.0);

                } catch (NumberFormatException ex) {

                    ex.printStackTrace();
                }
            }

            ratingBar.setRating(rating);

            // With no reviews the label reads "0.0", whatever the average rating is.
            if (products.getReviewCount().isEmpty() || products.getReviewCount().equals("null") || products.getReviewCount().equals("0")) {

                detail_rating.setText("0.0");

            } else {
                rating_layout.setVisibility(View.VISIBLE);
                review_2_layout.setVisibility(View.VISIBLE);

                String.valueOf(rating);
                // The number uses the default locale, so 4.5 may show as "4,5".
                detail_rating.setText(String.format(Locale.getDefault(), "%.1f", rating));

            }
            String html = null;
            if (mPreference.isRtl()) {
                // The text runs right-aligned for RTL layouts. The content is inserted at %s.
                html = "<html><body style=\"text-align:right\"> %s </body></Html>";
            } else {
                html = "<html><body style=\"text-align:left\"> %s </body></Html>";
            }
            // Without additional info the spec tab and divider are hidden, and the detail label
            // moves to the start.
            if (products.getAdditionalInfo().isEmpty()) {
                tvDetailLabel.setGravity(Gravity.START);
                tvSpecLabel.setVisibility(View.GONE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.GONE);
            } else {
                tvDetailLabel.setGravity(Gravity.CENTER);
                tvSpecLabel.setVisibility(View.VISIBLE);
                mView.findViewById(R.id.labelDevider).setVisibility(View.VISIBLE);
            }
            final TextView tvShortDesc = (TextView) mView.findViewById(R.id.activity_product_detail_tv_short_description);
            tvShortDesc.setVisibility(View.VISIBLE);

            tvShortDesc.setClickable(true);
            tvShortDesc.setMovementMethod(LinkMovementMethod.getInstance());
            final String finalHtml = html;
            // Additional info is loaded here while the view is hidden. The description load below
            // may replace it.
            webViewDetails.setVisibility(View.GONE);
            webViewDetails.getSettings().setJavaScriptEnabled(true);
            webViewDetails.setOnClickListener(null);
            webViewDetails.loadDataWithBaseURL(null, String.format(finalHtml, products.getAdditionalInfo()), "text/html", "utf-8", null);
            if (!products.getShortDesc().isEmpty()) {
                tvShortDesc.setText(Html.fromHtml(products.getShortDesc()));

            } else if (!products.getDesc().isEmpty()) {
                tvShortDesc.setText(Html.fromHtml(products.getDesc()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }
            ThemeUtils.setTextColor(tvDetailLabel);

            // The detail tab hides the WebView and shows the description texts. It then colors
            // itself with the theme and the spec label with the primary text color.
            tvDetailLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webViewDetails.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.VISIBLE);
                    tvShortDesc.setVisibility(View.VISIBLE);

                    tvDetailLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvSpecLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));
                    // This repeats the initial fallback: short description, then full description,
                    // else the view is hidden.
                    if (!products.getShortDesc().isEmpty()) {
                        tvShortDesc.setText(Html.fromHtml(products.getShortDesc()));

                    } else if (!products.getDesc().isEmpty()) {
                        tvShortDesc.setText(Html.fromHtml(products.getDesc()));
                    } else {
                        tvShortDesc.setVisibility(View.GONE);
                    }
                }
            });
            // The spec tab reloads the additional info, because the shared WebView may hold the
            // description.
            tvSpecLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvDescription.setVisibility(View.GONE);
                    webViewDetails.setVisibility(View.VISIBLE);
                    tvShortDesc.setVisibility(View.GONE);
                    tvSpecLabel.setTextColor(Color.parseColor(mPreference.getThemeColor()));
                    tvDetailLabel.setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));
                    webView.loadDataWithBaseURL(null, String.format(finalHtml, products.getAdditionalInfo()), "text/html", "utf-8", null);
                }
            });


            ThemeUtils.setTextColor(tvDescription);
            LinearLayout desLayout = (LinearLayout) mView.findViewById(R.id.activity_product_detail_desc_container);
            desLayout.setOnClickListener(null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOnClickListener(null);

            // "N/A" counts as no description.
            if (products.getDesc().isEmpty() || products.getDesc().equals("N/A")) {

                tvDescription.setVisibility(View.GONE);

            } else {

                tvDescription.setVisibility(View.VISIBLE);


                // This replaces the additional info loaded earlier into the same WebView.
                webView.loadDataWithBaseURL(null, String.format(html, products.getDesc()), "text/html", "utf-8", null);

            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //do not open outer pages in your application
                    return true;
                }
            });
            tvDescription.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The full description screen gets the raw name and description.
                    Intent intent = new Intent(mActivity, FullDescriptionActivity.class);
                    intent.putExtra("name", products.getName());
                    intent.putExtra("desc", products.getDesc());

                    mActivity.startActivity(intent);

                }
            });
            // The checkout buttons are shown before the per-product button states are applied.
            btnContainer.setVisibility(View.VISIBLE);

            toggleButtonVisibility(arrayList.get(position));
            setupImageViewPager(mView, position);
            setupOptionSelection(mView, position, modelDetails);

            ImageView btnWishlist = (ImageView) mView.findViewById(R.id.detail_btn_wishlist);
            btnWishlist.setVisibility(Utils.isWishListEnabled(mActivity) ? View.VISIBLE : View.GONE);
            // The tag holds the wishlist item id when the product is wishlisted and null
            // otherwise.
            if (products.isWishListed()) {
                btnWishlist.setTag(products.getWishListItemId());
                ThemeUtils.setWishListDrawableColor(btnWishlist, R.drawable.ic_vector_wishlist);
            } else {
                btnWishlist.setTag(null);
                ThemeUtils.setWishListDrawableColor(btnWishlist, R.drawable.ic_vector_unwishlist);
            }
            setupAssociateProducts(mView, modelDetails);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This always runs, including after an exception above.
        mView.findViewById(R.id.product_detail_main_container).setVisibility(View.VISIBLE);
        ThemeUtils.setScreenBackgroundColorForLinearLayout((LinearLayout) mView.findViewById(R.id.pager_detail_layout));
    }

    /**
     * Builds the quantity list: 1 to 5, then the selected quantity if it is nonzero and not
     * already listed, then "More" last. For example, a selected "8" gives [1,2,3,4,5,8,More]. The
     * spinner's tag must already be the product.
     */
    private void initSpinner(final Spinner spinnerQty, final TextView tvQty) {
        final ModelProducts products = (ModelProducts) spinnerQty.getTag();
        final ArrayList<String> qtyList = new ArrayList<String>();
        qtyList.add("1");
        qtyList.add("2");
        qtyList.add("3");
        qtyList.add("4");
        qtyList.add("5");

        // getSelectedQty must parse as an integer, or this throws. "0" adds nothing.
        if (Integer.parseInt(products.getSelectedQty()) != 0) {
            boolean alreadyExists = false;
            for (String qty : qtyList) {
                if (qty.equals(products.getSelectedQty())) {
                    alreadyExists = true;
                }
            }
            if (!alreadyExists) {
                qtyList.add(products.getSelectedQty());
            }
        }
        qtyList.add(mActivity.getString(R.string.more));


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, qtyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerQty.setAdapter(adapter);
        // A selected quantity with no matching entry, such as "0", leaves the spinner on its first
        // item.
        for (int i = 0; i < qtyList.size(); i++) {
            String qty = qtyList.get(i);

            if (products.getSelectedQty().equals(qty)) {
                spinnerQty.setSelection(i);
            }
        }
        spinnerQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final ModelProducts products = (ModelProducts) spinnerQty.getTag();
                if (view != null) {
                    // The spinner's own selected view is hidden, and tvQty shows the quantity
                    // instead.
                    view.setVisibility(View.INVISIBLE);
                }
                String qty = (String) adapterView.getSelectedItem();
                tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + qty);
                // Nothing happens when the selected item already equals the product's quantity.
                if (!products.getSelectedQty().equals(qty)) {
                    // The "More" entry opens a dialog for a custom quantity instead of being
                    // stored.
                    if (qty.contains((mActivity.getString(R.string.more)))) {

                        CustomAlertDialog.showQtyUpdateDialog(mActivity, mActivity.getString(R.string.add_qty),
                                new OnUpdateQtyListener() {
                                    @Override
                                    public void validUserInput(String qty) {
                                        Utils.hideKeyboard(mActivity);
                                        if (!qty.isEmpty()) {
                                            if (!qtyList.contains(qty)) {
                                                // A new value goes just before "More" and is then
                                                // selected. For example, [1,2,3,4,5,More] plus "12"
                                                // becomes [1,2,3,4,5,12,More], and index 5 is
                                                // selected.
                                                qtyList.add(qtyList.size() - 1, qty);
                                                adapter.notifyDataSetChanged();
                                                spinnerQty.setSelection(qtyList.size() - 2);
                                            }
                                            tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + qty);
                                            products.setSelectedQty(qty);

                                        } else {
                                            // Empty input keeps the previous quantity in the label
                                            // and moves the spinner back to its first item.
                                            tvQty.setText(mActivity.getString(R.string.qty_label_with_colon) + " " + products.getSelectedQty());

                                            products.setSelectedQty(products.getSelectedQty());
                                            spinnerQty.setSelection(0);
                                        }
                                    }
                                });


                    } else {
                        products.setSelectedQty(qty);

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


}
