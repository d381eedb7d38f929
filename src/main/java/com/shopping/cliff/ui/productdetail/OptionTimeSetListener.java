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

/**
 * Time-only custom option. It writes the picked time into dateTv, stores it on the matching custom
 * option and recomputes the final price.
 */
class OptionTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ProductDetailActivity activity;
    final ImageView optionClear;
    final TextView dateTv;
    final String type;
    final ModelProductDetails modelDetails;
    final ArrayList<ModelCustomOptionsSelection> customOptionsSelections;
    final View mView;

    OptionTimeSetListener(ProductDetailActivity activity, ImageView optionClear, TextView dateTv, String type, ModelProductDetails modelDetails, ArrayList<ModelCustomOptionsSelection> customOptionsSelections, View mView) {
        this.activity = activity;
        this.optionClear = optionClear;
        this.dateTv = dateTv;
        this.type = type;
        this.modelDetails = modelDetails;
        this.customOptionsSelections = customOptionsSelections;
        this.mView = mView;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        optionClear.setVisibility(View.VISIBLE);
        // Starts from the current moment, so only the hour and minute come from the picker and the
        // date part is today.
        Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mcurrentDate.set(Calendar.MINUTE, minute);


        String AM_PM = "";
        if (mcurrentDate.get(Calendar.AM_PM) == Calendar.AM) {
            AM_PM = "AM";
        } else if (mcurrentDate.get(Calendar.AM_PM) == Calendar.PM) {
            AM_PM = "PM";
        }
        String hour, minutes;
        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12. For example, 00:05 gives "12:05
        // AM" and 13:07 gives "01:07 PM".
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

        // The label is replaced, not appended, because this option has no date part.
        dateTv.setText(time);
        if (dateTv.getText().toString().equalsIgnoreCase(activity.mActivity.getResources().getString(R.string.please_select_date_and_time))) {
            optionClear.setVisibility(View.GONE);
        } else {
            optionClear.setVisibility(View.VISIBLE);
        }

        String jsonObject = activity.createDateJson(type, mcurrentDate);
        for (int i = 0; i < modelDetails.getConfig().getCustomOptions().size(); i++) {

            ModelConfig.CustomOption customOptions = modelDetails.getConfig().getCustomOptions().get(i);
            // dateTv's tag must hold this field's ConfigOption. Its option id selects the custom
            // option to update.
            ModelConfig.ConfigOption configOptions = (ModelConfig.ConfigOption) dateTv.getTag();

            if (customOptions.getOptionId().equals(configOptions.getOptionId())) {
                for (int k = 0; k < customOptionsSelections.size(); k++) {
                    // Matching is by order. The matched selection keeps only the default price,
                    // and earlier prices are dropped.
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


            // Base selection price plus all selected option prices. For example, 100 plus 5.5 plus
            // 2 gives 107.50, shown with the store's decimal symbol and pattern.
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
            if (!modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                toDisplay = toDisplay.replace(".", modelDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
            }
            tvFinalPrice.setText(String.format(modelDetails.getProduct().getModelPriceFormat().getPattern(), toDisplay));
        }
    }
}
