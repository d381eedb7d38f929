/*
 * Carries one address as plain getters and setters. The string fields start as "", so getters
 * return empty text rather than null until a setter is called.
 */
package com.shopping.cliff.pojo;

public class ModelAddress {

    /**
     * Read and written directly by the address screens. isBilling and isShipping hold "0" or "1".
     */
    public boolean isActBtnOpen = false;
    /**
     * These are strings, so a test must compare text, e.g. "1".equals(isBilling), rather than use
     * them as booleans; both start at "0".
     */
    public String isBilling = "0";
    public String isShipping = "0";
    /**
     * Each setter stores whatever it is given, including null, with no format check.
     */
    private String addressId = "";
    private String city = "";
    /**
     * country and countryId are stored separately; setting one leaves the other unchanged.
     */
    private String country = "";
    private String countryId = "";
    private String firstName = "";
    private String lastName = "";
    private String postalCode = "";
    /**
     * region and regionId are likewise independent, and nothing here keeps a region name in step
     * with its id.
     */
    private String region = "";
    private String regionId = "";
    private String street = "";
    private String telephone = "";
    /**
     * These ints default to 0 and are separate from the isBilling and isShipping strings; setting
     * one does not change the other.
     */
    private int billingType = 0;
    private int shippingType = 0;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }
}
