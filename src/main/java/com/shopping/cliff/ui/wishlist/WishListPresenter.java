/*
 * Runs the wishlist's network operations for WishListFragment: loading the list, clearing it,
 * moving an item to the cart and removing a single item, each through a VolleyRestCall with a
 * callback. Each callback first returns if the view has been detached, parses the response into
 * either the expected model or a failure object, and reports back through the view's methods.
 * Failure objects go to Utils.handleFailureResponse and Volley errors to VolleyErrorHelper.
 * addToCart chains into removeWishListItem, passing the cart message so removal opens no second
 * progress dialog. It also converts wishlist rows into the ModelItemList that the product detail
 * screen receives.
 */
package com.shopping.cliff.ui.wishlist;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class WishListPresenter extends BasePresenter<WishListContract.WishListView> implements WishListContract.WishListPresenter {

    @Override
    public void getWishList() {

        new VolleyRestCall(getContext()).getWishList(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {

                // The view may be detached by the time the response arrives; returning here avoids
                // calling into a destroyed fragment.
                if (getView() == null) return;

                Object object = new VolleyResponseParser(getContext()).parseWishlistResponse(response);
                // The spinner stops before the branch so it ends on the success, empty and
                // failure-object paths alike.
                getView().stopRefresh();
                if (object instanceof ModelWishList) {
                    ArrayList<ModelWishListItem> wishListItems = ((ModelWishList) object).getWishListItems();
                    // An empty list shows the empty state instead of the list, so
                    // setUpWishListItems only ever receives items.
                    if (!wishListItems.isEmpty())
                        getView().setUpWishListItems(wishListItems);
                    else getView().hideListView();
                } else {

                    Utils.handleFailureResponse((Activity) getContext(), object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

                if (getView() == null) return;
                getView().stopRefresh();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void clearWishlist() {

        new VolleyRestCall(getContext()).clearWishList(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {

                if (getView() == null) return;
                // The progress dialog opened by the fragment's confirm handler is closed first,
                // whatever the parsed result.
                getView().hideLoadingDialog();

                Object object = new VolleyResponseParser(getContext()).parseWishlistResponse(response);
                if (object instanceof ModelWishList) {
                    ModelWishList modelWishList = (ModelWishList) object;
                    // Only a true status clears the screen and sets the static
                    // Constants.isWishListed flag; the server message is toasted in both cases.
                    if (modelWishList.isStatus()) {
                        getView().hideListView();
                        Constants.isWishListed = true;
                    }
                    getView().showToast(modelWishList.getMessage());
                } else {
                    Utils.handleFailureResponse((Activity) getContext(), object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public ModelItemList getPassableArrayList(ArrayList<ModelWishListItem> wishListItems) {

        // Each wishlist row maps to one ModelItem in the same order, so a position in the wishlist
        // is the same position here; an empty input gives an empty list, and each row needs a
        // non-null product detail.
        ModelItemList modelProductDetailOptions = new ModelItemList();
        ArrayList<ModelItem> listItems = new ArrayList<>();
        for (ModelWishListItem wishListItem : wishListItems) {

            ModelItem modelItem = new ModelItem();
            modelItem.setProductId(wishListItem.getProductId());
            modelItem.setProductName(wishListItem.getProductDetail().getName());
            modelItem.setPrice(wishListItem.getProductDetail().getPrice());
            modelItem.setImage(wishListItem.getProductDetail().getImage());
            listItems.add(modelItem);
        }
        modelProductDetailOptions.setListItems(listItems);
        return modelProductDetailOptions;
    }

    @Override
    public void addToCart(final int position, String productId,
                          final String wishListItemId) {

        if (getView() == null) return;

        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).addToShoppingCart(productId,
                "simple", null, null,
                null, "1", "", new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {

                        if (getView() == null) return;
                        Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(response);
                        if (object instanceof ModelStatus) {
                            ModelStatus modelStatus = (ModelStatus) object;
                            if (modelStatus.isStatus()) {

                                // The new cart count is saved to preferences and then read back
                                // into the HomeActivity badge, which requires getContext() to be a
                                // HomeActivity.
                                getPreference().setCartCount(modelStatus.getCartCount());
                                ((HomeActivity) getContext()).tvCartCount.setText(getPreference().getCartCount());
                                // The non-null message makes removeWishListItem skip its own
                                // progress dialog and toast this cart message once removal
                                // succeeds; the removal is asynchronous, so the calls below run
                                // before the item leaves the list.
                                removeWishListItem(position, modelStatus.getMessage(), wishListItemId);
                                getView().notifyAdapter();
                                getView().hideLoadingDialog();
                                getView().showToast(modelStatus.getMessage());
                            } else {
                                // When the cart request reports a false status, the product detail
                                // screen opens for the same position instead, and
                                // startProductDetail closes the progress dialog.
                                getView().startProductDetail(position);
                            }

                        } else {
                            Utils.handleFailureResponse((Activity) getContext(), object);
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {

                        if (getView() == null) return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }

                });
    }

    @Override
    public void removeWishListItem(final int position, final String msg, String wishListItemId) {

        if (getView() == null) return;

        // A null msg means the removal was started on its own, so it shows its own progress dialog
        // and later toasts the server message.
        if (msg == null)
            getView().showProgressDialog(getContext().getString(R.string.processing), false);

        new VolleyRestCall(getContext()).updateWishList(null, "1", wishListItemId, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {

                if (getView() == null) return;
                Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(response);
                if (object instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) object;
                    if (status.isStatus()) {
                        // updateWishListItem drops the row locally and closes the progress dialog.
                        getView().updateWishListItem(position);
                        if (msg == null) getView().showToast(status.getMessage());
                        else getView().showToast(msg);
                    } else {

                        // A false status leaves the list unchanged and shows the server message in
                        // an alert dialog.
                        DialogUtils.showSimpleDialog((Activity) getContext(), getContext().getString(R.string.alert), status.getMessage(), "error");

                    }

                } else
                    Utils.handleFailureResponse((Activity) getContext(), object);
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
