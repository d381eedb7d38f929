/*
 * Models a rating form as a list of Rating entries, each with a code, an id and a list of Option
 * choices. Every field starts as an empty string or an empty list, so the getters return non-null
 * until a setter is given null. The setters store the list passed in, not a copy.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelRating {

    private ArrayList<Rating> ratings = new ArrayList<>();

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }

    /**
     * Rating is a non-static inner class, so outside code needs an enclosing ModelRating to create
     * one. This returns a new Rating without adding it to the list.
     */
    public Rating getRatingInstance() {
        return new Rating();
    }

    public class Option {
        private String optionId = "";
        private String optionValue = "";

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }

    public class Rating {
        private ArrayList<Option> options = new ArrayList<>();
        private String ratingCode = "";
        private String ratingId = "";

        public ArrayList<Option> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<Option> options) {
            this.options = options;
        }

        public String getRatingCode() {
            return ratingCode;
        }

        public void setRatingCode(String ratingCode) {
            this.ratingCode = ratingCode;
        }

        public String getRatingId() {
            return ratingId;
        }

        public void setRatingId(String ratingId) {
            this.ratingId = ratingId;
        }

        public Option getOptionInstance() {
            return new Option();
        }
    }
}
