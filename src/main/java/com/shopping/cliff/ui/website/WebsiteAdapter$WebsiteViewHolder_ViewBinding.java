/*
 * Connects a WebsiteViewHolder's fields to the views of one inflated row and sends row taps to the
 * holder's onRootClick through a debouncing click listener. The constructor does every lookup at
 * once and fails if a required view id is missing. unbind undoes this by nulling the fields and
 * detaching the listener, and may run only once.
 */
package com.shopping.cliff.ui.website;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class WebsiteAdapter$WebsiteViewHolder_ViewBinding implements Unbinder {

    private WebsiteAdapter.WebsiteViewHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view after the holder's field is
     * already nulled.
     */
    private View websiteStoreRootItemLayoutView;

    public WebsiteAdapter$WebsiteViewHolder_ViewBinding(final WebsiteAdapter.WebsiteViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener, so the error text names both,
        // and the cast fails if the view is not a LinearLayout.
        target.websiteStoreRootItemLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.websiteStoreRootItemLayout, "field 'websiteStoreRootItemLayout' and method 'onRootClick'"), R.id.websiteStoreRootItemLayout, "field 'websiteStoreRootItemLayout'", LinearLayout.class);
        websiteStoreRootItemLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebsiteAdapter.WebsiteViewHolder target = this.target;
        // this.target is null after the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.websiteStoreRootItemLayout = null;
        target.tvTitle = null;
        target.ivSelection = null;

        websiteStoreRootItemLayoutView.setOnClickListener(null);
        websiteStoreRootItemLayoutView = null;
    }
}
