/*
 * Stores settings for a dds date selection: flags for call delivery, mandatory date choice,
 * additional info and calendar display, several label and image strings, date and time format
 * strings, disabled dates, two day counts and a list of date slots. Each field starts with a fixed
 * default, and its accessors read or write it directly, so no method cross-checks fields. The
 * class is Serializable, and its lists are non-transient fields, so they are part of that
 * serialized state.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelDDS implements Serializable {

    /**
     * All four flags start false, so a fresh instance has call delivery, mandatory selection,
     * additional info and calendar view switched off.
     */
    private boolean isCallDeliveryAvailable = false;
    private boolean isDateSelectionMandatory = false;
    private boolean showAdditionalInfo = false;
    private boolean isCalenderViewShown = false;
    private String deliveryDateSelectionLabel = "";
    private String dateSelectionLabel = "";
    private String calenderImage = "";
    private String callMeLabel = "";
    /**
     * dayOffs is a single String rather than a list, and this class stores it unparsed.
     */
    private String dayOffs = "";
    private String additionalInfoContent = "";
    private String deliveryDateCommentLabel = "";
    private String deliveryDateLabel = "";
    /**
     * Unlike the other strings, the two format fields have non-empty defaults, so getDateFormat
     * and getTimeFormat return a value before any setter runs; the time default ends with a space,
     * and that space is kept in the returned string.
     */
    private String dateFormat = "dd/M/yy";
    private String timeFormat ="HH:mm ";

    private ArrayList<String> disableDates = new ArrayList<>();
    /**
     * Both counts start at 0, and with no range check here, negative values are stored unchanged.
     */
    private int dayDifference = 0;
    private int maxDate = 0;

    private ArrayList<ModelDateSlot> dateSlots = new ArrayList<>();
    /**
     * Starts false and changes only through setDateTimeSelected; nothing here updates it when
     * dates or slots change.
     */
    private boolean isDateTimeSelected = false;
    public boolean isCalenderViewShown() {
        return isCalenderViewShown;
    }
    public void setCalenderViewShown(boolean calenderViewShown) {
        isCalenderViewShown = calenderViewShown;
    }
    public boolean isShowAdditionalInfo() {
        return showAdditionalInfo;
    }
    public void setShowAdditionalInfo(boolean showAdditionalInfo) {
        this.showAdditionalInfo = showAdditionalInfo;
    }
    public boolean isDateSelectionMandatory() {
        return isDateSelectionMandatory;
    }
    public void setDateSelectionMandatory(boolean dateSelectionMandatory) {
        isDateSelectionMandatory = dateSelectionMandatory;
    }
    public boolean isCallDeliveryAvailable() {
        return isCallDeliveryAvailable;
    }
    public void setCallDeliveryAvailable(boolean callDeliveryAvailable) {
        isCallDeliveryAvailable = callDeliveryAvailable;
    }
    public String getDeliveryDateLabel() {
        return deliveryDateLabel;
    }
    public void setDeliveryDateLabel(String deliveryDateLabel) {
        this.deliveryDateLabel = deliveryDateLabel;
    }
    public String getDeliveryDateCommentLabel() {
        return deliveryDateCommentLabel;
    }
    public void setDeliveryDateCommentLabel(String deliveryDateCommentLabel) {
        this.deliveryDateCommentLabel = deliveryDateCommentLabel;
    }
    public String getAdditionalInfoContent() {
        return additionalInfoContent;
    }
    public void setAdditionalInfoContent(String additionalInfoContent) {
        this.additionalInfoContent = additionalInfoContent;
    }
    public String getDayOffs() {
        return dayOffs;
    }
    public void setDayOffs(String dayOffs) {
        this.dayOffs = dayOffs;
    }
    public String getDateFormat() {
        return dateFormat;
    }
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
    public String getTimeFormat() {
        return timeFormat;
    }
    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
    public String getCallMeLabel() {
        return callMeLabel;
    }
    public void setCallMeLabel(String callMeLabel) {
        this.callMeLabel = callMeLabel;
    }

    public String getCalenderImage() {
        return calenderImage;
    }
    public void setCalenderImage(String calenderImage) {
        this.calenderImage = calenderImage;
    }
    public String getDateSelectionLabel() {
        return dateSelectionLabel;
    }
    public void setDateSelectionLabel(String dateSelectionLabel) {
        this.dateSelectionLabel = dateSelectionLabel;
    }
    /**
     * Returns the live list, so callers who add dates change this object's state directly.
     */
    public ArrayList<String> getDisableDates() {
        return disableDates;
    }
    public void setDisableDates(ArrayList<String> disableDates) {
        this.disableDates = disableDates;
    }
    public int getMaxDate() {
        return maxDate;
    }
    public void setMaxDate(int maxDate) {
        this.maxDate = maxDate;
    }
    public int getDayDifference() {
        return dayDifference;
    }
    public void setDayDifference(int dayDifference) {
        this.dayDifference = dayDifference;
    }
    /**
     * Like getDisableDates, returns the stored slot list itself rather than a copy.
     */
    public ArrayList<ModelDateSlot> getDateSlots() {
        return dateSlots;
    }
    public void setDateSlots(ArrayList<ModelDateSlot> dateSlots) {
        this.dateSlots = dateSlots;
    }
    public boolean isDateTimeSelected() {
        return isDateTimeSelected;
    }
    public void setDateTimeSelected(boolean dateTimeSelected) {
        isDateTimeSelected = dateTimeSelected;
    }

    public String getDeliveryDateSelectionLabel() {
        return deliveryDateSelectionLabel;
    }

    public void setDeliveryDateSelectionLabel(String deliveryDateSelectionLabel) {
        this.deliveryDateSelectionLabel = deliveryDateSelectionLabel;
    }

}
