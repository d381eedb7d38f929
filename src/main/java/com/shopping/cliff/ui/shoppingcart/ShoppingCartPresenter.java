/*
 * Runs the cart screen's server actions through VolleyRestCall: fetching the cart, deleting an
 * item, changing a quantity and moving an item to the wishlist. Each callback first checks that a
 * view is still attached, then parses the response and pushes the result to the view. A parsed
 * cart refreshes the list, Boolean false shows the extension-disabled notice, and null shows an
 * error message. A successful wishlist move chains into removeCartItem, while failed deletes and
 * moves call performUndoOperation to put the row back. Total strings are turned into numbers by
 * stripping the currency sign stored in preferences.
 */
package com.shopping.cliff.ui.shoppingcart;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartContract.ShoppingCartView>
        implements ShoppingCartContract.ShoppingCartPresenter {

    @Override
    public void getShoppingCart() {
        new VolleyRestCall(getContext())
                .getShoppingCart(new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response can arrive after the view has detached, so every callback
                        // returns early in that case.
                        if (getView() == null)
                            return;
                        Object object = new VolleyResponseParser(getContext()).parseShoppingCart(response);
                        getView().hideLoadingDialog();
                        if (object instanceof ModelCart) {
                            getView().setupCartItems((ModelCart) object);
                        } else if (object instanceof Boolean) {
                            if (!(boolean) object) {
                                Functions.showExtensionDisabled((Activity) getContext());
                            }
                        } else if (object == null) {
                            // The parser produced nothing usable, so the helper is called with no
                            // VolleyError.
                            VolleyErrorHelper.getMessage((Activity) getContext(), null);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null)
                            return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }
                });
    }

    @Override
    public void removeCartItem(ModelCartItem item) {
        // A null item returns before any dialog is shown. Past this point an attached view is
        // required, because getView() is used without a check.
        if (item == null)
            return;
        getView().showProgressDialog(getContext().getString(R.string.loading), true);
        new VolleyRestCall(getContext())
                .deleteShoppingCart(item.getItemId(), new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null)
                            return;
                        getView().hideLoadingDialog();
                        Object object = new VolleyResponseParser(getContext()).parseShoppingCart(response);
                        if (object instanceof ModelCart) {
                            getView().setupCartItems((ModelCart) object);
                        } else if (object instanceof Boolean) {
                            if (!(boolean) object) {
                                Functions.showExtensionDisabled((Activity) getContext());
                            }
                        } else if (object == null) {
                            VolleyErrorHelper.getMessage((Activity) getContext(), null);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null)
                            return;
                        // On failure the removed row is restored, the error is shown, and an undo
                        // listener is registered with the item's name and false.
                        getView().hideLoadingDialog();
                        getView().performUndoOperation();
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                        getView().setUndoOperationListener(item.getName(), false);
                    }
                });
    }

    @Override
    public void addToWishList(ModelCartItem itemToAdd) {
        if (getView() == null)
            return;
        if (itemToAdd == null)
            return;
        getView().showProgressDialog(getContext().getString(R.string.loading), true);
        String productId = itemToAdd.getProductId();
        new VolleyRestCall(getContext())
                .updateWishList(productId, "0", null, new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null)
                            return;
                        Object object = new VolleyResponseParser(getContext()).parseWishlistResponse(response);
                        if (object instanceof ModelWishList) {
                            ModelWishList wishlistStatus = (ModelWishList) object;
                            if (wishlistStatus.isStatus()) {
                                getView().showToast(wishlistStatus.getMessage());
                                // The loading dialog shown above is not hidden here.
                                // removeCartItem shows its own dialog and hides it when its
                                // response arrives.
                                removeCartItem(itemToAdd);
                            } else {
                                // When the server reports a status of false, the alert's positive
                                // button restores the row; its negative button does nothing.
                                DialogUtils.showSingleCallBackAlertDialog((Activity) getContext(),
                                        getContext().getString(R.string.alert),
                                        wishlistStatus.getMessage(), "error",
                                        new OnDialogClickListener() {

                                            @Override
                                            public void onPositiveClick() {
                                                getView().performUndoOperation();
                                            }

                                            @Override
                                            public void onNegativeClick() {
                                            }
                                        });
                            }
                        } else {
                            // Any result that is not a ModelWishList, including null, is handed to
                            // the shared failure handler.
                            Utils.handleFailureResponse((Activity) getContext(), object);
                            getView().hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null)
                            return;
                        getView().hideLoadingDialog();
                        getView().performUndoOperation();
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                        getView().setUndoOperationListener(itemToAdd.getName(), false);
                    }
                });
    }

    @Override
    public void recalculateTotal(ModelCartItem itemToRemove, ModelCart modelCart, ModelStore store) {
        int qty;
        double price;
        try {
            // Example with sign "$": price "$12.50" and qty "2" give removePrice 25.0. A grand
            // total of "$100.00" then becomes 75.0, shown as "$75.0" because concatenating a
            // double does not fix two decimals.
            qty = Utils.getInteger(itemToRemove.getSelectedQty());
            price = Utils.getDouble(itemToRemove.getPrice().replace(getPreference().getCurrencySign(), ""));
            double removePrice = price * qty;

            double grandTotal = Utils.getDouble(modelCart.getGrandTotal().replace(getPreference().getCurrencySign(), ""));
            grandTotal = grandTotal - removePrice;
            getView().setGrandTotal(getPreference().getCurrencySign() + grandTotal);

            // Only the grand total is reduced; subtotal and tax are shown as they are, with empty
            // values defaulted.
            getView().setSubTotal(getDefaultValue(modelCart.getSubTotal(), store));

            getView().setTax(getDefaultValue(modelCart.getTax(), store));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateItemQty(String itemId, String qty, boolean showProgress) {
        if (getView() == null)
            return;
        // With showProgress false, the quantity change runs without a progress dialog.
        if (showProgress)
            getView().showProgressDialog(getContext().getString(R.string.loading), true);
        new VolleyRestCall(getContext())
                .updateShoppingCart(itemId, qty, new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null)
                            return;
                        getView().hideLoadingDialog();
                        Object object = new VolleyResponseParser(getContext()).parseShoppingCart(response);
                        if (object instanceof ModelCart) {
                            getView().setupCartItems((ModelCart) object);
                            // Success registers the fixed label "Empty cart" with true; failure
                            // below uses the same label with false.
                            getView().setUndoOperationListener("Empty cart", true);
                        } else if (object instanceof Boolean) {
                            if (!(boolean) object) {
                                Functions.showExtensionDisabled((Activity) getContext());
                            }
                        } else if (object == null) {
                            VolleyErrorHelper.getMessage((Activity) getContext(), null);
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null)
                            return;
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                        getView().setUndoOperationListener("Empty cart", false);
                    }
                });
    }

    @Override
    public boolean isCartQtyValid(ArrayList<ModelCartItem> items) {
        boolean status = true;
        // Stops at the first item with a non-empty message, so one flagged item makes the result
        // false. An empty list returns true, and a null message throws.
        for (ModelCartItem item : items) {
            if (!item.getMessage().isEmpty()) {
                status = false;
                break;
            } else
                status = true;
        }
        return status;
    }

    @Override
    public void updateBillingSummary(ModelCart cart, ModelStore store) {
        // Each of the three totals goes through getDefaultValue, so an empty string shows as zero.
        // A null total throws.
        getView().setGrandTotal(getDefaultValue(cart.getGrandTotal(), store));
        getView().setTax(getDefaultValue(cart.getTax(), store));
        getView().setSubTotal(getDefaultValue(cart.getSubTotal(), store));
        if (cart.getCouponCode().isEmpty())
            cart.setCouponCode("");
    }

    @Override
    public String getDefaultValue(String value, ModelStore modelStore) {
        // With sign "$", an empty value gives "$0.00"; any non-empty value is returned unchanged.
        return value.isEmpty()
                ? getPreference().getCurrencySign() + "0.00" : value;
    }
}
