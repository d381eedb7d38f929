/*
 * An empty-state panel: a LinearLayout that inflates an image, primary and secondary messages and
 * a button into itself. Only the two-argument constructor reads XML attributes, into imgSrc,
 * message and btnLbl. onFinishInflate later finds the child views, themes them and applies those
 * values. onFinishInflate runs after XML inflation but not for a view built in code. In that case
 * the getters return null and setupNotFoundView throws.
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

public class NoDataFoundView extends LinearLayout {

    private ImageView mImageView;
    private TextView mPrimaryMsg;
    private TextView mSecondaryMsg;
    private LinearLayout mButton;
    private TextView mBtnLbl;
    private Context mContext;
    /**
     * -1 means no image was read, as with the one- and three-argument constructors.
     */
    private int imgSrc = -1;
    private String message = "";
    private String btnLbl = "";
    private LinearLayout noDataRootView;

    public NoDataFoundView(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public NoDataFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoDataFoundView, 0, 0);
        try {
            // A missing image attribute yields the default drawable, while a missing message or
            // label yields null.
            imgSrc = a.getResourceId(1, R.drawable.ic_vector_no_product);
            message = a.getString(2);
            btnLbl = a.getString(0);
        } finally {
            a.recycle();
        }
        init(context);
    }

    public NoDataFoundView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mImageView = (ImageView) findViewById(R.id.not_found_image);
        this.mPrimaryMsg = (TextView) findViewById(R.id.not_found_primary_message);
        this.mSecondaryMsg = (TextView) findViewById(R.id.not_found_secondary_message);
        // The secondary message always starts hidden; callers can show it through
        // getSecondaryMsgView.
        this.mSecondaryMsg.setVisibility(View.GONE);
        this.mButton = (LinearLayout) findViewById(R.id.not_found_btn);
        this.mBtnLbl = (TextView) findViewById(R.id.not_found_btn_lbl);
        noDataRootView = (LinearLayout) findViewById(R.id.no_data_view_root_layout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(noDataRootView);
        ThemeUtils.setPrimaryLayoutDrawable(this.mButton);
        ThemeUtils.setImageDrawableColor(this.mImageView, 0);
        ThemeUtils.setTextColor(this.mPrimaryMsg);

        // 0 is skipped too because it is never a valid resource id.
        if (imgSrc != -1 && imgSrc != 0)
            this.mImageView.setImageResource(imgSrc);
        // Attributes missing from the XML come back as null
        if (message != null && !message.isEmpty())
            this.mPrimaryMsg.setText(message);
        if (btnLbl != null && !btnLbl.isEmpty())
            this.mBtnLbl.setText(btnLbl);
    }

    /**
     * attachToRoot true adds the layout's children directly to this view, which onFinishInflate
     * then searches.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.not_found_view, this, true);
    }

    /**
     * Overwrites any values applied from XML attributes; all three views must already have been
     * found.
     */
    public void setupNotFoundView(int paramInt, String paramString1, String paramString2) {
        this.mImageView.setImageResource(paramInt);
        this.mPrimaryMsg.setText(paramString1);
        this.mBtnLbl.setText(paramString2);
    }

    public ImageView getImageView() {
        return this.mImageView;
    }

    public TextView getPrimaryMsgView() {
        return this.mPrimaryMsg;
    }

    public TextView getSecondaryMsgView() {
        return this.mSecondaryMsg;
    }

    public TextView getBtnLblView() {
        return this.mBtnLbl;
    }

    public LinearLayout getButton() {
        return this.mButton;
    }
}
