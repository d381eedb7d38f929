/*
 * Groups the ModelTimeSlot entries offered for one delivery date, along with day and heading text,
 * and is Serializable, so the slot list is written along with it.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelDateSlot implements Serializable {

    private String deliveryDate = "";
    /**
     * Begins empty, never null; getSlots hands back this same list, so changes made through it
     * show up in the object.
     */
    private ArrayList<ModelTimeSlot> slots = new ArrayList<>();
    private String deliveryDay = "";
    private String heading = "";

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public ArrayList<ModelTimeSlot> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<ModelTimeSlot> slots) {
        this.slots = slots;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }
}
