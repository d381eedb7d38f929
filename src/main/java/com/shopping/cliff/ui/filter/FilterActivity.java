/*
 * A screen for picking product filters: the left column lists filter groups, the right pane shows
 * the clicked group's options as checkboxes, and a header strip shows each chosen option as a
 * removable chip. Groups come from the serialized "filter_data" intent extra or from the
 * presenter, which is asked for a category's attributes and answers through the view callbacks.
 * Each checkbox or chip change goes through selectOption, which flags the model option and
 * refreshes the count badges, and through the presenter into mUpdatedSelection. Apply returns the
 * presenter's JSON string plus the list, and back returns only the list. The static fields carry a
 * pending selection and a category id from one launch to the next.
 */
package com.shopping.cliff.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelFilterBy;
import com.shopping.cliff.pojo.ModelFilterOption;
import com.shopping.cliff.pojo.UpdateFilterOption;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity<FilterContract.FilterPresenter> implements FilterContract.FilterView {

    @BindView(R.id.filter_header)
    LinearLayout filterHeader;

    @BindView(R.id.filter_header_text)
    TextView filterHeaderText;

    @BindView(R.id.applyFilter)
    LinearLayout applyFilter;

    @BindView(R.id.tvReset)
    TextView tvReset;

    private Activity mActivity;

    /**
     * Filter groups with their options; selection lives in each option's selected flag, and child
     * i of the left column is built from element i, which the click and badge loops rely on.
     */
    private ArrayList<ModelFilterBy> alFilterBy;
    private LinearLayout mFilterCateLayout, mRightOptionLayout;
    /**
     * Options found selected while the left column is built (filled by selectedOptionCnt with flag
     * true), used to recreate the header chips.
     */
    private ArrayList<ModelFilterOption> mSelectedOptions;
    /**
     * Per-option changes made on this screen, recorded through the presenter and handed to
     * updateTempFilterSelection on back and on clear.
     */
    private ArrayList<UpdateFilterOption> mUpdatedSelection = new ArrayList<>();
    /**
     * Option values that have a header chip, kept in the same order as selectionContainer's
     * children because both insert at index 0, so indexOf gives the chip's view position.
     */
    private ArrayList<String> filterTags;

    String categoryId = "";
    /**
     * Static, so it outlives this activity: a non-empty list at launch sends init down the branch
     * that passes the pending selection to getTempSelectionAl.
     */
    public static ArrayList<UpdateFilterOption> tmpSelectedOptions;
    /**
     * Category whose attributes were last fetched, compared with categoryId to decide whether the
     * existing list can be reused.
     */
    public static String prevCategoryId;

    @Override
    protected int getResourceId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new FilterPresenter());
        mActivity = this;
        ThemeUtils.setTextColor(tvReset);
        ThemeUtils.setPrimaryLayoutDrawable(applyFilter);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(filterHeader);
        if (getIntent().hasExtra("categoryId")) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        // Must run before the branches below because it creates alFilterBy and filterTags, which
        // setupFilterParams and the header code use.
        initViews();
        if (FilterActivity.tmpSelectedOptions == null || FilterActivity.tmpSelectedOptions.size() == 0) {
            if (getIntent().hasExtra("filter_data")) {
                // Get data option and show in layout
                alFilterBy = (ArrayList<ModelFilterBy>) getIntent().getSerializableExtra("filter_data");
                setupFilterParams(alFilterBy);
            } else if (alFilterBy != null && !alFilterBy.isEmpty() && prevCategoryId.equals(categoryId)) {
                setupFilterParams(alFilterBy);
            } else {
                // Records the category being fetched and starts an empty pending selection before
                // the presenter is asked for this category's attributes.
                prevCategoryId = categoryId;
                if (alFilterBy != null) alFilterBy.clear();
                FilterActivity.tmpSelectedOptions = new ArrayList<>();
                showProgressDialog(getString(R.string.loading), false);
                getPresenter().getFilterAttributes(categoryId);
            }
        } else {
            // A pending selection exists, so the list (from the intent when present) and that
            // selection are both handed to the presenter's getTempSelectionAl.
            if (getIntent().hasExtra("filter_data")) {
                alFilterBy = (ArrayList<ModelFilterBy>) getIntent().getSerializableExtra("filter_data");
            }
            getPresenter().getTempSelectionAl(alFilterBy, FilterActivity.tmpSelectedOptions);
        }
    }

    private void initViews() {
        alFilterBy = new ArrayList<>();
        filterTags = new ArrayList<>();
        ImageView filterClose = findViewById(R.id.act_filter_iv_close);
        ThemeUtils.setImageDrawableColor(filterClose, 0);
        ThemeUtils.setTextColor(filterHeaderText);
    }

    @OnClick(R.id.act_filter_iv_close)
    void goBackToProductList() {
        onBackPressed();
    }

    @OnClick(R.id.applyFilter)
    void applyFilter() {
        // The selection is serialized before the static pending list is reset, so the next launch
        // does not take the pending-selection branch. An empty string is sent when nothing is
        // selected, and totalCount is the last value given to setTotalCount, 0 by default.
        String jaForSelectedOption = getPresenter().getJSONArrayForSelectedOption(alFilterBy);
        // Reset the temporary selection list
        FilterActivity.tmpSelectedOptions = new ArrayList<>();
        showLog("R-Selected Options : " + jaForSelectedOption);
        Intent listintent = new Intent();
        if (jaForSelectedOption.length() > 0) {
            listintent.putExtra("filter_option", jaForSelectedOption);
        } else {
            listintent.putExtra("filter_option", "");
        }
        listintent.putExtra("final_filter_list", alFilterBy);
        listintent.putExtra("total_count", totalCount);
        setResult(RESULT_OK, listintent);
        finish();
    }

    @OnClick(R.id.clearFilter)
    void clearFilter() {
        // Rebuilds the pending list with one entry marked "0" for each option that was selected,
        // while every group and option flag is cleared; for example, two checked options give two
        // entries.
        tmpSelectedOptions = new ArrayList<>();
        LinearLayout selectionContainer = findViewById(R.id.selectionContainer);
        // Chips and filterTags are emptied together so they stay aligned.
        if (selectionContainer.getChildCount() > 0) {
            selectionContainer.removeAllViews();
            filterTags.clear();
        }
        for (int i = 0; i < alFilterBy.size(); i++) {
            ArrayList<ModelFilterOption> filterOptions = alFilterBy.get(i).getFilterOptions();
            alFilterBy.get(i).setSelected(false);
            for (int j = 0; j < filterOptions.size(); j++) {
                ModelFilterOption modelFilterOption = filterOptions.get(j);
                UpdateFilterOption ufo = new UpdateFilterOption();
                if (modelFilterOption.isSelected()) {
                    ufo.setOptionId(modelFilterOption.getValue());
                    ufo.setIsSelected("0");
                    tmpSelectedOptions.add(ufo);
                }
                modelFilterOption.setSelected(false);
            }
        }
        getPresenter().updateTempFilterSelection(mUpdatedSelection);
        // Redraws both columns, so every badge is now hidden.
        setupFilterParams(alFilterBy);
    }

    @Override
    public void setFilterAttributes(ArrayList<ModelFilterBy> filterList) {
        // Appends rather than replaces; the isEmpty check guards get(0), and a list whose first
        // element is null is ignored.
        if (!filterList.isEmpty() && filterList.get(0) != null) {
            alFilterBy.addAll(filterList);
        }
    }

    @Override
    public void setupFilterParams(final ArrayList<ModelFilterBy> alFilterBy) {
        if (alFilterBy != null && !alFilterBy.isEmpty()) {
            mSelectedOptions = new ArrayList<>();
            mFilterCateLayout = findViewById(R.id.bottom_sheet_filter_type_layout);
            mFilterCateLayout.removeAllViews();

            for (int i = 0; i < alFilterBy.size(); i++) {
                final ModelFilterBy mf = alFilterBy.get(i);
                View txtView = getLayoutInflater().inflate(R.layout.filter_text_view_layout, mFilterCateLayout, false);
                TextView mTextView = txtView.findViewById(R.id.filter_tv_name);
                ImageView mIvTick = txtView.findViewById(R.id.selected_filter_type_iv);
                final TextView mTvCount = txtView.findViewById(R.id.filter_tv_count);
                txtView.setTag(mf.getAttributeCode());
                mTextView.setText(Functions.capitalizeInitial(mf.getAttributeId()));

                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Highlights the clicked group in the theme colour and resets the others;
                        // matching by attribute code assumes child j was built from element j.
                        for (int j = 0; j < mFilterCateLayout.getChildCount(); j++) {
                            TextView categoryTv = mFilterCateLayout.getChildAt(j).findViewById(R.id.filter_tv_name);
                            if (view.getTag().equals(alFilterBy.get(j).getAttributeCode())) {
                                categoryTv.setTextColor(Color.parseColor(getPreference().getThemeColor()));
                                mFilterCateLayout.getChildAt(j).setBackgroundColor(Color.WHITE);
                            } else {
                                categoryTv.setTextColor(ContextCompat.getColor(mActivity, R.color.primaryTxtColor));
                                mFilterCateLayout.getChildAt(j).setBackgroundResource(R.color.image_bg_color);
                            }
                        }
                        addOptions(mf.getFilterOptions());
                    }
                });
                // Passing true also adds this group's selected options to mSelectedOptions; two
                // selected options show "(2)", and none hides the badge.
                int selectedCount = selectedOptionCnt(alFilterBy.get(i).getFilterOptions(), true);
                if (selectedCount > 0) {
                    mTvCount.setText("(" + selectedCount + ")");
                    mTvCount.setVisibility(View.VISIBLE);
                } else {
                    mTvCount.setVisibility(View.GONE);
                }
                mFilterCateLayout.addView(txtView);
            }
            // Clicking the first group fills the right pane, which also sets mRightOptionLayout
            // before any checkbox or chip code reads it.
            if (mFilterCateLayout.getChildCount() > 0) {
                mFilterCateLayout.getChildAt(0).performClick();
            }
            setupOptionSelectionHeader();
        }
    }

    int totalCount = 0;

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private void setupOptionSelectionHeader() {
        // Each chip gets a detached, checked CheckBox tagged with the option value, so its clear
        // button can take the same uncheck path as a real checkbox in the right pane.
        if (mSelectedOptions != null && !mSelectedOptions.isEmpty()) {
            for (int i = 0; i < mSelectedOptions.size(); i++) {
                ModelFilterOption modelFilterOption = mSelectedOptions.get(i);
                CheckBox cb = new CheckBox(this);
                cb.setTag(modelFilterOption.getValue());
                cb.setChecked(true);
                addSelectionToHeader(modelFilterOption.getLabel(), modelFilterOption.getValue(), cb);
            }
        }
    }

    /**
     * Rebuilds the right pane for one group; the count text is "(0)" for an empty count, otherwise
     * for example "(12)" for "12".
     */
    private void addOptions(ArrayList<ModelFilterOption> options) {
        if (options != null) {
            mRightOptionLayout = findViewById(R.id.bottom_sheet_filter_option_layout);
            mRightOptionLayout.removeAllViews();

            for (int i = 0; i < options.size(); i++) {
                final ModelFilterOption mo = options.get(i);
                View checkView = getLayoutInflater().inflate(R.layout.filter_check_box_layout, null);
                CheckBox cb = checkView.findViewById(R.id.filter_cb_option);
                ThemeUtils.manageCheckboxTheme(cb);
                TextView tvCount = checkView.findViewById(R.id.filter_tv_option_count);
                tvCount.setVisibility(View.GONE);
                cb.setTag(mo.getValue());

                if (mo.getCount().isEmpty()) {
                    tvCount.setText("(0)");
                } else {
                    tvCount.setText("(" + mo.getCount() + ")");
                }

                cb.setText(Functions.capitalizeInitial(mo.getLabel()));

                if (mo.isSelected()) {
                    cb.setChecked(true);
                }

                // A click updates the model and badges, records the change with the presenter and
                // toggles the header chip: checking adds a chip, unchecking removes the existing
                // one.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox iCb = (CheckBox) view;
                        selectOption(iCb.getTag().toString(), iCb.isChecked());
                        getPresenter().addOptionInUpdatedSelection(mUpdatedSelection, (String) iCb.getTag(), iCb.isChecked());
                        addSelectionToHeader(String.valueOf(iCb.getText()), String.valueOf(iCb.getTag()), iCb);
                    }
                });
                mRightOptionLayout.addView(checkView);
            }
        }
    }

    /**
     * Toggles a chip for the tag: a new tag goes to position 0 in both the container and
     * filterTags, while a tag already present has its chip removed at the same index and the view
     * inflated here is dropped.
     */
    private void addSelectionToHeader(String selectedOptionName, String tag, final CheckBox checkBox) {
        final LinearLayout selectionContainerHeader = findViewById(R.id.selectionContainer);
        final ImageView headerRightArrow = findViewById(R.id.header_scroll_right_arrow);
        final HorizontalScrollView headerScrollView = findViewById(R.id.header_scrollView);
        // Each tap scrolls the strip 500 pixels to the right; the listener is set again on every
        // call.
        headerRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerScrollView.smoothScrollBy(500, 0);
            }
        });
        final View filterHeaderView = getLayoutInflater().inflate(R.layout.filter_selected_option_header_item, selectionContainerHeader, false);
        TextView mTvName = filterHeaderView.findViewById(R.id.tvSelection);
        ImageView mIvClear = filterHeaderView.findViewById(R.id.ivClearSelection);
        mTvName.setText(selectedOptionName);
        if (checkBox != null) {
            // Clearing a chip unchecks its checkbox, sends it through the same model and presenter
            // updates as a checkbox click, unchecks the matching box in the right pane, and lets
            // the presenter update the arrow.
            mIvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectionContainerHeader.removeView(filterHeaderView);
                    checkBox.setChecked(false);
                    selectOption(checkBox.getTag().toString(), checkBox.isChecked());
                    getPresenter().addOptionInUpdatedSelection(mUpdatedSelection, (String) checkBox.getTag(), checkBox.isChecked());
                    filterTags.remove(tag);
                    updateCheckboxSelection(tag);
                    getPresenter().toggleHeaderRightArrowVisibility(selectionContainerHeader, headerRightArrow, headerScrollView);
                }
            });
        }
        if (!filterTags.contains(tag)) {
            selectionContainerHeader.addView(filterHeaderView, 0);
            filterTags.add(0, tag);
        } else {
            selectionContainerHeader.removeViewAt(filterTags.indexOf(tag));
            filterTags.remove(tag);
        }

        getPresenter().toggleHeaderRightArrowVisibility(selectionContainerHeader, headerRightArrow, headerScrollView);
    }

    private void updateCheckboxSelection(String tag) {
        // Searches only the options of the group now shown in the right pane and unchecks the
        // first checkbox whose tag matches.
        if (mRightOptionLayout.getChildCount() > 0) {
            for (int i = 0; i < mRightOptionLayout.getChildCount(); i++) {
                CheckBox checkBox = mRightOptionLayout.getChildAt(i).findViewById(R.id.filter_cb_option);
                if (checkBox.getTag() != null && tag.equals(checkBox.getTag().toString())) {
                    checkBox.setChecked(false);
                    break;
                }
            }
        }
    }

    private void selectOption(String optionID, boolean isValue) {
        // Flags the first option in each group whose value equals optionID, then refreshes every
        // group's badge, which needs mFilterCateLayout child i to match alFilterBy element i.
        for (int i = 0; i < alFilterBy.size(); i++) {
            ArrayList<ModelFilterOption> filterOptions = alFilterBy.get(i).getFilterOptions();
            for (int j = 0; j < filterOptions.size(); j++) {
                ModelFilterOption modelFilterOption = filterOptions.get(j);
                if (optionID.equals(modelFilterOption.getValue())) {
                    modelFilterOption.setSelected(isValue);
                    break;
                }
            }
            TextView mTvCount1 = mFilterCateLayout.getChildAt(i).findViewById(R.id.filter_tv_count);
            // False keeps mSelectedOptions unchanged while counting.
            int selectedCount = selectedOptionCnt(alFilterBy.get(i).getFilterOptions(), false);
            if (selectedCount > 0) {
                mTvCount1.setVisibility(View.VISIBLE);
                mTvCount1.setText("(" + selectedCount + ")");
            } else {
                mTvCount1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the selected options, and with flag true also appends them to mSelectedOptions, which
     * must already exist.
     */
    private int selectedOptionCnt(ArrayList<ModelFilterOption> options, boolean flag) {
        int count = 0;
        for (int j = 0; j < options.size(); j++) {
            if (options.get(j).isSelected()) {
                if (flag) {
                    mSelectedOptions.add(options.get(j));
                }
                count++;
            }
        }
        return count;
    }

    /**
     * Returns only the list with RESULT_OK, with no "filter_option" extra.
     */
    private void sendFinalFilterAl() {
        Intent filterIntent = new Intent();
        filterIntent.putExtra("final_filter_list", alFilterBy);
        setResult(RESULT_OK, filterIntent);
    }

    @Override
    public void onBackPressed() {
        // Hands this screen's changes to the presenter before returning the list and closing.
        getPresenter().updateTempFilterSelection(mUpdatedSelection);
        sendFinalFilterAl();
        finish();
    }
}
