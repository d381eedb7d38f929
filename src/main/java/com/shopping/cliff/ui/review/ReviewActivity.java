/*
 * Shows a product's reviews: a summary card with per-star counts, per-star bars and the average
 * rating, above three tabs (All, Positive, Negative). Each tab hosts a review list fragment for
 * the same product. init applies theme colours, collects the summary's row views, and reads the
 * product id and average rating from the launching intent before it builds the tabs. That order is
 * what lets each fragment receive the product id. setUpReviewSummary fills the card from a review
 * result and makes it visible only when the result has rating entries.
 */
package com.shopping.cliff.ui.review;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelRatingSummary;
import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.reviewfragment.ReviewFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class ReviewActivity extends BaseActivity<ReviewContract.ReviewPresenter> implements ReviewContract.ReviewView {

    @BindView(R.id.review_summary_layout)
    CardView reviewSummaryLayout;
    @BindView(R.id.action_bar_btn_back)
    ImageView btnBack;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.activity_full_screen_product_review_avg_rating)
    RatingBar avgProductRating;
    @BindView(R.id.review_summary_average_tv)
    TextView averageTv;
    @BindView(R.id.review_summary_total_review_count)
    TextView totalReviewCountTv;
    @BindView(R.id.review_viewpager)
    ViewPager reviewPager;
    @BindView(R.id.review_filter_layout)
    TabLayout tabLayout;
    @BindView(R.id.collapsingToolBarLayout)
    CollapsingToolbarLayout collapsingToolBarLayout;
    @BindView(R.id.review_summery_star_image_view)
    ImageView ivReviewStar;


    private String productId;
    /**
     * Used as is when the intent carries no "avg_rating". It is read as a value out of 100 and
     * divided by 20 to give stars out of five.
     */
    private String averageRating = "0";
    private Activity mActivity;
    /**
     * Index 0 holds the one-star row and index 4 the five-star row. setUpReviewSummary writes
     * summary entry i into row i, so a result with more than five entries would run past these
     * lists.
     */
    private ArrayList<TextView> reviewSummaryCountTv;
    private ArrayList<ProgressBar> reviewSummaryPb;

    UserPreferences userPreferences;


    @Override
    protected int getResourceId() {
        return R.layout.activity_full_screen_product_review;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set first so the rest of setup and later callbacks can reach it.
        setPresenter(new ReviewPresenter());
        mActivity = this;

        userPreferences = new UserPreferences(this);

        //colors
        ThemeUtils.setTextColor(tvActivityName);
        ThemeUtils.setImageDrawableColor(btnBack, 0);

        //toolbar background color
        collapsingToolBarLayout.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));

        ThemeUtils.setImageDrawableColor(ivReviewStar, 0);

        ActivityUtils.activitySlideInRightAnimation(this);


        initializeSummary();

        // "avg_rating" is only read when "productId" is present; without it productId stays null
        // and every tab fragment gets a null product id.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getStringExtra("productId");
            if (getIntent().hasExtra("avg_rating")) {
                averageRating = getIntent().getStringExtra("avg_rating");
            }
        }
        // This must follow the intent read above, because each fragment's arguments copy productId
        // at this point.
        initFilterTabLayout();
        tvActivityName.setText(getString(R.string.title_activity_full_screen_product_review));

    }

    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        finish();
        ActivityUtils.activitySlideInLeftAnimation(mActivity);
    }

    private void initFilterTabLayout() {
        // With three pages, a limit of 3 keeps every tab's fragment alive while switching.
        reviewPager.setOffscreenPageLimit(3);
        // Linking before the adapter is set is fine: the TabLayout takes its tab titles from the
        // adapter when setAdapter is called below.
        tabLayout.setupWithViewPager(reviewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(userPreferences.getThemeColor()));
        ReviewPagerAdapter reviewPagerAdapter = new ReviewPagerAdapter(getSupportFragmentManager());

        Bundle args = new Bundle();
        // Type values 0, 1 and 2 pair with the tab titles All, Positive and Negative, and each
        // fragment receives the same product id.
        args.putInt("type", 0);
        args.putString("product_id", productId);
        reviewPagerAdapter.addFragment(ReviewFragment.getInstance(args), "All");

        Bundle args0 = new Bundle();
        args0.putInt("type", 1);
        args0.putString("product_id", productId);
        reviewPagerAdapter.addFragment(ReviewFragment.getInstance(args0), "Positive");

        Bundle args1 = new Bundle();
        args1.putInt("type", 2);
        args1.putString("product_id", productId);
        reviewPagerAdapter.addFragment(ReviewFragment.getInstance(args1), "Negative");
        reviewPager.setAdapter(reviewPagerAdapter);
    }

    private void initializeSummary() {
        reviewSummaryCountTv = new ArrayList<>();
        reviewSummaryPb = new ArrayList<>();
        // progress bars
        reviewSummaryPb.add((ProgressBar) reviewSummaryLayout.findViewById(R.id.review_1_star_progress));
        reviewSummaryPb.add((ProgressBar) (reviewSummaryLayout.findViewById(R.id.review_2_star_progress)));
        reviewSummaryPb.add((ProgressBar) reviewSummaryLayout.findViewById(R.id.review_3_star_progress));
        reviewSummaryPb.add((ProgressBar) reviewSummaryLayout.findViewById(R.id.review_4_star_progress));
        reviewSummaryPb.add((ProgressBar) reviewSummaryLayout.findViewById(R.id.review_5_star_progress));
        //text views
        reviewSummaryCountTv.add((TextView) reviewSummaryLayout.findViewById(R.id.review_1_star_count));
        reviewSummaryCountTv.add((TextView) reviewSummaryLayout.findViewById(R.id.review_2_star_count));
        reviewSummaryCountTv.add((TextView) reviewSummaryLayout.findViewById(R.id.review_3_star_count));
        reviewSummaryCountTv.add((TextView) reviewSummaryLayout.findViewById(R.id.review_4_star_count));
        reviewSummaryCountTv.add((TextView) reviewSummaryLayout.findViewById(R.id.review_5_star_count));

        // A RatingBar's progress drawable holds three layers: 0 for the empty background, 1 for
        // secondary progress and 2 for progress. Filled and partial stars take the theme colour,
        // and empty stars turn light grey. The cast assumes the layout gives this bar a
        // LayerDrawable.
        LayerDrawable stars = (LayerDrawable) avgProductRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor(getPreference().getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor(getPreference().getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
    }

    public void setUpReviewSummary(ModelReview result) {
        // Kept as a float so the percentage below uses float division. For example, 3 of 12
        // reviews gives a bar at 25. A zero total with a zero count yields NaN, which the int cast
        // turns into 0.
        float totalReviewCount = result.getTotalReview();
        ArrayList<ModelRatingSummary> ratingSummaries = result.getRatingSummaries();
        // An empty summary list leaves the card, the average and the total untouched.
        if (ratingSummaries.size() > 0) {
            for (int i = 0; i < ratingSummaries.size(); i++) {
                float currentReviewCount = ratingSummaries.get(i).getCount();
                reviewSummaryCountTv.get(i).setText("(" + (int) currentReviewCount + ")");
                reviewSummaryPb.get(i).setProgress((int) ((currentReviewCount / totalReviewCount) * 100));
            }

            //set the average user rating of product
            if (averageRating != null && !averageRating.equals("null")) {
                try {
                    float avgRatingFloat = Float.valueOf(averageRating);
                    // For example, "90" becomes 4.5, shown as "4.5" and as four and a half stars.
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    avgRatingFloat = avgRatingFloat / 20;
                    String average = String.format("%.1f", avgRatingFloat);
                    averageTv.setText(average);
                    avgProductRating.setRating(avgRatingFloat);
                } catch (NumberFormatException e) {
                    // A value that is not a number leaves the average text and the stars as they
                    // were, but the counts and the card are still shown.
                    e.printStackTrace();
                }
            }
            totalReviewCountTv.setText("" + (int) totalReviewCount);
            reviewSummaryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button above uses the slide-in-left animation, while the system back
        // key uses slide-out-right.
        finish();
        ActivityUtils.activitySlideOutRightAnimation(mActivity);
    }
}
