/*
 * Pairs a star value with a count, both zero until set.
 */
package com.shopping.cliff.pojo;

public class ModelRatingSummary {

    private int count = 0;
    private int star = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
