/*
 * Binds a dashboard grid cell's views into DashboardAdapter.DashBoardViewHolder and later releases
 * them. The constructor looks up each required view in the cell's view, casts it to the field's
 * type and stores it on the holder. It also routes the root layout's clicks to clickOnProduct
 * through a debouncing listener. unbind clears every field and the click listener, and may run
 * only once per binding.
 */
package com.shopping.cliff.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class DashboardAdapter$DashBoardViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private DashboardAdapter.DashBoardViewHolder target;

    /**
     * Kept apart from the holder's field so unbind can still remove the click listener after the
     * holder's references are cleared.
     */
    private View rootGridLayoutView;

    public DashboardAdapter$DashBoardViewHolder_ViewBinding(final DashboardAdapter.DashBoardViewHolder target,
            View source) {
        this.target = target;

        View view;
        // Throws if the cell has no view with this id; the message text names both the field and
        // the click method that need it.
        view = Utils.findRequiredView(source, R.id.rootGridLayout, "field 'rootGridLayout' and method 'clickOnProduct'");
        target.rootGridLayout = Utils.castView(view, R.id.rootGridLayout, "field 'rootGridLayout'", LinearLayout.class);
        rootGridLayoutView = view;
        // DebouncingOnClickListener filters out a quick repeat click right after the first, so one
        // tap leads to one clickOnProduct call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickOnProduct();
            }
        });
        // Each lookup throws if the id is missing or the view is not of the given class, so layout
        // ids and widget types must stay in step with these fields.
        target.productIv = Utils.findRequiredViewAsType(source, R.id.dashboard_fragment_grid_item_image, "field 'productIv'", ImageView.class);
        target.productNameTv = Utils.findRequiredViewAsType(source, R.id.dashboard_fragment_grid_item_name, "field 'productNameTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.dashboard_fragment_grid_item_price, "field 'priceTv'", TextView.class);
        target.specialPriceTv = Utils.findRequiredViewAsType(source, R.id.dashboard_fragment_grid_item_final_price, "field 'specialPriceTv'", TextView.class);
        target.discountIv = Utils.findRequiredViewAsType(source, R.id.dashboard_grid_discount_image, "field 'discountIv'", ImageView.class);
        target.discountTv1 = Utils.findRequiredViewAsType(source, R.id.corner_discount_tv, "field 'discountTv1'", TextView.class);
        target.discountTv2 = Utils.findRequiredViewAsType(source, R.id.corner_discount_tv1, "field 'discountTv2'", TextView.class);
        target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerRootLayout, "field 'offerLayout'", RelativeLayout.class);
        target.offerPriceLayout = Utils.findRequiredViewAsType(source, R.id.offer_price_layout, "field 'offerPriceLayout'", LinearLayout.class);
        target.offerPercentageTv = Utils.findRequiredViewAsType(source, R.id.offer_percentage_tv, "field 'offerPercentageTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DashboardAdapter.DashBoardViewHolder target = this.target;
        // A second unbind on the same binding is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootGridLayout = null;
        target.productIv = null;
        target.productNameTv = null;
        target.priceTv = null;
        target.specialPriceTv = null;
        target.discountIv = null;
        target.discountTv1 = null;
        target.discountTv2 = null;
        target.offerLayout = null;
        target.offerPriceLayout = null;
        target.offerPercentageTv = null;

        // Detaches the listener so the root view no longer reaches the holder through it.
        rootGridLayoutView.setOnClickListener(null);
        rootGridLayoutView = null;
    }
}
