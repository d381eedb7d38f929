/*
 * Connects WishListFragment to its inflated layout: the constructor looks up each required view by
 * id, casts it to the field's type and stores it on the fragment. It also installs click listeners
 * that call the fragment's removeWishListFrag, goToDashboard and clearAllWishListItem. The three
 * clickable views are kept here as well so unbind can detach their listeners. unbind reverses the
 * constructor and may be called only once per binding.
 */
package com.shopping.cliff.ui.wishlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class WishListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private WishListFragment target;

    /**
     * Kept only so unbind can remove the listener from each clickable view.
     */
    private View viewBtnContinue;
    private View viewBtnBack;
    private View viewBtnClearAll;

    public WishListFragment_ViewBinding(final WishListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if the id is missing from source
        // or the view has a different type, so a layout change that drops one of these ids fails
        // here at bind time.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wishlist_header, "field 'headerLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.rvWishlist = Utils.findRequiredViewAsType(source, R.id.rvWishlist, "field 'rvWishlist'", RecyclerView.class);
        // For views with both a field and a handler, the view is found once, then cast for the
        // field and given a listener; the description names both so an error points to either use.
        view = Utils.findRequiredView(source, R.id.fragment_wishlist_btn_back, "field 'btnBack' and method 'removeWishListFrag'");
        target.btnBack = Utils.castView(view, R.id.fragment_wishlist_btn_back, "field 'btnBack'", ImageView.class);
        viewBtnBack = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one already
        // handled, so a rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeWishListFrag();
            }
        });
        target.containerWishList = Utils.findRequiredViewAsType(source, R.id.fragment_wishlist_container, "field 'containerWishList'", LinearLayout.class);
        target.containerWishListIsEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_wishlist_container_empty, "field 'containerWishListIsEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinueShopping' and method 'goToDashboard'");
        target.btnContinueShopping = Utils.castView(view, R.id.btn_continue, "field 'btnContinueShopping'", LinearLayout.class);
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToDashboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_wishlist_btn_clear_all, "field 'btnClearAll' and method 'clearAllWishListItem'");
        target.btnClearAll = Utils.castView(view, R.id.fragment_wishlist_btn_clear_all, "field 'btnClearAll'", LinearLayout.class);
        viewBtnClearAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearAllWishListItem();
            }
        });
        // NoDataLayout is typed as plain View, so no cast is needed.
        target.NoDataLayout = Utils.findRequiredView(source, R.id.fragment_wishlist_include_continue_shopping, "field 'NoDataLayout'");
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.wishlist_swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.wishlist_title_tv, "field 'titleTv'", TextView.class);
        target.tvAddItem = Utils.findRequiredViewAsType(source, R.id.tv_wishlist_add_item, "field 'tvAddItem'", TextView.class);
        target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_wishlist_clear_all, "field 'tvClearAll'", TextView.class);
        target.emptyWishlistRootView = Utils.findRequiredViewAsType(source, R.id.empty_wishlist_root_view, "field 'emptyWishlistRootView'", LinearLayout.class);
        target.emptyWishlistIv = Utils.findRequiredViewAsType(source, R.id.empty_wishlist_image, "field 'emptyWishlistIv'", ImageView.class);
        target.emptyWishlistMessageTv = Utils.findRequiredViewAsType(source, R.id.empty_wistlist_text_message, "field 'emptyWishlistMessageTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WishListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the fragment from holding the old view hierarchy after
        // unbinding.
        target.headerLayout = null;
        target.rootLayout = null;
        target.rvWishlist = null;
        target.btnBack = null;
        target.containerWishList = null;
        target.containerWishListIsEmpty = null;
        target.btnContinueShopping = null;
        target.btnClearAll = null;
        target.NoDataLayout = null;
        target.swipeLayout = null;
        target.titleTv = null;
        target.tvAddItem = null;
        target.tvClearAll = null;
        target.emptyWishlistRootView = null;
        target.emptyWishlistIv = null;
        target.emptyWishlistMessageTv = null;

        // The listeners hold the fragment, so removing them stops the views from referencing it.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
        viewBtnClearAll.setOnClickListener(null);
        viewBtnClearAll = null;
    }
}
