/*
 * Shows a two-column grid of products loaded by the presenter and swaps it with a no-data view
 * when nothing comes back. onViewCreated sets up the header, the empty-state button and the
 * adapter before asking the presenter to load, so setProducts finds the list and adapter ready.
 * The back icon and the empty-state button both end in the activity's back press.
 */
package com.shopping.cliff.ui.byi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;

public class BYIFragment extends BaseFragment<BYIContract.ByiPresenter> implements BYIContract.ByiView {

    @BindView(R.id.fragment_offer_btn_back) ImageView btnBack;

    @BindView(R.id.frg_byi_header)
    LinearLayout frgByiHeader;
    @BindView(R.id.frg_byi_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.frg_byi_no_data_found)
    NoDataFoundView mNoDataFoundView;

    @BindView(R.id.tvDesignLabel) TextView tvDesignLabel;

    private AppCompatActivity mActivity;
    private BYIAdapter mAdapter;
    /**
     * Backing list handed to the adapter; setProducts refills this same instance rather than
     * replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<ModelProducts> mProducts;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_byi;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {

        setPresenter(new BYIPresenter());
        mActivity = (AppCompatActivity) getActivity();
        ThemeUtils.setTextColor(tvDesignLabel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initNoDataLayout();
        initRecyclerView();
        // Runs after initRecyclerView because the presenter's callbacks write into mProducts and
        // mAdapter.
        getPresenter().getByiProductList();
    }

    private void initNoDataLayout() {
        mNoDataFoundView.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }

    private void init() {
        // Setting even a null listener marks the header clickable, so taps on it are absorbed
        // instead of falling through to views behind it.
        frgByiHeader.setOnClickListener(null);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
    }

    @OnClick(R.id.fragment_offer_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mProducts = new ArrayList<>();
        mAdapter = new BYIAdapter(mActivity, mProducts,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Functions.setCurrentFragmentName(this, R.string.fragment_byi_title);
    }

    @Override
    public void showNoDataFound() {
        // Hides the grid as the no-data view appears; hideNoDataFound below does the exact
        // inverse.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProducts(ArrayList<ModelProducts> list) {
        // Clearing first means a second load replaces the grid instead of appending to it;
        // notifyDataSetChanged then redraws every cell.
        mProducts.clear();
        mProducts.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideNoDataFound() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoDataFoundView.setVisibility(View.GONE);
    }
}
