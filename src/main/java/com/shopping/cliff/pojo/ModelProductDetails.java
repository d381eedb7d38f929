/*
 * Bundles a product with its config, associated products, custom option selections and dds
 * settings, plus a flag for showing dds on the details page. Every object field is created at
 * construction, so getters return non-null values until a setter passes null.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelProductDetails {

    private ModelProducts product = new ModelProducts();
    private ModelConfig config = new ModelConfig();
    private ArrayList<ModelProducts> associatedProducts = new ArrayList<>();
    private ArrayList<ModelCustomOptionsSelection> selectionArrayList = new ArrayList<>();
    /**
     * The held ModelDDS is Serializable, but this container does not implement Serializable
     * itself.
     */
    private ModelDDS modelDDS = new ModelDDS();
    /**
     * Starts false and is independent of whether modelDDS holds data.
     */
    private boolean isDDSInDetailsPage = false;

    public ModelProducts getProduct() {
        return product;
    }
    public void setProduct(ModelProducts product) {
        this.product = product;
    }
    public ArrayList<ModelProducts> getAssociatedProducts() {
        return associatedProducts;
    }
    public void setAssociatedProducts(ArrayList<ModelProducts> associatedProducts) {
        this.associatedProducts = associatedProducts;
    }
    public ModelConfig getConfig() {
        return config;
    }
    public void setConfig(ModelConfig config) {
        this.config = config;
    }
    public ArrayList<ModelCustomOptionsSelection> getSelectionArrayList() {
        return selectionArrayList;
    }
    public void setSelectionArrayList(ArrayList<ModelCustomOptionsSelection> selectionArrayList) {
        this.selectionArrayList = selectionArrayList;
    }
    public ModelDDS getModelDDS() {
        return modelDDS;
    }
    public void setModelDDS(ModelDDS modelDDS) {
        this.modelDDS = modelDDS;
    }
    public boolean isDDSInDetailsPage() {
        return isDDSInDetailsPage;
    }
    public void setDDSInDetailsPage(boolean DDSInDetailsPage) {
        isDDSInDetailsPage = DDSInDetailsPage;
    }

}
