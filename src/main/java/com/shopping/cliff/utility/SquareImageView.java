/*
 * ImageView that always measures as a square, taking the side from the width the parent's measure
 * spec allows.
 */
package com.shopping.cliff.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make a square :

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored entirely, so the view's height always equals its width.
        int height = width;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the width as the height as well, so the superclass sees square dimensions.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
