/*
 * Carries a titled group of ModelProducts with a type string, a parent key and a flag for a "view
 * more" option; all state sits in plain fields that are read and written through accessors.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelGridProduct {

    /**
     * Starts empty rather than null; the setter keeps the caller's list reference.
     */
    private ArrayList<ModelProducts> modelProductsAl = new ArrayList<>();
    private String parentKey = "";
    private String title = "";
    private String type = "";
    /**
     * False until set; the accessors drop the "is" prefix from the field name.
     */
    private boolean isViewMore = false;

    public ArrayList<ModelProducts> getModelProductsAl() {
        return modelProductsAl;
    }

    public void setModelProductsAl(ArrayList<ModelProducts> modelProductsAl) {
        this.modelProductsAl = modelProductsAl;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isViewMore() {
        return isViewMore;
    }

    public void setViewMore(boolean viewMore) {
        isViewMore = viewMore;
    }
}
