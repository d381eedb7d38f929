/*
 * Presenter for the filter screen. It fetches filter attributes through VolleyRestCall, parses
 * them with VolleyResponseParser and hands the list to the view. It then keeps the selection flags
 * on ModelFilterOption and ModelFilterBy in step with a list of UpdateFilterOption entries keyed
 * by option id. addOptionInUpdatedSelection records at most one entry per option id,
 * getTempSelectionAl applies such entries back onto the attribute list, and
 * getJSONArrayForSelectedOption turns the selected options into a JSON string grouped by attribute
 * code. updateTempFilterSelection copies entries into the static list on FilterActivity. The
 * network callbacks return early when getView() is null, but the other methods that use the view
 * call it without that check.
 */
package com.shopping.cliff.ui.filter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.shopping.cliff.pojo.ModelFilterBy;
import com.shopping.cliff.pojo.ModelFilterOption;
import com.shopping.cliff.pojo.UpdateFilterOption;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterPresenter extends BasePresenter<FilterContract.FilterView> implements FilterContract.FilterPresenter {

    @Override
    public void getFilterAttributes(String jsonString) {
        // The request is asynchronous, and the loading dialog is hidden in both callbacks once the
        // response is handled or the request fails.
        new VolleyRestCall(getContext()).getFilterAttributes(jsonString, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // The view may be gone by the time the response arrives; returning here skips
                // every view call, including hiding the dialog.
                if (getView() == null)
                    return;

                // The parser's result may be null, a Boolean or another object, and only an
                // ArrayList is used as the attribute list.
                Object result = new VolleyResponseParser(getContext()).parseFilterByResponse(response);

                if (result == null) {
                    getView().showLog("Filter By response is null.");
                } else if (result instanceof Boolean) {
                    getView().showLog("Filter By response is " + result);
                } else {
                    // Starting from an empty list means a result that is neither null, Boolean nor
                    // a list still reaches setupFilterParams, with zero attributes rather than
                    // null.
                    ArrayList<ModelFilterBy> modelFilterByArrayList = new ArrayList<>();
                    if (result instanceof ArrayList) {
                        modelFilterByArrayList = ((ArrayList<ModelFilterBy>) result);
                        getView().setFilterAttributes(modelFilterByArrayList);
                    }

                    int filterOptionSize = modelFilterByArrayList.size();
                    Utils.showLog("Filter Option Size : " + filterOptionSize);

                    // This is guarded because get(0) would throw on an empty list.
                    if (filterOptionSize > 0) {
                        Utils.showLog("Number of options : " + modelFilterByArrayList.get(0).getFilterOptions().size());
                    }

                    getView().setupFilterParams(modelFilterByArrayList);

                }
                getView().hideLoadingDialog();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                getView().hideLoadingDialog();
            }
        });
    }

    @Override
    public boolean containsId(ArrayList<UpdateFilterOption> list, String optionId) {
        // This is a linear scan that returns true on the first entry whose option id equals
        // optionId, and false for an empty list. An entry whose getOptionId() is null would throw
        // here.
        for (UpdateFilterOption object : list) {
            if (object.getOptionId().equals(optionId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void toggleHeaderRightArrowVisibility(LinearLayout filterMainCat, final ImageView headerRightArrow, final HorizontalScrollView headerScrollView) {
        // Posting to filterMainCat's queue runs the check later on the UI thread rather than
        // during this call. The arrow is then shown only when the header scroll view can scroll.
        filterMainCat.post(new Runnable() {
            @Override
            public void run() {
                int visibility = Utils.isScrollable(headerScrollView) ? View.VISIBLE : View.GONE;
                headerRightArrow.setVisibility(visibility);

            }
        });
    }

    @Override
    public void getTempSelectionAl(ArrayList<ModelFilterBy> filterAttributes, ArrayList<UpdateFilterOption> updatedSelectionList) {

        // For each recorded change, every option of every attribute is scanned for a value that
        // matches the change's option id.
        for (UpdateFilterOption updateFilterOption : updatedSelectionList) {
            // A null entry ends the whole loop, so entries after it are not applied; the view is
            // still updated below.
            if (updateFilterOption == null) {
                break;
            }
            for (int j = 0; j < filterAttributes.size(); j++) {

                ArrayList<ModelFilterOption> nameTestList = filterAttributes.get(j).getFilterOptions();
                // The counter starts at the option count and drops by one for each option that
                // ends up unselected, so it reaches 0 only when none of the attribute's options is
                // selected. For example, with three options where the matched one is selected and
                // the other two are not, the count is 3 - 2 = 1 and the attribute keeps its flag.
                int optionSelectedCount = nameTestList.size();
                for (int k = 0; k < nameTestList.size(); k++) {
                    ModelFilterOption nameTest = nameTestList.get(k);
                    if (updateFilterOption.getOptionId().equals(nameTest.getValue())) {

                        nameTest.setSelected(updateFilterOption.getIsSelected().equals("0"));

                        if (nameTest.isSelected()) {
                            filterAttributes.get(j).setSelected(true);
                        } else {
                            optionSelectedCount--;
                        }
                    } else {
                        if (!nameTest.isSelected())
                            optionSelectedCount--;
                    }
                }
                // The attribute flag is cleared only when no option is selected; otherwise a true
                // set earlier stays.
                if (optionSelectedCount == 0) {
                    filterAttributes.get(j).setSelected(false);
                }
            }
        }
        getView().setupFilterParams(filterAttributes);

    }

    @Override
    public String getJSONArrayForSelectedOption(ArrayList<ModelFilterBy> filterAttributes) {
        // Each attribute with at least one selected option yields one object whose option_id holds
        // the selected values joined by commas in list order. For example, values 12 and 15 give
        // "12,15" next to the attribute_code. Attributes without a selection are left out, so with
        // no selections the result is "[]".
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        // count runs across all attributes, so setTotalCount is called once per attribute with the
        // running total, and the last call carries the number of selected options overall.
        int count = 0;
        String optionIds;
        try {
            for (ModelFilterBy selectedAttribute : filterAttributes) {
                ArrayList<ModelFilterOption> selectedOptions = selectedAttribute.getFilterOptions();
                jsonObject = new JSONObject();
                optionIds = "";

                for (ModelFilterOption option : selectedOptions) {
                    if (option.isSelected()) {
                        count++;
                        if (optionIds.isEmpty()) {
                            optionIds = option.getValue();
                        } else {
                            optionIds += "," + option.getValue();
                        }
                    }
                }

                if (!optionIds.isEmpty()) {
                    jsonObject.put("option_id", optionIds);
                    jsonObject.put("attribute_code", selectedAttribute.getAttributeCode());
                    jsonArray.put(jsonObject);
                }
                getView().setTotalCount(count);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the array built so far is still returned.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    @Override
    public void addOptionInUpdatedSelection(ArrayList<UpdateFilterOption> updateFilterOptionList, String value, boolean isSelected) {
        UpdateFilterOption updateFilterOption = new UpdateFilterOption();
        // The new entry stores the flag as the string "1" or "0".
        updateFilterOption.setIsSelected((isSelected) ? "1" : "0");
        updateFilterOption.setOptionId(value);
        // The entry is added only when no entry with the same option id exists. An existing entry
        // is kept unchanged, so toggling the same option again does not alter its recorded flag.
        if (updateFilterOptionList.isEmpty()) {
            updateFilterOptionList.add(updateFilterOption);
        } else {
            if (!containsId(updateFilterOptionList, value)) {
                updateFilterOptionList.add(updateFilterOption);
            }
        }

    }

    @Override
    public void updateTempFilterSelection(ArrayList<UpdateFilterOption> updateFilterSelectionAl) {
        // This appends to a static list on FilterActivity that outlives this presenter, and
        // nothing here removes duplicates.
        FilterActivity.tmpSelectedOptions.addAll(updateFilterSelectionAl);
    }
}
