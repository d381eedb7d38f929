/*
 * Holds one category key with its parent key, display value and child list. The hasSubcats flag is
 * set on its own and is not derived from whether subCategories is empty.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

/**
 * One drawer category. The getters are for the drawer that lists these (HomeActivity).
 */
public class ModelCategory {

    private boolean hasSubcats = false;
    private String key = "";
    private String parentKey = "";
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

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    /**
     * Returns the stored list, not a copy; a replacement passed to setSubCategories is kept by
     * reference.
     */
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
