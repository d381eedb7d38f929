/*
 * Declares the paired interfaces for order details: a presenter that takes entity ids to fetch,
 * cancel or reorder an order, and a view that receives the resulting ModelOrderDetail, entity id
 * or shopping-cart request.
 */
package com.shopping.cliff.ui.orderdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelOrderDetail;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface OrderDetailContract {

    /**
     * The BaseContract type argument ties each presenter to an OrderDetailView.
     */
    interface OrderDetailPresenter extends BaseContract<OrderDetailView> {
        void getOrderDetails(String entityId);

        /**
         * Takes the whole Bundle, so implementations decide which entry holds the id.
         */
        void getEntityId(Bundle bundle );

        void cancelOrderCall(String entityId);

        void reOrderCall(String entityId);

        void createDynamicOptionLayout(TextView textView,ArrayList<String> attributeList, ArrayList<String> valuesList);

        boolean hasStoragePermission();

    }

    interface OrderDetailView extends BaseView {
        void  setupOrderDetails(ModelOrderDetail modelOrderDetails);

        void  setEntityId(String entityId);

        void  startShoppingCartFragment(String entityId);
    }
}
