package com.shopping.cliff.pojo;

public class ModelPrices {

    /**
     * Starts at 0.0, so an entry never given a price adds nothing to a total.
     */
    private Double price = 0.0;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
