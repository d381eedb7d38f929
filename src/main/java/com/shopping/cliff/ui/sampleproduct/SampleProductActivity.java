/*
 * Displays a product URL from the launching intent in a WebView and downloads that same URL when
 * the user taps the download icon. On creation the activity installs a SampleProductPresenter,
 * which reads the extras and calls back loadValidURL only when it finds a non-empty "productURL"
 * value. That callback also stores the URL in downloadURl for the download path. Before
 * downloading, the activity checks write storage permission and asks for it if it is missing. The
 * permission result re-enters startDownloading, which checks the grant again before handing the
 * URL to Utils.startFileDownloading.
 */
package com.shopping.cliff.ui.sampleproduct;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDownloadComplete;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

/**
 * Shows the sample product URL passed in the intent extras in a {@link WebView} and lets the user
 * download the file once write storage permission is granted.
 *
 * @see {@link SampleProductPresenter} {@link SampleProductContract}
 **/
public class SampleProductActivity extends BaseActivity<SampleProductContract.SampleProductPresenter> implements SampleProductContract.SampleProductView {


    @BindView(R.id.sample_product_web_view)
    WebView webViewSampleProduct;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tvSampleProduct)
    TextView tvSampleProduct;
    /**
     * Holds this activity so anonymous callbacks, where this would mean the callback, can reach
     * it.
     */
    private Activity mActivity;
    /**
     * Only loadValidURL changes this, so it stays empty when the extras carried no usable URL.
     */
    String downloadURl = "";

    @Override
    protected int getResourceId() {
        return R.layout.activity_sample_product;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = this;
        // Must be set before the getPresenter() call below, which reads the presenter back.
        setPresenter(new SampleProductPresenter());
        init();
        Bundle extras = getIntent().getExtras();
        getPresenter().getUrlFromBundle(extras);
    }

    public void init() {
        ThemeUtils.setImageDrawableColor(ivClose, 0);
        ThemeUtils.setImageDrawableColor(ivDownload, 0);
        ThemeUtils.setTextColor(tvSampleProduct);
    }

    @Override
    public void loadValidURL(String url) {
        downloadURl = url;
        // With JavaScript on and a plain WebViewClient installed, pages and the links tapped in
        // them load inside this WebView rather than in an external browser.
        webViewSampleProduct.getSettings().setJavaScriptEnabled(true);
        webViewSampleProduct.setWebViewClient(new WebViewClient());
        webViewSampleProduct.loadUrl(url);
    }

    @OnClick(R.id.iv_close)
    public void closeActivity() {
        mActivity.finish();
    }

    @OnClick(R.id.iv_download)
    public void downloadFile() {
        // A granted permission goes straight to the download; otherwise a request is made, and its
        // answer arrives in onRequestPermissionsResult.
        if (PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
            startDownloading();
        } else {
            com.shopping.cliff.utility.PermissionUtils.checkWriteStoragePermission(mActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
        // Runs after any permission answer; because startDownloading checks the grant again, a
        // denial ends without a download.
        startDownloading();
    }

    public void startDownloading() {
        // Only the download call is guarded by this check, and its completion callback shows a
        // success toast.
        if (PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE))
            Utils.startFileDownloading(mActivity, downloadURl, new OnDownloadComplete() {
                @Override
                public void onCompleted() {
                    showToast(mActivity.getString(R.string.file_downloded_successfully));
                }
            });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }
}
