/*
 * Displays a paged list of orders in a RecyclerView with pull-to-refresh, hands network work to
 * OrderListPresenter and takes results back through setupOrderList. The first page is requested
 * once the view is created. Further pages load when a downward scroll reaches the last row. A full
 * reload runs on a swipe or when the order-detail screen has set its cancellation flag. The paging
 * state in limit, offset, isLoading and isDataAvailable is updated by setupOrderList after every
 * response, success or failure. alOrders is shared with the adapter and the presenter, so
 * initializeViews must build it before initRecyclerView passes it to the adapter.
 */
package com.shopping.cliff.ui.orderlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.orderdetail.OrderDetailsFragment;
import com.shopping.cliff.ui.trackorder.TrackOrderFragment;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment<OrderListContract.OrderListPresenter> implements OrderListContract.OrderListView{

    @BindView(R.id.order_list_container)
    RecyclerView orderList;

    @BindView(R.id.order_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefresh;

    private LinearLayoutManager mLayoutManager;

    /**
     * Backing list shared by reference with the adapter and the presenter; during a page load it
     * briefly ends with a null row added by onScroll.
     */
    private ArrayList<ModelOrder.Order> alOrders;

    private AppCompatActivity mActivity;
    private OrderListAdapter orderListAdapter;

    @BindView(R.id.btn_continue)
    LinearLayout btnContinueShopping;

    private int limit = 10; //LIMIT
    /**
     * Not a numeric offset: after a full page it holds the entity id of the last order received,
     * and "0" means start from the beginning.
     */
    private String offset = "0"; //OFFSET
    /**
     * Set from the presenter's onScroll result and cleared only in setupOrderList, so a second
     * page request cannot start while one is in flight.
     */
    private boolean isLoading = false; //IF A PAGE IS CURRENTLY BEING LOADED
    private boolean isDataAvailable = true; //IF MORE RECORDS ARE AVAILABLE

    @BindView(R.id.order_list_back_iv)
    ImageView btnBack;

    @BindView(R.id.fragment_order_list_container_empty)
    LinearLayout emptyLayoutContainer;

    @BindView(R.id.no_order_iv)
    ImageView noOrderIv;

    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;

    @BindView(R.id.tv_order_now)
    TextView tvOrderNow;

    @BindView(R.id.empty_wishlist_message)
    TextView emptyWishlistMessageTv;

    @BindView(R.id.root_layout_recent_order)
    LinearLayout headerRootLayout;

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new OrderListPresenter());
        mActivity = (AppCompatActivity) getActivity();

    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears any stale cancellation flag so onResume does not trigger a second load on top of
        // the one started below.
        OrderDetailsFragment.isOrderCanceled = false;
        ThemeUtils.setTextColor(tvOrderTitle);
        initializeViews();

        initRecyclerView();

        //SET ON-REFRESH LISTENER
        OnRefreshListener();

        ThemeUtils.setImageDrawableColor(btnBack, 0);
        if(mActivity != null && Functions.isNetworkAvailable(mActivity)){
            // Posting to the view queues the refresh indicator and the first request until the
            // layout is ready; with no network nothing is requested here.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    getPresenter().getOrderList(limit, offset);
                }
            });
        }
    }

    private void OnRefreshListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    @OnClick(R.id.order_list_back_iv)
    void goBack() {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.btn_continue)
    void goToDashboard() {
        // popBackStack is asynchronous, so the count stays fixed during the loop and count minus
        // one pops are queued; with 3 entries, i runs 1 and 2, leaving the bottom entry.
        for (int i = 1; i < mActivity.getSupportFragmentManager().getBackStackEntryCount(); i++) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void initRecyclerView(){
        orderList.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        mLayoutManager = new LinearLayoutManager(mActivity);
        orderList.setLayoutManager(mLayoutManager);

        orderListAdapter =  new OrderListAdapter(alOrders, mActivity, this);
        orderList.setAdapter(orderListAdapter);

        //CHECKS IF THE RECYCLERVIEW HAS REACHED THE END
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can reach the end. With 10 items and the last visible
                // position at 9, 9+1 >= 10 asks for the next page.
                if(dy > 0){
                    int itemCount = mLayoutManager.getItemCount();
                    if(mLayoutManager.findLastVisibleItemPosition()+1 >= itemCount && !isLoading){
                        // True only when the presenter actually started a request; the flag then
                        // blocks further calls until setupOrderList resets it.
                        isLoading = getPresenter().onScroll(alOrders, limit, offset);
                    }
                }
            }
        });

    }

    private void startRefresh(){
        // Must run before the clear below: if 25 orders are loaded and limit is 10, limit becomes
        // 25, so the reload fetches everything in one request from offset "0".
        limit = getLimit(alOrders);
        offset = "0";

        // Emptied in place because the adapter holds this same list instance.
        alOrders.clear();
        getPresenter().getOrderList(limit, offset);
    }

    private void initializeViews() {
        alOrders = new ArrayList<>(); //INITIALIZE WITH EMPTY ARRAYLIST
        offset = "0"; //A REBUILT LIST PAGES FROM THE FIRST PAGE AGAIN

        ThemeUtils.setDrawableColorGray(noOrderIv, 0);
        ThemeUtils.setStateListDrawableColor(btnContinueShopping);
        ThemeUtils.setBgShapeColor(headerRootLayout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(emptyLayoutContainer);
        ThemeUtils.setImageDrawableColor(noOrderIv, 0);
        ThemeUtils.setTextColor(emptyWishlistMessageTv);
    }

    @Override
    protected int getContentresourceId(){
        return R.layout.fragment_my_orders;
    }

    public void trackOrder(int position) {
        Fragment fragment = new TrackOrderFragment();
        Bundle bundle = new Bundle();

        // The position comes from the adapter and indexes alOrders directly.
        bundle.putString("tracking_url", alOrders.get(position).getTrackingUrl());
        fragment.setArguments(bundle);

        // Added rather than replaced, so this list stays underneath and returns on back.
        mActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack("Order Tracking")
                .commit();
    }

    public void viewOrderDetailPage(String orderEntityId){
        Fragment fragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entity_id", orderEntityId);
        fragment.setArguments(bundle);
        FragmentUtils.replaceFragment(mActivity, fragment, "Order Details");
    }

    @Override
    public void onResume() {
        super.onResume();
        Functions.setCurrentFragmentName(this, R.string.fragment_my_orders);

        //In case an order is cancelled then relaunch the APIs to load data again
        if(OrderDetailsFragment.isOrderCanceled){
            OrderDetailsFragment.isOrderCanceled = false; //RESET VALUE
            startRefresh(); //STARTS REFRESH
        }
    }

    @Override
    public void setupOrderList(ArrayList<ModelOrder.Order> orderResponse) {
        //REMOVE THE NULL VALUE
        if(alOrders.contains(null)){
            alOrders.remove(null);
        }

        if(!orderResponse.isEmpty()){
            // A short page means the server has no more. With limit 10, 7 results stop paging,
            // while exactly 10 keep paging from the last order's entity id.
            if(orderResponse.size() < limit){
                setDataAvailable(false);
            } else {
                setDataAvailable(true);
                offset = orderResponse.get(orderResponse.size()-1).getEntityId();
            }
            alOrders.addAll(orderResponse);

            if(!alOrders.isEmpty()){
                orderList.setVisibility(View.VISIBLE);
                orderList.setEnabled(true);
                emptyLayoutContainer.setVisibility(View.GONE);
            } else {
                orderList.setVisibility(View.GONE);
                emptyLayoutContainer.setVisibility(View.VISIBLE);
            }
        } else {
            setDataAvailable(false);
        }

        // Also covers an empty or failed response on a list that is still empty, which the branch
        // above skips.
        if(alOrders.isEmpty()){
            orderList.setVisibility(View.GONE);
            emptyLayoutContainer.setVisibility(View.VISIBLE);
        }

        // Reset on every response, including the empty list the presenter sends on failure, so
        // scrolling can trigger loads again.
        isLoading = false;

        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }

        // A full redraw, because rows may have been removed (the placeholder) as well as added.
        orderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int itemCount) {
        // The argument is the index of the row just appended, not a count; onScroll passes size
        // minus one.
        orderListAdapter.notifyItemInserted(itemCount);
    }

    @Override
    public boolean getDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }

    @Override
    public int getLimit(ArrayList<ModelOrder.Order> orderResponse) {
        // Only ever grows the page size, never shrinks it, so a refresh reloads at least as many
        // rows as are shown.
        if(orderResponse.size() > limit){
            limit = orderResponse.size();
        }

        return limit;
    }
}
