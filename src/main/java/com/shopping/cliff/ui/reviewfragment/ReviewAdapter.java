/*
 * Shows a product's reviews in a RecyclerView, where each non-null list entry becomes a review row
 * and a null entry becomes a loading footer with a spinner. The adapter keeps the list reference
 * it is given, so the fragment appends or removes entries in that list and then notifies the
 * adapter. Binding tints the rating stars with the theme colour from UserPreferences and converts
 * the stored average rating to a star value.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the fragment; null entries stand for the footer and are counted in getItemCount.
     */
    private ArrayList<ModelReview.Review> arrayList;
    private LayoutInflater mInflater;
    private Activity mActivity;
    UserPreferences mPreferences;
    /**
     * These view type codes are used only to tell footer rows from review rows in getItemViewType
     * and onCreateViewHolder.
     */
    private static final int LIST_VIEW = 2;
    private static final int FOOTER_VIEW = 1;

    ReviewAdapter(Activity context, ArrayList<ModelReview.Review> arrayList) {
        this.mActivity = context;
        this.arrayList = arrayList;
        this.mPreferences = new UserPreferences(context);
        mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the paging placeholder, so it maps to the footer type; for example, a
        // list of five reviews plus a null gives type 1 at position 5.
        return (arrayList.get(position) == null ? FOOTER_VIEW : LIST_VIEW);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == FOOTER_VIEW) {
            View v = mInflater.inflate(R.layout.recycler_grid_loading, parent, false);
            return new FooterHolder(v);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_users_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterHolder) {
            Log.v("Grid Recycler", "Footer added");
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            ModelReview.Review review = arrayList.get(position);
            // Layers 2 and 1 of the star drawable get the theme colour and layer 0 gets gray;
            // Color.parseColor throws IllegalArgumentException if the stored theme colour is not a
            // parseable colour string.
            LayerDrawable stars = (LayerDrawable) viewHolder.rbRating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

            viewHolder.tvUsername.setText(review.getNickname());
            viewHolder.tvReviewDate.setText(review.getCreatedAt());
            viewHolder.tvTitle.setText(review.getTitle());
            viewHolder.tvReview.setText(review.getDetails());
            ThemeUtils.setBackgroundColor(viewHolder.usersRatingLayout, 0);

            // Dividing by 20 turns the stored average into stars, so 80 becomes 4.0 and 90 becomes
            // 4.5; zero skips the division and shows "0.0", and the same value feeds the
            // RatingBar.
            float star = review.getAvgRating();
            if (star != 0) {
                star = (float) (star / 20.0);
                viewHolder.tvUserRating.setText(String.valueOf(star));
            } else {
                viewHolder.tvUserRating.setText("0.0");
            }

            viewHolder.rbRating.setRating(star);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_review_username)
        TextView tvUsername;
        @BindView(R.id.product_review_users_review_title)
        TextView tvTitle;
        @BindView(R.id.product_review_users_review_description)
        TextView tvReview;
        @BindView(R.id.product_review_date)
        TextView tvReviewDate;
        @BindView(R.id.product_review_rb_rating_type_1)
        RatingBar rbRating;
        @BindView(R.id.product_users_rating_layout)
        LinearLayout usersRatingLayout;
        @BindView(R.id.product_review_users_rating)
        TextView tvUserRating;
        @BindView(R.id.product_users_rating_star_image_view)
        ImageView ivuserRatingStar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer row built from the loading layout; its spinner is tinted with the theme colour once
     * at creation, reading a new UserPreferences from the adapter's activity.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress_bar)
        ProgressBar progressBar;

        FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            UserPreferences mPreferences = new UserPreferences(mActivity);
            String color = mPreferences.getThemeColor();
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
