/*
 * Forms a tree node whose children are of the same type, so categories can nest to any depth.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

/**
 * A category below another; may hold its own sub-categories.
 */
public class ModelSubCategory {

    /**
     * Set independently of subCategories. HomeActivity decides whether a row gets an expand arrow
     * from the list, not from this flag.
     */
    private boolean hasSubcats = false;
    private String key = "";
    private ArrayList<ModelSubCategory> subCategories = new ArrayList<>();
    private String value = "";

    public boolean isHasSubcats() {
        return hasSubcats;
    }

    public void setHasSubcats(boolean hasSubcats) {
        this.hasSubcats = hasSubcats;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<ModelSubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(ArrayList<ModelSubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
