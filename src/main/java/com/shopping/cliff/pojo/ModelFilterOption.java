/*
 * One choice inside a filter: its label, its value, a count kept as text, and whether it is
 * selected.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelFilterOption implements Serializable {

    /**
     * Held as a String, so a caller that wants a number must parse it; it is empty by default.
     */
    private String count = "";
    private String label = "";
    private String value = "";
    /**
     * The accessors for this field are isSelected() and setSelected(...).
     */
    private boolean isSelected = false;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
