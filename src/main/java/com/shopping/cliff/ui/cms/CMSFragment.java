/*
 * Shows one content page passed in through the fragment arguments. The page title goes in a themed
 * header and the HTML body goes into a `WebView`. If the body is empty, a bundled asset page is
 * shown instead. Views are bound by the base class before `onViewCreated` uses them, and `init`
 * creates the presenter and keeps the host activity for the back button.
 */
package com.shopping.cliff.ui.cms;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCMSPage;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.ThemeUtils;

public class CMSFragment extends BaseFragment<CMSContract.CMSPresenter> implements CMSContract.CMSView {
    @BindView(R.id.fragment_cms_btn_back)
    ImageView btnBack;
    @BindView(R.id.cms_webview)
    WebView webView;
    @BindView(R.id.cms_header)
    LinearLayout cmsHeader;
    @BindView(R.id.tvCMSTitle)
    TextView tvCMSTitle;
    private ModelCMSPage modelCMSPage;
    private AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_cms;
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        // The presenter is set here but no method in this class calls it.
        setPresenter(new CMSPresenter());
        // The host activity must be an `AppCompatActivity`, or this cast throws.
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting even a null click listener marks the header clickable, so taps on it are
        // consumed rather than passing to views beneath it.
        cmsHeader.setOnClickListener(null);
        // An empty model is the default, replaced only when a "cms_data" argument is present.
        modelCMSPage = new ModelCMSPage();
        ThemeUtils.setTextColor(tvCMSTitle);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setBgShapeColor(cmsHeader);
        if (getArguments() != null) {
            if (getArguments().getSerializable("cms_data") != null) {
                modelCMSPage = (ModelCMSPage) getArguments().getSerializable("cms_data");
            }
        }

        // JavaScript and DOM storage are enabled so pages that script or store data render as
        // intended.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain `WebViewClient` set, links open inside this `WebView` instead of handing
        // off to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        if (modelCMSPage != null) {
            tvCMSTitle.setText(modelCMSPage.getTitle());
            if (!modelCMSPage.getContent().isEmpty()) {
                // With a null base URL, relative links and resource paths in the HTML have nothing
                // to resolve against.
                webView.loadDataWithBaseURL(null, modelCMSPage.getContent(), "text/html", "utf-8", null);
            } else {
                // Empty content falls back to the page bundled in the app's assets.
                webView.loadUrl("file:///android_asset/about_us.html");
            }
        }
    }

    /**
     * Hands the back button to the activity's normal back handling.
     */
    @OnClick(R.id.fragment_cms_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }


}
