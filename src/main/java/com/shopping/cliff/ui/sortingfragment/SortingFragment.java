/*
 * Shows a bottom sheet with one radio button per sort option from ProductsFragment.alSortBy, each
 * labelled by SortingPresenter, and stores the chosen option's index in UserPreferences. Setup
 * runs in a fixed order. onCreateView binds the layout and creates the preferences and the
 * presenter. onViewCreated then builds the radio group, and onResume re-syncs the checked button
 * with the stored index. Picking a different option saves its index, asks the ProductsFragment in
 * R.id.fragment_container to reload products, and closes the sheet.
 */
package com.shopping.cliff.ui.sortingfragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelSortBy;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class SortingFragment extends BottomSheetDialogFragment implements SortingContract.SortingView {

    @BindView(R.id.bottom_sheet_option_layout)
    LinearLayout rootLayout;

    AppCompatActivity mActivity;
    SortingPresenter sortingPresenter;
    View mRootView;
    private UserPreferences mPreferences;

    /**
     * Builds a sheet whose arguments carry the given text under the key "string".
     */
    public static SortingFragment newInstance(String text) {
        SortingFragment f = new SortingFragment();
        Bundle args = new Bundle();
        args.putString("string", text);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mActivity, mPreferences and sortingPresenter are all set here and must exist before
        // onViewCreated, since setupSortByParams reads all three.
        mRootView = inflater.inflate(R.layout.bottom_sheet_sorting_layout, container, false);
        // The host must be an AppCompatActivity, because the click handler uses its support
        // fragment manager.
        mActivity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, mRootView);
        mPreferences = new UserPreferences(mActivity);
        sortingPresenter = new com.shopping.cliff.ui.sortingfragment.SortingPresenter(getActivity());
        return mRootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSortByParams(ProductsFragment.alSortBy);
    }

    /**
     * Replaces the sheet's content with one RadioGroup; a null or empty list returns early and
     * leaves the inflated layout untouched. Each button's id is its list index, so the stored
     * selection is an index. With three options the buttons get ids 0, 1 and 2, and a stored 1
     * checks the second.
     */
    private void setupSortByParams(ArrayList<ModelSortBy> alSortBy) {
        if (alSortBy == null || alSortBy.isEmpty()) {
            return;
        }
        rootLayout.removeAllViews();
        final RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        for (int i = 0; i < alSortBy.size(); i++) {
            ModelSortBy sortBy = alSortBy.get(i);
            View convertView = LayoutInflater.from(mActivity).inflate(R.layout.custom_radio_button_layout, rootLayout,false);
            final RadioButton rb = (RadioButton)convertView.findViewById(R.id.custom_radio_button);
            rb.setBackgroundColor(Color.WHITE);
            //Set the label text for the radio button
            String label = sortingPresenter.getDisplayName(sortBy);
            rb.setId(i);
            rb.setText(label);

            if (mPreferences.getSortBySelection() == i) {
                rb.setChecked(true);
            }else {
                rb.setChecked(false);
            }

            // Apply the theme color to the radio button after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after setup on the main thread; mPreferences.getThemeColor()
                    // must be a string Color.parseColor accepts, or parsing throws inside this
                    // Runnable.
                    rb.setHighlightColor(Color.parseColor(mPreferences.getThemeColor()));
                    //Tint the compound drawables with the theme color
                    for (Drawable drawable : rb.getCompoundDrawables()) {
                        if (drawable != null) {
                            drawable.setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }, 200);

            //on button click
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a ProductsFragment in the main container gets refreshed; with any other
                    // fragment there the choice is not saved, but the sheet still closes. Example:
                    // with 0 stored, tapping option 2 saves 2 and reloads products, while tapping
                    // option 0 just dismisses.
                    Fragment currentFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (currentFragment instanceof ProductsFragment) {
                        //if selection is different
                        if (rb.getId() != mPreferences.getSortBySelection()) {
                            mPreferences.setSortBySelection(rb.getId());
                            ((ProductsFragment) currentFragment).getProducts();
                        }
                    }
                    dismiss();
                }
            });
            radioGroup.addView(rb);
        }

        rootLayout.addView(radioGroup);
    }

    /**
     * Checks the button whose id equals the stored selection when it is not already checked, then
     * reloads products once and stops. On the first resume after setupSortByParams the matching
     * button is already checked, so nothing happens. A selection changed while the sheet was
     * paused triggers the reload. The method returns at once when the first child is not a
     * RadioGroup.
     */
    private void updateUI() {

        if(rootLayout.getChildCount() == 0) {
            return;
        }

        View firstChild = rootLayout.getChildAt(0);

        if(!(firstChild instanceof RadioGroup)) {
            return;
        }

        RadioGroup radioGroup = (RadioGroup) firstChild;

        for(int i=0; i<radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);

            if(rb == null) {
                continue;
            }

            if(rb.getId() == mPreferences.getSortBySelection() && !rb.isChecked()) {
                rb.setChecked(true);

                Fragment currentFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (currentFragment instanceof ProductsFragment) {
                    ((ProductsFragment) currentFragment).getProducts();
                }

                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.showLog(getClass().getSimpleName(),"onResume");
        updateUI();
    }
}
