/*
 * Shows the user's wishlist in a swipe-to-refresh RecyclerView and switches between the list and
 * an empty-state layout. onViewCreated themes the views, builds the item list, attaches the
 * adapter to it, then starts a refresh that asks WishListPresenter for data. The presenter answers
 * through the view callbacks here, which refill the list, update the counted title, stop the
 * spinner or show the empty state. Every refill and removal changes the one mWishListItems
 * instance created in init() rather than replacing it. onResume reloads whenever the static
 * Constants.refreshWishlist flag is set.
 */
package com.shopping.cliff.ui.wishlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;

public class WishListFragment extends BaseFragment<WishListContract.WishListPresenter> implements WishListContract.WishListView {

    @BindView(R.id.fragment_wishlist_header)
    LinearLayout headerLayout;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.rvWishlist)
    RecyclerView rvWishlist;
    @BindView(R.id.fragment_wishlist_btn_back)
    ImageView btnBack;
    @BindView(R.id.fragment_wishlist_container)
    LinearLayout containerWishList;
    @BindView(R.id.fragment_wishlist_container_empty)
    LinearLayout containerWishListIsEmpty;
    @BindView(R.id.btn_continue)
    LinearLayout btnContinueShopping;
    @BindView(R.id.fragment_wishlist_btn_clear_all)
    LinearLayout btnClearAll;
    @BindView(R.id.fragment_wishlist_include_continue_shopping)
    View NoDataLayout;
    @BindView(R.id.wishlist_swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.wishlist_title_tv)
    TextView titleTv;
    @BindView(R.id.tv_wishlist_add_item)
    TextView tvAddItem;
    @BindView(R.id.tv_wishlist_clear_all)
    TextView tvClearAll;
    @BindView(R.id.empty_wishlist_root_view)
    LinearLayout emptyWishlistRootView;
    @BindView(R.id.empty_wishlist_image)
    ImageView emptyWishlistIv;
    @BindView(R.id.empty_wistlist_text_message)
    TextView emptyWishlistMessageTv;
    LinearLayoutManager mLayoutManager;
    private WishListAdapter wishListAdapter;
    private ArrayList<ModelWishListItem> mWishListItems;
    /**
     * Host activity captured in init(Bundle, View) and used by the click handlers, the adapter and
     * onResume, which casts it to HomeActivity and fails with ClassCastException under any other
     * host.
     */
    private AppCompatActivity mActivity;


    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_wishlist;
    }

    @Override
    protected void init(Bundle savedState, View v) {

        setPresenter(new WishListPresenter());
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init() must run before initRecyclerView(), which hands mWishListItems to the adapter,
        // and only then may startRefresh() load data into that list.
        init();
        OnRefreshListener();
        initRecyclerView();
        startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvWishlist.setLayoutManager(mLayoutManager);
        wishListAdapter = new WishListAdapter(mActivity, mWishListItems, this);
        rvWishlist.setAdapter(wishListAdapter);
    }

    private void startRefresh() {
        // Posting to the SwipeRefreshLayout defers showing the spinner and the first load until
        // the view's queued work runs, after onViewCreated returns.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                refreshList();
            }
        });
    }

    private void init() {
        // A null listener still leaves the view clickable, so taps on the header stop there
        // instead of reaching views behind it.
        headerLayout.setOnClickListener(null);
        mWishListItems = new ArrayList<>();
        containerWishListIsEmpty.setOnClickListener(null);
        ThemeUtils.setSecondaryLayoutDrawable(btnClearAll);
        ThemeUtils.setButtonTextViewColor(tvClearAll);
        ThemeUtils.setTextColor(titleTv);
        ThemeUtils.setStateListDrawableColor(btnContinueShopping);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(headerLayout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(emptyWishlistRootView);
        // Color.parseColor throws IllegalArgumentException if the stored background string is not
        // a recognised color.
        rvWishlist.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        ThemeUtils.setImageDrawableColor(emptyWishlistIv, 0);
        ThemeUtils.setTextColor(emptyWishlistMessageTv);
    }

    private void OnRefreshListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    @OnClick(R.id.fragment_wishlist_btn_back)
    void removeWishListFrag() {
        mActivity.getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.fragment_wishlist_btn_clear_all)
    void clearAllWishListItem() {
        // Only the positive button starts the request; the progress dialog opened here is closed
        // by the presenter's clearWishlist success callback.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.wishlist_title), getString(R.string.clear_wishlist), R.drawable.ic_vector_question, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                showProgressDialog(getString(R.string.processing), true);
                getPresenter().clearWishlist();
            }

            @Override
            public void onNegativeClick() {

            }
        });


    }

    @OnClick(R.id.btn_continue)
    void goToDashboard() {
        // Pops every back stack entry except the first one
        for (int i = 1; i < mActivity.getSupportFragmentManager().getBackStackEntryCount(); i++) {
            // popBackStack is asynchronous, so the count in the loop condition does not drop while
            // looping; with 3 entries, i takes 1 and 2 and two pops are queued.
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void refreshList() {

        // The Handler is tied to the main thread's Looper, so the presenter call runs on a later
        // pass of that thread's message loop.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                getPresenter().getWishList();
            }
        });
    }

    @Override
    public void hideListView() {
        titleTv.setText(getString(R.string.wishlist));
        containerWishListIsEmpty.setVisibility(View.VISIBLE);
        containerWishList.setVisibility(View.GONE);
        btnClearAll.setVisibility(View.GONE);

    }

    @Override
    public void startProductDetail(int position) {
        hideLoadingDialog();
        Intent detailIntent = new Intent(mActivity, ProductDetailActivity.class);
        detailIntent.putExtra("position", position);
        detailIntent.putExtra("arrayList", getPresenter().getPassableArrayList(mWishListItems));
        detailIntent.putExtra("isWishlist", true);
        // Right-to-left layouts put the count first; with 3 items the title is the wishlist string
        // plus " (3)", or "(3) " plus the string in RTL.
        if (getPreference().isRtl()) {
            titleTv.setText("(" + mWishListItems.size() + ") " + getString(R.string.wishlist));

        } else {
            titleTv.setText(getString(R.string.wishlist) + " (" + mWishListItems.size() + ")");

        }
        startActivity(detailIntent);
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }

    @Override
    public void notifyAdapter() {
        wishListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateWishListItem(int position) {
        mWishListItems.remove(position);
        wishListAdapter.notifyDataSetChanged();
        hideLoadingDialog();
        if (getPreference().isRtl()) {
            titleTv.setText("(" + mWishListItems.size() + ") " + getString(R.string.wishlist));

        } else {
            titleTv.setText(getString(R.string.wishlist) + " (" + mWishListItems.size() + ")");

        }
        // Removing index 0 from a one-item list leaves size 0, so the "(0)" title just set is
        // replaced by hideListView's plain title and the empty layout.
        if (mWishListItems.isEmpty()) hideListView();

    }


    @Override
    public void stopRefresh() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUpWishListItems(ArrayList<ModelWishListItem> wishListItems) {
        // Refilled in place with clear and addAll, so the list object given to the adapter in
        // initRecyclerView is never replaced; WishListPresenter.getWishList calls this only with a
        // non-empty list.
        mWishListItems.clear();
        mWishListItems.addAll(wishListItems);
        notifyAdapter();
        containerWishListIsEmpty.setVisibility(View.GONE);
        containerWishList.setVisibility(View.VISIBLE);
        btnClearAll.setVisibility(View.VISIBLE);
        if (getPreference().isRtl()) {
            titleTv.setText("(" + mWishListItems.size() + ") " + getString(R.string.wishlist));

        } else {
            titleTv.setText(getString(R.string.wishlist) + " (" + mWishListItems.size() + ")");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) mActivity).hideSearch();
        Functions.setCurrentFragmentName(this, R.string.fragment_wishlist);
        // The static flag is reset before loading, so each time it is set causes one reload on the
        // next resume.
        if (Constants.refreshWishlist) {
            Constants.refreshWishlist = false;
            swipeLayout.setRefreshing(true);
            refreshList();
        }
    }
}
