/*
 * Finishes a date-and-time custom option once a time is picked. It adds the time to the Calendar
 * that the date step left on dateView's tag and appends a 12-hour label to the date text. It
 * stores activity.createDateJson's value on the matching custom option and sets the matching
 * selection's price to the option's default price. It then recomputes the final price shown in
 * mView. dateTv's tag must hold the option's ConfigOption.
 */
package com.shopping.cliff.ui.productdetail;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCustomOptionsSelection;
import com.shopping.cliff.pojo.ModelPrices;
import com.shopping.cliff.pojo.ModelProductDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

class CustomOptionTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ProductDetailActivity activity;
    final ImageView optionClear;
    final View dateView;
    final TextView dateTv;
    final String type;
    final ModelProductDetails modelDetails;
    final ArrayList<ModelCustomOptionsSelection> customOptionsSelections;
    final View mView;

    CustomOptionTimeSetListener(ProductDetailActivity activity, ImageView optionClear, View dateView, TextView dateTv, String type, ModelProductDetails modelDetails, ArrayList<ModelCustomOptionsSelection> customOptionsSelections, View mView) {
        this.activity = activity;
        this.optionClear = optionClear;
        this.dateView = dateView;
        this.dateTv = dateTv;
        this.type = type;
        this.modelDetails = modelDetails;
        this.customOptionsSelections = customOptionsSelections;
        this.mView = mView;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        optionClear.setVisibility(View.VISIBLE);
        // the date picked before is stored as the view's tag
        Calendar mcurrentDate = (Calendar) dateView.getTag();

        mcurrentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mcurrentDate.set(Calendar.MINUTE, minute);

        // Builds a 12-hour label. For example, hourOfDay 14 and minute 5 give HOUR 2, shown as
        // "02:05 PM". hourOfDay 0 gives HOUR 0, shown as "12" with AM.
        String AM_PM = "";
        if (mcurrentDate.get(Calendar.AM_PM) == Calendar.AM) {
            AM_PM = "AM";
        } else if (mcurrentDate.get(Calendar.AM_PM) == Calendar.PM) {
            AM_PM = "PM";
        }
        String hour, minutes;
        if (mcurrentDate.get(Calendar.HOUR) == 0) {
            hour = "12";
        } else {
            if (mcurrentDate.get(Calendar.HOUR) < 10) {
                hour = "0" + mcurrentDate.get(Calendar.HOUR);
            } else {
                hour = mcurrentDate.get(Calendar.HOUR) + "";
            }
        }
        if (mcurrentDate.get(Calendar.MINUTE) < 10) {
            minutes = "0" + mcurrentDate.get(Calendar.MINUTE);
        } else {
            minutes = mcurrentDate.get(Calendar.MINUTE) + "";
        }
        String time = hour + ":" + minutes + " " + AM_PM;

        String txtDate = dateTv.getText().toString();
        // The time is appended only when the text does not already contain the AM or PM marker
        // just computed. So a text holding only the date becomes that date followed by " 02:05
        // PM".
        if (!dateTv.getText().toString().contains(AM_PM))
            dateTv.setText(txtDate + " " + time);

        // The clear icon is hidden only when the text still equals the placeholder string, which
        // ClearDateListener writes.
        if (dateTv.getText().toString().equalsIgnoreCase(activity.mActivity.getResources().getString(R.string.please_select_date_and_time))) {
            optionClear.setVisibility(View.GONE);
        } else {
            optionClear.setVisibility(View.VISIBLE);
        }

        String jsonObject = activity.createDateJson(type, mcurrentDate);
        // Only the option whose id matches the ConfigOption on dateTv's tag is changed. Each
        // selection with the same order gets its prices replaced by a single entry holding the
        // default price. The option then keeps the date JSON as its selected id.
        for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption configOptions = (ModelConfig.ConfigOption) dateTv.getTag();
            ModelConfig.CustomOption customOptions = modelDetails.getConfig().getCustomOptions().get(i);
            if (customOptions.getOptionId().equals(configOptions.getOptionId())) {
                for (int k = 0; k < customOptionsSelections.size(); k++) {
                    if (customOptionsSelections.get(k).getOrder().equals(customOptions.getOrder())) {
                        if (!customOptionsSelections.get(k).getSelectedPrices().isEmpty()) {
                            customOptionsSelections.get(k).getSelectedPrices().clear();
                        }
                        ModelPrices modelPrices = new ModelPrices();
                        modelPrices.setPrice(Double.valueOf(configOptions.getDefaultPrice()));
                        ArrayList<ModelPrices> modelPricesArrayList = new ArrayList<>();
                        modelPricesArrayList.add(modelPrices);
                        customOptionsSelections.get(k).setSelectedPrices(modelPricesArrayList);
                    }
                }
                customOptions.setSelectedOptionId(jsonObject);
            }
            // The total is rebuilt from scratch on every pass of the outer loop: the base
            // selection price plus every selected price across all selections. For example, 100 +
            // 5 + 2.5 gives 107.50.
            TextView tvFinalPrice = mView.findViewById(R.id.activity_product_detail_tv_final_price);
            double finalPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
            double optionPrice = 0.0;
            for (int v = 0; v < customOptionsSelections.size(); v++) {
                for (int m = 0; m < customOptionsSelections.get(v).getSelectedPrices().size(); m++) {
                    optionPrice = optionPrice + customOptionsSelections.get(v).getSelectedPrices().get(m).getPrice();
                }
            }
            finalPrice = finalPrice + optionPrice;
            String toDisplay = String.format(Locale.US, "%.2f", finalPrice);
            // Formatting with Locale.US always yields '.', so it can be swapped for the store's
            // decimal symbol, e.g. "107,50". The store pattern then receives that text as its
            // format argument.
            if (!modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                toDisplay = toDisplay.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
            }
            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), toDisplay));
        }
    }
}
