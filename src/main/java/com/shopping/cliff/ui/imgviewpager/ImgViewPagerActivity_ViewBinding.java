/*
 * Binds the image pager activity's fields and listeners to its views. The pager, root layout,
 * thumbnail row and back button are looked up as required views. Page selections are forwarded to
 * onPageSelected, and back clicks go to finishActivity through a debouncing listener. unbind
 * reverses all of this and may run once; a second call throws IllegalStateException. The share,
 * download and thumbnail-container views are not bound here, since the activity looks them up
 * itself.
 */
package com.shopping.cliff.ui.imgviewpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ImgViewPagerActivity_ViewBinding implements Unbinder {
  private ImgViewPagerActivity target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View backButtonView;

  public ImgViewPagerActivity_ViewBinding(ImgViewPagerActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ImgViewPagerActivity_ViewBinding(final ImgViewPagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is relayed; scroll offsets and scroll-state changes are ignored.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels
      ) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.pageIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.full_screen_image_indicator_container, "field 'pageIndicatorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.product_detail_view_pager_go_back, "field 'backIv' and method 'finishActivity'");
    target.backIv = Utils.castView(view, R.id.product_detail_view_pager_go_back, "field 'backIv'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.finishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ImgViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rootLayout = null;
    target.pageIndicatorLayout = null;
    target.backIv = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
