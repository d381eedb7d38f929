/*
 * Drives a product listing screen. Each method starts an HTTP request through VolleyRestCall, and
 * its callback parses the response and passes the results to the attached view. Sort options
 * fetched by getShortingAttributes are stored in the static ProductsFragment.alSortBy.
 * getProductList and getViewMoreProductList later index that list with the saved sort selection,
 * so the options should be loaded before a sorted list is requested. In the callbacks shown, the
 * parser gives a model object for data, false for the extension-disabled notice and null for a
 * generic error message. onScroll adds a placeholder row and then loads the next page.
 */
package com.shopping.cliff.ui.products;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelSortBy;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

/**
 * Callbacks check getView() again because a response can arrive after the view has detached. In
 * that case most of them return without touching the UI.
 */
class ProductsPresenter extends BasePresenter<ProductsContract.ProductsView> implements ProductsContract.ProductsPresenter {

    @Override
    public void getShortingAttributes() {
        // Fills the shared ProductsFragment.alSortBy from the server's sort-by list.
        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseSortByResponse(result);

                // A null or Boolean result only logs a message and leaves any earlier list
                // unchanged.
                if (object == null) {
                    getView().showLog("Sort By response is null.");
                } else if (object instanceof Boolean) {
                    getView().showLog("Sort By response is " + object);
                } else {
                    // Any other result replaces the shared list, so a non-list or empty result
                    // leaves it empty instead of keeping old options.
                    ProductsFragment.alSortBy = new ArrayList<ModelSortBy>();

                    if (object instanceof ArrayList) {
                        ArrayList<?> alData = (ArrayList<?>) object;

                        // The default entry added at index 0 shifts the server options by one.
                        // With server options A and B the list becomes default, A, B, and a saved
                        // selection of 2 means B. The default entry's direction is an empty
                        // string.
                        if (!alData.isEmpty()) {
                            ModelSortBy modelDefaultSorting = new ModelSortBy();
                            modelDefaultSorting.setName(getContext().getString(R.string.default_label));
                            modelDefaultSorting.setDirection("");
                            ProductsFragment.alSortBy.add(0, modelDefaultSorting);

                            for (int position = 0; position < alData.size(); position++) {
                                // Elements that are not ModelSortBy are skipped without error.
                                if (alData.get(position) instanceof ModelSortBy) {
                                    ModelSortBy sortBy = (ModelSortBy) alData.get(position);
                                    ProductsFragment.alSortBy.add(sortBy);
                                }
                            }
                        }
                    }
                }
            }

