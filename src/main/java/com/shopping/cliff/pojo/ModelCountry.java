/*
 * Describes one country by id and name, plus three address rules. Zip code and region both count
 * as required by default, while region availability starts false. Each accessor reads or writes
 * one field directly, and nothing here checks the flags against each other.
 */
package com.shopping.cliff.pojo;

public class ModelCountry {

    private String id = "";
    private String name = "";
    private boolean isZipCodeRequired = true;
    private boolean isRegionRequired = true;
    private boolean isRegionAvailable = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRegionRequired() {
        return isRegionRequired;
    }

    public void setRegionRequired(boolean regionRequired) {
        isRegionRequired = regionRequired;
    }

    public boolean isZipCodeRequired() {
        return isZipCodeRequired;
    }

    public void setZipCodeRequired(boolean zipCodeRequired) {
        isZipCodeRequired = zipCodeRequired;
    }

    public boolean isRegionAvailable() {
        return isRegionAvailable;
    }

    public void setRegionAvailable(boolean regionAvailable) {
        isRegionAvailable = regionAvailable;
    }
}
