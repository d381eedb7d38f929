/*
 * Holds a list of orders, each an Order with its id, totals, status, dates, item images and
 * tracking link kept as strings. Order is an inner, non-static class, so every Order belongs to
 * one ModelOrder. Callers create Orders through the outer object, fill them, and then add them to
 * getOrder() or pass a whole list to setOrder.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelOrder {

    /**
     * Empty at start; the setter keeps the caller's list reference.
     */
    private ArrayList<Order> order = new ArrayList<>();

    public ArrayList<Order> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<Order> order) {
        this.order = order;
    }

    /**
     * Returns a fresh Order tied to this ModelOrder; it is not added to the list, so callers must
     * add it themselves.
     */
    public Order getOrderInstance() {
        return new Order();
    }

    /**
     * Because it is non-static, new Order() needs an enclosing ModelOrder; from another class that
     * means outer.new Order() or getOrderInstance().
     */
    public class Order {
        private String entityId = "";
        private String grandTotal = "";
        /**
         * A zero-length array by default, so a loop over getImages() runs no times instead of
         * failing on null.
         */
        private String[] images = new String[0];
        private String incrementId = "";
        private String orderDate = "";
        private String orderName = "";
        /**
         * The quantity is text, so parsing it is up to the caller.
         */
        private String qty = "";
        private String scheduleDeliveryDate = "";
        private String status = "";
        private String trackingUrl = "";
        private String custName = "";
        private String storeId = "";

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public void setGrandTotal(String grandTotal) {
            this.grandTotal = grandTotal;
        }

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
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

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getScheduleDeliveryDate() {
            return scheduleDeliveryDate;
        }

        public void setScheduleDeliveryDate(String scheduleDeliveryDate) {
            this.scheduleDeliveryDate = scheduleDeliveryDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrackingUrl() {
            return trackingUrl;
        }

        public void setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
