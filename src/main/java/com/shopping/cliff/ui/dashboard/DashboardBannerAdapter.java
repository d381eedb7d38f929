/*
 * Supplies the pages of the dashboard banner ViewPager, one image page per ModelCategoryBlocks
 * entry. instantiateItem inflates a page, loads the block's image path with Glide and adds the
 * page to the container; destroyItem removes it. A tap on a banner first asks the
 * DashboardFragment to close its sliding drawer. Only if that returns false is the block passed to
 * the fragment's manageOfferClick.
 */
package com.shopping.cliff.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCategoryBlocks;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;
import java.util.Objects;

public class DashboardBannerAdapter extends PagerAdapter {

    private AppCompatActivity mActivity;

    private ArrayList<ModelCategoryBlocks> arrayList;

    public DashboardBannerAdapter(Activity activity, ArrayList<ModelCategoryBlocks> arrayList) {
        // The cast throws ClassCastException unless the activity is an AppCompatActivity, which
        // the click handler needs for getSupportFragmentManager.
        mActivity = (AppCompatActivity) activity;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // requireNonNull throws at once if the inflater service is not returned.
        View view = Objects.requireNonNull((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dashboard_view_pager_image, container, false);

        ImageView imageView = view.findViewById(R.id.dashboard_view_pager_image);

        String file = arrayList.get(position).getImgPath();

        Utils.setBackgroundColor(mActivity, file, imageView);

        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(file)
                .thumbnail(0.1f)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception in the tap handler is printed and the tap is dropped.
                try {
                    // The fragment is looked up at tap time; if the container does not hold a
                    // DashboardFragment, the tap does nothing.
                    Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment instanceof DashboardFragment) {
                        // When closeSlidingDrawer returns true the tap ends there and
                        // manageOfferClick is not called.
                        if (((DashboardFragment) fragment).closeSlidingDrawer()) {
                            return;
                        }
                        ((DashboardFragment) fragment).manageOfferClick(arrayList.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // PagerAdapter leaves adding the page to the adapter, so without this the page would never
        // appear.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
