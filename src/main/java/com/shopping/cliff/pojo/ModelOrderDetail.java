/*
 * Holds the full detail of one order: totals and tax, customer data, billing and shipping
 * addresses, payment and shipping method, status flags, a list of label/value delivery-info rows
 * and a list of purchased products. DeliveryInfo and Product are inner classes, so they are
 * created through getDeliveryInfoInstance() and getProductInstance() and then added to the lists
 * by the caller. Every field starts non-null: strings empty, flags false, lists empty, and both
 * addresses as new ModelAddress objects.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelOrderDetail {

    /**
     * Money values are strings here, stored exactly as set, so any arithmetic or formatting is
     * done by the caller.
     */
    private String baseTax = "";
    /**
     * A fresh ModelAddress is built for each order detail, so the getter does not return null
     * unless a setter was given null.
     */
    private ModelAddress billingAddress = new ModelAddress();
    private String custEmail = "";
    private String custName = "";
    /**
     * Empty at start; each row is a DeliveryInfo label/value pair, and the setter keeps the list
     * that was passed in.
     */
    private ArrayList<DeliveryInfo> ddsInfoList = new ArrayList<>();
    private String discount = "";
    private String grandTotal = "";
    private String incrementId = "";
    private String orderDate = "";
    private String paymentMethod = "";
    /**
     * Empty at start; its entries are Product objects built with getProductInstance().
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * A separate object from billingAddress by default, so editing one does not change the other
     * unless the setters are given the same object.
     */
    private ModelAddress shippingAddress = new ModelAddress();
    private String shippingCharge = "";
    private String shippingMethod = "";
    private String status = "";
    private String subTotal = "";
    private String totalQty = "";
    /**
     * A stored flag only; this class does not copy one address to the other when it is true.
     */
    private boolean isBillingShippingSame = false;
    /**
     * The accessors drop the "is" prefix, giving isCancel() and setCancel(...), and the same holds
     * for isReorder below.
     */
    private boolean isCancel = false;
    private boolean isReorder = false;
    private String custId = "";
    /**
     * A boolean despite its name, set through setEmail(boolean); the email text itself is in
     * custEmail.
     */
    private boolean email = false;
    private String entityId = "";
    private boolean invoice = false;
    private String trackingUrl = "";

    public String getBaseTax() {
        return baseTax;
    }

    public void setBaseTax(String baseTax) {
        this.baseTax = baseTax;
    }

    public ModelAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(ModelAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public ArrayList<DeliveryInfo> getDdsInfoList() {
        return ddsInfoList;
    }

    public void setDdsInfoList(ArrayList<DeliveryInfo> ddsInfoList) {
        this.ddsInfoList = ddsInfoList;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public ModelAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ModelAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public boolean isBillingShippingSame() {
        return isBillingShippingSame;
    }

    public void setBillingShippingSame(boolean billingShippingSame) {
        isBillingShippingSame = billingShippingSame;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public boolean isReorder() {
        return isReorder;
    }

    public void setReorder(boolean reorder) {
        isReorder = reorder;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    /**
     * Each call returns a new row tied to this ModelOrderDetail; it is not added to ddsInfoList.
     */
    public DeliveryInfo getDeliveryInfoInstance() {
        return new DeliveryInfo();
    }

    /**
     * Follows the same pattern as getDeliveryInfoInstance: it returns a new Product that is not
     * yet in products.
     */
    public Product getProductInstance() {
        return new Product();
    }

    /**
     * A non-static inner class, so every row keeps a reference to its ModelOrderDetail; it holds
     * one label string and one value string.
     */
    public class DeliveryInfo {
        private String label = "";
        private String value = "";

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
    }

    /**
     * A non-static inner class for one purchased line: id, name, image, sku, options and attribute
     * text, quantity, and unit and row prices, all kept as strings.
     */
    public class Product {
        private String attributeInfo = "";
        private String id = "";
        private String image = "";
        private String name = "";
        /**
         * The quantity is text; rowTotal is stored as given and is not computed from qty and
         * unitPrice here.
         */
        private String qty = "";
        private String rowTotal = "";
        private String unitPrice = "";
        private String options = "";
        private String sku = "";

        public String getAttributeInfo() {
            return attributeInfo;
        }

        public void setAttributeInfo(String attributeInfo) {
            this.attributeInfo = attributeInfo;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getRowTotal() {
            return rowTotal;
        }

        public void setRowTotal(String rowTotal) {
            this.rowTotal = rowTotal;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }
    }
}
