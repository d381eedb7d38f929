package com.shopping.cliff.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelProductDetails;

import java.util.ArrayList;

/**
 * Forwards a tap to the activity's resetDateSelection, adding the tapped view to the widgets and data
 * captured when the listener was built.
 */
public final class ProductDetailsAdapterResetDateClickListener implements View.OnClickListener {

    public final ProductDetailsAdapter adapter;
    public final TextView textView;
    public final ModelProductDetails details;
    /**
     * This holds the caller's list itself, so any change made to it after construction is seen on
     * click.
     */
    public final ArrayList options;
    public final View optionView;
    public final ImageView imageView;

    public ProductDetailsAdapterResetDateClickListener(ProductDetailsAdapter adapter, TextView textView, ModelProductDetails details, ArrayList option, View optionsLayout, ImageView downarrow) {
        this.adapter = adapter;
        this.textView = textView;
        this.details = details;
        this.options = option;
        this.optionView = optionsLayout;
        this.imageView = downarrow;
    }

    @Override
    public final void onClick(View view) {

        // The argument order differs from the constructor's, so keep it in step with the activity's
        // resetDateSelection signature.
        ((ProductDetailActivity) adapter.mActivity).resetDateSelection(textView, details, options, optionView, imageView, view);
    }
}
