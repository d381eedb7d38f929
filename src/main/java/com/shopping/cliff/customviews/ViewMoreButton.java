/*
 * Lays out a bold 16sp title and a themed "More" label in one horizontal row with 8dp padding on
 * every side; callers reach both children through the getters.
 */
package com.shopping.cliff.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.ThemeUtils;

/**
 * Section header built in code: the section title on the start side and a "More" button on the
 * end side. Callers set the title, colour the label and wire or hide the button.
 */
public class ViewMoreButton extends LinearLayout {

    private TextView mLabel;
    private TextView mButton;

    public ViewMoreButton(Context context) {
        super(context);
        init(context);
    }

    public ViewMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLabel.setTypeface(null, Typeface.BOLD);
        // Width 0 with weight 1 gives the title all the leftover width, which pushes the More
        // label to the end of the row.
        addView(mLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mButton = new TextView(context);
        mButton.setText(context.getString(R.string.more));
        // Start padding only, to keep a gap between a long title and the More label.
        mButton.setPadding(padding, 0, 0, 0);
        ThemeUtils.setTextColor(mButton);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the title text in mLabel, not the More label's text.
     */
    public void setButtonLabel(String label) {
        mLabel.setText(label);
    }

    public TextView getLabel() {
        return mLabel;
    }

    /**
     * Typed as View so callers can attach a click listener or change visibility.
     */
    public View getButton() {
        return mButton;
    }
}
