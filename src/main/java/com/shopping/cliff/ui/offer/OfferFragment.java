/*
 * Shows an offer web page inside the home activity. After the view is created, the fragment passes
 * its arguments to OfferPresenter, which calls back loadValidURL, showAlertDialog or
 * startDashboardFragment. A progress dialog shows while each page loads. The back button and the
 * alert's confirm button both pop the fragment back stack down to one entry.
 */
package com.shopping.cliff.ui.offer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;

public class OfferFragment extends BaseFragment<OfferContract.OfferPresenter> implements OfferContract.OfferView {
    public static final String URL_PATTERN = "^(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    /**
     * Cached from getActivity in init, and used for back-stack access, the dashboard and the alert
     * dialog.
     */
    AppCompatActivity mActivity;

    @BindView(R.id.offer_webview)
    WebView webView;

    @BindView(R.id.fragment_offer_btn_back)
    ImageView btnBack;

    @BindView(R.id.tvOfferTitle)
    TextView tvOfferTitle;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_offers;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new OfferPresenter());
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeUtils.setTextColor(tvOfferTitle);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        Bundle bundle = getArguments();
        // The arguments may be null; the presenter treats null or empty arguments as a request for
        // the dashboard.
        getPresenter().getUrlFromBundle(bundle);
    }

    @OnClick(R.id.fragment_offer_btn_back)
    void goBack() {
        for (int i = 1, n = mActivity.getSupportFragmentManager().getBackStackEntryCount(); i < n; i++) {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Requires the hosting activity to be a HomeActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void startDashboardFragment() {
        ((HomeActivity) mActivity).getPresenter().addDashboardFragment();
    }

    @Override
    public void loadValidURL(String url) {
        // JavaScript and script-opened windows are enabled, while file and content access,
        // including access from file URLs, are turned off.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                OfferFragment.this.showProgressDialog(getString(R.string.loading), false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                OfferFragment.this.hideLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void showAlertDialog(Context context, String error) {
        // Confirming the error runs goBack, so a bad URL leaves the screen; the negative handler
        // does nothing.
        DialogUtils.showSingleCallBackAlertDialog(mActivity, mActivity.getString(R.string.error_text), error, "error", new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                OfferFragment.this.goBack();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }
}
