/*
 * Holds a sort field name and a direction as strings, both empty until set.
 */
package com.shopping.cliff.pojo;

public class ModelSortBy {

    private String direction = "";
    private String name = "";

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
