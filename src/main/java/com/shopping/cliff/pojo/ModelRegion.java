/*
 * Holds one region's name, id, code and country id as strings that start empty, so the two getters
 * return an empty string rather than null until a setter is given null.
 */
package com.shopping.cliff.pojo;

public class ModelRegion {

    private String name = "";
    private String regionId = "";
    private String code = "";
    private String countryId = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
