/*
 * Finishes a date-and-time pick once the user sets a time. It writes the hour and minute into the
 * Calendar held in the anchor view's tag. It appends a 12-hour time to the field's text and stores
 * the adapter's date JSON in the matching custom option. It replaces that option's selected price
 * with its default price, then sums every selection over the product's selection price and writes
 * the total to the final-price view. The anchor view and the field must already carry a Calendar
 * tag and a config-option tag.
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

class DateTimeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ProductDetailsAdapter adapter;
    final ImageView optionClear;
    final View view;
    final TextView dateView;
    final String type;
    final ModelProductDetails modelDetails;
    final ArrayList customOptionsSelections;
    final View rootView;

    DateTimeTimeSetListener(ProductDetailsAdapter adapter, ImageView imageView,
                            View view, TextView dateView, String type, ModelProductDetails modelDetails, ArrayList customOptionsSelections, View rootView) {
        this.adapter = adapter;
        this.optionClear = imageView;
        this.view = view;
        this.dateView = dateView;
        this.type = type;
        this.modelDetails = modelDetails;
        this.customOptionsSelections = customOptionsSelections;
        this.rootView = rootView;
    }

    @Override
    public void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
        optionClear.setVisibility(View.VISIBLE);
        String am_pm = "";

        // Only the time is set here, so the date already stored in this tag is kept. A missing tag
        // or a tag of another type fails at this point.
        Calendar datetime = (Calendar) view.getTag();
        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        datetime.set(Calendar.MINUTE, minute);
        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
            am_pm = "AM";
        else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
            am_pm = "PM";
        String strHrsToShow;
        // HOUR runs from 0 to 11. For example, hourOfDay 0 and minute 5 give HOUR 0, which shows
        // as "12:05 AM", and hourOfDay 14 and minute 30 give "02:30 PM".
        if (datetime.get(Calendar.HOUR) == 0) {
            strHrsToShow = "12";
        } else {
            if (datetime.get(Calendar.HOUR) < 10) {
                strHrsToShow = "0" + datetime.get(Calendar.HOUR);
            } else {
                strHrsToShow = datetime.get(Calendar.HOUR) + "";
            }
        }
        String strminToShow = "";
        if (datetime.get(Calendar.MINUTE) < 10) {
            strminToShow = "0" + datetime.get(Calendar.MINUTE);
        } else {
            strminToShow = datetime.get(Calendar.MINUTE) + "";
        }

        String date = dateView.getText().toString();
        // The time is appended only if the text has no AM or PM marker yet. Picking a time again
        // therefore leaves the shown time unchanged, although the Calendar and the JSON below
        // still change.
        if (!dateView.getText().toString().contains(am_pm))
            dateView.setText(date.concat(" " + strHrsToShow + ":" + strminToShow + " " + am_pm));
        // The clear icon stays hidden only while the field still shows the prompt string.
        if (dateView.getText().toString().equalsIgnoreCase(adapter.mActivity.getResources().getString(R.string.please_select_date_and_time)))
            optionClear.setVisibility(View.GONE);
        else
            optionClear.setVisibility(View.VISIBLE);
        // The JSON is built once from the updated Calendar and is stored only in the option whose
        // id matches the field's tag.
        String dateInJson = adapter.createDateJson(type, datetime);

        for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption configOption;
            ModelConfig.CustomOption customOption = (ModelConfig.CustomOption) modelDetails.getConfig().getCustomOptions().get(i);
            // The field's tag is read on every pass and must be a ConfigOption, or this cast
            // throws.
            configOption = (ModelConfig.ConfigOption) dateView.getTag();
            if (customOption.getOptionId().equals(configOption.getOptionId())) {

                // Selections are matched to the option by order value, not by index. Every
                // selection with an equal order is updated.
                for (int k = 0; k < customOptionsSelections.size(); k++) {
                    if (((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getOrder().equals(customOption.getOrder())) {
                        if (!((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().isEmpty())
                            ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().clear();
                        // The list is replaced by a single default-price entry, so picking a time
                        // again never adds the option's price twice.
                        ModelPrices prices = new ModelPrices();
                        prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));
                        ArrayList<ModelPrices> price = new ArrayList<>();
                        price.add(prices);
                        ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).setSelectedPrices(price);
                    }
                }

                customOption.setSelectedOptionId(dateInJson);
            }
            // The total is recomputed and written on each pass of the outer loop. The text left
            // showing comes from the last pass, which runs after the matching option's price has
            // been replaced.
            TextView tvFinalPrice = (TextView) rootView.findViewById(R.id.activity_product_detail_tv_final_price);
            // The selection price is a string. A non-numeric value throws NumberFormatException
            // here.
            double defaultPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
            double customOptionsPrice = 0;

            for (int k = 0; k < customOptionsSelections.size(); k++) {
                for (int j = 0; j < ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().size(); j++) {
                    customOptionsPrice += ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().get(j).getPrice();
                }
            }

            // For example, a base of 10 and selected prices of 2.5 give 12.5. That formats to
            // "12.50", or "12,50" when the decimal symbol is a comma.
            double finalPrice = defaultPrice + customOptionsPrice;
            // Formatted in Locale.US, so the separator produced here is always ".".
            String finalPriceStr = String.format(Locale.US, "%.2f", finalPrice);
            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(","))
                finalPriceStr = finalPriceStr.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
            // The pattern is used as a format string, so it needs one placeholder for the price
            // string.
            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), finalPriceStr));
        }
    }
}
