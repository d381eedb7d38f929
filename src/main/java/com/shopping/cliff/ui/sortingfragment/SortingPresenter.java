/*
 * Turns a ModelSortBy into the text shown on its sort option, using localized labels for price and
 * name sorts and the raw name and direction otherwise.
 */
package com.shopping.cliff.ui.sortingfragment;

import android.content.Context;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelSortBy;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

public class SortingPresenter implements SortingContract.SortingPresenter {

    private Context context;

    public SortingPresenter(Context context) {
        this.context = context;
    }

    /**
     * Name matching is a case-sensitive substring test, and the name check runs after the price
     * check, so a name containing both "price" and "name" gets the name label. Any direction other
     * than exactly "desc" counts as ascending, so "price" with "asc" gives the price label plus
     * the low-to-high text. A null sortBy returns an empty string; name and direction must be
     * non-null.
     */
    @Override
    public String getDisplayName(ModelSortBy sortBy) {
        String label = "";
        if (sortBy != null) {
            String name = sortBy.getName();
            String direction = sortBy.getDirection();

            if (name.contains("price")) {
                if (direction.equals("desc")) {
                    label = Functions.capitalizeInitial(context.getString(R.string.price_label)) + " - " + context.getString(R.string.sort_high_to_low_label);
                } else {
                    label = Functions.capitalizeInitial(context.getString(R.string.price_label)) + " - " + context.getString(R.string.sort_low_to_high_label);
                }
            }

            if (name.contains("name")) {
                if (direction.equals("desc")) {
                    label = Functions.capitalizeInitial(context.getString(R.string.billing_add_name)) + " - " + context.getString(R.string.sort_z_to_a);
                } else {
                    label = Functions.capitalizeInitial(context.getString(R.string.billing_add_name)) + " - " + context.getString(R.string.sort_a_to_z);
                }
            }
        }

        if (sortBy != null && label.isEmpty()) {
            label = Functions.capitalizeInitial(sortBy.getName());
            if (!sortBy.getDirection().isEmpty()) {
                label += " - " + Functions.capitalizeInitial(sortBy.getDirection());
            }
        }
        return label;
    }
}
