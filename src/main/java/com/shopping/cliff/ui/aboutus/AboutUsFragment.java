/*
 * Shows the store's about-us content in a WebView. After the view is created it themes the header
 * and back arrow, then hands the store details to the presenter. The presenter calls startWebView
 * back with either a page string or an empty one. The back arrow returns through the host
 * activity.
 */
package com.shopping.cliff.ui.aboutus;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.ThemeUtils;

public class AboutUsFragment extends BaseFragment<AboutusContract.AboutusPresenter> implements AboutusContract.AboutusView {

    @BindView(R.id.about_us_webview)
    WebView webView;
    @BindView(R.id.fragment_about_us_btn_back)
    ImageView btnBack;
    @BindView(R.id.tvAboutAs)
    TextView tvAboutAs;
    @BindView(R.id.about_us_header)
    LinearLayout aboutusHeader;
    AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new AboutusPresenter());
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing null still makes the header clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        aboutusHeader.setOnClickListener(null);

        ThemeUtils.setTextColor(tvAboutAs);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setBgShapeColor(aboutusHeader);
        // Relies on init having already set the presenter; the result comes back through
        // startWebView.
        getPresenter().getAboutusUrl(GVs.storeDetails);
    }

    @OnClick(R.id.fragment_about_us_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void startWebView(String url) {

        // A non-empty string is rendered as HTML markup with no base URL, not navigated to as an
        // address; an empty string falls back to the bundled asset page.
        if (!url.isEmpty()) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl("file:///android_asset/about_us.html");
        }
    }
}
