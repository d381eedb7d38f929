/*
 * Pairs the cart screen's view and presenter interfaces. The presenter reads and edits the cart
 * and its totals, and pushes the results back through the view's setters and undo callbacks.
 */
package com.shopping.cliff.ui.shoppingcart;

import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface ShoppingCartContract {

    interface ShoppingCartView extends BaseView {
        void setupCartItems(ModelCart cart);

        void setGrandTotal(String string);

        void setSubTotal(String string);

        void setTax(String string);

        void performUndoOperation();

        /**
         * ShoppingCartPresenter passes the item's name with false after a failed delete or
         * wishlist move, and "Empty cart" after a quantity update.
         */
        void setUndoOperationListener(String itemName, boolean addToWishList);
    }

    interface ShoppingCartPresenter extends BaseContract<ShoppingCartView> {
        void updateBillingSummary(ModelCart cart, ModelStore store);

        void recalculateTotal(ModelCartItem itemToRemove, ModelCart modelCart, ModelStore store);

        void removeCartItem(ModelCartItem item);

        void addToWishList(ModelCartItem itemToAdd);

        void getShoppingCart();

        void updateItemQty(String itemId, String qty, boolean showProgress);

        /**
         * In ShoppingCartPresenter, this is true only when no item carries a message.
         */
        boolean isCartQtyValid(ArrayList<ModelCartItem> items);

        /**
         * In ShoppingCartPresenter, an empty value becomes the currency sign followed by "0.00".
         */
        String getDefaultValue(String value, ModelStore modelStore);
    }
}
