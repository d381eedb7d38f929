/*
 * Supplies a ViewPager with one zoomable PhotoView page per image URL, loading each image with
 * Glide. Each page is inflated on demand, added to the container and returned as its own key
 * object. A tap on a photo toggles the share, download and indicator controls, which are static
 * views on ImgViewPagerActivity, so that activity must have set them before any photo is tapped.
 */
package com.shopping.cliff.ui.imgviewpager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.utility.Utils;

import java.util.Objects;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImagePagerAdapter extends PagerAdapter {
    private String[] imageURLs;
    private Activity activity;

    ZoomImagePagerAdapter(String[] imageURLs, Activity activity) {
        this.imageURLs = imageURLs;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageURLs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated layout itself as
        // the page's key.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        View layout = inflater.inflate(R.layout.product_detail_full_image_share_download, container, false);

        PhotoView photoView = layout.findViewById(R.id.fill_image_photo_view);
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads
        // into the PhotoView.
        Glide.with(activity).setDefaultRequestOptions(Utils.getRequestOptions()).load(imageURLs[position]).thumbnail(0.1f).into(photoView);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The indicator container's visibility decides the toggle. The share icon is set
                // GONE in both branches, so a tap can reveal only the download icon and the
                // indicator.
                if (ImgViewPagerActivity.imgIndicatorContainer.getVisibility() == View.VISIBLE) {
                    ImgViewPagerActivity.shareIv.setVisibility(View.GONE);
                    ImgViewPagerActivity.downloadIv.setVisibility(View.GONE);
                    ImgViewPagerActivity.imgIndicatorContainer.setVisibility(View.GONE);
                } else if (ImgViewPagerActivity.imgIndicatorContainer.getVisibility() == View.GONE) {
                    ImgViewPagerActivity.shareIv.setVisibility(View.GONE);
                    ImgViewPagerActivity.downloadIv.setVisibility(View.VISIBLE);
                    ImgViewPagerActivity.imgIndicatorContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object removed here is the same layout that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
