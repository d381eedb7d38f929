/*
 * Groups a titled list of ModelCategoryBlocks under a parent key; the list starts empty, not null.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelBannerProduct {

    private ArrayList<ModelCategoryBlocks> categoryBlocksAl = new ArrayList<>();
    private String parentKey = "";
    private String title = "";

    /**
     * Returns the stored list itself, so callers adding to it change this model.
     */
    public ArrayList<ModelCategoryBlocks> getCategoryBlocksAl() {
        return categoryBlocksAl;
    }

    public void setCategoryBlocksAl(ArrayList<ModelCategoryBlocks> categoryBlocksAl) {
        this.categoryBlocksAl = categoryBlocksAl;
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
}
