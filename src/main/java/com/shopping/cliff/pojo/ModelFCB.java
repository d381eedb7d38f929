/*
 * Describes one block of category entries under a title, with a display type string and a parent
 * key; all fields start non-null, so no getter returns null until a setter is given null.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelFCB {

    private String displayType = "";
    /**
     * setModelCategoryBlock replaces the reference outright, so the list passed in is shared with
     * the caller from then on.
     */
    private ArrayList<ModelCategoryBlocks> modelCategoryBlock = new ArrayList<>();
    private String parentKey = "";
    private String title = "";

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public ArrayList<ModelCategoryBlocks> getModelCategoryBlock() {
        return modelCategoryBlock;
    }

    public void setModelCategoryBlock(ArrayList<ModelCategoryBlocks> modelCategoryBlock) {
        this.modelCategoryBlock = modelCategoryBlock;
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
