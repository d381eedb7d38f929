/*
 * Holds one wish-list entry: its ids, the date added, a description, a quantity and a store id as
 * strings, plus the full product object.
 */
package com.shopping.cliff.pojo;

public class ModelWishListItem {

    /**
     * Starts as a new ModelProducts, so getProductDetail returns an object even if it was never
     * set. productId below is stored separately, and nothing keeps it equal to the product's own
     * id.
     */
    private ModelProducts productDetail = new ModelProducts();
    private String productId = "";
    private String wishListItemId = "";
    private String addedAt = "";
    private String description = "";
    private String qty = "";
    private String storeId = "";
    private String wishListId = "";

    public ModelProducts getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ModelProducts productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getWishListItemId() {
        return wishListItemId;
    }

    public void setWishListItemId(String wishListItemId) {
        this.wishListItemId = wishListItemId;
    }

    public void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }
}
