/*
 * Feeds a ViewPager with one page per image URL. Each page is inflated from
 * product_detail_view_pager and loaded through Glide. Tapping a page opens ImgViewPagerActivity
 * with every URL and the tapped position. Pages are keyed by their own root view.
 */
package com.shopping.cliff.ui.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.ui.imgviewpager.ImgViewPagerActivity;
import com.shopping.cliff.utility.Utils;

import java.util.Objects;

public class ImageViewPagerAdapter extends PagerAdapter {
    private Activity mActivity;
    private String[] imageUrls;
    private LayoutInflater inflater;

    ImageViewPagerAdapter(Activity mActivity, String[] imagesUrls) {
        this.mActivity = mActivity;
        this.imageUrls = imagesUrls;
        // The inflater is fetched once from the activity and reused for every page.
        this.inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count equals the number of URLs, so an empty array shows no pages.
        return imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout;
        viewLayout = Objects.requireNonNull(inflater).inflate(R.layout.product_detail_view_pager, container, false);
        final ImageView imgDisplay = viewLayout.findViewById(R.id.product_detail_view_pager_product_image);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ImgViewPagerActivity.class);
                // The whole array goes with the index, so the full-screen viewer can open at the
                // tapped image and still page through the rest.
                intent.putExtra("ProductImageURLs", imageUrls);
                intent.putExtra("index", position);
                mActivity.startActivity(intent);
            }
        });
        // thumbnail(0.1f) first shows a copy at one tenth of the size while the full image loads.
        Glide.with(mActivity).
                setDefaultRequestOptions(Utils.getRequestOptions()).
                load(imageUrls[position]).
                thumbnail(0.1f).
                into(imgDisplay);
        container.addView(viewLayout);
        // The returned root view serves as the page key: isViewFromObject matches it by identity
        // and destroyItem removes it from the container.
        return viewLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