            // A failed request is ignored, and alSortBy keeps whatever it held before.
            @Override
            public void onFailure(VolleyError error) {
            }
        };

        VolleyRestCall request = new VolleyRestCall(getContext());
        request.getShoringAttributes(callback);
    }

    @Override
    public void getProductList(int limit, final String searchText, final String categoryId, final String sortByParam, final String brandIds) {
        // The loop below compares each index with the saved selection, so it picks
        // alSortBy.get(selection) when that index is in range. Otherwise sortBy and direction stay
        // empty strings and the view is not told; this happens with selection 5 on a three-entry
        // list, or with a null list.
        int selection = getPreference().getSortBySelection();
        String sortBy = "", direction = "";

        if (ProductsFragment.alSortBy != null) {
            for (int i = 0; i < ProductsFragment.alSortBy.size(); i++) {
                if (selection == i) {
                    sortBy = ProductsFragment.alSortBy.get(i).getName();
                    direction = ProductsFragment.alSortBy.get(i).getDirection();
                    // The chosen pair is passed to the view before the request starts.
                    getView().setSortByAndDirectionParam(sortBy, direction);
                    break;
                }
            }
        }

        final VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                // The dialog and the pull-to-refresh indicator are both stopped before parsing, so
                // they end whatever the parse returns.
                getView().hideLoadingDialog();
                getView().stopRefresh();
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseProductList(result);

                if (object instanceof ModelProductList) {
                    ModelProductList modelProductList = (ModelProductList) object;
                    getView().setupProductList(modelProductList);

                } else if (object instanceof Boolean) {
                    // A true result does nothing here.
                    if (!(Boolean) object) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }

                } else if (object == null) {
                    // A response that does not parse goes to the same message helper as a network
                    // failure, but with no error object.
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();
                getView().stopRefresh();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        };

        VolleyRestCall request = new VolleyRestCall(getContext());
        request.getProductList(categoryId, limit, searchText, sortBy, direction, sortByParam, brandIds, callback);
    }

    @Override
    public void getViewMoreProductList(int limit, String searchText, String id, String listType) {
        // Resolves the saved sort selection in the same way as getProductList. Here the result
        // only reaches the view, because the request below does not take sortBy or direction.
        int selection = getPreference().getSortBySelection();
        String sortBy = "", direction = "";

        if (ProductsFragment.alSortBy != null) {
            for (int i = 0; i < ProductsFragment.alSortBy.size(); i++) {
                if (selection == i) {
                    sortBy = ProductsFragment.alSortBy.get(i).getName();
                    direction = ProductsFragment.alSortBy.get(i).getDirection();
                    getView().setSortByAndDirectionParam(sortBy, direction);
                    break;
                }
            }
        }

        final VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                // Unlike getProductList, this callback does not stop the pull-to-refresh
                // indicator.
                getView().hideLoadingDialog();
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseProductList(result);

                if (object instanceof ModelProductList) {
                    ModelProductList modelProductList = (ModelProductList) object;
                    getView().setupProductList(modelProductList);

                } else if (object instanceof Boolean) {
                    if (!(Boolean) object) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }

                } else if (object == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        };

        VolleyRestCall request = new VolleyRestCall(getContext());
        request.getViewMoreProducts(id, limit, searchText, listType, callback);
    }

    /**
     * value chooses the branch in the success callback. Any value other than "0" clears the
     * wishlist state of the product with productId. "0" marks every product that appears in the
     * returned wishlist. Each product that is changed has its processing flag set to false.
     */
    @Override
    public void updateWishList(final String productId, final String value, String wishListItemId, boolean isLoading, final ArrayList<ModelProducts> alProducts) {
        if (getView() == null) {
            return;
        }

        // isLoading only decides whether a progress dialog is shown; the request is sent either
        // way.
        if (isLoading) {
            getView().showProgressDialog(getContext().getString(R.string.loading), false);
        }

        final VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                // Set before parsing, so the flag is true even when the response does not parse as
                // a ModelWishList.
                Constants.refreshWishlist = true;
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseWishlistResponse(result);

                if (object instanceof ModelWishList) {
                    ModelWishList wishList = (ModelWishList) object;

                    // A false status skips every product update and the adapter refresh.
                    if (wishList.isStatus()) {
                        if (!value.equals("0")) {
                            // Only the first product whose id equals productId is changed; later
                            // duplicates keep their state.
                            for (ModelProducts modelProducts : alProducts) {
                                if (modelProducts.getId().equals(productId)) {
                                    modelProducts.setWishListItemId("");
                                    modelProducts.setWishListed(false);
                                    modelProducts.setProcessing(false);
                                    break;
                                }
                            }

                        } else {
                            // Each product in alProducts that appears in the returned wishlist is
                            // marked with that item's id, not only productId. The inner break
                            // stops at the first matching product for each item.
                            for (ModelWishListItem item : wishList.getWishListItems()) {
                                for (ModelProducts modelProducts : alProducts) {
                                    if (item.getProductId().equals(modelProducts.getId())) {
                                        modelProducts.setProcessing(false);
                                        modelProducts.setWishListed(true);
                                        modelProducts.setWishListItemId(item.getWishListItemId());
                                        break;
                                    }
                                }
                            }
                        }

                        getView().notifyAdapter();
                    }

                } else if (object instanceof Boolean) {
                    if (!(Boolean) object) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }

                } else if (object == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }

                // On every success path that finds the view attached, the dialog is hidden after
                // the list has been updated.
                getView().hideLoadingDialog();
            }

            @Override
            public void onFailure(VolleyError error) {
                // On failure only the processing flag of the first matching product is reset; its
                // wishlist state stays as it was.
                if (getView() != null) {
                    for (ModelProducts modelProducts : alProducts) {
                        if (modelProducts.getId().equals(productId)) {
                            modelProducts.setProcessing(false);
                            break;
                        }
                    }
                    getView().notifyAdapter();
                }
                // The error message is shown even when the view has detached, because only the
                // list reset is inside the null check.
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        };

        VolleyRestCall request = new VolleyRestCall(getContext());
        request.updateWishList(productId, value, wishListItemId, callback);
    }

    @Override
    public void addToShoppingCart(String productId) {
        if (getView() == null) {
            return;
        }

        getView().showProgressDialog(getContext().getString(R.string.processing), false);

        final VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseShoppingCart(result);

                if (object instanceof ModelCart) {
                    ModelCart modelCart = (ModelCart) object;
                    // The stored cart count is updated even when isSuccess is false. On success
                    // the stored count and the view's count are set together.
                    getPreference().setCartCount(String.valueOf(modelCart.getCartCount()));

                    if (modelCart.isSuccess()) {
                        getPreference().setCartCount(String.valueOf(modelCart.getCartCount()));
                        getView().setCartCount(String.valueOf(modelCart.getCartCount()));
                    }

                    // The server's message is shown as a toast whether or not the add succeeded.
                    getView().showToast(modelCart.getMessage());

                } else if (object instanceof Boolean) {
                    if (!(Boolean) object) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }

                } else if (object == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        };

        VolleyRestCall request = new VolleyRestCall(getContext());
        // Apart from productId, every call sends the same fixed literal arguments.
        request.addToShoppingCart(productId, "simple", null, null, null, "1", "", callback);
    }

    @Override
    public boolean onScroll(ArrayList<ModelProducts> alProducts, String value, String id, String listType, String searchText, boolean fromViewMore, String sortByParam) {
        // An empty list returns false without adding a placeholder or sending a request.
        if (alProducts.isEmpty()) {
            return false;
        }

        // A null entry acts as the loading-more placeholder row
        alProducts.add(null);
        // The placeholder is the new last element. With 20 products it sits at index 20, the
        // position reported to the view.
        getView().notifyItemInserted(alProducts.size() - 1);

        // Both branches request a page of 20 items. true is returned once the placeholder has been
        // added and the request sent.
        if (fromViewMore) {
            getViewMoreProductList(20, value, id, sortByParam);

        } else {
            getProductList(20, value, id, listType, searchText);
        }

        return true;
    }

}
