/*
 * A LinearLayout that inflates a text-plus-image button layout into itself. When built from XML,
 * it fills that layout from the CustomButton styleable: a background drawable, a label and an
 * image, with default drawables as fallbacks. The getters hand out the inner views so callers can
 * change them. The setters only replace the stored references; they attach nothing to the layout.
 */
package com.shopping.cliff.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.ThemeUtils;

public class CustomButton extends LinearLayout {
    private LinearLayout btnLayout;
    private TextView btnText;
    private ImageView btnImage;

    public CustomButton(Context context) {
        super(context);
        init(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true the returned view is this object itself, so the lookups below
        // search the freshly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_button_layout, this, true);
        btnLayout = (LinearLayout) view.findViewById(R.id.custom_button_layout);
        btnText = (TextView) view.findViewById(R.id.custom_btn_text);
        btnImage = (ImageView) view.findViewById(R.id.custom_btn_image);
        // When built in code there are no attrs, so the views keep whatever the layout file gives
        // them.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
            // The indices are positions within the CustomButton styleable array. A missing
            // drawable attribute falls back to the given default, while a missing label gives null
            // text.
            int btnLayoutResId = a.getResourceId(1, R.drawable.button_pressed);
            String text = a.getString(2);
            int btnImageResId = a.getResourceId(0, R.drawable.icon_next);
            a.recycle();
            ThemeUtils.setSecondaryLayoutDrawable(btnLayout);
            btnLayout.setBackgroundResource(btnLayoutResId);
            btnText.setText(text);
            btnImage.setBackgroundResource(btnImageResId);
        }
    }

    public LinearLayout getBtnLayout() {
        return btnLayout;
    }

    /**
     * Swaps only the field; the view already inflated into the layout stays where it is.
     */
    public void setBtnLayout(LinearLayout btnLayout) {
        this.btnLayout = btnLayout;
    }

    public TextView getBtnText() {
        return btnText;
    }

    public void setBtnText(TextView btnText) {
        this.btnText = btnText;
    }

    public ImageView getBtnImage() {
        return btnImage;
    }

    public void setBtnImage(ImageView btnImage) {
        this.btnImage = btnImage;
    }
}
