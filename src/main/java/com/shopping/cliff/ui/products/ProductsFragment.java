/*
 * Shows a paged product list for a category, a "view more" collection or a search term, and
 * renders it in a RecyclerView that can switch between a one-column list and a two-column grid.
 * init builds the header, the list and the bottom sheet. It then calls getProducts(Bundle), which
 * reads the arguments to pick the mode and resets the filter state before getProducts() requests
 * page 1 from the presenter. The presenter answers through setupProductList, which appends the
 * page, updates the count label and decides whether scrolling may fetch more. Results from the
 * filter, login and wishlist screens come back through onActivityResult and trigger reloads or
 * follow-up screens.
 */
package com.shopping.cliff.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;
import com.shopping.cliff.pojo.ModelFilterBy;
import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelSortBy;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.filter.FilterActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.sortingfragment.SortingFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;

public class ProductsFragment extends BaseFragment<ProductsContract.ProductsPresenter> implements ProductsContract.ProductsView {
    private static final String TAG = ProductsFragment.class.getSimpleName();
    /**
     * LIMIT is the page size for every first-page request, and a response with fewer items than
     * this is treated as the last page. The request codes tag the results handled in
     * onActivityResult.
     */
    public static final int LIMIT = 20, RC_PRODUCT_WISHLIST = 99, RC_FILTER = 100;

    @BindView(R.id.frg_product_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.frg_product_list_pull_to_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.frg_product_list_no_data_found)
    NoDataFoundView mNoDataFoundView;
    @BindView(R.id.frg_product_list_header)
    View header;
    @BindView(R.id.product_header_view_toggle)
    ImageView btnToggleView;
    @BindView(R.id.product_header_btn_filter)
    ImageView btnFilter;
    @BindView(R.id.product_header_btn_sorting)
    ImageView btnSorting;
    @BindView(R.id.product_header_tv_category_name)
    TextView tvCategory;
    @BindView(R.id.product_header_tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.product_list_filter_count)
    TextView tvFilterCount;
    @BindView(R.id.product_header_child_layout)
    LinearLayout headerChildView;

    private String cateId;

    public static final String EXTRA_SEARCH_KEY = "search_key";
    public static final String EXTRA_FILTER_OPTION = "filter_option";

    /**
     * Page markers are kept as strings as the response gives them. A nextPage of "0" or "" ends
     * paging, and an itemCount of "0" makes the label show only the loaded count.
     */
    private String nextPage = "1", currentPage = "1", itemCount = "0";

    private ProductListAdapter mAdapter;
    private ArrayList<ModelProducts> alProducts;
    private LinearLayoutManager mListManager, mGridManager;
    public boolean isGridView;
    /**
     * Blocks further page requests while one is pending. It takes the presenter's answer from
     * onScroll and is cleared in setupProductList.
     */
    private boolean isLoading;
    private boolean hasMoreProducts;
    @BindView(R.id.rootLayout)
    public RelativeLayout rootLayout;
    private AppCompatActivity mActivity;
    private SortingFragment mBottomSheetDialog;
    private String filterBy, searchBy, sortBy, direction;
    /**
     * First visible position, recorded while scrolling down. Switching between list and grid
     * reuses it so the new layout manager starts near the same item.
     */
    private int mScrollPosition = 0;

