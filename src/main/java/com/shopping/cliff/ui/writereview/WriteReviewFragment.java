/*
 * Shows a form for reviewing one product. On view creation it themes and prefills the form, then
 * asks the presenter for the product id and name from the arguments and for the rating attributes,
 * which return through createRatingBar as one star row per attribute. The submit click validates
 * the text fields, checks that every row has stars, and passes the texts and the presenter's
 * rating JSON back to the presenter to post. The product id, the form texts and the current
 * ModelRating are kept in fields between these callbacks, and a success dialog or the back button
 * pops the fragment off the back stack.
 */
package com.shopping.cliff.ui.writereview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelRating;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class WriteReviewFragment extends BaseFragment<WriteReviewContract.WriteReviewPresenter>
        implements WriteReviewContract.WriteReviewView {

    @BindView(R.id.write_review_et_nickname)
    EditText etNickname;
    @BindView(R.id.write_review_product_name)
    TextView productName;
    @BindView(R.id.write_review_et_title)
    EditText etTitle;
    @BindView(R.id.write_review_et_review_content)
    EditText etContent;
    @BindView(R.id.fragment_write_review_btn_back)
    ImageView btnBack;
    @BindView(R.id.write_review_main_layout)
    ScrollView scrollView;
    @BindView(R.id.tv_write_review_submit)
    TextView submitReviewTv;
    @BindView(R.id.write_review_rating_bar_container)
    LinearLayout ratingListContainer;
    @BindView(R.id.write_review_btn_submit_review)
    LinearLayout btnSubmitReview;
    @BindView(R.id.write_review_parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.tvWriteReview)
    TextView tvWriteReview;

    /**
     * The text fields are filled by isValidateData just before a submit, and product_id is set by
     * setProductId from the arguments. product_id stays null when the arguments lack the id.
     */
    private String nickname, title = "", content = "", product_id;
    private AppCompatActivity mActivity;
    /**
     * Starts as an empty model in init and is replaced by the server's attributes in
     * createRatingBar. Its rating list order matches the row order in ratingListContainer.
     */
    private ModelRating modelRating;

    @Override
    protected void init(Bundle bundle, View view) {
        // Creates the presenter and caches the host activity as an AppCompatActivity, used later
        // for the keyboard, the inflater and the fragment manager.
        setPresenter(new WriteReviewPresenter());
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument init runs first, so the themed, hidden form and the empty ModelRating
        // exist before the presenter's callbacks fill them.
        init();
        Bundle bundle = getArguments();
        getPresenter().getProductIdAndName(bundle);
        getPresenter().getRatingAttributes();
    }

    @OnClick(R.id.write_review_btn_submit_review)
    void submitReview() {
        // Text fields are checked first, then stars. The rating JSON is built and the review sent
        // only when isAllRatingsProvided returns -1.
        if (isValidateData()) {
            int position = getPresenter().isAllRatingsProvided(ratingListContainer);
            if (position == -1) {
                if (modelRating != null) {
                    Functions.hideKeyboard(mActivity);
                    getPresenter().addProductReview(product_id, nickname, title, content, getPresenter().
                            createJsonFromRatingBar(modelRating.getRatings(), ratingListContainer));
                }
            } else {
                // position indexes both the container rows and modelRating's list. For example,
                // with rows Price and Quality and only Price rated, position is 1 and the toast
                // names Quality.
                showToast(getString(R.string.please_rate) + modelRating.getRatings().get(position).getRatingCode());
            }
        }
    }

    @OnClick(R.id.fragment_write_review_btn_back)
    void goBack() {
        Functions.hideKeyboard(mActivity);
        mActivity.getSupportFragmentManager().popBackStack();
    }

    private void init() {
        parentLayout.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        ThemeUtils.setSecondaryLayoutDrawable(btnSubmitReview);
        ThemeUtils.setTextColor(tvWriteReview);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setButtonTextViewColor(submitReviewTv);
        scrollView.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        // The form stays hidden until createRatingBar makes it visible once the rating attributes
        // load.
        scrollView.setVisibility(View.GONE);

        UserPreferences preferences = new UserPreferences(mActivity);
        String firstName = preferences.getFirstName();
        String lastName = preferences.getLastName();
        // Prefills the nickname from the stored first and last names joined by one space; the user
        // can still edit it.
        etNickname.setText(Functions.capitalizeInitial(firstName).concat(" ").concat(Functions.capitalizeInitial(lastName)));
        modelRating = new ModelRating();
    }

    private boolean isValidateData() {
        // Fields are checked in the order nickname, title, content, and whitespace-only text
        // counts as empty. Only the first failing field gets the error and the focus.
        if (etNickname.getText().toString().trim().isEmpty() || etNickname.length() <= 0) {
            etNickname.setError(getString(R.string.required_nickname));
            etNickname.requestFocus();
            return false;
        } else if (etTitle.getText().toString().trim().isEmpty() || etTitle.length() <= 0) {
            etTitle.setError(getString(R.string.required_title));
            etTitle.requestFocus();
            return false;
        } else if (etContent.getText().toString().trim().isEmpty() || etContent.length() <= 0) {
            etContent.setError(getString(R.string.required_content));
            etContent.requestFocus();
            return false;
        } else {
            // Texts are stored untrimmed, and only after all three checks pass.
            nickname = etNickname.getText().toString();
            title = etTitle.getText().toString();
            content = etContent.getText().toString();

            return true;
        }
    }

    @Override
    public void createRatingBar(ModelRating modelRating) {
        this.modelRating = modelRating;
        ArrayList<ModelRating.Rating> ratings = modelRating.getRatings();
        scrollView.setVisibility(View.VISIBLE);
        // With no attributes the form is shown with no star rows.
        if (!ratings.isEmpty()) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //noinspection ConstantConditions
            for (int i = 0; i < ratings.size(); i++) {
                View view = inflater.inflate(R.layout.row_rating_bar_write_review, ratingListContainer, false);
                RatingBar ratingBar = view.findViewById(R.id.ratingBar);
                // Layer 0 is tinted light gray and layers 1 and 2 take the rating color, so empty
                // stars show gray and filled ones colored.
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.rating_bar_color), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.rating_bar_color), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

                TextView tv = view.findViewById(R.id.tv_rating_name);
                // The tag holds the rating id, which createJsonFromRatingBar reads back as this
                // row's JSON key.
                ratingBar.setTag(ratings.get(i).getRatingId());
                tv.setText(ratings.get(i).getRatingCode());
                // Rows are appended in list order, which the presenter relies on when it pairs row
                // i with rating i.
                ratingListContainer.addView(view);
            }
        }

    }

    @Override
    public void showSuccessDialog(ModelStatus modelStatus) {
        DialogUtils.showSingleCallBackAlertDialog(mActivity, getString(R.string.thank_you),
                modelStatus.getMessage(), "success", new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The positive action leaves the screen; the negative action does nothing.
                        mActivity.getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    @Override
    public void setProductId(String productId) {
        this.product_id = productId;
    }

    @Override
    public void setProductName(String name) {
        productName.setText(name);
    }

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_write_review;
    }
}
