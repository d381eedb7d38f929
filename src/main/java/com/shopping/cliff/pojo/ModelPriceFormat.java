/*
 * Describes how a price is shown: a pattern, decimal and grouping symbols, a group length,
 * precision settings and an integer flag. ModelProducts creates one of these for each product by
 * default, so a product has a format even before one is set.
 */
package com.shopping.cliff.pojo;

public class ModelPriceFormat {

    /**
     * Until a server format is set, "%s" and "." show a price as the plain number.
     */
    private String decimalSymbol = ".";
    private String pattern = "%s";
    /**
     * A zero length and an empty symbol until they are set, so no grouping characters are
     * configured.
     */
    private int groupLength = 0;
    private String groupSymbol = "";
    private boolean intRequired = false;
    /**
     * Both precision values start at 0, and intRequired starts false, until they are set.
     */
    private int precision = 0;
    private int reqPrecision = 0;

    public String getDecimalSymbol() {
        return decimalSymbol;
    }

    public void setDecimalSymbol(String decimalSymbol) {
        this.decimalSymbol = decimalSymbol;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setGroupLength(int groupLength) {
        this.groupLength = groupLength;
    }

    public void setGroupSymbol(String groupSymbol) {
        this.groupSymbol = groupSymbol;
    }

    public void setIntRequired(boolean intRequired) {
        this.intRequired = intRequired;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setReqPrecision(int reqPrecision) {
        this.reqPrecision = reqPrecision;
    }
}