    public static ArrayList<ModelSortBy> alSortBy;
    @BindView(R.id.product_list_filter)
    FrameLayout productListFilter;
    /**
     * Last filter selection returned by the filter screen, sent back to it so the selection is
     * shown again. It is cleared whenever non-empty arguments arrive.
     */
    private ArrayList<ModelFilterBy> alTmpFilter;
    private String categoryType;
    /**
     * Mode flags set by getProducts(Bundle). View-more uses a separate presenter call, and in both
     * modes init hides the sort and filter controls.
     */
    private boolean mIsViewMore = false, mIsSearch = false;


    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_products;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        // The presenter must be set before the steps below, since the sorting attributes and
        // product requests go through getPresenter().
        setPresenter(new ProductsPresenter());
        mActivity = (AppCompatActivity) getActivity();
        initNoDataFound();
        initProductListHeader();
        initRecyclerView();
        initBottomSheet();
        getPresenter().getShortingAttributes();
        getProducts(getArguments());
        // Checked only after getProducts(getArguments()) because that call sets both flags from
        // the arguments.
        if (!mIsViewMore && !mIsSearch) {
            btnSorting.setVisibility(View.VISIBLE);
            btnFilter.setVisibility(View.VISIBLE);
            productListFilter.setVisibility(View.VISIBLE);
        } else {
            btnSorting.setVisibility(View.GONE);
            btnFilter.setVisibility(View.GONE);
            productListFilter.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty bundle resets the filter and search state and picks one source by key priority:
     * categoryId, then view_more, then the search key. categoryName and categoryType are read
     * independently, and categoryName overrides the title for any source. With a null or empty
     * bundle, the earlier cateId, searchBy and filterBy are kept and the list is reloaded under
     * the default title.
     */
    public void getProducts(Bundle bundle) {
        mIsSearch = false;
        mIsViewMore = false;
        String prodName = getString(R.string.feture_category_name_txt);
        if (bundle != null && !bundle.isEmpty()) {
            //reset filter
            filterBy = null;
            alTmpFilter = null;
            searchBy = null;
            btnFilter.setEnabled(true);
            productListFilter.setVisibility(View.VISIBLE);
            ThemeUtils.setImageDrawableColor(btnFilter, R.drawable.ic_vector_filter_holo);
            if (bundle.containsKey("categoryId")) {
                cateId = bundle.getString("categoryId");
            } else if (bundle.containsKey("view_more")) {
                mIsViewMore = true;
                cateId = bundle.getString("view_more");
            } else if (bundle.containsKey(EXTRA_SEARCH_KEY)) {
                mIsSearch = true;
                prodName = bundle.getString(EXTRA_SEARCH_KEY);
                searchBy = prodName;
                btnFilter.setEnabled(false);
                productListFilter.setVisibility(View.GONE);
                btnFilter.setImageResource(R.drawable.no_filter);
                if (tvFilterCount.getVisibility() == View.VISIBLE) {
                    tvFilterCount.setVisibility(View.GONE);
                }
                cateId = "";
            }
            if (bundle.containsKey("categoryName")) {
                prodName = bundle.getString("categoryName");
            }
            if (bundle.containsKey("categoryType")) {
                categoryType = bundle.getString("categoryType");
            }
        }
        tvCategory.setText(prodName);
        // The count label shows zero items until the first page arrives in setupProductList.
        String productCount = new StringBuilder().append("(0 ").append(getString(R.string.items)).append(")").toString();
        tvProductCount.setText(productCount);
        toggleListViewVisibility(true);
        getProducts();
    }

    /**
     * Restarts paging from page 1. The list is emptied and the adapter notified before the
     * request, so stale items never show beside new ones. View-more requests ignore searchBy and
     * filterBy.
     */
    public void getProducts() {
        nextPage = "1";
        alProducts.clear();
        mAdapter.notifyDataSetChanged();
        showProgressDialog(getString(R.string.loading), false);
        if (mIsViewMore) {
            getPresenter().getViewMoreProductList(LIMIT, nextPage, cateId, categoryType);
        } else {
            getPresenter().getProductList(LIMIT, nextPage, cateId, searchBy, filterBy);
        }
    }

    private void initNoDataFound() {
        LinearLayout button = mNoDataFoundView.getButton();
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pop back to the first entry of the back stack
                for (int i = 1; i < mActivity.getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    private void initProductListHeader() {
        header.setOnClickListener(null);
        ThemeUtils.setTextColor(tvCategory);
        ThemeUtils.setTextColor(tvProductCount);
        ThemeUtils.setImageDrawableColor(btnSorting, 0);
        ThemeUtils.setImageDrawableColor(btnFilter, 0);
        ThemeUtils.setImageDrawableColor(btnToggleView, 0);
        ThemeUtils.setBgShapeColor(headerChildView);
        ThemeUtils.setBgShapeColor(btnSorting);
        ThemeUtils.setBgShapeColor(btnFilter);
        ThemeUtils.setBgShapeColor(btnFilter);
        ThemeUtils.setBgShapeColor(btnToggleView);
    }

    private void initBottomSheet() {
        mBottomSheetDialog = SortingFragment.newInstance(TAG);
    }

    private void initRecyclerView() {
        // The background comes from a color string stored in preferences. Color.parseColor throws
        // if that string is not a valid color.
        mRecyclerView.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshProductList();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Grid of 2 columns. The lookup below gives view type 0 one column and view type 1 both
        // columns, so a full-width row can sit between paired items.
        mGridManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) mGridManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        mRecyclerView.setLayoutManager(mGridManager);
        mListManager = new LinearLayoutManager(getActivity());
        // The list manager is set last, so the screen starts in list mode, matching the initial
        // isGridView of false.
        mRecyclerView.setLayoutManager(mListManager);
        alProducts = new ArrayList<>();
        mAdapter = new ProductListAdapter(mActivity, alProducts, rootLayout);
        mRecyclerView.setAdapter(mAdapter);
        // Routes a tap by product. A bundle product only shows a dialog. When the BYI preference
        // is on and the product is preloaded with a non-empty BYI URL, a logged-in user goes to
        // the design screen, and any other user gets a snackbar whose login action carries the URL
        // under "BYI Url" with request 101. Every other product opens the product detail with the
        // full list and the tapped position. Any exception in this chain, such as a null type, is
        // caught and printed so a tap does not crash the screen.
        mAdapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                try {
                    if (!alProducts.isEmpty()) {
                        if (!alProducts.get(position).getType().equals("bundle")) {
                            if (getPreference().isBYIEnable()) {
                                if (alProducts.get(position).isPreloaded() && !alProducts.get(position).getByiUrl().isEmpty()) {
                                    if (getPreference().isLoggedIn()) {
                                        Intent design = new Intent(mActivity, ProductDesignActivity.class);
                                        design.putExtra("byi_url", alProducts.get(position).getByiUrl());
                                        mActivity.startActivityForResult(design, 911);
                                    } else {
                                        Snackbar snackbar = Snackbar.make(v, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                                        // Wrapping the action label in a font tag makes
                                        // Html.fromHtml render it white on the snackbar.
                                        String plainText = "<font color='#FFFFFF'>" + mActivity.getString(R.string.login_text) + "</font>";
                                        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                                        snackbar.setAction(Html.fromHtml(plainText), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                                intent.putExtra("login_required", true);
                                                intent.putExtra("BYI Url", alProducts.get(position).getByiUrl());
                                                mActivity.startActivityForResult(intent, 101);
                                                ActivityUtils.activitySlideInLeftAnimation(mActivity);
                                            }
                                        });
                                        snackbar.show();
                                    }
                                } else {
                                    HomeActivity.loadProductDetail(mActivity, position, alProducts);
                                }
                            } else {
                                HomeActivity.loadProductDetail(mActivity, position, alProducts);
                            }
                        } else {
                            DialogUtils.showSimpleDialog(mActivity, getString(R.string.alert), mActivity.getString(R.string.bundle_product_detail_message), "error");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.addItemDecoration(RecyclerItemDecoration.newInstance(7, 6, 2));
        performOnScrollListener();
    }

    private void performOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can request the next page.
                if (dy > 0) {
                    try {
                        int visibleItemCout = 0, totalItemCount = 0, firstVisibleItemPos = 0;
                        if (isGridView) {
                            totalItemCount = mGridManager.getItemCount();
                            visibleItemCout = mGridManager.getChildCount();
                            mScrollPosition = firstVisibleItemPos = mGridManager.findFirstVisibleItemPosition();
                        } else {
                            totalItemCount = mListManager.getItemCount();
                            visibleItemCout = mListManager.getChildCount();
                            mScrollPosition = firstVisibleItemPos = mListManager.findFirstVisibleItemPosition();
                        }
                        // Load the next page once the end of the list is reached
                        if (hasMoreProducts && (visibleItemCout + firstVisibleItemPos >= totalItemCount) && !isLoading) {
                            // The end is reached when the first visible position plus the visible
                            // child count reaches the total. For example, a total of 20 with the
                            // first visible at 14 and 6 visible gives 20 >= 20, which requests
                            // nextPage. hasMoreProducts and isLoading limit this to one request
                            // per page.
                            isLoading = getPresenter().onScroll(alProducts, nextPage, cateId, searchBy, filterBy, mIsViewMore, categoryType);
                        }
                        if(isGridView){
                            mScrollPosition = mGridManager.findFirstVisibleItemPosition();
                        }else {
                            mScrollPosition = mListManager.findFirstVisibleItemPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setupProductList(ModelProductList productList) {
        currentPage = productList.getCurrentPage();
        nextPage = productList.getNextPage();
        itemCount = productList.getItemCount();
        hasMoreProducts = productList.getProductList().size() >= LIMIT && !nextPage.equals("0") && !nextPage.equals("");
        alProducts.addAll(productList.getProductList());
        toggleListViewVisibility(alProducts.isEmpty() ? false : true);
        try {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (isLoading) {
                // ArrayList.remove(Object) drops the first null element if there is one, so after
                // a paged load no null entry stays among the products.
                alProducts.remove(null);
                isLoading = false;
            }
            if (!alProducts.isEmpty()) {
                String productCount = "";
                // With a known total the label reads loaded/total, so 40 loaded of "57" gives
                // "(40/57 items)". Otherwise it reads just "(40 items)".
                if (!itemCount.equals("0")) {
                    productCount = new StringBuilder().append("(").append(alProducts.size()).append("/").append(itemCount).append(" ").append(getString(R.string.items)).append(")").toString();
                } else {
                    productCount = new StringBuilder().append("(").append(alProducts.size()).append(" ").append(getString(R.string.items)).append(")").toString();
                }
                tvProductCount.setText(productCount);
                mAdapter.notifyDataSetChanged();
                toggleListViewVisibility(true);
            } else {
                tvProductCount.setText(getString(R.string.no_product_found_text));
                toggleListViewVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCartCount(String cartCount) {
        ((HomeActivity) mActivity).tvCartCount.setText(cartCount);
    }

    @Override
    public void notifyItemInserted(final int pos) {
        // Posting defers the notification to a later message on the current thread's looper,
        // outside the callback in progress. RecyclerView rejects change notifications made during
        // a scroll callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemInserted(pos);
            }
        });
    }

    /**
     * The empty state hides the list, shows the no-data view, resets the count label to zero and
     * disables the layout toggle and sorting, since they have nothing to act on.
     */
    private void toggleListViewVisibility(boolean listVisibility) {
        if (listVisibility) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataFoundView.setVisibility(View.GONE);
            btnToggleView.setEnabled(true);
            btnSorting.setEnabled(true);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataFoundView.setVisibility(View.VISIBLE);
            String productCount = new StringBuilder().append("(").append(0).append(" ").append(getString(R.string.items)).append(")").toString();
            tvProductCount.setText(productCount);
            btnToggleView.setEnabled(false);
            btnSorting.setEnabled(false);
        }
    }

    /**
     * Reloads from page 1 with a limit that is at least LIMIT and at least the number already
     * loaded, so a refresh after paging keeps the same depth in one request. For example, 45
     * loaded gives a limit of 45, and 5 loaded gives 20. The size must be read before the list is
     * cleared.
     */
    private void refreshProductList() {
        int limit;
        if (alProducts.isEmpty()) {
            limit = LIMIT;
        } else {
            if (alProducts.size() < LIMIT) {
                limit = LIMIT;
            } else {
                limit = alProducts.size();
            }
        }
        alProducts.clear();
        mAdapter.notifyDataSetChanged();
        if (mIsViewMore) {
            getPresenter().getViewMoreProductList(limit, "1", cateId, categoryType);
        } else {
            getPresenter().getProductList(limit, "1", cateId, searchBy, filterBy);
        }
    }

    @OnClick(R.id.product_header_view_toggle)
    void clickOnHeaderToggle() {
        int restId;
        if (!isGridView) {
            restId = R.drawable.list_3_line;
            mRecyclerView.setLayoutManager(mGridManager);
            mRecyclerView.setAdapter(mAdapter);
            if (mScrollPosition != 0) {
                mGridManager.scrollToPosition(mScrollPosition);
            }
        } else {
            restId = R.drawable.grid_theme;
            mRecyclerView.setLayoutManager(mListManager);
            mRecyclerView.setAdapter(mAdapter);
            if (mScrollPosition != 0) {
                mListManager.scrollToPosition(mScrollPosition);
            }
        }
        ThemeUtils.setImageDrawableColor(btnToggleView, restId);
        isGridView = !isGridView;
    }

    @OnClick(R.id.product_header_btn_sorting)
    void showShortingFragment() {
        SortingFragment.newInstance(TAG).show(mActivity.getSupportFragmentManager(), SortingFragment.newInstance(TAG).getTag());
    }

    @OnClick(R.id.product_header_btn_filter)
    void clickOnFilter() {
        if (alTmpFilter != null && !alTmpFilter.isEmpty()) {
            Intent intent = new Intent(mActivity, FilterActivity.class);
            intent.putExtra("filter_data", alTmpFilter);
            startActivityForResult(intent, RC_FILTER);
        } else {
            Intent intent = new Intent(mActivity, FilterActivity.class);
            intent.putExtra("categoryId", cateId);
            startActivityForResult(intent, RC_FILTER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful wishlist result shows the host's profile icon and passes the returned
            // product id to the presenter, along with the current list.
            case RC_PRODUCT_WISHLIST:
                if (resultCode == Activity.RESULT_OK) {
                    ((HomeActivity) mActivity).edit_profile_Iv.setVisibility(View.VISIBLE);
                    if (data != null && data.hasExtra("productId")) {
                        getPresenter().updateWishList(data.getStringExtra("productId"), "0", null, true, alProducts);
                    }
                }
                break;
            case RC_FILTER:
                // On a successful filter result, a new filter string reloads page 1 with LIMIT
                // through the normal list call, even in view-more mode. The full selection is kept
                // in alTmpFilter for the next visit, and total_count drives the badge, which is
                // hidden at 0.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null)
                        return;
                    if (data.hasExtra(EXTRA_FILTER_OPTION)) {
                        filterBy = data.getStringExtra(EXTRA_FILTER_OPTION);
                        showLog("Selected Options : " + filterBy);
                        alProducts.clear();
                        mAdapter.notifyDataSetChanged();
                        showProgressDialog(getString(R.string.loading), false);
                        getPresenter().getProductList(LIMIT, "1", cateId, searchBy, filterBy);
                    }
                    if (data.hasExtra("final_filter_list")) {
                        alTmpFilter = (ArrayList<ModelFilterBy>) data.getSerializableExtra("final_filter_list");
                        tvProductCount.setTag(filterBy);
                    }
                    if (data.hasExtra("total_count")) {
                        if (data.getIntExtra("total_count", 0) > 0) {
                            tvFilterCount.setVisibility(View.VISIBLE);
                            tvFilterCount.setText(String.valueOf(data.getIntExtra("total_count", 0)));
                            ThemeUtils.setShapeColor(tvFilterCount);
                        } else {
                            tvFilterCount.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Result of the login started from the snackbar action. The returned "BYI Url" opens
            // the design screen with request 911.
            case 101:
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("BYI Url")) {
                    Intent design = new Intent(mActivity, ProductDesignActivity.class);
                    design.putExtra("byi_url", data.getStringExtra("BYI Url"));
                    mActivity.startActivityForResult(design, 911);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The shared wishlist flag is cleared before refreshing, so each time it is set it triggers
     * one reload.
     */
    public void onReload() {
        ((HomeActivity) mActivity).showSearch();
        if (Constants.isWishListed) {
            Constants.isWishListed = false;
            mRefreshLayout.setRefreshing(true);
            refreshProductList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the filter screen's static category marker when this list is destroyed.
        FilterActivity.prevCategoryId = "";
    }

    @Override
    public void setSortByAndDirectionParam(String sort_by, String direction_by) {
        sortBy = sort_by;
        direction = direction_by;
    }

    @Override
    public void stopRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
