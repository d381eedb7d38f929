/*
 * One page of a product listing: the ModelProducts on that page, plus the current page, next page
 * and item count kept as strings.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelProductList {

    /**
     * Page numbers and the count are text, so comparing or incrementing them requires parsing by
     * the caller.
     */
    private String currentPage = "";
    private String itemCount = "";
    private String nextPage = "";
    /**
     * Empty at start and replaced by reference through setProductList.
     */
    private ArrayList<ModelProducts> productList = new ArrayList<>();

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public ArrayList<ModelProducts> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ModelProducts> productList) {
        this.productList = productList;
    }
}
