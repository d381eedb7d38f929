/*
 * Describes one time slot with an id, a display value, charges, a price string and disabled and
 * selected flags. Being Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelTimeSlot implements Serializable {

    /**
     * Charges are an int while deliveryPrice is a String. The two are set separately, and nothing
     * here keeps them in step.
     */
    private int deliveryCharges = 0;
    private String slotId = "";
    private String slotValue = "";
    private boolean isDisabled = false;
    private boolean isSelected = false;
    private String deliveryPrice = "";

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(int deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotValue() {
        return slotValue;
    }

    public void setSlotValue(String slotValue) {
        this.slotValue = slotValue;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }
}
