package com.shopping.cliff.searchableSpinner;

/**
 * One entry of a SearchableSpinner: the key is the id sent back to the caller, the value the
 * text shown and searched.
 */
public class ModelKeyValue {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
