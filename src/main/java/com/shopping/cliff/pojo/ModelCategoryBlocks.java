/*
 * Holds one display block: ids, title, type, target url, image path and name, the flags
 * isPreloaded and showing, and an int status. Strings start empty, flags false and status 0.
 */
package com.shopping.cliff.pojo;

public class ModelCategoryBlocks {

    private String byiUrl = "";
    private String categoryId = "";
    /**
     * imgPath and imgName are separate fields; setting one does not fill in the other.
     */
    private String imgPath = "";
    private String productId = "";
    private String title = "";
    /**
     * type is free text here, and nothing in this class checks it against fixed values; url,
     * categoryId and productId are all kept whatever the type.
     */
    private String type = "";
    private String url = "";
    private boolean isPreloaded = false;
    private String id = "";
    private String imgName = "";
    private boolean showing = false;
    private int status = 0;

    public String getByiUrl() {
        return byiUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
