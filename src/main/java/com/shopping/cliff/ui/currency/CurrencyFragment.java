/*
 * Screen that lists the current store's allowed currencies and switches the app to the one the
 * user taps. Once the view exists it themes the header, reads the currency list from the current
 * store and hands it to a CurrencyAdapter whose row taps come back to onItemClick. Choosing a
 * currency saves its code and symbol to preferences, clears the shared category list and restarts
 * from the splash screen in a fresh task, so later screens load with the new currency.
 * onCurrencySelectionSuccess does the same for a currency confirmed through the presenter.
 */
package com.shopping.cliff.ui.currency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnItemClickListener;
import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class CurrencyFragment extends BaseFragment<CurrencyContract.CurrencyPresenter> implements CurrencyContract.CurrencyView, OnItemClickListener {
    @BindView(R.id.currency_header)
    LinearLayout currencyHeader;
    @BindView(R.id.currencyFragmentRootLayout)
    RelativeLayout currencyFragmentRootLayout;
    @BindView(R.id.fragment_currency_btn_back)
    ImageView btnBack;
    @BindView(R.id.tvCurrencyTitle)
    TextView tvCurrencyTitle;
    @BindView(R.id.rvCurrency)
    RecyclerView rvCurrency;
    private CurrencyAdapter mAdapter;
    private AppCompatActivity mActivity;
    private ArrayList<ModelAllowedCurrency> currencies;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_currency;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new CurrencyPresenter());
        mActivity = (AppCompatActivity) getActivity();
        // Keeps the field non-null until onViewCreated replaces it with the store's list.
        currencies = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops any click listener on the header, so taps on it do nothing.
        currencyHeader.setOnClickListener(null);
        setupTheme();
        // The adapter and onItemClick both index this same list, so row positions map directly to
        // entries.
        currencies = Utils.getCurrentStore(mActivity).getAllowedCurrencies();
        setUpRecyclerView();

    }

    private void setUpRecyclerView() {
        rvCurrency.setLayoutManager(new LinearLayoutManager(mActivity));
        // The fragment passes itself as the listener, so row taps arrive at onItemClick.
        mAdapter = new CurrencyAdapter(currencies, mActivity, this);
        rvCurrency.setAdapter(mAdapter);
    }

    private void setupTheme() {
        ThemeUtils.setTextColor(tvCurrencyTitle);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setBgShapeColor(currencyHeader);
        ThemeUtils.setBgShapeColor(currencyFragmentRootLayout);
    }

    @OnClick(R.id.fragment_currency_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is the tapped row's adapter position; for example, tapping the second row
        // reads currencies.get(1).
        ModelAllowedCurrency currency = currencies.get(position);
        getPreference().setCurrencyCode(currency.getCurrencyCode());
        getPreference().setCurrencySign(currency.getCurrencySymbol());
        // Resetting the shared category list keeps the restarted flow from reusing categories
        // loaded before the change.
        Constants.categories = new ArrayList<>();
        Intent intent = new Intent(mActivity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the existing back stack, so Back cannot
        // return to screens built with the old currency.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onCurrencySelectionSuccess(ModelAllowedCurrency currency) {
        getPreference().setCurrencyCode(currency.getCurrencyCode());
        getPreference().setCurrencySign(currency.getCurrencySymbol());
        Constants.categories = new ArrayList<>();
        Intent intent = new Intent(mActivity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mActivity.finish();
    }
}
