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
public final class ProductDetailActivityTimePickerClickListener implements View.OnClickListener {

    public final ProductDetailActivity activity;
    public final ImageView imageView;
    public final TextView textView;
    public final String value;
    public final ModelProductDetails details;
    public final ArrayList options;
    public final View optionView;


    public ProductDetailActivityTimePickerClickListener(ProductDetailActivity productDetailActivity, ImageView downarrow, TextView textView, String str, ModelProductDetails details, ArrayList option, View optionsLayout) {
        this.activity = productDetailActivity;
        this.imageView = downarrow;
        this.textView = textView;
        this.value = str;
        this.details = details;
        this.options = option;
        this.optionView = optionsLayout;
    }

    @Override
    public final void onClick(View view) {

        // imageView is passed first here, unlike showDateTimePickers's call, so match
        // showTimePicker's signature rather than the sibling listener.
        activity.showTimePicker(imageView, textView, value, details, options, optionView, view);
    }
}
