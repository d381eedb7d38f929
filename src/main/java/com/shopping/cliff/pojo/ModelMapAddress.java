/*
 * Holds a postal address split into street text, city, state, postal code and country; it is
 * Serializable and has reset() to empty it, so one instance can be reused.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;

public class ModelMapAddress implements Serializable {

    private String address = "";
    private String city = "";
    private String country = "";
    private String postalCode = "";
    private String state = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Clears every field back to empty.
     */
    public void reset() {
        // Sets the same empty values that the field initializers give, so after reset() the object
        // matches a newly built one; any field added later must be cleared here too to keep that
        // true.
        address = "";
        city = "";
        country = "";
        postalCode = "";
        state = "";
    }
}
