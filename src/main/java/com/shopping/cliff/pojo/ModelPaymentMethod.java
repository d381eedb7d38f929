/*
 * Describes one payment method by code and title, with optional HTML, a CVV string and a list of
 * PaymentCard value/label pairs. PaymentCard is an inner class made through
 * getPaymentCardInstance(); it is Serializable, and serializing a card also writes the enclosing
 * ModelPaymentMethod it belongs to.
 */
package com.shopping.cliff.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelPaymentMethod implements Serializable {

    private String cvv = "";
    /**
     * Empty at start; the setter keeps the given list reference.
     */
    private ArrayList<PaymentCard> paymentCards = new ArrayList<>();
    private String paymentCode = "";
    private String paymentTitle = "";
    private String paymentHtml = "";

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public ArrayList<PaymentCard> getPaymentCards() {
        return paymentCards;
    }

    public void setPaymentCards(ArrayList<PaymentCard> paymentCards) {
        this.paymentCards = paymentCards;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public void setPaymentTitle(String paymentTitle) {
        this.paymentTitle = paymentTitle;
    }

    public void setPaymentHtml(String paymentHtml) {
        this.paymentHtml = paymentHtml;
    }

    /**
     * Returns a new card tied to this method; it is not added to paymentCards, so the caller must
     * add it.
     */
    public PaymentCard getPaymentCardInstance() {
        return new PaymentCard();
    }

    /**
     * Non-static, so each card holds a reference to the ModelPaymentMethod that created it.
     */
    public class PaymentCard implements Serializable {
        private String value = "";
        private String label = "";

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Shown in the card-type spinner (ui.paymentcard.SpinnerAdapter).
         */
        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
