// Stand-in for com.asksira.loopingviewpager (not the library's code), written from the app's calls.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that, once resumed, moves to the next page every interval and wraps to the first. */
public class LoopingViewPager extends ViewPager {

    private int interval = 5000;
    private boolean autoScroll;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= getAdapter().getCount()) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            postDelayed(this, interval);
        }
    };

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        // Attributes reach only ViewPager, so auto-scroll and its interval are not read from the
        // layout as the library does, and auto-scroll starts only after resumeAutoScroll.
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        if (autoScroll) {
            resumeAutoScroll();
        }
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            resumeAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
