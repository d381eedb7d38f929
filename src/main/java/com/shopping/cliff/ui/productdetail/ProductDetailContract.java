/*
 * Declares the two sides of the product detail screen. The presenter loads details, checks zip
 * codes, updates the cart count and saves recently viewed items. It reports back through the
 * view's callbacks for details, zip status, cart count, progress and the no-product state.
 */
package com.shopping.cliff.ui.productdetail;

import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface ProductDetailContract {

    /**
     * These are the callbacks the presenter uses to push results and loading states to the screen.
     * Each show method has a matching hide method.
     */
    interface ProductDetailView extends BaseView {
        void setupProductDetail(ModelProductDetails modelProductDetails);

        void setupForZipCodeStatus(ModelStatus modelStatus);

        void setCartCount(String message);

        void showProgressBar();

        void hideProgressBar();

        void showLoading();

        void hideLoading();

        void showNoProductFound();

        void hideNoProductFound();
    }

    /**
     * The presenter is bound to a ProductDetailView through BaseContract.
     * saveDataIntoRecentViewTable takes the store id and the database controller from its caller.
     */
    interface ProductDetailPresenter extends BaseContract<ProductDetailView> {

        void getProductDetail(String productId, String addToHistory);

        ArrayList<ModelProductDetails> prepareDetailArrayList(ArrayList<ModelItem> tempList);

        void checkZipcode(String zipCode);

        void updateCartCount(String message);

        void saveDataIntoRecentViewTable(int storeId, ArrayList<ModelProductDetails> modelProductDetails, SQLController dbController);
    }

}
