/*
 * Holds an email, entity id, first name and last name as strings that start empty.
 */
package com.shopping.cliff.pojo;

public class ModelBasicDetail {

    private String emailId = "";
    private String entityId = "";
    private String firstName = "";
    private String lastName = "";

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Stores the id as given; no format check is made.
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
