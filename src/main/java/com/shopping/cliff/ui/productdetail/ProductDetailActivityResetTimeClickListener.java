package com.shopping.cliff.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelProductDetails;

import java.util.ArrayList;

/**
 * Forwards a tap to the activity's resetTimeSelection, adding the tapped view to the widgets and
 * data captured when the listener was built.
 */
public final class ProductDetailActivityResetTimeClickListener implements View.OnClickListener {

    public final ProductDetailActivity activity;
    public final TextView textView;
    public final ModelProductDetails details;
    /**
     * This holds the caller's list itself, so any change made to it after construction is seen on
     * click.
     */
    public final ArrayList options;
    public final View optionView;
    public final ImageView imageView;

    public ProductDetailActivityResetTimeClickListener(ProductDetailActivity productDetailActivity, TextView textView, ModelProductDetails details, ArrayList option, View optionsLayout, ImageView downarrow) {
        this.activity = productDetailActivity;
        this.textView = textView;
        this.details = details;
        this.options = option;
        this.optionView = optionsLayout;
        this.imageView = downarrow;
    }

    @Override
    public final void onClick(View view) {

        // Same argument order as resetDateSelection's call, so keep it in step with
        // resetTimeSelection's signature.
        activity.resetTimeSelection(textView, details, options, optionView, imageView, view);
    }
}
