/*
 * Pairs a view and a presenter for a product list screen. The presenter is bound to a ProductsView
 * through BaseContract and reports results back through the view's callbacks, such as
 * setupProductList for a fetched list and notifyItemInserted for a single row. The sort field and
 * sort direction pass as strings through the presenter calls and return to the view through
 * setSortByAndDirectionParam.
 */
package com.shopping.cliff.ui.products;

import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface ProductsContract {

    interface ProductsView extends BaseView {

        void stopRefresh();

        void setupProductList(ModelProductList modelProductList);

        void notifyAdapter();

        void notifyItemInserted(int position);

        void setSortByAndDirectionParam(String sortBy, String sortDirection);

        void setCartCount(String cartCount);
    }

    /**
     * The type argument ties each presenter to ProductsView, so a presenter can reach the view
     * only through the methods declared above.
     */
    interface ProductsPresenter extends BaseContract<ProductsView> {

        void getShortingAttributes();

        void getProductList(
                int id,
                String sortBy,
                String sortDirection,
                String pageAction,
                String data
        );

        void getViewMoreProductList(int id, String sortBy, String sortDirection, String pageAction);

        boolean onScroll(
                ArrayList<ModelProducts> arrayList,
                String sortBy,
                String sortDirection,
                String pageAction,
                String data,
                boolean isLoading,
                String resultData
        );

        void addToShoppingCart(String array);

        void updateWishList(String productId, String itemId, String action, boolean wishList, ArrayList<ModelProducts> products);
    }
}
