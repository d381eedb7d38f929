/*
 * Represents one website entry: id, name, default store id, and default and selected flags. All
 * text starts empty and both flags start false.
 */
package com.shopping.cliff.pojo;

public class ModelWebsite {

    private String websiteId = "";

    private boolean isSelected = false;

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    private String websiteName = "";

    /**
     * Repeats the field initializers, so the starting values are the same whichever side sets
     * them.
     */
    public ModelWebsite() {
        this.websiteId = "";
        this.websiteName = "";
        this.isDefault = false;
        this.defaultStoreId = "";
        this.isSelected = false;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    private boolean isDefault = false;

    public String getDefaultStoreId() {
        return defaultStoreId;
    }

    public void setDefaultStoreId(String defaultStoreId) {
        this.defaultStoreId = defaultStoreId;
    }

    private String defaultStoreId = "";

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
