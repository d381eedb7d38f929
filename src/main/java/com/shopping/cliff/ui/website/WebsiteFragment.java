/*
 * Lists the stored websites and, when one is tapped, switches the app to that website's default
 * store and restarts it from the splash screen. onViewCreated relies on init having set mActivity
 * and the SQLController. It then loads the list and builds the adapter, which calls back into
 * onItemClick with the tapped position. A switch writes the store id and base URL to preferences,
 * resets language, currency and layout direction, and empties the cached categories and the
 * database before starting a fresh task. onWebsiteSelectionSuccess does the same restart but
 * changes only the store id.
 */
package com.shopping.cliff.ui.website;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopping.cliff.R;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.listeners.OnItemClickListener;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class WebsiteFragment extends BaseFragment<WebsiteContract.WebsitePresenter> implements WebsiteContract.WebsiteView, OnItemClickListener {
    @BindView(R.id.rvWebsite)
    RecyclerView rvWebsite;
    @BindView(R.id.website_header)
    LinearLayout websiteHeader;
    @BindView(R.id.fragment_website_btn_back)
    ImageView btnBack;
    @BindView(R.id.tvWebsiteTitle)
    TextView tvWebsiteTitle;
    @BindView(R.id.websiteFragmentRootLayout)
    RelativeLayout websiteFragmentRootLayout;

    private AppCompatActivity mActivity;
    private WebsiteAdapter mAdapter;
    /**
     * Replaced in onViewCreated. The adapter and onItemClick must share this one instance so that
     * positions match.
     */
    private ArrayList<ModelWebsite> websitesAl;
    private SQLController controller;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_website;
    }

    @Override
    protected void init(Bundle bundle, View view) {
        setPresenter(new WebsitePresenter());
        mActivity = (AppCompatActivity) getActivity();
        websitesAl = new ArrayList<>();
        controller = new SQLController(mActivity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        websiteHeader.setOnClickListener(null);
        setupTheme();
        // Must come before setUpRecyclerView, which hands this list to the adapter.
        websitesAl = Utils.getWebsiteArray(mActivity);
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        rvWebsite.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new WebsiteAdapter(websitesAl, mActivity, this);
        rvWebsite.setAdapter(mAdapter);
    }

    private void setupTheme() {
        ThemeUtils.setTextColor(tvWebsiteTitle);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setBgShapeColor(websiteHeader);
        ThemeUtils.setBgShapeColor(websiteFragmentRootLayout);
    }

    @OnClick(R.id.fragment_website_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the tapped row's adapter position, so it indexes websitesAl directly.
        ModelWebsite m = websitesAl.get(position);
        getPreference().setStoreId(m.getDefaultStoreId());
        Gson gson = new Gson();
        // The stores preference holds a JSON array of ModelStore. When it is empty, a fixed base
        // URL is used instead.
        if (!getPreference().getStores().isEmpty()) {
            ArrayList<ModelStore> storesAl = gson.fromJson(getPreference().getStores(), new TypeToken<ArrayList<ModelStore>>() {
            }.getType());
            // Each store whose id equals the website's default store id sets the base URL, so with
            // duplicates the last match wins. With no match the earlier base URL stays. For stores
            // [A, B] where B has the default id, B's URL is saved.
            for (int i = 0; i < storesAl.size(); i++) {
                ModelStore modelStore = storesAl.get(i);
                if (modelStore.getStoreId().equals(m.getDefaultStoreId())) {
                    getPreference().setBaseUrl(modelStore.getBaseStoreURL());
                }
            }
        } else {
            getPreference().setBaseUrl("https://store.example/magemobcart/");
        }
        // Clears locale, currency and direction so the next startup loads them again for the new
        // store.
        getPreference().setAppLanguage("");
        getPreference().setCurrencyCode("");
        getPreference().setCurrencySign("");
        getPreference().setRtl(false);
        // Drops the cached categories and the local database so nothing from the previous store
        // appears after the restart.
        Constants.categories = new ArrayList<>();
        controller.clearDatabase(mActivity);
        Intent splashIntent = new Intent(mActivity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task. The splash screen
        // then starts alone, and back cannot return to the old store.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
        mActivity.finish();
    }

    @Override
    public void onWebsiteSelectionSuccess(ModelWebsite m) {
        getPreference().setStoreId(m.getDefaultStoreId());
        Constants.categories = new ArrayList<>();
        controller.clearDatabase(mActivity);
        Intent splashIntent = new Intent(mActivity, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
        mActivity.finish();
    }
}
