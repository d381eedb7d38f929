package com.shopping.cliff.ui.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelProductDetails;

import java.util.ArrayList;

/**
 * Forwards a tap to the activity's showDateTimePickers, including a string fixed at construction, so
 * each instance sends its own value.
 */
public final class ProductDetailsAdapterDateTimePickerClickListener implements View.OnClickListener {

    public final ProductDetailsAdapter adapter;
    public final TextView textView;
    public final ImageView imageView;
    public final String value;
    public final ModelProductDetails details;
    public final ArrayList options;
    public final View optionView;


    public ProductDetailsAdapterDateTimePickerClickListener(ProductDetailsAdapter adapter, TextView textView, ImageView downarrow, String str, ModelProductDetails details, ArrayList option, View optionsLayout) {
        this.adapter = adapter;
        this.textView = textView;
        this.imageView = downarrow;
        this.value = str;
        this.details = details;
        this.options = option;
        this.optionView = optionsLayout;
    }


    @Override
    public final void onClick(View view) {

        // textView comes before imageView here, so match the activity's showDateTimePickers signature
        // rather than the sibling listener calls.
        ((ProductDetailActivity) adapter.mActivity).showDateTimePickers(textView, imageView, value, details, options, optionView, view);
    }
}
