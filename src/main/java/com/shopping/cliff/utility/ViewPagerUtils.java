/*
 * Builds a row of dot indicators for a ViewPager and keeps them in step with the selected page.
 * createIndicator inflates one indicator per page into a LinearLayout and wires clicks to page
 * changes. addOnPageChangeListener recolours the dots when the page changes. Both rely on child
 * index i of the layout matching page i, so the layout should hold only these indicators, in page
 * order.
 */
package com.shopping.cliff.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.shopping.cliff.R;

public class ViewPagerUtils {

    /*
     * Method to create Indicators of ViewPager
     * */
    public static void createIndicator(final ViewPager viewPager, final LinearLayout pageIndicatorLayout, int size) {

        Context context = viewPager.getContext();

        // With one page or none, no indicators are added at all. The layout's existing children
        // are never removed, so calling this again appends a second set.
        if (size > 1) {

            for (int i = 0; i < size; i++) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.view_pager_indicator, pageIndicatorLayout, false);
                ImageView imageView = view.findViewById(R.id.view_page_indicator_id);
                // The first page starts as active. The other dots get the inactive drawable, and
                // both are tinted with the theme colour through ThemeUtils.
                if (i == 0) {
                    ThemeUtils.setImageDrawableColor(imageView, R.drawable.indicator_active_1);
                } else {
                    ThemeUtils.setImageDrawableColor(imageView, R.drawable.indicator_inactive_1);
                }
                pageIndicatorLayout.addView(view);
                // Copies the loop index into a final local so each click listener captures its own
                // page number.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }
    }

    /**
     * Method to add OnPageChangeListener to ViewPager
     */
    public static void addOnPageChangeListener(final ViewPager viewPager, final LinearLayout pageIndicatorLayout) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every indicator is reset on each selection: the one at the selected position
                // gets the active drawable, and all others get the inactive one.
                for (int i = 0; i < pageIndicatorLayout.getChildCount(); i++) {
                    View view = pageIndicatorLayout.getChildAt(i);
                    // Assumes each child is the inflated view_pager_indicator root, a LinearLayout
                    // whose first child is the ImageView; any other layout shape fails this cast.
                    ImageView imageView = (ImageView) ((LinearLayout) view).getChildAt(0);
                    if (i == position) {
                        ThemeUtils.setImageDrawableColor(imageView, R.drawable.indicator_active_1);
                    } else {
                        ThemeUtils.setImageDrawableColor(imageView, R.drawable.indicator_inactive_1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
