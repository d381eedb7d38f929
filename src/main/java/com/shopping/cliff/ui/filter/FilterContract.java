/*
 * An MVP-style contract pairing the filter screen with its presenter. The view receives the
 * attribute list, the total count and redraw requests. The presenter fetches attributes by
 * category, handles pending selections, builds the selected-options JSON string, records changes
 * and toggles the header scroll arrow.
 */
package com.shopping.cliff.ui.filter;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shopping.cliff.pojo.ModelFilterBy;
import com.shopping.cliff.pojo.UpdateFilterOption;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface FilterContract {

    interface FilterView extends BaseView {
        void setFilterAttributes(ArrayList<ModelFilterBy> filterList);

        void setTotalCount(int totalCount);

        void setupFilterParams(ArrayList<ModelFilterBy> alFilterBy);
    }

    interface FilterPresenter extends BaseContract<FilterView> {
        void getFilterAttributes(String categoryId);

        void getTempSelectionAl(ArrayList<ModelFilterBy> filterAl, ArrayList<UpdateFilterOption> selectedOptions);

        void updateTempFilterSelection(ArrayList<UpdateFilterOption> selectedOptions);

        void toggleHeaderRightArrowVisibility(LinearLayout selectionContainerHeader, ImageView headerRightArrow,
                                              HorizontalScrollView headerScrollView);

        String getJSONArrayForSelectedOption(ArrayList<ModelFilterBy> alFilterBy);

        /**
         * Records one option's checked state in updatedSelection; the activity calls it after
         * every checkbox or chip change.
         */
        void addOptionInUpdatedSelection(ArrayList<UpdateFilterOption> updatedSelection, String optionId, boolean isSelected);

        boolean containsId(ArrayList<UpdateFilterOption> selectedOptions, String optionId);
    }
}
