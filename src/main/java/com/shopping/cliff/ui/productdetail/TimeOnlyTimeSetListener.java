/*
 * Handles a time-only pick. It builds a Calendar on the current date with the chosen hour and
 * minute, and replaces the field's text with that time in 12-hour form. It then stores the
 * adapter's date JSON in the custom option whose id matches the field's tag. It replaces that
 * option's selected price with its default price, then sums all selections over the product's
 * selection price and writes the total to the final-price view. The field must carry a
 * config-option tag.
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

class TimeOnlyTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ProductDetailsAdapter adapter;
    final ImageView optionClear;
    final TextView dateView;
    final String type;
    final ModelProductDetails modelDetails;
    final ArrayList customOptionsSelections;
    final View rootView;

    TimeOnlyTimeSetListener(ProductDetailsAdapter adapter, ImageView imageView, TextView dateView,
                            String type, ModelProductDetails modelDetails, ArrayList customOptionsSelections, View rootView) {
        this.adapter = adapter;
        this.optionClear = imageView;
        this.dateView = dateView;
        this.type = type;
        this.modelDetails = modelDetails;
        this.customOptionsSelections = customOptionsSelections;
        this.rootView = rootView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        optionClear.setVisibility(View.VISIBLE);
        String am_pm = "";

        // The date part comes from the current clock, not from any earlier pick, so only the hour
        // and minute reflect the user's choice.
        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        datetime.set(Calendar.MINUTE, minute);

        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
            am_pm = "AM";
        else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
            am_pm = "PM";
        String strHrsToShow;
        // HOUR runs from 0 to 11. For example, hourOfDay 12 and minute 0 give HOUR 0, shown as
        // "12:00 PM", and hourOfDay 9 and minute 7 give "09:07 AM".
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

        String time;
        time = strHrsToShow + ":" + strminToShow + " " + am_pm;
        // The text is overwritten rather than appended, so picking again always replaces the shown
        // time.
        dateView.setText(time);

        if (dateView.getText().toString().equalsIgnoreCase(adapter.mActivity.getResources().getString(R.string.please_select_date_and_time)))
            optionClear.setVisibility(View.GONE);
        else
            optionClear.setVisibility(View.VISIBLE);

        // The JSON is built once and is stored only in the custom option whose id matches the
        // field's tag.
        String dateInJson = adapter.createDateJson(type, datetime);
        for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.CustomOption customOption = (ModelConfig.CustomOption) modelDetails.getConfig().getCustomOptions().get(i);
            // The tag must be a ConfigOption, or this cast throws on the first pass.
            ModelConfig.ConfigOption configOption = (ModelConfig.ConfigOption) dateView.getTag();
            if (customOption.getOptionId().equals(configOption.getOptionId())) {

                // Selections are matched by order value. Each match gets a fresh one-entry list
                // with the default price, so prices never build up over repeated picks.
                for (int k = 0; k < customOptionsSelections.size(); k++) {
                    if (((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getOrder().equals(customOption.getOrder())) {
                        if (!((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().isEmpty())
                            ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().clear();
                        ModelPrices prices = new ModelPrices();
                        prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));
                        ArrayList<ModelPrices> price = new ArrayList<>();
                        price.add(prices);
                        ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).setSelectedPrices(price);
                    }
                }

                customOption.setSelectedOptionId(dateInJson);
            }


            // This runs on every pass of the outer loop. The text left showing comes from the last
            // pass, after the matching option's price has been swapped in.
            TextView tvFinalPrice = (TextView) rootView.findViewById(R.id.activity_product_detail_tv_final_price);
            // The selection price is a string. A non-numeric value throws NumberFormatException.
            double defaultPrice = Double.parseDouble(modelDetails.getProduct().getSelectionPrice());
            double customOptionsPrice = 0;

            for (int k = 0; k < customOptionsSelections.size(); k++) {
                for (int j = 0; j < ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().size(); j++) {
                    customOptionsPrice += ((ModelCustomOptionsSelection) customOptionsSelections.get(k)).getSelectedPrices().get(j).getPrice();
                }
            }

            double finalPrice = defaultPrice + customOptionsPrice;

            // The Locale.US format always yields "." as the separator, so the swap below only
            // matters for a comma symbol. For example, 12.5 becomes "12,50".
            String finalPriceStr = String.format(Locale.US, "%.2f", finalPrice);
            if (modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(","))
                finalPriceStr = finalPriceStr.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());

            // The pattern is used as a format string and needs one placeholder for the price
            // string.
            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), finalPriceStr));
        }

    }
}
