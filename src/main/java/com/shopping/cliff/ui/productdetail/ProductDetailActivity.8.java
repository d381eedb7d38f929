package com.shopping.cliff.ui.productdetail;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.ui.base.BaseActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail screen that recomputes the shown price and narrows the option choices as the
 * shopper picks configurable attributes.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView {

    /**
     * Index into arrayList of the product currently shown; every lookup below reads
     * arrayList.get(position).
     */
    public int position = 0;
    public ArrayList<ModelProductDetails> arrayList;
    AppCompatActivity mActivity;

    /**
     * Shows the price of the child product matching the selected size and color. It does nothing
     * until the index JSON, a size and a color are all set.
     */
    private void setPriceForColorAndSize(View view) {
        String index = arrayList.get(position).getConfig().getIndex();
        String[] attributeKeys = arrayList.get(position).getConfig().getAttributeKeys();

        String id = "";
        String id1 = "";
        for (int i = 0; i < arrayList.get(position).getConfig().getAttributes().size(); i++) {
            String type = arrayList.get(position).getConfig().getAttributes().get(i).getCode();
            if (type.equalsIgnoreCase("size")) {
                id = arrayList.get(position).getConfig().getAttributes().get(i).getSelectedOptionId();
            }
            if (type.equalsIgnoreCase("color")) {
                id1 = arrayList.get(position).getConfig().getAttributes().get(i).getSelectedOptionId();
            }
        }

        // Without both a size and a color, no child product can be matched, so the current price
        // stays as it is.
        if (!index.isEmpty() && !id1.isEmpty() && !id.isEmpty()) {

            try {
                JSONObject jsonObj = new JSONObject(index);
                // Each index key is a child product id. Its value maps attribute keys to option
                // ids.
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String currentDynamicKey = keys.next();
                    try {
                        // A value that is not a JSON object throws ClassCastException. The outer
                        // catch takes it, so the remaining keys are skipped.
                        JSONObject currentDynamicValue = (JSONObject) jsonObj.get(currentDynamicKey);
                        // attributeKeys[0] is compared with the size id and attributeKeys[1] with
                        // the color id, so the keys must come in that order.
                        if (currentDynamicValue.getString(attributeKeys[0]).equals(id)) {
                            if (currentDynamicValue.getString(attributeKeys[1]).equals(id1)) {
                                for (int i = 0; i < arrayList.get(position).getConfig().getOptionPriceAl().size(); i++) {
                                    if (arrayList.get(position).getConfig().getOptionPriceAl().get(i).getProductId().equals(currentDynamicKey)) {
                                        LinearLayout llSpecialPrice = view.findViewById(R.id.product_detail_special_price_layout);
                                        TextView tvPrice = view.findViewById(R.id.activity_product_detail_tv_price);
                                        TextView tvFinalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        TextView tvSaveDiscount = view.findViewById(R.id.details_tv_price_off);
                                        String pattern = arrayList.get(position).getProduct().getModelPriceFormat().getPattern();
                                        String defaultSpecialPrice = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getDefaultSpecialPrice();
                                        String defaultProductPrice = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getDefaultProductPrice();
                                        int saveDiscount = arrayList.get(position).getConfig().getOptionPriceAl().get(i).getSaveDiscount();
                                        // Starts at zero for each matched child, so extra prices
                                        // from an earlier match never carry over.
                                        double selectionPrice = 0;
                                        // A zero discount means no special price: only the final
                                        // price is shown, and the struck-through price and badge
                                        // are hidden.
                                        if (saveDiscount == 0) {
                                            arrayList.get(position).getProduct().setSelectionPrice(defaultProductPrice);

                                            tvPrice.setVisibility(View.GONE);
                                            tvSaveDiscount.setVisibility(View.GONE);
                                            llSpecialPrice.setVisibility(View.GONE);

                                            double rowPrice = Double.parseDouble(defaultProductPrice);

                                            // In this branch, only drop_down and radio selections
                                            // add their selected prices.
                                            for (int j = 0; j < arrayList.get(position).getSelectionArrayList().size(); j++) {
                                                if (arrayList.get(position).getSelectionArrayList().get(j).getType().equalsIgnoreCase("drop_down") ||
                                                        arrayList.get(position).getSelectionArrayList().get(j).getType().equalsIgnoreCase("radio")) {
                                                    for (int k = 0; k < arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().size(); k++) {
                                                        selectionPrice = selectionPrice + arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().get(k).getPrice();
                                                    }
                                                }
                                            }
                                            // For example, a base of 19.5 plus selections of 3.0
                                            // gives "22.50", which becomes "22,50" when the
                                            // decimal symbol is a comma.
                                            String s = String.format("%.2f", Double.valueOf(rowPrice + (selectionPrice)));
                                            if (!arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                s = s.replace(".", arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            // The pattern is used as a format string, so it must
                                            // take exactly one string argument.
                                            String mainPrice = String.format(pattern, s);
                                            tvFinalPrice.setText(mainPrice);
                                        } else {
                                            arrayList.get(position).getProduct().setSelectionPrice(defaultSpecialPrice);
                                            tvSaveDiscount.setText(saveDiscount + "% " + mActivity.getString(R.string.per_off_string));

                                            // In this branch, every selection type adds its
                                            // selected prices to the special price.
                                            for (int j = 0; j < arrayList.get(position).getSelectionArrayList().size(); j++) {
                                                for (int k = 0; k < arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().size(); k++) {
                                                    selectionPrice = selectionPrice + arrayList.get(position).getSelectionArrayList().get(j).getSelectedPrices().get(k).getPrice();
                                                }
                                            }
                                            double rowPrice1 = Double.parseDouble(defaultSpecialPrice);

                                            String s = String.format("%.2f", Double.valueOf(rowPrice1 + (selectionPrice)));
                                            if (!arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                s = s.replace(".", arrayList.get(position).getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }
                                            String mainPrice = String.format(pattern, s);
                                            tvFinalPrice.setText(mainPrice);

                                            // The original price is shown struck through next to
                                            // the special price.
                                            double rowPrice2 = Double.parseDouble(defaultProductPrice);
                                            defaultProductPrice = String.format("%.2f", Double.valueOf(rowPrice2));
                                            String productPrice = String.format(pattern, defaultProductPrice);
                                            tvPrice.setText(productPrice);

                                            tvPrice.setVisibility(View.VISIBLE);
                                            tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                            tvSaveDiscount.setVisibility(View.VISIBLE);
                                            llSpecialPrice.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ev) {
                ev.printStackTrace();
            }
        }
    }

    /**
     * For each attribute owning an option with this id, limits the other attributes to options
     * that share a product with it.
     */
    private void getSelectedPosition(ArrayList<ModelConfig.Attribute> listAttr, String id, View view) {
        for (int i = 0; i < listAttr.size(); i++) {
            ModelConfig.Attribute attributeModel = listAttr.get(i);
            ArrayList<ModelConfig.Option> optionList = attributeModel.getOptions();
            for (int j = 0; j < optionList.size(); j++) {
                ModelConfig.Option option = optionList.get(j);
                if (option.getId().equals(id)) {
                    String[] products = option.getProducts();
                    ArrayList<ModelConfig.Option> availableOptions = getAvailableOptions(listAttr, attributeModel.getId(), products);
                    updateOptionSelectionUI(availableOptions, attributeModel.getId(), view);
                    // Exits only the option loop, so later attributes are still searched for the
                    // same id.
                    break;
                }
            }
        }
        showLog("####Id : " + id);
    }

    /**
     * Builds the JSON for a date, date_time or time custom option. Any other type, or a JSON
     * failure, returns an empty string.
     */
    final String createDateJson(String type, Calendar cal) {
        try {
            String[] day_part = {"AM", "PM"};

            switch (type) {
                case "date": {
                    JSONObject obj = new JSONObject();
                    obj.put("day", cal.get(Calendar.DAY_OF_MONTH));
                    obj.put("year", cal.get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, so January is stored as 1.
                    obj.put("month", cal.get(Calendar.MONTH) + 1);
                    return obj.toString();
                }
                case "date_time": {
                    JSONObject obj = new JSONObject();
                    obj.put("day", cal.get(Calendar.DAY_OF_MONTH));
                    obj.put("month", cal.get(Calendar.MONTH) + 1);
                    obj.put("year", cal.get(Calendar.YEAR));
                    // HOUR is 0–11 on a 12-hour clock. Noon gives hour 0 with day_part "PM".
                    obj.put("hour", cal.get(Calendar.HOUR));
                    obj.put("minute", cal.get(Calendar.MINUTE));
                    // AM_PM is 0 or 1, which indexes day_part directly.
                    obj.put("day_part", day_part[cal.get(Calendar.AM_PM)]);
                    return obj.toString();
                }
                case "time": {
                    JSONObject obj = new JSONObject();
                    obj.put("hour", cal.get(Calendar.HOUR));
                    obj.put("minute", cal.get(Calendar.MINUTE));
                    obj.put("day_part", day_part[cal.get(Calendar.AM_PM)]);
                    return obj.toString();
                }
                default:
                    return "";
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Collects options of every attribute except the given one that include at least one of the
     * products. An option is added once per matching product, so duplicates are possible.
     */
    private ArrayList<ModelConfig.Option> getAvailableOptions(ArrayList<ModelConfig.Attribute> listAttr, String id, String[] products) {
        ArrayList<ModelConfig.Option> optionIds = new ArrayList<>();
        for (String product : products) {
            for (ModelConfig.Attribute attr : listAttr) {
                if (!attr.getId().equals(id)) {
                    ArrayList<ModelConfig.Option> optionList = attr.getOptions();
                    for (ModelConfig.Option option : optionList) {
                        String[] optionProducts = option.getProducts();
                        for (String s : optionProducts) {
                            if (product.equals(s)) {
                                optionIds.add(option);
                                showLog("Id : " + option.getId() + " Name : " + option.getLabel());
                                // Stops after the first match, so each option is added at most
                                // once per product.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return optionIds;
    }

    /**
     * Shows only the listed options in every attribute row except the given attribute's own row.
     */
    private void updateOptionSelectionUI(ArrayList<ModelConfig.Option> optionIds, String id, View view) {
        try {
            // Each child of this parent is one attribute row. A cast or lookup failure drops into
            // the catch and leaves the rows as they were.
            LinearLayout llOptionContainer = (LinearLayout) view.getParent();
            if (llOptionContainer.getChildCount() > 0) {
                for (int i = 0; i < llOptionContainer.getChildCount(); i++) {
                    HorizontalScrollView hsvOption = llOptionContainer.getChildAt(i).findViewById(R.id.option_horizontal_scroll);
                    LinearLayout mainContainer;
                    // A row holds its options either in a scroll container or in a plain one. Only
                    // the one that is visible is updated.
                    if (hsvOption.getVisibility() == View.VISIBLE) {
                        mainContainer = llOptionContainer.getChildAt(i).findViewById(R.id.option_container_scroll);
                    } else {
                        mainContainer = llOptionContainer.getChildAt(i).findViewById(R.id.option_container);
                    }
                    // The container tag holds the attribute id, and each option view's tag holds
                    // the option id.
                    String attr_id = (String) mainContainer.getTag();
                    if (attr_id != null) {
                        if (!attr_id.equals(id)) {
                            for (int j = 0; j < mainContainer.getChildCount(); j++) {
                                View v = mainContainer.getChildAt(j);
                                // With an empty list, no option view changes visibility. Otherwise
                                // a view stays visible only if some listed option matches its tag.
                                for (ModelConfig.Option option : optionIds) {
                                    String option_id = option.getId();
                                    if (option_id.equals(v.getTag().toString())) {
                                        v.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        v.setVisibility(View.GONE);
                                    }
                                }

                                showLog("Option Item : " + v.getTag());
                            }
                        }
                    }
                    showLog("Option Container : " + attr_id);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_product_details;
    }
}
