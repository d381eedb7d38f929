/*
 * Builds a shop home dashboard from a server-described list of components and sends taps on its
 * products, categories and banners to other screens. init sets the presenter, builds a vertical
 * container in code and asks the presenter for the dashboard. setupDashboard then stores the
 * ModelDashboard, renders it, and applies the cart count, the notification badge and the theme
 * colors, restarting HomeActivity when those colors differ. initDashboardViews walks the
 * components in order, appends one section per match to the container and finally places it inside
 * dashboardTempRoot. A single recently-viewed list field is refilled by setupRecentViewedLayout,
 * and onResume refreshes it and can re-render from the cached model.
 */
package com.shopping.cliff.ui.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.ViewMoreButton;
import com.shopping.cliff.pojo.ModelBannerProduct;
import com.shopping.cliff.pojo.ModelCategoryBlocks;
import com.shopping.cliff.pojo.ModelComponentData;
import com.shopping.cliff.pojo.ModelDashboard;
import com.shopping.cliff.pojo.ModelFCB;
import com.shopping.cliff.pojo.ModelGridProduct;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.utility.ViewPagerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class DashboardFragment extends BaseFragment<DashboardContract.DashboardPresenter> implements DashboardContract.DashboardView {

    @BindView(R.id.offer_handler)
    LinearLayout handler;
    @BindView(R.id.sliding_drawer)
    SlidingDrawer mSlidingDrawer;
    @BindView(R.id.content)
    HorizontalScrollView content;
    @BindView(R.id.frg_dashboard_loading_progress_bar)
    public ProgressBar loadingProgress;
    /**
     * The whole drawer area; initSlidingDrawer hides it, so the drawer stays out of sight unless
     * other code shows it.
     */
    @BindView(R.id.frg_dashboard_sliding_drawer)
    View mSlidingDrawerLayout;
    /**
     * Scroll container for the dashboard content, kept GONE by stopScrolling until startScrolling
     * makes it visible.
     */
    @BindView(R.id.frg_dashboard_root_layout)
    ScrollView rootScroll;
    /**
     * Stays null until a recently-viewed section has actually been built, and
     * setupRecentViewedLayout checks for that before notifying.
     */
    private DashboardAdapter recentViewAdapter;
    /**
     * Created once in initRecyclerView and then only cleared and refilled, never replaced, so the
     * adapter built over it keeps getting the same list object.
     */
    private ArrayList<ModelProducts> recentViewAl;
    private AppCompatActivity mActivity;
    /**
     * Screen width in pixels, read once in init and used to size the banner section.
     */
    private int mScreenWidth;
    /**
     * Pixel value of the margin_left dimension, because getDimension converts the resource to
     * pixels.
     */
    private int margin;
    @BindView(R.id.dashboard_main_root_layout)
    LinearLayout dashboardMainRootLayout;
    @BindView(R.id.dashboard_container_root_layout)
    RelativeLayout dashboardRootLayout;

    @BindView(R.id.dashboardTempRoot)
    LinearLayout dashboardTempRoot;


    /**
     * Last model passed to setupDashboard; onResume re-renders from it without a new request.
     */
    private ModelDashboard modelDashboard;

    private LayoutInflater inflater;
    /**
     * Code-built vertical container that every section is appended to; it is emptied at the start
     * of each render and re-added to dashboardTempRoot at the end.
     */
    private LinearLayout rootView;

    @Override
    protected int getContentresourceId() {
        // Layout resource this fragment hands to BaseFragment.
        return R.layout.ps_fragment_dashboard;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // The presenter must be set first, because getPresenter is used at the end of init and in
        // every later callback.
        setPresenter(new DashboardPresenter());
        // Tints the spinner with the stored theme color; Color.parseColor throws
        // IllegalArgumentException if that preference is not a valid color string.
        loadingProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(getPreference().getThemeColor()), PorterDuff.Mode.SRC_IN);

        mActivity = (AppCompatActivity) getActivity();
        // Objects.requireNonNull makes a detached fragment fail here at once instead of later on
        // the first use of mActivity.
        inflater = (LayoutInflater) Objects.requireNonNull(mActivity).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScreenWidth = Utils.getScreenWidth(Objects.requireNonNull(mActivity));
        margin = (int) getResources().getDimension(R.dimen.margin_left);

        // This GONE is overridden two lines later by startProgressbar, so the spinner ends up
        // visible while the dashboard loads.
        loadingProgress.setVisibility(View.GONE);

        startProgressbar();
        // Hides the content so that only the spinner shows until startScrolling is called.
        stopScrolling();

        // rootView and the recent list must exist before the request below, since its result is
        // rendered into them.
        initViews();
        initRecyclerView();

        getPresenter().getDashboard();
    }

    private void initRecyclerView() {
        // Starts empty, so a render that happens before any recently-viewed data has arrived adds
        // no recent section.
        recentViewAl = new ArrayList<>();
    }

    private void initViews() {
        rootView = new LinearLayout(mActivity);
        // Full width and wrap-content height, so the scroll view can grow with however many
        // sections are appended.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);
        initSlidingDrawer();

        DialogUtils.hideProgressDialog();

        ThemeUtils.setScreenBackgroundColorForLinearLayout(dashboardMainRootLayout);
        ThemeUtils.setScreenBackgroundColor(dashboardRootLayout, 0);
    }

    private void initSlidingDrawer() {
        ThemeUtils.setPrimaryLayoutDrawable(content);
        ThemeUtils.setShapeColor(handler);

        // The drawer area starts hidden; closeSlidingDrawer still works on the drawer even while
        // its container is GONE.
        mSlidingDrawerLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true only when an open drawer was actually closed, and false when the drawer is
     * unbound or already closed, so a caller can tell whether the event was consumed.
     */
    public boolean closeSlidingDrawer() {
        if (mSlidingDrawer != null) {
            if (mSlidingDrawer.isOpened()) {
                mSlidingDrawer.close();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setupDashboard(ModelDashboard modelDashboard) {
        // Cached before any other step, so onResume can re-render even when this call ends in the
        // validation dialog or in an activity restart.
        this.modelDashboard = modelDashboard;
        // An empty component list means there is nothing to lay out, and the else branch shows an
        // alert instead of rendering.
        if (!modelDashboard.getComponentDataAl().isEmpty()) {

            // Rendering happens before the theme check, so when the colors changed this work is
            // discarded by the restart below.
            initDashboardViews(modelDashboard);
            // The count is stored in preferences first and then read back from there for the
            // HomeActivity badge, so both always show the same value.
            getPreference().setCartCount(modelDashboard.getCartCount());
            ((HomeActivity) mActivity).tvCartCount.setText(getPreference().getCartCount());

            ((HomeActivity) mActivity).tvNotiCount.setVisibility(modelDashboard.hasNewNotification() ? View.VISIBLE : View.GONE);

            // An empty theme color from the server leaves every stored color untouched and never
            // triggers a restart.
            if (!modelDashboard.getThemeColor().isEmpty()) {
                // All four stored colors must equal the server's for this branch; a difference in
                // any one of them, for example only the button text color, takes the restart path.
                if (getPreference().getThemeColor().equals(modelDashboard.getThemeColor()) && getPreference().getSecondaryColor().equals(modelDashboard.getSecondaryColor())
                        && getPreference().getBackgroundColor().equals(modelDashboard.getBackgroundColor()) && getPreference().getButtonTextColor().equals(modelDashboard.getButtonTextColor())) {
                    // Rewrites two values that the condition has just shown to be equal, so this
                    // branch changes no stored color.
                    getPreference().setSecondaryColor(modelDashboard.getSecondaryColor());
                    getPreference().setThemeColor(modelDashboard.getThemeColor());
                } else {
                    // Theme changed: restart the activity
                    getPreference().setThemeColor(modelDashboard.getThemeColor());
                    // All four colors are saved before the restart so that the new HomeActivity is
                    // created with the new theme.
                    getPreference().setSecondaryColor(modelDashboard.getSecondaryColor());
                    getPreference().setBackgroundColor(modelDashboard.getBackgroundColor());
                    getPreference().setButtonTextColor(modelDashboard.getButtonTextColor());
                    Intent intent = new Intent(mActivity, HomeActivity.class);
                    // CLEAR_TOP together with NEW_TASK clears activities above an existing
                    // HomeActivity in the task; finishing the current one as well avoids leaving
                    // the old-themed screen behind.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.finish();
                    mActivity.startActivity(intent);
                    // Swaps the default transition for a fade so the theme change looks like a
                    // redraw rather than a new screen.
                    mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        } else {
            // The server message is shown only when the status is false and the message is
            // non-empty; otherwise a generic configuration message is used. For example, status
            // false with an empty message falls back to home_page_configuration.
            DialogUtils.showDashboardValidationDialog(mActivity, mActivity.getString(R.string.alert), (!modelDashboard.isStatus() && !modelDashboard.getMsg().isEmpty()) ? modelDashboard.getMsg() : mActivity.getString(R.string.home_page_configuration));
        }
    }

    private void initDashboardViews(ModelDashboard modelDashboard) {
        // Clears earlier sections so that repeated renders, from setupDashboard or onResume, do
        // not stack duplicates.
        if (rootView.getChildCount() > 0) {
            rootView.removeAllViews();
        }
        // Sections appear in component-list order. Each component's value is matched against the
        // parentKey of the entries of its kind, and every match is appended. For example, a
        // component with key "phs" and value "a" renders each phs entry whose parentKey is "a", so
        // two such entries give two sections.
        for (int i = 0; i < modelDashboard.getComponentDataAl().size(); i++) {
            switch (modelDashboard.getComponentDataAl().get(i).getKey()) {
                case "fcb":
                    for (int j = 0; j < modelDashboard.getFtCategoryBlocks().size(); j++) {
                        if (modelDashboard.getComponentDataAl().get(i).getValue().equals(modelDashboard.getFtCategoryBlocks().get(j).getParentKey())) {
                            setupFcbBlock(modelDashboard.getFtCategoryBlocks().get(j));
                        }
                    }
                    break;
                // Only grids with at least four products render, because setupGridView fills four
                // fixed slots.
                case "productgrid":
                    for (int j = 0; j < modelDashboard.getGridProducts().size(); j++) {
                        if (modelDashboard.getComponentDataAl().get(i).getValue().equals(modelDashboard.getGridProducts().get(j).getParentKey())) {
                            setupGridView(modelDashboard.getGridProducts().get(j));
                        }
                    }
                    break;


                // Builds the recent section from whatever recentViewAl holds at this moment. If
                // the list is still empty no section is added, and a later setupRecentViewedLayout
                // has no adapter to notify.
                case "recentproducts":
                    getPresenter().fetchAllRecentViewedProducts();
                    setupRecentViewProducts(recentViewAl);
                    break;

                case "phs":
                    for (int j = 0; j < modelDashboard.getPhs().size(); j++) {
                        if (modelDashboard.getComponentDataAl().get(i).getValue().equals(modelDashboard.getPhs().get(j).getParentKey())) {
                            setupHorizontalRecyclerView(modelDashboard.getPhs().get(j));
                        }
                    }
                    break;
                case "bannerslider":
                    for (int j = 0; j < modelDashboard.getBannerProductsAl().size(); j++) {
                        if (modelDashboard.getComponentDataAl().get(i).getValue().equals(modelDashboard.getBannerProductsAl().get(j).getParentKey())) {
                            setupOfferBannerViewPager(modelDashboard.getBannerProductsAl().get(j));
                        }
                    }
                    break;
                // Unknown component keys are skipped silently, so a new server component type
                // needs a new case here.
                default:
                    break;
            }
        }
        // rootView may still be the child of dashboardTempRoot from an earlier render; detaching
        // it first avoids the IllegalStateException that addView throws for a view that already
        // has a parent.
        if (dashboardTempRoot.getChildCount() > 0)
            dashboardTempRoot.removeAllViews();

        dashboardTempRoot.addView(rootView);
    }


    private void setupGridView(ModelGridProduct grid) {


        // Fewer than four products adds nothing at all, and products after index 3 are ignored,
        // because the layout has exactly four slots.
        if (grid.getModelProductsAl().size() >= 4) {
            @SuppressLint("InflateParams") View gridLayout = inflater.inflate(R.layout.ak_dashboard_product_grid, null, false);
            ViewMoreButton title = gridLayout.findViewById(R.id.ak_productgrid_title);
            if (grid.isViewMore()) {
                title.getButton().setVisibility(View.VISIBLE);
                // Uses the literal "productgrid" as the category type, whereas the horizontal
                // sections pass their own type.
                title.getButton().setOnClickListener(v -> addProductsFragment(grid.getParentKey(), "productgrid", grid.getTitle()));
            } else {
                title.getButton().setVisibility(View.GONE);
            }
            // With an empty title the layout keeps whatever label it was inflated with.
            if (!grid.getTitle().isEmpty()) {
                title.setButtonLabel(grid.getTitle());
                ThemeUtils.setTextColor(title.getLabel());
            }

            //First block
            ImageView ivBlock0 = gridLayout.findViewById(R.id.fcb_iv_0);

            TextView productName0 = gridLayout.findViewById(R.id.product_name_0);
            TextView productPrice0 = gridLayout.findViewById(R.id.price_0);
            LinearLayout lytOfferPriceLayout0 = gridLayout.findViewById(R.id.offer_price_layout_0);
            TextView specialPrice0 = gridLayout.findViewById(R.id.product_list_item_price_0);
            TextView mPercentage0 = gridLayout.findViewById(R.id.offer_percentage_tv_0);

            ThemeUtils.setTextColor(productPrice0);
            // Each block's listener passes its fixed slot index, which is also the index into the
            // product list.
            gridLayout.findViewById(R.id.fcb_block_0).setOnClickListener(v -> onProductGridItemClick(grid, 0));

            productName0.setText(grid.getModelProductsAl().get(0).getName());

            // A discount string of exactly "0" means no offer. Any other value shows the offer
            // row, with the regular price struck through and the special price as the main price.
            // For example, a discount of "20" shows "20% " followed by the per_off_string text.
            if (!grid.getModelProductsAl().get(0).getDiscount().equals("0")) {
                lytOfferPriceLayout0.setVisibility(View.VISIBLE);
                specialPrice0.setText(grid.getModelProductsAl().get(0).getPrice());
                specialPrice0.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPercentage0.setText(grid.getModelProductsAl().get(0).getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                productPrice0.setText(grid.getModelProductsAl().get(0).getSpecialPrice());
            } else {
                lytOfferPriceLayout0.setVisibility(View.GONE);
                productPrice0.setText(grid.getModelProductsAl().get(0).getPrice());
            }

            // Loads the image asynchronously with the shared request options, so the grid is added
            // before its images arrive.
            Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(grid.getModelProductsAl().get(0).getImage()).into(ivBlock0);

            //Second block
            ImageView ivBlock1 = gridLayout.findViewById(R.id.fcb_iv_1);

            TextView productName1 = gridLayout.findViewById(R.id.product_name_1);
            TextView productPrice1 = gridLayout.findViewById(R.id.price_1);
            LinearLayout lytOfferPriceLayout1 = gridLayout.findViewById(R.id.offer_price_layout_1);
            TextView specialPrice1 = gridLayout.findViewById(R.id.product_list_item_price_1);
            TextView mPercentage1 = gridLayout.findViewById(R.id.offer_percentage_tv_1);

            ThemeUtils.setTextColor(productPrice1);
            // Same pattern as the first block, for slot 1.
            gridLayout.findViewById(R.id.fcb_block_1).setOnClickListener(v -> onProductGridItemClick(grid, 1));

            productName1.setText(grid.getModelProductsAl().get(1).getName());
            if (!grid.getModelProductsAl().get(1).getDiscount().equals("0")) {
                lytOfferPriceLayout1.setVisibility(View.VISIBLE);
                specialPrice1.setText(grid.getModelProductsAl().get(1).getPrice());
                specialPrice1.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPercentage1.setText(grid.getModelProductsAl().get(1).getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                productPrice1.setText(grid.getModelProductsAl().get(1).getSpecialPrice());
            } else {
                lytOfferPriceLayout1.setVisibility(View.GONE);
                productPrice1.setText(grid.getModelProductsAl().get(1).getPrice());
            }
            Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(grid.getModelProductsAl().get(1).getImage()).into(ivBlock1);

            //Third block
            ImageView ivBlock2 = gridLayout.findViewById(R.id.fcb_iv_2);

            TextView productName2 = gridLayout.findViewById(R.id.product_name_2);
            TextView productPrice2 = gridLayout.findViewById(R.id.price_2);
            LinearLayout lytOfferPriceLayout2 = gridLayout.findViewById(R.id.offer_price_layout_2);
            TextView specialPrice2 = gridLayout.findViewById(R.id.product_list_item_price_2);
            TextView mPercentage2 = gridLayout.findViewById(R.id.offer_percentage_tv_2);

            ThemeUtils.setTextColor(productPrice2);
            // Same pattern as the first block, for slot 2.
            gridLayout.findViewById(R.id.fcb_block_2).setOnClickListener(v -> onProductGridItemClick(grid, 2));

            productName2.setText(grid.getModelProductsAl().get(2).getName());
            if (!grid.getModelProductsAl().get(2).getDiscount().equals("0")) {
                lytOfferPriceLayout2.setVisibility(View.VISIBLE);
                specialPrice2.setText(grid.getModelProductsAl().get(2).getPrice());
                specialPrice2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPercentage2.setText(grid.getModelProductsAl().get(2).getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                productPrice2.setText(grid.getModelProductsAl().get(2).getSpecialPrice());
            } else {
                lytOfferPriceLayout2.setVisibility(View.GONE);
                productPrice2.setText(grid.getModelProductsAl().get(2).getPrice());
            }
            Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(grid.getModelProductsAl().get(2).getImage()).into(ivBlock2);

            //Fourth block
            ImageView ivBlock3 = gridLayout.findViewById(R.id.fcb_iv_3);

            TextView productName3 = gridLayout.findViewById(R.id.product_name_3);
            TextView productPrice3 = gridLayout.findViewById(R.id.price_3);
            LinearLayout lytOfferPriceLayout3 = gridLayout.findViewById(R.id.offer_price_layout_3);
            TextView specialPrice3 = gridLayout.findViewById(R.id.product_list_item_price_3);
            TextView mPercentage3 = gridLayout.findViewById(R.id.offer_percentage_tv_3);

            ThemeUtils.setTextColor(productPrice3);
            // Same pattern as the first block, for slot 3.
            gridLayout.findViewById(R.id.fcb_block_3).setOnClickListener(v -> onProductGridItemClick(grid, 3));

            productName3.setText(grid.getModelProductsAl().get(3).getName());
            if (!grid.getModelProductsAl().get(3).getDiscount().equals("0")) {
                lytOfferPriceLayout3.setVisibility(View.VISIBLE);
                specialPrice3.setText(grid.getModelProductsAl().get(3).getPrice());
                specialPrice3.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPercentage3.setText(grid.getModelProductsAl().get(3).getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                productPrice3.setText(grid.getModelProductsAl().get(3).getSpecialPrice());
            } else {
                lytOfferPriceLayout3.setVisibility(View.GONE);
                productPrice3.setText(grid.getModelProductsAl().get(3).getPrice());
            }
            Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(grid.getModelProductsAl().get(3).getImage()).into(ivBlock3);

            // Added only after all four slots are filled, so a partly built grid is never shown.
            rootView.addView(gridLayout);
        }
    }

    private void onProductGridItemClick(ModelGridProduct grid, int position) {
        // Bundle products get only an alert and no navigation.
        if (grid.getModelProductsAl().get(position).getType().equals("bundle")) {
            DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), mActivity.getString(R.string.bundle_product_detail_message), "error");
        } else {


            // When BYI is disabled every non-bundle product goes straight to the product detail
            // screen, whatever its BYI fields say.
            if (getPreference().isBYIEnable()) {

                // Both conditions are needed for the design screen: the product must be preloaded
                // and must have a non-empty BYI URL; any other product falls through to product
                // detail.
                if (grid.getModelProductsAl().get(position).isPreloaded() && !grid.getModelProductsAl().get(position).getByiUrl().isEmpty()) {
                    if (getPreference().isLoggedIn()) {
                        Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                        intent.putExtra("byi_url", grid.getModelProductsAl().get(position).getByiUrl());
                        // Started through the activity, so result code 612 goes to HomeActivity's
                        // onActivityResult, not to this fragment's.
                        mActivity.startActivityForResult(intent, 612);

                    } else {
                        Snackbar snackbar = Snackbar.make(dashboardRootLayout, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                        // The action label is HTML colored with the theme color. On tap it opens
                        // login and carries the BYI URL under "BYI Url", so the design screen can
                        // be reopened after a successful login.
                        snackbar.setAction(Html.fromHtml("<font color='" + getPreference().getThemeColor() + "'>" + mActivity.getString(R.string.login_text) + "</font>"), view -> {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("login_required", true);
                            intent.putExtra("BYI Url", grid.getModelProductsAl().get(position).getByiUrl());
                            // Request 101 is the code that onActivityResult below looks for.
                            // Because the call goes through the activity, the result reaches this
                            // fragment only if HomeActivity passes it on.
                            mActivity.startActivityForResult(intent, 101);
                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                        });
                        snackbar.show();
                    }
                } else {
                    //navigate to PDP
                    HomeActivity.loadProductDetail(mActivity, position, grid.getModelProductsAl());

                }
            } else {
                //navigate to PDP
                HomeActivity.loadProductDetail(mActivity, position, grid.getModelProductsAl());
            }

        }
    }

    private void setupHorizontalRecyclerView(ModelGridProduct phs) {
        // An empty product list adds no section.
        if (phs.getModelProductsAl().size() > 0) {
            DashboardAdapter adapter;
            // The false flag marks this adapter as an ordinary product row, as opposed to the
            // recently viewed row built with true.
            adapter = new DashboardAdapter(phs.getModelProductsAl(), mActivity, false);
            @SuppressLint("InflateParams") View phsLayout = inflater.inflate(R.layout.ak_viewmore_with_recyclerview, null, false);

            ViewMoreButton mViewMore = phsLayout.findViewById(R.id.ak_frg_dashboard_btn_view_more);
            if (!phs.getTitle().isEmpty())
                mViewMore.setButtonLabel(phs.getTitle());
            if (phs.isViewMore()) {
                mViewMore.getButton().setVisibility(View.VISIBLE);
                // Opens a ProductsFragment for this section's parent key, with the section's own
                // type and title.
                mViewMore.getButton().setOnClickListener(v ->
                        addProductsFragment(phs.getParentKey(), phs.getType(), phs.getTitle())
                );
            } else {
                mViewMore.getButton().setVisibility(View.GONE);
            }

            RecyclerView mRecentViewedRecyclerView = phsLayout.findViewById(R.id.dashboard_rv);
            ThemeUtils.setTextLabelColor(mViewMore.getLabel());

            // Horizontal orientation, not reversed, so items scroll left to right.
            mRecentViewedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mRecentViewedRecyclerView.setAdapter(adapter);

            rootView.addView(phsLayout);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupRecentViewProducts(ArrayList<ModelProducts> recentViewedItemsAl) {
        // Needs both data and the preference that enables the section; either one missing adds
        // nothing, and recentViewAdapter then stays as it was.
        if (recentViewedItemsAl.size() > 0 && getPreference().isShowRecentProduct()) {

            // Built over the list passed in, which at the call site is the recentViewAl field
            // itself, so later in-place refills by setupRecentViewedLayout can be shown through
            // notifyDataSetChanged.
            this.recentViewAdapter = new DashboardAdapter(recentViewedItemsAl, mActivity, true);

            @SuppressLint("InflateParams")
            View recentViewLayout = inflater.inflate(R.layout.ak_viewmore_with_recyclerview, null, false);

            ViewMoreButton mViewMore = recentViewLayout.findViewById(R.id.ak_frg_dashboard_btn_view_more);

            mViewMore.setButtonLabel(getString(R.string.recent_viewed));
            RecyclerView mRecentViewedRecyclerView = recentViewLayout.findViewById(R.id.dashboard_rv);
            ThemeUtils.setTextLabelColor(mViewMore.getLabel());
            // Recent products have no "view more" target, so the button is always hidden here.
            mViewMore.getButton().setVisibility(View.GONE);
            mRecentViewedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mRecentViewedRecyclerView.setAdapter(this.recentViewAdapter);

            rootView.addView(recentViewLayout);
        }
    }

    private void setupFcbBlock(ModelFCB fcb) {
        if (fcb.getModelCategoryBlock().size() > 0) {
            @SuppressLint("InflateParams")
            View offerLayout = inflater.inflate(R.layout.ak_dashboard_categories_parent, rootView, false);

            LinearLayout categoryLayout = offerLayout.findViewById(R.id.category_container_layout);
            ViewMoreButton viewMore = offerLayout.findViewById(R.id.ak_fcb_title);

            // The title row is hidden when the title is empty, and the label is still set, to an
            // empty string.
            viewMore.setVisibility(fcb.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
            viewMore.getLabel().setText(fcb.getTitle());

            ThemeUtils.setTextLabelColor(viewMore.getLabel());
            viewMore.getButton().setVisibility(View.GONE);

            // A freshly inflated container usually has no children; this guard only matters if the
            // layout itself declares some.
            if (categoryLayout.getChildCount() > 0) {
                categoryLayout.removeAllViews();
            }

            for (int j = 0; j < fcb.getModelCategoryBlock().size(); j++) {
                final View categoryView;
                // Only "square", in any letter case, uses square tiles; every other display type,
                // including an empty one, gets circle tiles.
                if (fcb.getDisplayType().equalsIgnoreCase("square")) {
                    categoryView = inflater.inflate(R.layout.ak_dashboard_top_category_square, null, true);

                    ImageView image = categoryView.findViewById(R.id.iv_dashboard_cat);
                    Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(fcb.getModelCategoryBlock().get(j).getImgPath()).into(image);
                } else {
                    categoryView = inflater.inflate(R.layout.ak_dashboard_top_category_circle, null, true);

                    CircleImageView images = categoryView.findViewById(R.id.iv_dashboard_cat);
                    // The circle border uses the stored theme color; this throws if that
                    // preference is not a parseable color.
                    images.setBorderColor(Color.parseColor(getPreference().getThemeColor()));
                    Glide.with(mActivity).setDefaultRequestOptions(Utils.getRequestOptions()).load(fcb.getModelCategoryBlock().get(j).getImgPath()).into(images);
                }

                TextView name = categoryView.findViewById(R.id.tv_dashboard_cat_name);
                name.setText(fcb.getModelCategoryBlock().get(j).getTitle());
                ThemeUtils.setTextLabelColor(name);

                // Copies the loop index into a final local so the listener opens the block it was
                // created for.
                final int position = j;
                categoryView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    String categoryId = fcb.getModelCategoryBlock().get(position).getCategoryId();
                    String categoryName = fcb.getModelCategoryBlock().get(position).getTitle();
                    bundle.putString("categoryId", categoryId);
                    bundle.putString("categoryName", categoryName);
                    ProductsFragment mProductsFragment = new ProductsFragment();
                    mProductsFragment.setArguments(bundle);

                    // Replaces the current fragment with a ProductsFragment for this category,
                    // carrying its id and name.
                    FragmentUtils.replaceFragment(mActivity, mProductsFragment, "Product");
                });

                categoryLayout.addView(categoryView);
            }

            rootView.addView(offerLayout);
        }
    }

    private void setupOfferBannerViewPager(ModelBannerProduct banner) {
        // A banner entry with no blocks adds no section.
        if (banner.getCategoryBlocksAl().size() > 0) {

            View offersMainRoot = View.inflate(mActivity, R.layout.ak_offer_banner_main_layout, null);
            // The height is half the screen width minus three margins; for example, 1080 px wide
            // with a 16 px margin gives 540 - 48 = 492 px.
            offersMainRoot.findViewById(R.id.banner_container).getLayoutParams().height = (mScreenWidth / 2) - (margin * 3);
            ViewMoreButton mViewMore = offersMainRoot.findViewById(R.id.ak_offer_banner_view_more);
            LoopingViewPager mViewPager = offersMainRoot.findViewById(R.id.ak_viewpager);
            LinearLayout mViewPagerContainer = offersMainRoot.findViewById(R.id.frg_dashboard_view_pager_indicator);

            if (!banner.getTitle().isEmpty()) {
                mViewMore.setButtonLabel(banner.getTitle());
                mViewMore.setVisibility(View.VISIBLE);
            } else {
                mViewMore.setVisibility(View.GONE);
            }

            ThemeUtils.setTextLabelColor(mViewMore.getLabel());
            mViewMore.getButton().setVisibility(View.GONE);

            DashboardBannerAdapter viewPagerAdapter = new DashboardBannerAdapter(mActivity, banner.getCategoryBlocksAl());
            mViewPager.setAdapter(viewPagerAdapter);
            // Auto-scroll advances every 3000 ms, and resumeAutoScroll starts it straight away
            // rather than waiting for user interaction.
            mViewPager.setInterval(3000);
            mViewPager.resumeAutoScroll();

            // Hands ViewPagerUtils the pager, the indicator container and one count per banner
            // block.
            ViewPagerUtils.createIndicator(mViewPager, mViewPagerContainer, banner.getCategoryBlocksAl().size());
            ViewPagerUtils.addOnPageChangeListener(mViewPager, mViewPagerContainer);

            rootView.addView(offersMainRoot);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setupRecentViewedLayout(ArrayList<ModelProducts> recentViewedItemsAl) {
        // Replaces the contents rather than appending. The list object is kept, so an adapter
        // built over it sees the new items, and the argument must not be null because addAll is
        // called on it.
        if (!this.recentViewAl.isEmpty()) {
            this.recentViewAl.clear();
        }
        this.recentViewAl.addAll(recentViewedItemsAl);

        // When no recent section has been built yet, the data is only stored and is used at the
        // next render.
        if (recentViewAdapter != null) {
            recentViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes an offer tap by its type. "category_offers" opens products for the category and
     * "offer" opens an OfferFragment with the URL; both need their id or URL to be non-empty. Any
     * other type, or an empty id or URL, does nothing.
     */
    public void manageOfferClick(ModelCategoryBlocks offer) {
        Bundle bundle = new Bundle();
        if (offer.getType().equals("category_offers") && !offer.getCategoryId().isEmpty()) {
            bundle.putString("categoryId", offer.getCategoryId());
            bundle.putString("categoryName", offer.getTitle());

            addFragment(new ProductsFragment(), bundle, "Product");
        } else if (offer.getType().equals("product") && !offer.getProductId().isEmpty()) {
            if (offer.getType().equals("bundle")) {
                DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert), mActivity.getString(R.string.bundle_product_detail_message), "error");
            } else {

                // Follows the same BYI and login rules as onProductGridItemClick, but falls back
                // to ProductDetailActivity with the product id instead of
                // HomeActivity.loadProductDetail.
                if (getPreference().isBYIEnable()) {
                    if (offer.isPreloaded() && !offer.getByiUrl().isEmpty()) {


                        if (getPreference().isLoggedIn()) {

                            Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                            intent.putExtra("byi_url", offer.getByiUrl());
                            mActivity.startActivityForResult(intent, 612);


                        } else {
                            Snackbar snackbar = Snackbar.make(dashboardRootLayout, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                            snackbar.setAction(Html.fromHtml("<font color='" + getPreference().getThemeColor() + "'>" + mActivity.getString(R.string.login_text) + "</font>"), view -> {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.putExtra("login_required", true);
                                intent.putExtra("BYI Url", offer.getByiUrl());
                                mActivity.startActivityForResult(intent, 101);
                                ActivityUtils.activitySlideInRightAnimation(mActivity);
                            });
                            snackbar.show();
                        }

                    } else {
                        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("notify_product_id", offer.getProductId());
                        // Started through the fragment, unlike the activity-level
                        // startActivityForResult calls above.
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                    intent.putExtra("notify_product_id", offer.getProductId());
                    startActivity(intent);
                }
            }
        } else if (offer.getType().equals("offer") && !offer.getUrl().isEmpty()) {
            bundle.putString("notify_content_url", offer.getUrl());
            addFragment(new OfferFragment(), bundle, "Offer");
        }
    }

    /**
     * A null or empty title becomes "Dashboard", a null fragment makes the call do nothing, and a
     * null bundle leaves the fragment's arguments untouched.
     */
    public void addFragment(Fragment fragment, Bundle bundle, String title) {
        if (title == null || title.isEmpty()) {
            title = "Dashboard";
        }
        if (fragment != null) {
            if (bundle != null)
                fragment.setArguments(bundle);
            FragmentUtils.replaceFragment(mActivity, fragment, title);
        }
    }

    /**
     * Sends the section's parent key as "view_more", plus its title and type, to a fresh
     * ProductsFragment that replaces the current fragment.
     */
    private void addProductsFragment(String category, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("view_more", category);
        bundle.putString("categoryName", title);
        bundle.putString("categoryType", type);
        ProductsFragment mProductsByCatFragment = new ProductsFragment();
        mProductsByCatFragment.setArguments(bundle);
        FragmentUtils.replaceFragment(mActivity, mProductsByCatFragment, "Product");
    }

    @Override
    public void stopProgressbar() {
        // Pairs with startProgressbar, which init calls before the dashboard request.
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void startProgressbar() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void startScrolling() {
        // Reveals the dashboard content that init hid with stopScrolling.
        rootScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopScrolling() {
        rootScroll.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open drawer so it is not left open when the user comes back; the returned flag
        // is not needed here.
        closeSlidingDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is reset before fetching, so each product view triggers this extra fetch
        // only once.
        if (Constants.isProductViewed) {
            Constants.isProductViewed = false;
            getPresenter().fetchAllRecentViewedProducts();
        }
        ((HomeActivity) mActivity).showSearch();
        ((HomeActivity) mActivity).refreshCategoryList();

        // Requests the recently viewed list on every resume, whatever the flag above.
        getPresenter().fetchAllRecentViewedProducts();

        // Re-renders from the cached model without a new request, and only after setupDashboard
        // has stored one; resetting the static flag keeps later resumes from rebuilding again.
        if (modelDashboard != null && HomeActivity.reloadDashboard) {
            initDashboardViews(modelDashboard);
            HomeActivity.reloadDashboard = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101, the login started from the BYI snackbar, is handled here; any other
        // request code is ignored.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Reopens the design screen only when login succeeded and returned the BYI URL,
                // this time under request code 911.
                if (data != null && data.hasExtra("BYI Url")) {
                    Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                    intent.putExtra("byi_url", data.getStringExtra("BYI Url"));
                    mActivity.startActivityForResult(intent, 911);
                }
            }
        }
    }
}
