/*
 * Declares the two sides of the order list screen. The presenter requests orders by offset and
 * user id and handles scroll events. The view receives the list, reports a limit and data
 * availability, and inserts new rows.
 */
package com.shopping.cliff.ui.orderlist;

import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface OrderListContract {

    interface OrderListView extends BaseView {

        void setupOrderList(ArrayList<ModelOrder.Order> orderAl);

        int getLimit(ArrayList<ModelOrder.Order> orderAl);

        boolean getDataAvailable();

        void notifyItemInserted(int itemCount);

    }

    interface OrderListPresenter extends BaseContract<OrderListView> {


        /**
         * Takes the current list, the last visible position and the user id, and returns a boolean
         * to the caller.
         */
        boolean onScroll(ArrayList<ModelOrder.Order> orderAl, int pastVisibleItem, String userId);

        void getOrderList(int offset, String userId);
    }


}
