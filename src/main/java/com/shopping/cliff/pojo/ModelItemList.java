/*
 * Serializable wrapper around one ModelItem list, created empty so getListItems returns non-null
 * until setListItems stores null.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelItemList implements Serializable {

    private ArrayList<ModelItem> listItems = new ArrayList<>();

    public ArrayList<ModelItem> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<ModelItem> listItems) {
        this.listItems = listItems;
    }
}
