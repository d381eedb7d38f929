/*
 * Carries reviews: the review list, rating summaries, a total count, a next-page string and an
 * availability flag. Review and Rating are inner classes, so new ones come from getReviewInstance
 * and Review.getRatingInstance, and neither factory adds the object to any list. The setters store
 * the list passed in, not a copy.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelReview {

    private String nextPage = "";
    private ArrayList<ModelRatingSummary> ratingSummaries = new ArrayList<>();
    private ArrayList<Review> reviews = new ArrayList<>();
    /**
     * Set on its own and not derived from reviews.size(), so the two can differ.
     */
    private int totalReview = 0;
    /**
     * Starts false, so a freshly built object reports no data until setDataAvailable(true) is
     * called.
     */
    private boolean isDataAvailable = false;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public ArrayList<ModelRatingSummary> getRatingSummaries() {
        return ratingSummaries;
    }

    public void setRatingSummaries(ArrayList<ModelRatingSummary> ratingSummaries) {
        this.ratingSummaries = ratingSummaries;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public int getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(int totalReview) {
        this.totalReview = totalReview;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
    }

    public Review getReviewInstance() {
        return new Review();
    }

    /**
     * Shares its simple name with ModelRating.Rating but is a separate type, so code that imports
     * both must qualify one of them.
     */
    public class Rating {
        private String ratingCode = "";
        private String ratingValue = "";

        public void setRatingCode(String ratingCode) {
            this.ratingCode = ratingCode;
        }

        public void setRatingValue(String ratingValue) {
            this.ratingValue = ratingValue;
        }
    }

    public class Review {
        /**
         * An int, so an average stored here holds whole numbers only.
         */
        private int avgRating = 0;
        private String createdAt = "";
        private String details = "";
        private String nickname = "";
        private String title = "";
        private ArrayList<Rating> ratings = new ArrayList<>();
        private String reviewId = "";

        public int getAvgRating() {
            return avgRating;
        }

        public void setAvgRating(int avgRating) {
            this.avgRating = avgRating;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRatings(ArrayList<Rating> ratings) {
            this.ratings = ratings;
        }

        public void setReviewId(String reviewId) {
            this.reviewId = reviewId;
        }

        /**
         * The new Rating is bound to the enclosing ModelReview, not to this Review. It appears in
         * a review only once it is in a list passed to setRatings.
         */
        public Rating getRatingInstance() {
            return new Rating();
        }
    }
}
