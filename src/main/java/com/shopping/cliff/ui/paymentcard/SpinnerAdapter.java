package com.shopping.cliff.ui.paymentcard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shopping.cliff.pojo.ModelPaymentMethod;

import java.util.ArrayList;

/**
 * Card types of the selected payment method for the card-type spinner, shown by their labels.
 * Positions match the list, which the presenter indexes to send the card type's value.
 */
public class SpinnerAdapter extends BaseAdapter {

    private ArrayList<ModelPaymentMethod.PaymentCard> paymentCards;
    private LayoutInflater inflater;

    SpinnerAdapter(Activity activity, ArrayList<ModelPaymentMethod.PaymentCard> paymentCards) {
        this.paymentCards = paymentCards;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return paymentCards.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(paymentCards.get(position).getLabel());
        return row;
    }
}
