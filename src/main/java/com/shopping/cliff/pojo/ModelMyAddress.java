/*
 * Groups a user's saved addresses, as ModelAddress entries, with an email and an id.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelMyAddress {

    /**
     * An empty list at start; setAddressList stores the given list by reference.
     */
    private ArrayList<ModelAddress> addressList = new ArrayList<>();
    private String email = "";
    private String id = "";

    public ArrayList<ModelAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<ModelAddress> addressList) {
        this.addressList = addressList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }
}
