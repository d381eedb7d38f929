/*
 * Holds one ModelBasicDetail and a list of ModelAddress entries. Both are created at construction,
 * so the getters return non-null values until a setter stores null.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelAddressDetail
{
    private ModelBasicDetail basicDetail = new ModelBasicDetail();
    public ModelBasicDetail getBasicDetail()
    {
        return basicDetail;
    }
    public void setBasicDetail(ModelBasicDetail basicDetail)
    {
        this.basicDetail = basicDetail;
    }
    public ArrayList<ModelAddress> getAddresses()
    {
        return addresses;
    }
    public void setAddresses(ArrayList<ModelAddress> addresses)
    {
        this.addresses = addresses;
    }
    private ArrayList<ModelAddress> addresses = new ArrayList<>();

}
