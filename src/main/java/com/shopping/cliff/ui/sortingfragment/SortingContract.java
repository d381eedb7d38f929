/*
 * Declares the sorting sheet's view and the presenter call that labels sort options.
 */
package com.shopping.cliff.ui.sortingfragment;

import com.shopping.cliff.pojo.ModelSortBy;

public interface SortingContract  {

    interface SortingView {

    }

    interface SortingPresenter {
        String getDisplayName(ModelSortBy modelSortBy);
    }
}
