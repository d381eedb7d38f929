/*
 * Binds WebsiteFragment's header, root layout, back button, title and list fields to views in the
 * fragment's layout. It also sends back-button taps to goBack through a debouncing listener. A
 * missing or wrongly typed view makes the constructor fail. unbind clears the fields and the
 * listener, and a second call throws.
 */
package com.shopping.cliff.ui.website;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class WebsiteFragment_ViewBinding implements Unbinder {

    private WebsiteFragment target;

    /**
     * Held so unbind can detach the click listener after target.btnBack has been cleared.
     */
    private View btnBackView;

    public WebsiteFragment_ViewBinding(final WebsiteFragment target, View source) {
        this.target = target;

        target.websiteHeader = Utils.findRequiredViewAsType(source, R.id.website_header, "field 'websiteHeader'", LinearLayout.class);
        target.websiteFragmentRootLayout = Utils.findRequiredViewAsType(source, R.id.websiteFragmentRootLayout, "field 'websiteFragmentRootLayout'", RelativeLayout.class);
        // The same view serves both the field and the click listener, which is why the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.fragment_website_btn_back, "field 'btnBack' and method 'goBack'");
        target.btnBack = Utils.castView(view, R.id.fragment_website_btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvWebsiteTitle = Utils.findRequiredViewAsType(source, R.id.tvWebsiteTitle, "field 'tvWebsiteTitle'", TextView.class);
        target.rvWebsite = Utils.findRequiredViewAsType(source, R.id.rvWebsite, "field 'rvWebsite'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WebsiteFragment target = this.target;
        // this.target becomes null after the first unbind, which is how a repeated call is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.websiteHeader = null;
        target.websiteFragmentRootLayout = null;
        target.btnBack = null;
        target.tvWebsiteTitle = null;
        target.rvWebsite = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
