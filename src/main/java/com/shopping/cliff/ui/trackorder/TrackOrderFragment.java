/*
 * Shows an order's tracking page in a WebView. The URL arrives in the fragment arguments and is
 * loaded once the view has been created. A loading dialog covers each page load until that page
 * finishes. init attaches a TrackOrderPresenter and caches the host activity that the back button
 * uses. An empty URL skips the WebView setup and shows an error dialog instead.
 */
package com.shopping.cliff.ui.trackorder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

import java.util.Objects;

public class TrackOrderFragment extends BaseFragment<TrackOrderContract.TrackOrderPresenter> implements TrackOrderContract.TrackOrderView {

    @BindView(R.id.order_tracking_webview)
    WebView webView;
    @BindView(R.id.fragment_order_track_btn_back)
    ImageView btnBack;
    @BindView(R.id.tvTrackOrder)
    TextView tvTrackOrder;
    /**
     * Starts empty, so a fragment with no argument bundle reaches the error dialog rather than
     * failing.
     */
    String trackingUrl = "";
    AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_track_order;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new TrackOrderPresenter());
        // The cast requires the host to be an AppCompatActivity, and goBack relies on this cached
        // reference.
        mActivity = (AppCompatActivity) getActivity();
        ThemeUtils.setTextColor(tvTrackOrder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the key is absent, which makes the requireNonNull below
            // throw; an empty string reaches the error dialog instead.
            trackingUrl = bundle.getString("tracking_url");
        }
        startWebView(Objects.requireNonNull(trackingUrl));
    }

    private void initViews() {
        ThemeUtils.setImageDrawableColor(btnBack, 0);
    }

    @OnClick(R.id.fragment_order_track_btn_back)
    public void goBack() {
        Functions.hideKeyboard(getActivity());
        mActivity.onBackPressed();
    }

    private void startWebView(String trackingUrl) {
        // Made visible even when the URL is empty, so the blank view sits behind the error dialog.
        webView.setVisibility(View.VISIBLE);
        if (!trackingUrl.isEmpty()) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(trackingUrl);
            // The client is attached after loadUrl is called. Its callbacks show a progress dialog
            // when a page starts and hide it when that page finishes.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog(getString(R.string.loading), false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideLoadingDialog();
                }
            });
        } else {
            DialogUtils.showConnectionErrorDialog(getActivity(), "", getString(R.string.tracking_not_available));
        }
    }
}
