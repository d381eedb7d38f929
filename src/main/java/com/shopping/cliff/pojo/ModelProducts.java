/*
 * Holds what is known about one product for display and purchase: ids, names, descriptions,
 * images, stock and status text, prices kept as strings, ratings, wish-list and cart flags, and a
 * ModelPriceFormat for showing prices. Strings start empty, except discount at "0" and selectedQty
 * at "1"; images starts as a zero-length array, the flags false, and the format as a new default
 * ModelPriceFormat. As a result, no getter returns null unless a setter was given null. Flags such
 * as isProcessing and isWishListed change on the same object, so every holder of a reference sees
 * the change.
 */
package com.shopping.cliff.pojo;

public class ModelProducts {

    private String additionalInfo = "";
    private String avgRating = "";
    private String byiUrl = "";
    private String desc = "";
    private String designId = "";
    /**
     * Starts at "0" rather than empty, unlike the other strings, so it holds number-like text even
     * when never set.
     */
    private String discount = "0";
    private String editUrl = "";
    private String formKey = "";
    private String id = "";
    private String image = "";
    /**
     * A zero-length array, so a loop over getImages() runs zero times instead of failing on null.
     */
    private String[] images = new String[0];
    private String inStock = "";
    /**
     * Each product gets its own ModelPriceFormat, whose defaults (the "%s" pattern and "."
     * decimal) apply until setModelPriceFormat replaces it.
     */
    private ModelPriceFormat modelPriceFormat = new ModelPriceFormat();
    private String name = "";
    /**
     * Prices are text; price, specialPrice and selectionPrice are stored independently, and none
     * is derived from another here.
     */
    private String price = "";
    private String productUrl = "";
    /**
     * Stock quantity text, kept separate from the quantity the user picks in selectedQty.
     */
    private String qty = "";
    private String reviewCount = "";
    /**
     * Quantity chosen on the detail screen; parsed as an integer, so it starts at "1".
     */
    private String selectedQty = "1";
    /**
     * Stored as given; it is not computed from price and selectedQty in this class.
     */
    private String selectionPrice = "";
    private String shortDesc = "";
    private String specialPrice = "";
    private String status = "";
    private String type = "";
    /**
     * Empty by default; isWishListed is set separately, so the two are not kept in step here.
     */
    private String wishListItemId = "";
    /**
     * The accessor is hasOptions(), not isHasOptions(); hasCustomOptions is a separate flag with
     * its own setter.
     */
    private boolean hasOptions = false;
    /**
     * The accessors drop the "is" prefix, as in isAddToCartEnabled() and setAddToCartEnabled(...),
     * and the same applies to the is-flags below.
     */
    private boolean isAddToCartEnabled = false;
    private boolean isPreloaded = false;
    /**
     * Set and cleared by callers; this class attaches no behaviour to the flag.
     */
    private boolean isProcessing = false;
    private boolean isWishListed = false;
    private String byiUrlId = "";
    private String defaultPrice = "";
    private String defaultSpecialPrice = "";
    private boolean hasCustomOptions = false;
    private String sku = "";

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public String getByiUrl() {
        return byiUrl;
    }

    public void setByiUrl(String byiUrl) {
        this.byiUrl = byiUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesignId() {
        return designId;
    }

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getInStock() {
        return inStock;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public ModelPriceFormat getModelPriceFormat() {
        return modelPriceFormat;
    }

    public void setModelPriceFormat(ModelPriceFormat modelPriceFormat) {
        this.modelPriceFormat = modelPriceFormat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getSelectedQty() {
        return selectedQty;
    }

    public void setSelectedQty(String selectedQty) {
        this.selectedQty = selectedQty;
    }

    public String getSelectionPrice() {
        return selectionPrice;
    }

    public void setSelectionPrice(String selectionPrice) {
        this.selectionPrice = selectionPrice;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWishListItemId() {
        return wishListItemId;
    }

    public void setWishListItemId(String wishListItemId) {
        this.wishListItemId = wishListItemId;
    }

    public boolean hasOptions() {
        return hasOptions;
    }

    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    public boolean isAddToCartEnabled() {
        return isAddToCartEnabled;
    }

    public void setAddToCartEnabled(boolean addToCartEnabled) {
        isAddToCartEnabled = addToCartEnabled;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    public void setPreloaded(boolean preloaded) {
        isPreloaded = preloaded;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public boolean isWishListed() {
        return isWishListed;
    }

    public void setWishListed(boolean wishListed) {
        isWishListed = wishListed;
    }

    public void setByiUrlId(String byiUrlId) {
        this.byiUrlId = byiUrlId;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setDefaultSpecialPrice(String defaultSpecialPrice) {
        this.defaultSpecialPrice = defaultSpecialPrice;
    }

    public void setHasCustomOptions(boolean hasCustomOptions) {
        this.hasCustomOptions = hasCustomOptions;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
