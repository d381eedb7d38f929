/*
 * Shows the user's shopping cart, with a price summary, checkout, clear-all and a deferred remove
 * or move-to-wish-list action that can be undone. The presenter loads the cart and calls back into
 * setupCartItems, and the billing setters fill the totals. A removal first hides the item only on
 * screen and keeps it in mClickedCartItem. The server call is made only when the undo snackbar is
 * dismissed, or when a newer removal replaces the pending one. Back presses and the empty-view
 * button first force that pending call through, and setUndoOperationListener reports its result
 * before the screen leaves.
 */
package com.shopping.cliff.ui.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.CustomSnackbar;
import com.shopping.cliff.customviews.NoDataFoundView;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.listeners.OnSnackbarListener;
import com.shopping.cliff.listeners.OnUndoOperationListener;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

/**
 * Activity to display the list of items in shopping cart
 */

public class ShoppingCartActivity extends BaseActivity<ShoppingCartContract.ShoppingCartPresenter>
        implements ShoppingCartContract.ShoppingCartView {

    @BindView(R.id.action_bar_btn_back)
    ImageView btnBack;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView title;
    @BindView(R.id.cart_tv_checkout)
    TextView cartCheckout;
    @BindView(R.id.action_bar_delete_icon)
    ImageView actionbarBtnDelete;
    @BindView(R.id.action_bar_btn_clear_all)
    FrameLayout mBtnClearAll;
    @BindView(R.id.cart_recycler_view)
    RecyclerView cartRv;
    @BindView(R.id.cart_root_layout)
    public LinearLayout mRootLayout;
    @BindView(R.id.priceLayout)
    LinearLayout priceLayout;
    @BindView(R.id.cart_tv_grand_total)
    TextView tvGrandTotal;
    @BindView(R.id.tvTax)
    TextView tvTax;
    @BindView(R.id.tvSubtotal)
    TextView tvSubtotal;
    @BindView(R.id.cart_btn_continue_shopping)
    LinearLayout btnContinueShopping;
    @BindView(R.id.cart_toolbar)
    View toolBar;
    @BindView(R.id.shopping_cart_header)
    LinearLayout shoppingcartHeader;
    @BindView(R.id.blockInteraction)
    View mBlockInteraction;

    @BindView(R.id.tvTaxLabel)
    TextView tvTaxLabel;

    @BindView(R.id.tvSubTotalLabel)
    TextView tvSubTotalLabel;

    @BindView(R.id.tvTotalLabel)
    TextView tvTotalLabel;

    @BindView(R.id.tvExtensionDisabledMsg)
    TextView tvExtensionDisabledMsg;

    @BindView(R.id.cart_btn_checkout)
    LinearLayout mBtnCheckout;

    @BindView(R.id.cart_no_data_found)
    NoDataFoundView mNoDataFoundView;

    LinearLayoutManager mLayoutManager;
    boolean isUndo = false;
    private AppCompatActivity mActivity;
    private CartAdapter mCartAdapter;
    /**
     * mCartItems is the same list instance handed to CartAdapter, so it is only ever changed in
     * place (clear, add, remove); assigning a new list would leave the adapter showing stale data.
     */
    private ArrayList<ModelCartItem> mCartItems, mTmpItems;
    private Snackbar mSnackbar;
    private ModelCart modelCart;
    private ModelStore currentStore;
    /**
     * Item hidden from the list while its undo snackbar is pending; null when nothing is pending.
     * setupCartItems leaves it out of refreshed lists until the pending operation is committed or
     * undone.
     */
    private ModelCartItem mClickedCartItem;
    /**
     * Either "remove" or "wishlist"; it records which server call the pending item still needs if
     * a newer removal replaces it before its snackbar is dismissed.
     */
    private String mPrevAction = "";
    /**
     * Installed by performSnackbarAutoDismiss and invoked from setUndoOperationListener, so a back
     * navigation can wait for the forced commit to finish.
     */
    private OnUndoOperationListener mUndoOperationListener;
    /**
     * Product id returned under request 103; once the next cart load contains that product it is
     * moved to the wish list. An empty string means no such request is waiting.
     */
    private String idFromActivityResult = "";

    @Override
    protected int getResourceId() {
        return R.layout.activity_cart;
    }

    /**
     * The order matters here: init() creates mCartItems before setUpRecyclerView hands it to the
     * adapter, and both must exist before getShoppingCart, whose result is written into that list
     * and adapter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ShoppingCartPresenter());
        init();
        setUpRecyclerView();
        showProgressDialog(getString(R.string.loading), true);
        initNoDataFound();
        getPresenter().getShoppingCart();
    }

    private void init() {
        mActivity = this;
        mCartItems = new ArrayList<>();
        mTmpItems = new ArrayList<>();
        // Clear-all stays hidden until a load shows items, because showNoDataFoundLayout(false) is
        // what makes it visible.
        mBtnClearAll.setVisibility(View.INVISIBLE);
        currentStore = Utils.getCurrentStore(mActivity);

        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setTextColor(title);
        ThemeUtils.setTextColor(tvTaxLabel);
        ThemeUtils.setTextColor(tvSubTotalLabel);
        ThemeUtils.setTextColor(tvTotalLabel);

        ThemeUtils.setImageDrawableColor(actionbarBtnDelete, 0);
        title.setText(getString(R.string.title_activity_shopping_cart));
        ThemeUtils.setTextColor(cartCheckout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(shoppingcartHeader);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(mRootLayout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(priceLayout);
        ThemeUtils.setPrimaryLayoutDrawable(btnContinueShopping);
        ThemeUtils.setTextColor(tvTax);
        ThemeUtils.setTextColor(tvSubtotal);
        ThemeUtils.setTextColor(tvGrandTotal);


    }

    private void setUpRecyclerView() {
        cartRv.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        cartRv.setLayoutManager(mLayoutManager);
        mCartAdapter = new CartAdapter(this, mCartItems);
        cartRv.setAdapter(mCartAdapter);
    }

    private void initNoDataFound() {
        ThemeUtils.setDrawableColorGray(mNoDataFoundView.getImageView(), R.drawable.empty_shopping_cart);
        mNoDataFoundView.getImageView().setImageResource(R.drawable.empty_shopping_cart);
        ThemeUtils.setImageDrawableColor(mNoDataFoundView.getImageView(), 0);
        // If an undo snackbar is pending, the tag marks that Home should open once the pending
        // operation completes. performSnackbarAutoDismiss commits the operation, and the later
        // onBackPressed sees the tag and launches Home with a cleared task.
        mNoDataFoundView.getButton().setOnClickListener(view -> {
            if (mSnackbar != null && mSnackbar.isShown()) {
                mNoDataFoundView.setTag(true);
                performSnackbarAutoDismiss();
            } else {
                redirectToHome();
            }

        });
    }

    private void redirectToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void setupCartItems(ModelCart modelCart) {
        if (modelCart.isCheckoutEnable()) {
            mBtnCheckout.setEnabled(true);
            mBtnCheckout.setAlpha(1.0f);
            tvExtensionDisabledMsg.setVisibility(View.GONE);
        } else {
            mBtnCheckout.setEnabled(false);
            mBtnCheckout.setAlpha(0.9f);
            tvExtensionDisabledMsg.setVisibility(View.VISIBLE);
            tvExtensionDisabledMsg.setText(modelCart.getCheckoutMsg());
        }
        getPresenter().updateBillingSummary(modelCart, currentStore);
        // The size comes from the server list, so it still counts an item that is hidden as
        // pending. That count is also what gets stored as the cart count.
        int size = modelCart.getCartItems().size();
        if (getIntent().hasExtra("alert_msg")) {
            String cartMsg = getIntent().getStringExtra("alert_msg");
            // The extra is removed before the dialog is shown, so the alert appears only once even
            // though this method runs again on every reload.
            getIntent().removeExtra("alert_msg");
            DialogUtils.showSimpleDialog(mActivity, getString(R.string.alert),
                    getString(R.string.configuration_change_msg) + cartMsg + getString(R.string.can_not_add_to_cart), "error");
        } else if (!idFromActivityResult.isEmpty()) {

            ModelCartItem removeItem = null;
            for (ModelCartItem item : modelCart.getCartItems()) {
                if (item.getProductId().equals(idFromActivityResult)) {
                    removeItem = item;
                    break;
                }
            }

            // idFromActivityResult is cleared only when a matching product is found; otherwise it
            // stays set and the match is tried again on the next load.
            if (removeItem != null) {
                showProgressDialog(getString(R.string.loading), true);
                getPresenter().addToWishList(removeItem);
                idFromActivityResult = "";
            }
        }

        // Example: the server returns 2 items and one of them is the pending mClickedCartItem. The
        // list then shows 1 item. If the only item is pending, the list ends up empty and the
        // empty view is shown even though size is 1.
        if (size > 0) {
            mCartItems.clear();
            for (ModelCartItem modelCartItem : modelCart.getCartItems()) {
                if (mClickedCartItem != null) {
                    // Items are matched by product id rather than by object identity, because
                    // every reload creates new item objects.
                    if (!modelCartItem.getProductId().equals(mClickedCartItem.getProductId())) {
                        mCartItems.add(modelCartItem);
                    }
                } else {
                    mCartItems.add(modelCartItem);
                }
            }
            mCartAdapter.notifyDataSetChanged();
            if (mCartItems.isEmpty())
                showNoDataFoundLayout(true);
            else
                showNoDataFoundLayout(false);
        } else {
            showNoDataFoundLayout(true);
        }
        this.modelCart = modelCart;
        getPreference().setCartCount(String.valueOf(size));
    }

    /**
     * Switches between two exclusive states: the empty view alone, or the cart list with its
     * clear-all button and price block.
     */
    private void showNoDataFoundLayout(boolean show) {
        if (show) {
            mNoDataFoundView.setVisibility(View.VISIBLE);
            mRootLayout.setVisibility(View.GONE);
            mBtnClearAll.setVisibility(View.INVISIBLE);
            priceLayout.setVisibility(View.GONE);
        } else {
            mNoDataFoundView.setVisibility(View.GONE);
            mRootLayout.setVisibility(View.VISIBLE);
            mBtnClearAll.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        onBackPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cart_btn_continue_shopping)
    void goToHome() {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        // CLEAR_TOP reuses an existing Home instance on the back stack, and the cart screen then
        // finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        mActivity.finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.action_bar_btn_clear_all)
    void btnClearAll() {
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.dialog_title_remove_all_items_from_cart),
                getString(R.string.dialog_remove_all_items_from_cart), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Clearing the cart uses the quantity-update path with the "empty_cart"
                        // action and no single item, instead of removing each item on its own.
                        getPresenter().updateItemQty("empty_cart", null, true);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cart_btn_checkout)
    void btnCheckout() {
        if (getPreference().isLoggedIn()) {
            // Quantities are checked only on the items shown on screen, which excludes any item
            // hidden while its undo is pending.
            if (((ShoppingCartContract.ShoppingCartPresenter) getPresenter()).isCartQtyValid(mCartItems)) {
                Intent intent = new Intent(this, CheckoutActivity.class);
                intent.putExtra("is_virtual_only", modelCart.isOnlyVirtualProduct());

                intent.putExtra("cart", modelCart);
                // Request 102 comes back through onActivityResult, and a RESULT_OK there reloads
                // the cart.
                startActivityForResult(intent, 102);
                ActivityUtils.activitySlideInRightAnimation(this);
            } else {
                String invalidQtyMsg = getString(R.string.cart_invalid_qty);
                DialogUtils.showSimpleDialog(mActivity, getString(R.string.alert), invalidQtyMsg, "warning");
            }

        } else {
            // A guest user sees a login snackbar, and the login screen opens only when that
            // snackbar is dismissed. Request 101 then reloads the cart on RESULT_OK.
            CustomSnackbar.showLoginSnackbar(mActivity, mRootLayout, getString(R.string.login_to_checkout), new OnSnackbarListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("login_required", true);
                    startActivityForResult(intent, 101);
                    ActivityUtils.activitySlideInLeftAnimation(mActivity);
                }

                @Override
                public void onAction() {
                }
            });
        }

    }

    /**
     * With needDialog the removal is confirmed and sent to the server at once, with no undo.
     * Without it, the totals are recalculated locally first and the item is then moved straight to
     * the wish list.
     */
    public void removeItemFromCart(ModelCartItem modelCartItem, boolean needDialog) {
        if (needDialog) {
            DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.dialog_title_remove_item_from_cart),
                    getString(R.string.dialog_remove_item_from_cart), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            getPresenter().removeCartItem(modelCartItem);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });

        } else {
            getPresenter().recalculateTotal(modelCartItem, modelCart, currentStore);
            getPresenter().addToWishList(modelCartItem);
        }
    }

    /**
     * Only one removal can be pending at a time. Any earlier pending item is therefore committed
     * first, using the action stored in mPrevAction, before the new item takes its place. The new
     * item is then hidden from the list, and its server call waits for the snackbar's dismiss
     * callback.
     */
    public void showUndoSnackbar(ModelCartItem modelCartItem, boolean isclear) {
        if (mClickedCartItem != null) {
            getPresenter().recalculateTotal(mClickedCartItem, modelCart, currentStore);
            if (mPrevAction.equals("remove")) {
                getPresenter().removeCartItem(mClickedCartItem);
            } else {
                getPresenter().addToWishList(mClickedCartItem);
            }
        }
        mClickedCartItem = modelCartItem;

        // isclear=true means removal from the cart, and false means moving the item to the wish
        // list. The same flag chooses the snackbar wording below.
        if (isclear)
            mPrevAction = "remove";
        else
            mPrevAction = "wishlist";

        mCartItems.remove(modelCartItem);
        mCartAdapter.notifyDataSetChanged();
        if (mCartItems.isEmpty()) {
            showNoDataFoundLayout(true);
        }


        String message = isclear ? modelCartItem.getName() + " " + getString(R.string.removed_from_cart)
                : modelCartItem.getName() + " " + getString(R.string.moved_to_wishlist);
        mSnackbar = CustomSnackbar.customSnackBar(mActivity, findViewById(R.id.cart_root_layout), message, R.string.undo_lable,
                new OnSnackbarListener() {
                    @Override
                    public void onAction() {
                        performUndoOperation();
                    }

                    @Override
                    public void onDismiss() {

                        // The call the snackbar commits depends on the isclear value captured when
                        // it was shown. The item sent to the server, however, is read from the
                        // field at dismiss time.
                        getPresenter().recalculateTotal(modelCartItem, modelCart, currentStore);
                        showProgressDialog(getString(R.string.loading), true);
                        if (isclear)
                            getPresenter().removeCartItem(mClickedCartItem);
                        else
                            getPresenter().addToWishList(mClickedCartItem);

                    }
                });

    }

    /**
     * Puts the pending item back into the list without any server call, and then clears the
     * pending slot so that later reloads and removals no longer treat it as hidden.
     */
    @Override
    public void performUndoOperation() {
        if (mClickedCartItem == null)
            return;

        isUndo = true;
        try {
            // The item goes back to its stored adapter position when that index still fits.
            // Example: a stored position of 5 in a list that now has 3 items makes add throw, and
            // the catch appends the item at the end instead.
            mCartItems.add(mClickedCartItem.getPosition(), mClickedCartItem);
        } catch (Exception e) {
            e.printStackTrace();
            mCartItems.add(mClickedCartItem);
        }
        mCartAdapter.notifyDataSetChanged();
        // The list cannot be empty after the reinsert, so the cart layout is always shown again
        // here.
        showNoDataFoundLayout(false);
        mClickedCartItem = null;
    }

    @Override
    public void setGrandTotal(String grandTotal) {
        tvGrandTotal.setText(grandTotal);
    }

    @Override
    public void setTax(String tax) {
        tvTax.setText(tax);
    }

    @Override
    public void setSubTotal(String subTotal) {
        tvSubtotal.setText(subTotal);
    }

    /**
     * Requests 101 (login) and 102 (checkout) reload the cart only on RESULT_OK, while 612 reloads
     * it whatever the result. Request 103 reloads and then moves the returned product to the wish
     * list, and 505 passes the returned URL on to the design screen under request 911.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    showProgressDialog(getString(R.string.loading), true);
                    getPresenter().getShoppingCart();
                }
                break;
            case 612:
                showProgressDialog(getString(R.string.loading), true);
                getPresenter().getShoppingCart();
                break;

            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("cart_item")) {
                        ModelCartItem modelCartItem = (ModelCartItem) data.getSerializableExtra("cart_item");
                        if (modelCartItem != null) {
                            idFromActivityResult = modelCartItem.getProductId();
                            showProgressDialog(getString(R.string.loading), true);
                            getPresenter().getShoppingCart();
                        }
                    }
                }
                break;

            case 505:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("BYI Url")) {
                        Intent intent1 = new Intent(mActivity, ProductDesignActivity.class);
                        intent1.putExtra("byi_url", data.getStringExtra("BYI Url"));
                        mActivity.startActivityForResult(intent1, 911);
                    }
                }
                break;

        }
    }

    /**
     * While an undo snackbar is showing, back first forces its commit and returns. The listener
     * installed by performSnackbarAutoDismiss calls onBackPressed again once the presenter reports
     * the result, and by then the snackbar is gone, so the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            performSnackbarAutoDismiss();
        } else {
            // The tag is set only by the empty view's button, so only that route opens Home with a
            // cleared task before this screen finishes.
            if (mNoDataFoundView.getTag() != null) {
                mNoDataFoundView.setTag(null);
                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            ActivityUtils.activitySlideOutRightAnimation(mActivity);
        }

    }


    /**
     * The presenter reports here whether the commit for the named product succeeded. The pending
     * slot is cleared only when its item's name matches, so a report about a different product
     * leaves the current pending item in place.
     */
    @Override
    public void setUndoOperationListener(String productName, boolean isCompleted) {

        if (mUndoOperationListener != null) {
            if (isCompleted)
                mUndoOperationListener.onCompleted(productName);
            else
                mUndoOperationListener.onFailed(productName);
        }

        // Matching is by product name rather than id, because the name is all the presenter passes
        // back.
        if (mClickedCartItem != null && mClickedCartItem.getName().equals(productName)) {
            mClickedCartItem = null;
        }
    }

    /**
     * Forces the pending operation through by clicking the snackbar's dismiss view, which runs its
     * onDismiss commit. A null click listener still makes the overlay clickable, so it swallows
     * touches while the commit is running.
     */
    private void performSnackbarAutoDismiss() {
        mBlockInteraction.setVisibility(View.VISIBLE);
        mBlockInteraction.setOnClickListener(null);
        View view = mSnackbar.getView();
        View veiw1 = view.findViewById(R.id.snack_bar_dismiss_tv);
        veiw1.performClick();
        // Success and failure are both handled the same way: the loading dialog is hidden and back
        // is repeated, so the screen leaves even when the server call fails.
        mUndoOperationListener = new OnUndoOperationListener() {
            @Override
            public void onCompleted(String productName) {
                hideLoadingDialog();
                onBackPressed();
            }

            @Override
            public void onFailed(String productName) {
                showLog("Fail");
                hideLoadingDialog();
                onBackPressed();
            }
        };

    }
}
