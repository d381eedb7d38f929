/*
 * Loads order pages over the network for OrderListFragment and decides when another page may be
 * requested. getOrderList sends limit and offset through VolleyRestCall, parses the reply, and
 * passes the orders, or an empty list on failure, to the view's setupOrderList. onScroll adds a
 * null placeholder row and starts the next request.
 */
package com.shopping.cliff.ui.orderlist;

import com.android.volley.VolleyError;
import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class OrderListPresenter extends BasePresenter<OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {

    @Override
    public void getOrderList(int limit, String offset) {
        new VolleyRestCall(getContext()).getOrderList(limit, offset, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The view may have gone away while the request was in flight; its result is then
                // discarded.
                if(getView() == null){
                    return;
                }
                Object object = new VolleyResponseParser(getContext()).parseOrders(result);
                // Any parse result other than a ModelOrder leaves the view untouched.
                if(object instanceof ModelOrder){
                    ModelOrder modelOrder = (ModelOrder) object;
                    ArrayList<ModelOrder.Order> orderResponse = modelOrder.getOrder();
                    getView().setupOrderList(orderResponse);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // An empty list lets the view end its refresh indicator, clear isLoading and stop
                // paging.
                if (getView() != null) getView().setupOrderList(new ArrayList<>());
            }
        });
    }

    @Override
    public boolean onScroll(ArrayList<ModelOrder.Order> orderResponse, int limit, String offset) {
        //LOAD THE NEXT PAGE ONLY IF THE LIST HAS ITEMS AND MORE RECORDS ARE AVAILABLE
        if(!orderResponse.isEmpty() && getView().getDataAvailable()){
            // The null row is removed by setupOrderList when this page arrives; returning true
            // makes the fragment block further scroll loads until then.
            orderResponse.add(null);
            getView().notifyItemInserted(orderResponse.size() - 1);

            getOrderList(limit, offset);
            return true;
        }
        return false;
    }
}
