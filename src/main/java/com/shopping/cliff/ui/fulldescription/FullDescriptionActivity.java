/*
 * Shows a product's name and HTML description on one screen, with a close button that finishes the
 * activity. init sets a presenter, tints the header views from the theme, then reads the optional
 * "name" and "desc" intent extras. The description is wrapped in an HTML body whose text is
 * aligned right or left by the RTL preference, then loaded into the WebView.
 */
package com.shopping.cliff.ui.fulldescription;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ThemeUtils;

public class FullDescriptionActivity extends BaseActivity<FullDescriptionContract.FullDescriptionPresenter> implements FullDescriptionContract.FullDescriptionView {


    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.full_desc_header)
    LinearLayout fullDescHeader;

    @Override
    protected int getResourceId() {
        return R.layout.activity_full_description;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setPresenter(new FullDescriptionPresenter());

        ThemeUtils.setTextColor(tvProductName);
        ThemeUtils.setImageDrawableColor(btnClose, 0);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(fullDescHeader);

        // Both extras are optional: without "name" the title keeps its layout text, and without
        // "desc" the WebView loads nothing.
        if (getIntent().hasExtra("name")) {
            tvProductName.setText(getIntent().getStringExtra("name"));
        }
        if (getIntent().hasExtra("desc")) {
            loadWebview(getIntent().getStringExtra("desc"));
        }

    }

    /**
     * The description is passed as a format argument, not as the format itself, so any % signs in
     * it are shown as they are.
     */
    private void loadWebview(String desc) {

        String text;
        if (getPreference().isRtl()) {
            text = "<html><body style=\"text-align:right\"> %s </body></Html>";
        } else {
            text = "<html><body style=\"text-align:left\"> %s </body></Html>";
        }

        mWebView.getSettings().setJavaScriptEnabled(true);

        // With a null base URL, the page is built only from the formatted string, read as UTF-8
        // HTML.
        mWebView.loadDataWithBaseURL(null, String.format(text, desc), "text/html", "utf-8", null);

    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        finish();
    }


}
