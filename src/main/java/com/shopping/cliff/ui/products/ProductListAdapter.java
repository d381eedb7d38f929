/*
 * Feeds product rows to a RecyclerView. A non-null ModelProducts entry becomes a grid or list
 * card, chosen by the hosting ProductsFragment's isGridView flag. A null entry becomes a loading
 * footer whose spinner is tinted with the theme color. Binding fills the name, prices, discount
 * badge, rating stars, stock state, wishlist icon and BYI button from the item and from
 * UserPreferences. Row button taps go to holder methods that call the fragment's presenter, open
 * product detail, or open the design screen after login and permission checks. The fragment is
 * looked up once, when the adapter is built.
 */
package com.shopping.cliff.ui.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.shopping.cliff.utility.AnimUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.PermissionUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType. onCreateViewHolder treats any value other than
     * FOOTER_VIEW as a product row.
     */
    static final int LIST_ITEM_VIEW = 0;
    static final int FOOTER_VIEW = 1;
    private final LayoutInflater mInflater;
    /**
     * Held by reference rather than copied, so entries the caller adds or removes are seen on the
     * next bind. Any null entry stands for the footer slot.
     */
    private ArrayList<ModelProducts> arrayList;
    private Activity mActivity;
    private OnItemClickListener listener;
    private RelativeLayout rootLayout;
    private UserPreferences mPreferences;
    /**
     * Cached login flag, refreshed at the start of every product bind. addTowishlistItem reads
     * this cached value, while clickBtnByi asks mPreferences directly each time.
     */
    private boolean isLoggedIn;
    /**
     * Whatever fragment sat in R.id.fragment_container at construction. It decides grid or list
     * layout, and the holder methods cast it to ProductsFragment to reach its presenter.
     */
    private Fragment fragment;

    /**
     * Login state and the container fragment are read once here. A fragment later swapped into
     * that container is not seen by this adapter.
     */
    ProductListAdapter(AppCompatActivity activity, ArrayList<ModelProducts> arrayList, RelativeLayout rootLayout) {
        mActivity = activity;
        this.arrayList = arrayList;
        this.rootLayout = rootLayout;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPreferences = new UserPreferences(activity);
        isLoggedIn = mPreferences.isLoggedIn();
        fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

    }

    /**
     * Optional. When no listener is set, a tap on a row does nothing.
     */
    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view = null;
        if (viewType == FOOTER_VIEW) {
            view = mInflater.inflate(R.layout.recycler_grid_loading, parent, false);
            viewHolder = new FooterHolder(view);
        } else {
            // A null fragment or one that is not a ProductsFragment fails instanceof, so the list
            // layout is used.
            if (fragment instanceof ProductsFragment && ((ProductsFragment) fragment).isGridView) {
                view = mInflater.inflate(R.layout.grid_item_product_list_gridview, parent, false);
            } else {
                view = mInflater.inflate(R.layout.product_list_item_recycler, parent, false);
            }
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Requests storage and camera together. The design screen opens with request code 911 as soon
     * as the granted list has at least one entry. With nothing granted, the denied-forever dialog
     * shows only when the first denied-forever entry is storage. Otherwise the plain dialog shows
     * only when the first denied entry is storage, and no other case shows anything.
     */
    public static void checkBYIPermission(final Activity mActivity, final String byiUrl) {
        PermissionManager.Builder()
                .permission(PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA)
                .askAgain(true)
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        if (permissionsGranted.size() > 0) {
                            Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                            intent.putExtra("byi_url", byiUrl);
                            mActivity.startActivityForResult(intent, 911);
                        } else if (permissionsDeniedForever.size() > 0 && permissionsDeniedForever.get(0).equals(PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtils.showDialogDeniedForever(mActivity);

                        } else if (permissionsDenied.size() > 0 && permissionsDenied.get(0).equals(PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtils.showDialog(mActivity);
                        }
                    }
                })
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        response.result(false);
                    }
                })
                .ask(mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        if (mHolder instanceof FooterHolder) {
            Log.v("Grid Recycler", "Footer added");
        } else {
            // Re-read on every bind, so a login that happened after construction takes effect once
            // rows rebind.
            isLoggedIn = mPreferences.isLoggedIn();
            float density;
            ViewHolder holder = (ViewHolder) mHolder;
            ModelProducts item = arrayList.get(position);
            density = GVs.width;
            if (fragment instanceof ProductsFragment) {
                ProductsFragment productsFragment = (ProductsFragment) fragment;
                // In grid mode with a positive GVs.width, the icon becomes a square with side
                // width / 2.5, truncated to int. For example, 1080 gives 432 by 432. Otherwise the
                // layout's own size is left unchanged.
                if (productsFragment.isGridView && density > 0) {
                    holder.imgProductIcon.getLayoutParams().width = holder.imgProductIcon.getLayoutParams().height = (int) (density / 2.5);
                }
            }
            // Configurable items get the as_low_as label and grouped items get starting_at. Every
            // other type hides the label, so a recycled holder does not keep a stale one. getType
            // must not be null.
            if (item.getType().equalsIgnoreCase("configurable") || item.getType().equalsIgnoreCase("grouped")) {
                holder.configureTextLabel.setVisibility(View.VISIBLE);
                if (item.getType().equalsIgnoreCase("configurable")) {
                    holder.configureTextLabel.setText(mActivity.getString(R.string.as_low_as));
                } else {
                    holder.configureTextLabel.setText(mActivity.getString(R.string.starting_at));
                }
            } else {
                holder.configureTextLabel.setVisibility(View.GONE);
            }

            holder.btnAddToWishlist.setVisibility(Utils.isWishListEnabled(mActivity) ? View.VISIBLE : View.GONE);

            // Glide shows a copy at one tenth of the resolution while the full image loads into
            // the icon.
            Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(item.getImage()).thumbnail(0.1f).into(holder.imgProductIcon);

            // For a RatingBar progress drawable, layers 2 and 1 are the filled and secondary
            // stars, which get the theme color; layer 0, the empty background, is light gray.
            // Color.parseColor throws IllegalArgumentException if the stored theme color string
            // cannot be parsed.
            LayerDrawable stars = (LayerDrawable) holder.rbProductRating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            holder.tvProductName.setText(item.getName());

            ThemeUtils.setBackgroundColor(holder.reviewLayout, 0);
            float rateValue = 0f;

            // The rating is parsed only when it is non-null, non-empty, and neither the text
            // "null" nor "0". Every skipped case shows 0.0 and leaves the stars at 0.
            if (item.getAvgRating() != null && !item.getAvgRating().isEmpty() && !item.getAvgRating().equals("null") && !item.getAvgRating().equals("0")) {
                try {
                    float avgRating = Float.valueOf(item.getAvgRating());
                    // The stored average is divided by 20 to get the star value, so "90" shows as
                    // 4.5. On a parse failure rateValue stays 0 and the rating text shows 0.0.
                    rateValue = (float) (avgRating / 20.0);
                    holder.tvProductRating.setText(String.format(Locale.getDefault(), "%.1f", rateValue));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.tvProductRating.setText(String.format(Locale.getDefault(), "%.1f", 0.0f));
                }
            } else {
                holder.tvProductRating.setText(String.format(Locale.getDefault(), "%.1f", 0.0f));
            }

            // getReviewCount must not be null. An empty or "null" count shows as (0), and any
            // other string is shown as-is in parentheses, so "12" gives (12).
            if (item.getReviewCount().isEmpty() || item.getReviewCount().equals("null")) {
                holder.tvReviewCount.setText("(" + 0 + ")");
            } else {
                holder.tvReviewCount.setText("(" + item.getReviewCount() + ")");
            }
            holder.rbProductRating.setRating(rateValue);
            ThemeUtils.setImageDrawableColor(holder.btnAddToCart, 0);

            // Only the exact string "1" counts as in stock. In stock with BYI enabled, the cart
            // button follows isAddToCartEnabled; in stock without BYI it is always shown. Out of
            // stock hides the cart button and shows the stock-out label. INVISIBLE is used in
            // every branch, so the row keeps its space.
            if (!item.getInStock().isEmpty() && item.getInStock().equals("1")) {
                if ((mPreferences.isBYIEnable())) {
                    holder.tvStockOut.setVisibility(View.INVISIBLE);
                    if (item.isAddToCartEnabled()) {
                        holder.btnAddToCart.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnAddToCart.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.btnAddToCart.setVisibility(View.VISIBLE);
                    holder.tvStockOut.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.btnAddToCart.setVisibility(View.INVISIBLE);
                holder.tvStockOut.setVisibility(View.VISIBLE);
            }

            // Any discount other than the exact string "0" shows the original price struck through
            // next to the special price, plus a badge built by Utils.setupPriceWithDiscount.
            // Without a discount, the offer row and badge are hidden and the regular price becomes
            // the final price.
            if (!item.getDiscount().equals("0")) {
                // setPaintFlags replaces the text view's whole set of paint flags with
                // strike-through alone.
                holder.tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.primaryTxtColor));
                holder.tvFinalPrice.setText(item.getSpecialPrice());
                holder.tvPrice.setText(item.getPrice());
                holder.tvPrice.setVisibility(View.VISIBLE);
                String offerText = Utils.setupPriceWithDiscount(mActivity, item.getDiscount());
                holder.tvOfferPercentage.setText(offerText);
                holder.offerPriceLayout.setVisibility(View.VISIBLE);
                holder.tvOfferPercentage.setVisibility(View.VISIBLE);

            } else {
                holder.offerPriceLayout.setVisibility(View.INVISIBLE);
                holder.tvOfferPercentage.setVisibility(View.INVISIBLE);
                holder.tvFinalPrice.setText(item.getPrice());
            }
            // addTowishlistItem sets isProcessing before it calls the presenter. While the flag
            // stays set, a rebind restarts the animation, picking its direction from the current
            // wishlist state. Once it is cleared, the animation is dropped and a static wishlisted
            // or unwishlisted icon is drawn.
            if (item.isProcessing()) {
                if (item.isWishListed()) {
                    AnimUtils.animUnWishlist(holder.btnAddToWishlist);
                } else {
                    AnimUtils.animWishlist(holder.btnAddToWishlist);
                }
            } else {
                holder.btnAddToWishlist.setAnimation(null);
                if (item.isWishListed()) {
                    ThemeUtils.setWishListDrawableColor(holder.btnAddToWishlist, R.drawable.ic_vector_wishlist);
                } else {
                    ThemeUtils.setWishListDrawableColor(holder.btnAddToWishlist, R.drawable.ic_vector_unwishlist);
                }
            }
            ThemeUtils.setImageDrawableColor(holder.btnBYI, 0);
            // An empty BYI url hides the button but keeps its space. getByiUrl must not be null.
            holder.btnBYI.setVisibility(item.getByiUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry becomes a footer, wherever it sits in the list.
        return (arrayList.get(position) == null ? FOOTER_VIEW : LIST_ITEM_VIEW);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Non-static, so it can reach mActivity to read the theme color from a fresh UserPreferences.
     * The tint is applied once per holder, not per bind.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress_bar)
          ProgressBar progressBar;

        FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(new UserPreferences(mActivity).getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Non-static, so its click handlers can reach the adapter's list, fragment, preferences and
     * listener. ButterKnife.bind fills every annotated field in the constructor, and nothing may
     * touch those fields before that call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_list_icon)
         ImageView imgProductIcon;
        @BindView(R.id.product_list_item_product_not_wish_listed)
         ImageView btnAddToWishlist;
        @BindView(R.id.product_list_item_btn_byi)
         ImageView btnBYI;
        @BindView(R.id.product_list_btn_add_to_cart)
         ImageView btnAddToCart;
        @BindView(R.id.product_list_item_title)
         TextView tvProductName;
        @BindView(R.id.product_list_item_price)
         TextView tvPrice;
        @BindView(R.id.product_list_item_final_price)
         TextView tvFinalPrice;
        @BindView(R.id.product_list_tv_review_count)
         TextView tvReviewCount;
        @BindView(R.id.product_list_tv_stock_out)
         TextView tvStockOut;
        @BindView(R.id.offer_percentage_tv)
         TextView tvOfferPercentage;
        @BindView(R.id.product_as_low_as_text)
         TextView configureTextLabel;
        @BindView(R.id.product_list_item_product_rating)
         RatingBar rbProductRating;
        @BindView(R.id.offer_price_layout)
         LinearLayout offerPriceLayout;
        @BindView(R.id.product_list_review_layout)
         LinearLayout reviewLayout;
        @BindView(R.id.product_list_tv_rating)
         TextView tvProductRating;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Theme text colors are applied once when the holder is created, not on each bind.
            ThemeUtils.setSecondaryTextColor(tvOfferPercentage);
            ThemeUtils.setTextColor(tvPrice);
            ThemeUtils.setTextColor(tvFinalPrice);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(view, getLayoutPosition());
                }
            });
        }

        @OnClick(R.id.product_list_item_product_not_wish_listed)
         void addTowishlistItem() {
            ModelProducts products = arrayList.get(getLayoutPosition());
            if (isLoggedIn) {
                String productId = arrayList.get(getLayoutPosition()).getId();
                products.setProcessing(true);
                if (!arrayList.get(getLayoutPosition()).isWishListed()) {
                    AnimUtils.animWishlist(btnAddToWishlist);
                    ((ProductsContract.ProductsPresenter) ((ProductsFragment) fragment).getPresenter()).updateWishList(productId, "0",
                            null, false, arrayList);
                } else {
                    AnimUtils.animUnWishlist(btnAddToWishlist);
                    String wishListId = arrayList.get(getLayoutPosition()).getWishListItemId();
                    ((ProductsContract.ProductsPresenter) ((ProductsFragment) fragment).getPresenter()).updateWishList(productId, "1",
                            wishListId, false, arrayList);
                }
            } else {
                Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                String text = "<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>";
                TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                snackbar.setAction(Html.fromHtml(text), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("login_required", true);
                        intent.putExtra("productId", products.getId());// passing productId to login activity
                        // Started from the fragment rather than the activity, so the result for
                        // request code 99 is delivered to the fragment's onActivityResult.
                        fragment.startActivityForResult(intent, 99);
                        ActivityUtils.activitySlideOutRightAnimation(mActivity);
                    }
                });
                snackbar.show();
            }
        }

        @OnClick(R.id.product_list_item_btn_byi)
         void clickBtnByi() {

            ModelProducts products = arrayList.get(getLayoutPosition());
            if (!products.getByiUrl().isEmpty()) {
                if (mPreferences.isLoggedIn() && !rebus.permissionutils.PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA)) {
                    checkBYIPermission(mActivity, products.getByiUrl());
                } else {
                    // This is reached when the user is logged out or both permissions are already
                    // granted; otherwise checkBYIPermission does the launch.
                    if (mPreferences.isLoggedIn()) {
                        Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                        intent.putExtra("byi_url", products.getByiUrl());
                        mActivity.startActivityForResult(intent, 911);
                    } else {
                        Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                        // Unlike the wishlist snackbar, which uses white, this action text takes
                        // the stored theme color.
                        String text = "<font color='" + mPreferences.getThemeColor() + "'>" + mActivity.getString(R.string.login_text) + "</font>";
                        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);

                        snackbar.setAction(Html.fromHtml(text), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.putExtra("login_required", true);
                                intent.putExtra("BYI Url", products.getByiUrl());
                                // Started from the activity, so request code 101 comes back to the
                                // activity's onActivityResult, not the fragment's. The BYI url
                                // travels along in the intent.
                                mActivity.startActivityForResult(intent, 101);
                                ActivityUtils.activitySlideInLeftAnimation(mActivity);
                            }
                        });
                        snackbar.show();
                    }
                }
            }
        }

        @OnClick(R.id.product_list_btn_add_to_cart)
        void addToCartItem() {
            ModelProducts products = arrayList.get(getLayoutPosition());
            if ((products.getType().equals("simple") && !products.hasOptions()) || (products.getType().equals("downloadable") && !products.hasOptions())) {
                String productId = products.getId();
                ((ProductsFragment) fragment).getPresenter().addToShoppingCart(productId);
            } else if (!products.getType().equals("bundle")) {
                HomeActivity.loadProductDetail(mActivity, getLayoutPosition(), arrayList);
            } else {
                DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), mActivity.getString(R.string.bundle_product_message), "warning");
            }
        }

    }


}
