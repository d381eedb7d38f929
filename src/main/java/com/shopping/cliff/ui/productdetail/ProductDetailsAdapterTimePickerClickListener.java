package com.shopping.cliff.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelProductDetails;

import java.util.ArrayList;

/**
 * Forwards a tap to the activity's showTimePicker, including a string fixed at construction, so
 * each instance sends its own value.
 */
public final class ProductDetailsAdapterTimePickerClickListener implements View.OnClickListener {

    public final ProductDetailsAdapter adapter;
    public final ImageView imageView;
    public final TextView textView;
    public final String value;
    public final ModelProductDetails details;
    public final ArrayList options;
    public final View optionView;


    public ProductDetailsAdapterTimePickerClickListener(ProductDetailsAdapter adapter, ImageView downarrow, TextView textView, String str, ModelProductDetails details, ArrayList option, View optionsLayout) {
        this.adapter = adapter;
        this.imageView = downarrow;
        this.textView = textView;
        this.value = str;
        this.details = details;
        this.options = option;
        this.optionView = optionsLayout;
    }

    @Override
    public final void onClick(View view) {

        // imageView is passed first here, so match the activity's showTimePicker signature rather
        // than the sibling listener calls.
        ((ProductDetailActivity) adapter.mActivity).showTimePicker(imageView, textView, value, details, options, optionView, view);
    }
}
