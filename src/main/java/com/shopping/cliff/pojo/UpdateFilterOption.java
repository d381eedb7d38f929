/*
 * Holds one filter option choice: an option id, an attribute code and a selection marker, each a
 * string that starts empty.
 */
package com.shopping.cliff.pojo;

public class UpdateFilterOption {

    private String optionId="";

    private String attributeCode="";

    /**
     * Selection is stored as a String rather than a boolean and starts empty.
     */
    private String isSelected="";

    public UpdateFilterOption() {
        this.optionId="";
        this.attributeCode="";
        this.isSelected="";

    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }


}
