/*
 * Binds the views of DashboardFragment's layout into the fragment's fields and clears them again.
 * The constructor fetches each required view by id and stores it on the fragment. Each view except
 * the sliding-drawer container is cast to its field's widget type, and the lookup throws if a view
 * is missing or of another type. unbind nulls every field and may be called only once.
 */
package com.shopping.cliff.ui.dashboard;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws IllegalStateException.
     */
    private DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.frg_dashboard_loading_progress_bar, "field 'loadingProgress'", ProgressBar.class);
        target.rootScroll = Utils.findRequiredViewAsType(source, R.id.frg_dashboard_root_layout, "field 'rootScroll'", ScrollView.class);
        // This view alone is bound as a plain View, so its layout element may be of any widget
        // type.
        target.mSlidingDrawerLayout = Utils.findRequiredView(source, R.id.frg_dashboard_sliding_drawer, "field 'mSlidingDrawerLayout'");
        target.mSlidingDrawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'mSlidingDrawer'", SlidingDrawer.class);
        target.handler = Utils.findRequiredViewAsType(source, R.id.offer_handler, "field 'handler'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", HorizontalScrollView.class);
        target.dashboardMainRootLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_main_root_layout, "field 'dashboardMainRootLayout'", LinearLayout.class);
        target.dashboardRootLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_container_root_layout, "field 'dashboardRootLayout'", RelativeLayout.class);
        target.dashboardTempRoot = Utils.findRequiredViewAsType(source, R.id.dashboardTempRoot, "field 'dashboardTempRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referring to the fragment even if a
        // later line fails.
        this.target = null;

        target.loadingProgress = null;
        target.rootScroll = null;
        target.mSlidingDrawerLayout = null;
        target.mSlidingDrawer = null;
        target.handler = null;
        target.content = null;
        target.dashboardMainRootLayout = null;
        target.dashboardRootLayout = null;
        target.dashboardTempRoot = null;
    }
}
