/*
 * Shows a product's images full screen in a swipeable pager, with a thumbnail strip that marks and
 * selects the current page, plus share and download buttons. init reads the URL array and start
 * index from the intent, builds the pager and thumbnails, then hides the controls after two
 * seconds. The position field, updated on every page change, decides which URL share and download
 * act on. Both actions first ask for storage-write permission, and a permanent denial leads to a
 * settings prompt under request code 456, which onActivityResult matches to retry.
 */
package com.shopping.cliff.ui.imgviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.ImageViewPager;
import com.shopping.cliff.listeners.OnDownloadComplete;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class ImgViewPagerActivity extends BaseActivity<ImgViewPagerContract.ImgViewPagerPresenter> implements ImgViewPagerContract.ImgViewPagerView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * Static and shared across instances, so a newer instance overwrites them in initViews. They
     * are set by findViewById, not by the view binder.
     */
    public static ImageView shareIv, downloadIv;
    @BindView(R.id.product_detail_view_pager_go_back)
    ImageView backIv;

    public static HorizontalScrollView imgIndicatorContainer;
    @BindView(R.id.full_screen_image_indicator_container)
    LinearLayout pageIndicatorLayout;
    /**
     * Holds one URL per page and per thumbnail, filled only from the "ProductImageURLs" extra.
     * createPageIndicator reads its length, so the intent must carry that extra.
     */
    private String[] productImageURLs;
    private Activity mActivity;
    /**
     * Index of the page shown. It starts from the "index" extra (default 0) and is kept current by
     * onPageSelected.
     */
    private int position = 0;
    private String downloadLink = null;

    @Override
    protected void init(final Bundle savedInstanceState) {
        setPresenter(new ImgViewPagerPresenter());
        ActivityUtils.activitySlideInRightAnimation(this);
        mActivity = this;
        ThemeUtils.setImageDrawableColor(backIv, R.drawable.ic_vector_left_arrow);
        if (getIntent().hasExtra("ProductImageURLs")) {
            productImageURLs = getIntent().getStringArrayExtra("ProductImageURLs");
            if (getIntent().hasExtra("index")) {
                position = getIntent().getIntExtra("index", 0);
            }
        }

        initViews();
        // The thumbnails are built while position still holds the start index, so the matching
        // thumbnail is drawn selected before the pager jumps there.
        mViewPager.setAdapter(new ZoomImagePagerAdapter(productImageURLs, this));
        createPageIndicator();
        mViewPager.setCurrentItem(position);
        autoHideImageIndicator();

        // On re-creation the pager's lock flag is restored from the "isLocked" entry, defaulting
        // to false if absent. The cast requires the view_pager view to be an ImageViewPager.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((ImageViewPager) mViewPager).setLocked(isLocked);
        }

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing for a null or empty URL at the current page; otherwise the
                        // permission check runs with isShare true.
                        if (productImageURLs[position] != null && !productImageURLs[position].isEmpty()) {
                            checkPermission(productImageURLs[position], true);
                        }
                    }
                });
            }
        });

        downloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productImageURLs[position] != null && !productImageURLs[position].isEmpty()) {
                    checkPermission(productImageURLs[position], false);
                }
            }
        });
    }

    @OnClick(R.id.product_detail_view_pager_go_back)
    void finishActivity() {
        onBackPressed();
    }

    @OnPageChange(callback = OnPageChange.Callback.PAGE_SELECTED, value = R.id.view_pager)
    public void onPageSelected(int position) {
        // Share and Download act on the page shown.
        this.position = position;
        for (int i = 0; i < pageIndicatorLayout.getChildCount(); i++) {
            // Child i of the thumbnail row belongs to page i, because createPageIndicator adds one
            // view per URL in order. As a result, only the selected page's thumbnail gets the
            // selector look.
            ImageView imageView = pageIndicatorLayout.getChildAt(i).findViewById(R.id.product_detail_image_indicator);

            if (position == i)
                ThemeUtils.setViewPagerSelector(imageView);
            else ThemeUtils.setViewPagerDeSelector(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static views only while shareIv is still this activity's own button. If a
        // newer instance has already replaced them, they are left alone so that instance keeps its
        // views.
        if (shareIv != null && shareIv == findViewById(R.id.product_detail_view_pager_img_share)) {
            shareIv = null;
            downloadIv = null;
            imgIndicatorContainer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_image_view_pager;
    }

    private void initViews() {
        imgIndicatorContainer = findViewById(R.id.activity_full_screen_container_horizontal_scroll_view_image_indicator);
        shareIv = findViewById(R.id.product_detail_view_pager_img_share);
        downloadIv = findViewById(R.id.product_detail_view_pager_img_download);
        ThemeUtils.setImageDrawableColor(downloadIv, 0);
        ThemeUtils.setImageDrawableColor(shareIv, 0);
    }

    private void createPageIndicator() {
        // Inflates one thumbnail per URL and loads that same URL into it, with a tenth-size
        // thumbnail shown first.
        for (int i = 0; i < productImageURLs.length; i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = Objects.requireNonNull(inflater).inflate(R.layout.product_image_indicator, null);
            final ImageView image = view.findViewById(R.id.product_detail_image_indicator);
            if (i == position) {
                ThemeUtils.setViewPagerSelector(image);
            } else {
                ThemeUtils.setViewPagerDeSelector(image);
            }
            Glide.with(mActivity)
                    .setDefaultRequestOptions(Utils.getRequestOptions())
                    .load(productImageURLs[i])
                    .thumbnail(0.1f)
                    .into(image);
            // Copies i into a final local, shadowing the position field, so each listener jumps to
            // its own page.
            final int position = i;
            // tapping a thumbnail jumps to its page
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            pageIndicatorLayout.addView(view);
        }
    }

    public void autoHideImageIndicator() {
        // The Handler binds to the calling thread's looper, here the main thread, so the Runnable
        // runs there after 2000 ms. The null checks cover the activity being destroyed first,
        // since onDestroy may already have cleared the static views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareIv == null || downloadIv == null || imgIndicatorContainer == null) {
                    return;
                }
                shareIv.setVisibility(View.GONE);
                downloadIv.setVisibility(View.GONE);
                imgIndicatorContainer.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Both the on-screen back arrow, via finishActivity, and the system back key leave through
        // here.
        finish();
        ActivityUtils.activitySlideOutRightAnimation(this);
    }

    private void checkPermission(final String link, final boolean isShare) {
        // Requests WRITE_EXTERNAL_STORAGE. If the user declined earlier, the ask-again callback
        // shows an explanation dialog and passes it the library's response object.
        PermissionManager.Builder().permission(PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        DialogUtils.showAskAgainPermissionDialog(mActivity, getString(R.string.storage_per_required), getString(R.string.app_name) + getString(R.string.storage_per_message), response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        // will return the ones allowed
                        if (permissionsGranted.size() > 0) {
                            // Only one permission is requested, so a non-empty granted list means
                            // storage access was given; isShare then picks share or download. A
                            // denial that is not permanent does nothing.
                            if (!isShare) {
                                // The download reports success with a toast once Utils signals
                                // completion.
                                Utils.startFileDownloading(mActivity, link, new OnDownloadComplete() {

                                    @Override
                                    public void onCompleted() {
                                        showToast(mActivity.getString(R.string.file_downloded_successfully));
                                    }
                                });
                            } else {
                                // save the image to Downloads, then offer it through the share chooser
                                Glide.with(mActivity).asBitmap()
                                        .load(link)
                                        .thumbnail(0.1f)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                try {
                                                    // A timestamped name in the public Downloads folder
                                                    // gives each share its own file, and mkdirs creates
                                                    // the folder if it is missing.
                                                    File ImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                                                    ImageFile.getParentFile().mkdirs();
                                                    FileOutputStream outputStream = new FileOutputStream(ImageFile);
                                                    // PNG is lossless, so Bitmap.compress ignores the
                                                    // quality value 90 here.
                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                                                    outputStream.close();
                                                    // The authority is the package name plus
                                                    // ".fileprovider". It must match a FileProvider
                                                    // declared in the manifest, or getUriForFile throws
                                                    // IllegalArgumentException.
                                                    Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", ImageFile);
                                                    Intent share = new Intent();
                                                    share.setAction(Intent.ACTION_SEND);
                                                    share.putExtra(Intent.EXTRA_STREAM, uri);
                                                    share.setType("image/png");
                                                    startActivity(Intent.createChooser(share, "Share Image"));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    showToast(getString(R.string.try_again_alert_msg));
                                                }
                                            }
                                        });
                            }
                        }
                        // permanently denied: offer the app settings
                        else if (permissionsDeniedForever.size() > 0) {
                            // The code 456 passed here is the one onActivityResult matches in
                            // order to retry.
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        }
                    }
                })
                .ask(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's permission reply to the library, which fires the callbacks
        // registered in checkPermission.
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 456, if storage permission is now granted, the current page's image is
        // downloaded. The retry uses isShare false even when share started the request.
        if (requestCode == 456 && getPresenter().hasExternalStoragePermission()) {
            checkPermission(productImageURLs[position], false);
        }
    }
}
