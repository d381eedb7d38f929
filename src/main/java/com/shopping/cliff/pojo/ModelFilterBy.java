/*
 * Describes one filter attribute by code and id, together with the options it offers, each a
 * ModelFilterOption; because it is Serializable, the options list is written along with it.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelFilterBy implements Serializable {

    private String attributeCode = "";
    private String attributeId = "";
    /**
     * Starts empty; the getter returns the live list, so toggling options through it changes this
     * object.
     */
    private ArrayList<ModelFilterOption> filterOptions = new ArrayList<>();
    /**
     * Kept per attribute, while each option holds its own isSelected flag in ModelFilterOption.
     */
    private boolean selected = false;

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public ArrayList<ModelFilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(ArrayList<ModelFilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
