/*
 * Holds one custom-option choice for a product: an order string, a type string and the list of
 * ModelPrices entries picked for it.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelCustomOptionsSelection {

    private String order = "";
    /**
     * Starts as an empty list, so callers can add to it at once; the setter stores the caller's
     * list itself, not a copy.
     */
    private ArrayList<ModelPrices> selectedPrices = new ArrayList<>();
    private String type = "";

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public ArrayList<ModelPrices> getSelectedPrices() {
        return selectedPrices;
    }

    public void setSelectedPrices(ArrayList<ModelPrices> selectedPrices) {
        this.selectedPrices = selectedPrices;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
