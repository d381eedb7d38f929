package com.shopping.cliff.ui.wishlist;

import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

/**
 * Pairs the wishlist presenter, which talks to the server, with the wishlist screen.
 */
public interface WishListContract {

    interface WishListView extends BaseView {

        void hideListView();

        /**
         * Opens the product page for the item at this position of the shown list.
         */
        void startProductDetail(int position);

        void notifyAdapter();

        /**
         * Removes the item at this position after the server confirmed it.
         */
        void updateWishListItem(int position);

        void stopRefresh();

        void setUpWishListItems(ArrayList<ModelWishListItem> wishListItems);
    }

    interface WishListPresenter extends BaseContract<WishListView> {

        void getWishList();

        void clearWishlist();

        ModelItemList getPassableArrayList(ArrayList<ModelWishListItem> wishListItems);

        /**
         * Moves the item to the cart: added as a simple product, then removed from the wishlist.
         */
        void addToCart(int position, String productId, String wishListItemId);

        /**
         * A null msg shows a progress dialog and the server's message; otherwise msg is shown.
         */
        void removeWishListItem(int position, String msg, String wishListItemId);
    }
}
