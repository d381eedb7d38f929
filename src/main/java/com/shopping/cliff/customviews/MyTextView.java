/*
 * A TextView that loads a typeface from the assets fonts/ folder when inflated with the MyTextView
 * styleable's font attribute. Without attrs or without that attribute, it keeps the default
 * typeface.
 */
package com.shopping.cliff.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.shopping.cliff.R;

public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        init(null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MyTextView);
            String customFont = a.getString(0);
            if (customFont != null) {
                // createFromAsset fails if no such file exists, so the attribute must name a file
                // under assets/fonts.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + customFont));
            }
            a.recycle();
        }
    }
}
