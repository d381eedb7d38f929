/*
 * Describes shipping choices: a message and a list of ShippingMethod entries, each holding
 * MethodValue rows with label, rate and value strings, plus a ModelDDS object and a flag.
 * MethodValue and ShippingMethod are both inner classes of ModelShipping, so new ones come from
 * the factory methods. Lists are stored by reference.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelShipping {

    private String message = "";
    private ArrayList<ShippingMethod> methods = new ArrayList<>();
    /**
     * Created eagerly, so getModelDDS returns an object even if setModelDDS is never called.
     */
    private ModelDDS modelDDS = new ModelDDS();
    private boolean isDDSInCheckOutPage = false;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ShippingMethod> getMethods() {
        return methods;
    }

    public void setMethods(ArrayList<ShippingMethod> methods) {
        this.methods = methods;
    }

    public ModelDDS getModelDDS() {
        return modelDDS;
    }

    public void setModelDDS(ModelDDS modelDDS) {
        this.modelDDS = modelDDS;
    }

    public boolean isDDSInCheckOutPage() {
        return isDDSInCheckOutPage;
    }

    public void setDDSInCheckOutPage(boolean dDSInCheckOutPage) {
        isDDSInCheckOutPage = dDSInCheckOutPage;
    }

    public ShippingMethod getShippingMethodInstance() {
        return new ShippingMethod();
    }

    public class MethodValue {
        private String label = "";
        /**
         * Kept as text; nothing here parses it into a number.
         */
        private String rate = "";
        private String value = "";

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public class ShippingMethod {
        private ArrayList<MethodValue> methodValues = new ArrayList<>();
        private String name = "";
        private String code = "";

        public ArrayList<MethodValue> getMethodValues() {
            return methodValues;
        }

        public void setMethodValues(ArrayList<MethodValue> methodValues) {
            this.methodValues = methodValues;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * MethodValue is an inner class of ModelShipping, not of ShippingMethod, so the new object
         * is bound to the enclosing ModelShipping. It is not added to methodValues.
         */
        public MethodValue getMethodValueInstance() {
            return new MethodValue();
        }
    }
}
