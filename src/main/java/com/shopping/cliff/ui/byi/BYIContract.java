/*
 * Defines the roles for the BYI list screen. The view takes a product list and toggles a no-data
 * state, and the presenter fetches the list and parses a response string.
 */
package com.shopping.cliff.ui.byi;

import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface BYIContract {

	interface ByiView extends BaseView {

		void setProducts(ArrayList<ModelProducts> productsArrayList);

		void showNoDataFound();

		void hideNoDataFound();

	}

	interface ByiPresenter extends BaseContract<ByiView> {

		void getByiProductList();

		void parserProducts(String response);
	}
}
