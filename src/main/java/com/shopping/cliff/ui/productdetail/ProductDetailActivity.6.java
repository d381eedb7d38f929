package com.shopping.cliff.ui.productdetail;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCustomOptionsSelection;
import com.shopping.cliff.pojo.ModelPrices;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.sampleproduct.SampleProductActivity;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail screen. This part builds the option picker for a product page and keeps the
 * product's selections and shown price in step with the inputs.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter>
        implements ProductDetailContract.ProductDetailView {

    /**
     * Its tag is set to the product whose attribute chip was last clicked.
     */
    @BindView(R.id.activity_product_detail_btn_add_to_cart)
    LinearLayout btnAddToCart;

    /*
    Product Details Model Array
     */
    public ArrayList<ModelProductDetails> arrayList;

    /*
    Layout Inflater
     */
    private LayoutInflater inflater;

    /*
    User Preferences
     */
    private UserPreferences mPreference;

    /*
    Activity
     */
    AppCompatActivity mActivity;

    /*
    Builds the option views (attributes, custom options and downloadable links) of a product
    and wires up their click and change handlers.
     */
    private void setupOptionSelection(View view, int position, final ModelProductDetails modelProductDetails) {

        // position indexes arrayList and must refer to the same product as modelProductDetails.
        // view is the page root that also holds the final price text and the image pager the
        // handlers update.
        CardView optionLayout = view.findViewById(R.id.product_detail_option_layout);
        ImageView refresh = view.findViewById(R.id.product_detail_refersh_iv);
        ThemeUtils.setImageDrawableColor(refresh, 0);

        final LinearLayout optionContainer = view.findViewById(R.id.product_detail_option_container);

        // This method runs again from the refresh handler on the same page view. Clearing first
        // stops rows from the earlier build from stacking up under the new ones.
        if (optionContainer.getChildCount() > 0) {
            optionContainer.removeAllViews();
        }

        // Created anew on each build and captured by every custom option listener. It holds one
        // price entry per custom option.
        final ArrayList<ModelCustomOptionsSelection> selectionArrayList = new ArrayList<>();

        if (modelProductDetails != null) {

            // Grouped products list their child products instead of option chips and hide the
            // refresh icon. With no group products, the option card is hidden.
            if (arrayList.get(position).getConfig().getType().equalsIgnoreCase("grouped")) {
                if (modelProductDetails.getConfig().getGroupProducts().size() > 0) {

                    ArrayList<ModelProducts> list = modelProductDetails.getConfig().getGroupProducts();

                    ArrayList<ModelProducts> associatedList = modelProductDetails.getAssociatedProducts();

                    setupGroupOptionLayout(optionContainer, list, associatedList);

                    refresh.setVisibility(View.GONE);
                    optionLayout.setVisibility(View.VISIBLE);

                } else {
                    optionLayout.setVisibility(View.GONE);
                }
            } else {

                if (modelProductDetails.getConfig().getAttributes().size() > 0) {

                    final ArrayList<ModelConfig.Attribute> attributes = modelProductDetails.getConfig().getAttributes();
                    for (int k = 0; k < attributes.size(); k++) {

                        final int finalK = k;

                        // One row per attribute. It is inflated without attaching and added to
                        // optionContainer once its chips are in place.
                        View mainView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView name = mainView.findViewById(R.id.option_label_tv);
                        final TextView actValue = mainView.findViewById(R.id.option_selected_option_tv);
                        final LinearLayout optionLayoutContainer = mainView.findViewById(R.id.option_container_scroll);

                        HorizontalScrollView hsv = mainView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.VISIBLE);

                        optionLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
                        // The row container carries the attribute id. Click handlers compare their
                        // parent's tag with each attribute id to find which attribute was clicked.
                        optionLayoutContainer.setTag(attributes.get(finalK).getId());

                        final String title = modelProductDetails.getConfig().getAttributes().get(k).getLabel();
                        name.setText(title);

                        // Attributes with code color or manufacturer render as image or swatch
                        // chips. Every other code renders as a text chip.
                        if (!attributes.get(finalK).getCode().equalsIgnoreCase("color") &&
                                !attributes.get(finalK).getCode().equalsIgnoreCase("manufacturer")) {

                            for (int t = 0; t < attributes.get(finalK).getOptions().size(); t++) {

                                final int finalT = t;

                                View view1 = inflater.inflate(R.layout.option_size_layout, optionLayoutContainer, false);
                                // Each chip carries its option id. The click handler compares it
                                // with its siblings' tags to mark one as selected and the rest as
                                // not.
                                view1.setTag(attributes.get(finalK).getOptions().get(finalT).getId());
                                TextView sizeValue = view1.findViewById(R.id.option_tv);
                                sizeValue.setText(attributes.get(finalK).getOptions().get(finalT).getLabel());

                                ThemeUtils.setViewPagerDeSelector(sizeValue);

                                // Passed to getSelectedPosition so it can work on this attribute's
                                // row.
                                final View finalMainView = mainView;
                                final TextView finalName = name;
                                view1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        String tag = v.getTag().toString();

                                        for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {
                                            final ModelConfig.Attribute attribute = modelProductDetails.getConfig().getAttributes().get(i);

                                            ViewGroup parent = ((ViewGroup) v.getParent());

                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attribute.getId())) {

                                                for (int j = 0; j < parent.getChildCount(); j++) {
                                                    String jTag = parent.getChildAt(j).getTag().toString();
                                                    View x = parent.getChildAt(j).findViewById(R.id.option_tv);

                                                    if (tag.equals(jTag)) {

                                                        // Index j into getOptions assumes the row's children
                                                        // were added in the same order as the attribute's
                                                        // options. The build loop above adds them that way,
                                                        // one child per option.
                                                        String price = attribute.getOptions().get(j).getPrice();

                                                        attribute.setSelectedOptionId(tag);

                                                        // Called after setSelectedOptionId, so it runs
                                                        // against the new choice.
                                                        setPriceForColorAndSize(view);

                                                        // An empty price or exactly 0 shows only the option
                                                        // label. Any other value is appended after a dash.
                                                        if (price.isEmpty() || price.equals("0")) {

                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Utils.capitalizeInitial(
                                                                    attribute.getOptions().get(j).getLabel())
                                                            );

                                                        } else {

                                                            // Adds the currency sign only when the price doesn't
                                                            // already contain it. With sign $, the price 4.50
                                                            // shows as $4.50, and $4.50 stays as it is.
                                                            if (!price.contains(mPreference.getCurrencySign())) {
                                                                price = mPreference.getCurrencySign() + price;
                                                            }

                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Utils.capitalizeInitial(
                                                                    attribute.getOptions().get(j).getLabel())
                                                                    + " - " + price
                                                            );

                                                        }
                                                        ThemeUtils.setViewPagerSelector(x);

                                                    } else {
                                                        ThemeUtils.setViewPagerDeSelector(x);
                                                    }
                                                }
                                            }
                                        }

                                    // Runs after every click, even when no attribute tag matched.
                                    getSelectedPosition(modelProductDetails.getConfig().getAttributes(), tag, finalMainView);
                                    // The cart button's tag carries this product with its updated
                                    // selections.
                                    btnAddToCart.setTag(modelProductDetails);

                                    }
                                });

                                optionLayoutContainer.addView(view1);

                            }
                        }
                else
                        {

                            final View finalMainView = mainView;

                            for (int t = 0; t < attributes.get(finalK).getOptions().size(); t++) {

                                final int finalT = t;

                                View view1 = inflater.inflate(R.layout.option_color_layout, optionLayoutContainer, false);
                                ImageView colorValue = view1.findViewById(R.id.option_iv);
                                view1.setTag(attributes.get(finalK).getOptions().get(finalT).getId());

                                // Option images starting with # are hex colours, applied as a tint
                                // through Color.parseColor, which throws IllegalArgumentException
                                // for a value it can't parse. Any other value is loaded as an
                                // image.
                                if (!attributes.get(finalK).getOptions().get(finalT).getOptionImage().startsWith("#")) {
                                    setupImage(colorValue, attributes.get(finalK).getOptions().get(finalT).getOptionImage());
                                } else {
                                    colorValue.setColorFilter(Color.parseColor(attributes.get(finalK).getOptions().get(finalT).getOptionImage()));
                                }

                                final TextView finalName = name;
                                view1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String tag = v.getTag().toString();

                                        for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {

                                            ModelConfig.Attribute attribute = modelProductDetails.getConfig().getAttributes().get(i);

                                            ViewGroup parent = ((ViewGroup) v.getParent());

                                            if (((ViewGroup) v.getParent()).getTag().toString().equals(attribute.getId())) {

                                                for (int j = 0; j < parent.getChildCount(); j++) {
                                                    String jTag = parent.getChildAt(j).getTag().toString();
                                                    View x = parent.getChildAt(j).findViewById(R.id.option_iv);

                                                    if (tag.equals(jTag)) {

                                                        attribute.setSelectedOptionId(tag);

                                                        String price = attribute.getOptions().get(j).getPrice();

                                                        if (price.isEmpty() || price.equals("0")) {

                                                            finalName.setText(title + " :-");
                                                            actValue.setText(Utils.capitalizeInitial(attribute.getOptions().get(j).getLabel()));

                                                            try {

                                                                // getColorImageURL is read as a JSON object keyed by
                                                                // the option's first product id. Each value is an
                                                                // array whose items carry an img field, and those
                                                                // URLs replace the image gallery and its page
                                                                // indicator. A missing key or malformed JSON throws
                                                                // JSONException, which is caught, and the gallery
                                                                // stays as it was.
                                                                JSONObject object = new JSONObject(arrayList.get(position).getConfig().getColorImageURL());
                                                                JSONArray jsonArray = object.getJSONArray(attribute.getOptions().get(j).getProducts()[0]);
                                                                String[] arrayBanner = new String[jsonArray.length()];

                                                                for (int c = 0; c < object.getJSONArray(attribute.getOptions().get(j).getProducts()[0]).length(); c++) {
                                                                    // getString returns a nested object as its JSON
                                                                    // text, so each item may be a JSON string or an
                                                                    // object.
                                                                    JSONObject jsonObject = new JSONObject(jsonArray.getString(c));
                                                                    arrayBanner[c] = (String) jsonObject.get("img");
                                                                }

                                                                // The pager and its indicator are looked up on the
                                                                // page view, not on the option row.
                                                                ViewPager vpImageList = view.findViewById(R.id.activity_product_detail_image_view_pager);
                                                                LinearLayout pageIndicator
                                                                        = view.findViewById(R.id.activity_product_detail_container_viewPager_indicator);

                                                                vpImageList.setAdapter(new ImageViewPagerAdapter(mActivity, arrayBanner));
                                                                createPageIndicator(arrayBanner, pageIndicator, vpImageList);

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            if (!price.contains(mPreference.getCurrencySign())) {
                                                                price = mPreference.getCurrencySign() + price;
                                                            }
                                                            actValue.setText(Utils.capitalizeInitial(attribute.getOptions().get(j).getLabel()) + " - " + price);
                                                        }

                                                        ThemeUtils.setViewPagerSelector(x);

                                                        // As in the size branch, this runs after the
                                                        // selected id is stored.
                                                        setPriceForColorAndSize(view);

                                                    } else {
                                                        // Unselected image options get the plain border
                                                        // drawable. Hex swatches use the theme deselector
                                                        // instead.
                                                        if (!attribute.getOptions().get(j).getOptionImage().startsWith("#")) {
                                                            x.setBackgroundResource(R.drawable.border);
                                                        } else {
                                                            ThemeUtils.setViewPagerDeSelector(x);
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                        getSelectedPosition(modelProductDetails.getConfig().getAttributes(), tag, finalMainView);
                                        btnAddToCart.setTag(modelProductDetails);

                                    }
                                });
                                optionLayoutContainer.addView(view1);
                            }

                        }

                        optionContainer.addView(mainView);

                    }
                }

                // Custom options are built after the attributes, one row per option, each with its
                // own entry in selectionArrayList.
                for (int g = 0; g < modelProductDetails.getConfig().getCustomOptions().size(); g++) {

                    ArrayList<ModelConfig.CustomOption> optionArrayList
                            = modelProductDetails.getConfig().getCustomOptions();

                    String customOptionType = optionArrayList.get(g).getType();

                    final ModelCustomOptionsSelection selection = new ModelCustomOptionsSelection();

                    selection.setOrder(optionArrayList.get(g).getOrder());
                    selection.setType(customOptionType);

                    // File options get no input view but still get a selection entry below.
                    if (!customOptionType.equals("file")) {

                        View optionContainerView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);

                        TextView tvOptionName = optionContainerView.findViewById(R.id.option_label_tv);
                        LinearLayout llOtionHolder = optionContainerView.findViewById(R.id.option_container);

                        HorizontalScrollView hsv = optionContainerView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.GONE);

                        llOtionHolder.setOrientation(LinearLayout.HORIZONTAL);

                        tvOptionName.setText(optionArrayList.get(g).getTitle());

                        if (!customOptionType.isEmpty() && (customOptionType.equalsIgnoreCase("drop_down") || customOptionType.equalsIgnoreCase("radio"))) {

                            View viewRadioButtons = inflater.inflate(R.layout.option_radio_layout, llOtionHolder, false);

                            final RadioGroup radioGroup = viewRadioButtons.findViewById(R.id.option_rg);

                            AppCompatRadioButton rdBtn;

                            for (int jk = 0; jk < optionArrayList.get(g).getConfigOptions().size(); jk++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(jk);

                                // Only config options whose optionId matches this custom option
                                // are shown.
                                if (optionArrayList.get(g).getOptionId().equals(configOption.getOptionId())) {

                                    // The group carries the custom option so each button's
                                    // listener can reach it through getParent.
                                    radioGroup.setTag(optionArrayList.get(g));

                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                    rdBtn = new AppCompatRadioButton(mActivity);
                                    ThemeUtils.manageRBTheme(rdBtn);
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-numeric optionTypeId. RadioGroup tracks the checked
                                    // button by view id, so ids inside one group need to differ.
                                    rdBtn.setId(Integer.parseInt(configOption.getOptionTypeId()));
                                    rdBtn.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    rdBtn.setTag(configOption);

                                    // A price equal to the currency code followed by 0.00 counts
                                    // as no surcharge and is left out of the label.
                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                        rdBtn.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        rdBtn.setText(configOption.getTitle());
                                    }

                                    rdBtn.setLayoutParams(layoutParams);

                                    // Only the button becoming checked updates state. The button
                                    // being unchecked in the same group also fires, with b false,
                                    // and is ignored.
                                    rdBtn.setOnCheckedChangeListener((compoundButton, b) -> {
                                        if (b) {
                                            ArrayList<ModelConfig.CustomOption> optArrayList = modelProductDetails.getConfig().getCustomOptions();
                                            for (int x = 0; x < optArrayList.size(); x++) {

                                                // The parent RadioGroup carries the custom option,
                                                // set when the first matching button was built.
                                                ModelConfig.CustomOption option = (ModelConfig.CustomOption) ((ViewGroup) compoundButton.getParent()).getTag();
                                                ModelConfig.CustomOption option1 = optArrayList.get(x);

                                                if (option1.getOptionId().equals(option.getOptionId())) {

                                                    ModelConfig.ConfigOption configOption1 =
                                                            (ModelConfig.ConfigOption) compoundButton.getTag();

                                                    Utils.showLog("Rb option : " + configOption1.getTitle());

                                                    // Replaces this option's price entry with a single
                                                    // default price, so switching radio buttons never
                                                    // adds up surcharges. Double.valueOf throws
                                                    // NumberFormatException for a non-numeric default
                                                    // price.
                                                    for (int s = 0; s < selectionArrayList.size(); s++) {

                                                        if (selectionArrayList.get(s).getOrder().equals(option.getOrder())) {

                                                            if (!selectionArrayList.get(s).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(s).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            prices.setPrice(Double.valueOf(configOption1.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(s).setSelectedPrices(list);
                                                        }
                                                    }

                                                    // Stores the checked optionTypeId on the custom
                                                    // option only when it belongs to that option's
                                                    // config options.
                                                    ArrayList<ModelConfig.ConfigOption> configOptions = optArrayList.get(x).getConfigOptions();
                                                    for (int y = 0; y < configOptions.size(); y++) {
                                                        if (configOptions.get(y).getOptionTypeId().equals(configOption1.getOptionTypeId())) {
                                                            optArrayList.get(x).setSelectedOptionId(configOption1.getOptionTypeId());
                                                        }
                                                    }
                                                }
                                            }

                                            // Total = base selection price + every stored
                                            // surcharge across all custom options. Example: base
                                            // 100 with surcharges 5 and 2.5 gives 107.5, formatted
                                            // as 107.50.
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            // parseDouble throws on a non-numeric selection price.
                                            // Refresh resets this value to the price or the
                                            // special price.
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            // %.2f rounds to two decimals and uses the default
                                            // locale's decimal mark.
                                            String formattedString = String.format("%.2f", mainPrice);

                                            // With decimal symbol "," the example becomes 107,50.
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            // The pattern gets the number as a String, so its
                                            // placeholder must accept a string, such as %s.
                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }
                                    });

                                    radioGroup.addView(rdBtn);
                                }

                            }

                            // A group with no matching options adds nothing to the holder.
                            if (radioGroup.getChildCount() > 0) {
                                llOtionHolder.addView(viewRadioButtons);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("checkbox") || customOptionType.equalsIgnoreCase("multiple")) {

                            ViewGroup.LayoutParams chBoxLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            View checkBoxView = inflater.inflate(R.layout.option_checkbox_layout, llOtionHolder, false);

                            for (int jk = 0; jk < optionArrayList.get(g).getConfigOptions().size(); jk++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(jk);
                                if (optionArrayList.get(g).getOptionId().equals(configOption.getOptionId())) {

                                    // The holder carries the custom option so each checkbox's
                                    // listener can reach it through getParent.
                                    checkBoxView.setTag(optionArrayList.get(g));

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(mActivity);
                                    ThemeUtils.manageCheckboxTheme(checkBox);
                                    checkBox.setHighlightColor(Color.parseColor(mPreference.getThemeColor()));
                                    checkBox.setTag(configOption);

                                    // Same zero-price rule as the radio labels.
                                    if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                        checkBox.setText(configOption.getTitle() + " (" + configOption.getPrice() + ") ");
                                    } else {
                                        checkBox.setText(configOption.getTitle());
                                    }

                                    checkBox.setLayoutParams(chBoxLayoutParams);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                            for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                                ModelConfig.CustomOption option = (ModelConfig.CustomOption) ((ViewGroup) compoundButton.getParent()).getTag();
                                                ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);

                                                if (option1.getOptionId().equals(option.getOptionId())) {

                                                    ModelConfig.ConfigOption configOption1 = (ModelConfig.ConfigOption) compoundButton.getTag();

                                                    // selectedOptionId holds the checked optionTypeIds
                                                    // as a comma-separated list. For example, checking
                                                    // 11 and then 12 gives 11,12.
                                                    if (b) {
                                                        if (option1.getSelectedOptionId().isEmpty()) {
                                                            option1.setSelectedOptionId(configOption1.getOptionTypeId());
                                                        } else {
                                                            option1.setSelectedOptionId(option1.getSelectedOptionId() + "," + configOption1.getOptionTypeId());
                                                        }
                                                    } else {
                                                        // Removal tries ",id" first, then "id,", then the
                                                        // bare id. Unchecking 12 in 11,12,13 leaves 11,13,
                                                        // and unchecking 11 in 11,12 leaves 12.
                                                        if (option1.getSelectedOptionId().contains("," + configOption1.getOptionTypeId())) {
                                                            option1.setSelectedOptionId(option1.getSelectedOptionId().replace("," + configOption1.getOptionTypeId(), ""));
                                                        } else if (option1.getSelectedOptionId().contains(configOption1.getOptionTypeId() + ",")) {
                                                            option1.setSelectedOptionId(option1.getSelectedOptionId().replace(configOption1.getOptionTypeId() + ",", ""));
                                                        } else if (option1.getSelectedOptionId().contains(configOption1.getOptionTypeId())) {
                                                            option1.setSelectedOptionId(option1.getSelectedOptionId().replace(configOption1.getOptionTypeId(), ""));
                                                        }
                                                    }

                                                    for (int s = 0; s < selectionArrayList.size(); s++) {

                                                        if (selectionArrayList.get(s).getOrder().equals(option.getOrder())) {

                                                            if (!selectionArrayList.get(s).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(s).getSelectedPrices().clear();
                                                            }

                                                            ArrayList<ModelPrices> lst = new ArrayList<>();

                                                            // Rebuilds the whole price list from every checked
                                                            // sibling, so the entry is right whichever box
                                                            // toggled. Every child of the holder is cast to
                                                            // AppCompatCheckBox, so any other view inside that
                                                            // layout would throw ClassCastException.
                                                            for (int a = 0; a < ((ViewGroup) compoundButton.getParent()).getChildCount(); a++) {
                                                                AppCompatCheckBox cb = (AppCompatCheckBox) ((ViewGroup) compoundButton.getParent()).getChildAt(a);

                                                                if (cb.isChecked()) {
                                                                    ModelPrices prices = new ModelPrices();
                                                                    prices.setPrice(Double.valueOf(((ModelConfig.ConfigOption) cb.getTag()).getDefaultPrice()));
                                                                    lst.add(prices);
                                                                }
                                                            }

                                                            selectionArrayList.get(s).setSelectedPrices(lst);
                                                        }
                                                    }
                                                }

                                                double sum = 0;

                                                TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                for (int i = 0; i < selectionArrayList.size(); i++) {

                                                    for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                        sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                    }
                                                }

                                                mainPrice = mainPrice + sum;

                                                String formattedString = String.format("%.2f", mainPrice);

                                                if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                    formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                }

                                                finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                            }

                                        }
                                    });
                                    ((LinearLayout) checkBoxView).addView(checkBox);
                                }
                            }

                            if (((LinearLayout) checkBoxView).getChildCount() > 0) {
                                llOtionHolder.addView(checkBoxView);
                            }

                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("field")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                View editFieldView = inflater.inflate(R.layout.option_field_layout, llOtionHolder, false);
                                EditText etField = editFieldView.findViewById(R.id.option_et);

                                TextView tvMaximumCharacters = editFieldView.findViewById(R.id.tvMaxChar);
                                tvMaximumCharacters.setText("Maximum " + configOption.getMaxCharacters() + " Characters");
                                etField.setTag(configOption);
                                etField.setHint(configOption.getTitle());
                                etField.setTextSize(13);
                                etField.setSingleLine(true);
                                // LengthFilter stops input at getMaxCharacters. The toast below
                                // fires once the text reaches that length, e.g. on the 20th
                                // character when the maximum is 20.
                                etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});

                                etField.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                        for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                            final ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);
                                            ModelConfig.ConfigOption configOption = (ModelConfig.ConfigOption) etField.getTag();

                                            if (option1.getOptionId().equalsIgnoreCase(configOption.getOptionId())) {
                                                // Non-empty text sets this option's surcharge to its
                                                // default price and stores the typed text as the
                                                // selected value. Empty text removes the surcharge.
                                                if (!s.toString().isEmpty()) {

                                                    if (s.toString().length() >= configOption.getMaxCharacters()) {

                                                        showToast("You can add max " + configOption.getMaxCharacters() + " characters.");
                                                    }

                                                    for (int t = 0; t < selectionArrayList.size(); t++) {

                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(t).setSelectedPrices(list);

                                                        }
                                                    }

                                                    showLog("Field tag : " + s);

                                                    option1.setSelectedOptionId(s.toString());

                                                } else {
                                                    for (int t = 0; t < selectionArrayList.size(); t++) {
                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                            // Same total as in the radio handler: the base
                                            // selection price plus every stored surcharge.
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format("%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }

                                    }
                                });
                                llOtionHolder.addView(editFieldView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("area")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                View editFieldView = inflater.inflate(R.layout.option_field_layout, llOtionHolder, false);
                                EditText optionEditText = editFieldView.findViewById(R.id.option_et);

                                TextView tvMaximumCharacters = editFieldView.findViewById(R.id.tvMaxChar);
                                tvMaximumCharacters.setText("Maximum " + configOption.getMaxCharacters() + " Characters");
                                optionEditText.setTag(configOption);
                                optionEditText.setHint(configOption.getTitle());
                                // Area options reuse the field layout as a three-line box whose
                                // text starts at the top.
                                optionEditText.setLines(3);
                                optionEditText.setTextSize(13);
                                optionEditText.setGravity(Gravity.TOP);
                                optionEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configOption.getMaxCharacters())});

                                optionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                        for (int x = 0; x < modelProductDetails.getConfig().getCustomOptions().size(); x++) {

                                            final ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(x);
                                            ModelConfig.ConfigOption configOption = (ModelConfig.ConfigOption) optionEditText.getTag();

                                            // Same rules as the single-line field: typed text sets
                                            // the surcharge and empty text removes it.
                                            if (option1.getOptionId().equalsIgnoreCase(configOption.getOptionId())) {
                                                if (!s.toString().isEmpty()) {

                                                    if (s.toString().length() >= configOption.getMaxCharacters()) {

                                                        showToast("You can add max " + configOption.getMaxCharacters() + " characters.");
                                                    }

                                                    for (int t = 0; t < selectionArrayList.size(); t++) {

                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                            ModelPrices prices = new ModelPrices();
                                                            prices.setPrice(Double.valueOf(configOption.getDefaultPrice()));

                                                            ArrayList<ModelPrices> list = new ArrayList<>();
                                                            list.add(prices);

                                                            selectionArrayList.get(t).setSelectedPrices(list);

                                                        }
                                                    }

                                                    showLog("Field tag : " + s);

                                                    option1.setSelectedOptionId(s.toString());

                                                } else {
                                                    for (int t = 0; t < selectionArrayList.size(); t++) {
                                                        if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                            if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                selectionArrayList.get(t).getSelectedPrices().clear();
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                            // Same total as in the radio handler.
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i = 0; i < selectionArrayList.size(); i++) {

                                                for (int j = 0; j < selectionArrayList.get(i).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format("%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                        }

                                    }
                                });
                                llOtionHolder.addView(editFieldView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("date")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                } else {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle());
                                }

                                final String type = customOptionType;

                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);
                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                // This placeholder text marks the date as not yet picked.
                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_date));
                                tvDate.setTag(configOption);

                                // Clearing restores the placeholder, drops this option's
                                // surcharge, recomputes the total and hides the clear icon.
                                optionClear.setOnClickListener(v -> {
                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_date));
                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        // Same total as in the radio handler.
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format("%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                                changeDateIgV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Calendar calendar = Calendar.getInstance();
                                        int year = calendar.get(Calendar.YEAR);
                                        int month = calendar.get(Calendar.MONTH);
                                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker picker, int mYear, int mMonth, int mDayOfMonth) {
                                                optionClear.setVisibility(View.VISIBLE);
                                                // DatePicker months are zero-based, so one is added
                                                // for display. Day 5 of month index 2 shows as
                                                // 5-3-<year>.
                                                tvDate.setText(mDayOfMonth + "-" + (mMonth + 1) + "-" + mYear);
                                                Calendar cal = Calendar.getInstance();

                                                cal.set(Calendar.DATE, mDayOfMonth);
                                                cal.set(Calendar.YEAR, mYear);
                                                cal.set(Calendar.MONTH, mMonth + 1);

                                                String date = createDateJson(type, cal);

                                                if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                        .getString(R.string.please_select_date_and_time))) {
                                                    optionClear.setVisibility(View.GONE);
                                                } else {
                                                    optionClear.setVisibility(View.VISIBLE);
                                                }

                                                // Picking a date sets this option's surcharge to its
                                                // default price and stores the date string from
                                                // createDateJson as its selected value.
                                                for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                                    ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                                    ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                                    if (option1.getOptionId().equals(option.getOptionId())) {
                                                        for (int t = 0; t < selectionArrayList.size(); t++) {
                                                            if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                                if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                    selectionArrayList.get(t).getSelectedPrices().clear();
                                                                }

                                                                ModelPrices prices = new ModelPrices();
                                                                prices.setPrice(Double.valueOf(option.getDefaultPrice()));

                                                                ArrayList<ModelPrices> list = new ArrayList<>();
                                                                list.add(prices);

                                                                selectionArrayList.get(t).setSelectedPrices(list);

                                                            }

                                                        }

                                                        option1.setSelectedOptionId(date);
                                                    }
                                                    // Same total as in the radio handler.
                                                    TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                    double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                    double sum = 0;
                                                    for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                        for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                            sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                        }
                                                    }

                                                    mainPrice = mainPrice + sum;

                                                    String formattedString = String.format("%.2f", mainPrice);
                                                    if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                        formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                    }

                                                    finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                                }
                                            }
                                        }, year, month, day);
                                        // Cancel only dismisses, so the text, surcharge and
                                        // selected value stay as they were.
                                        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    }
                                                });

                                        // Limits picking to the current calendar year, from month
                                        // 0 day 1 to month 11 day 31.
                                        datePickerDialog.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(year, 0, 1));
                                        datePickerDialog.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(year, 11, 31));

                                        datePickerDialog.show();
                                    }
                                });

                                llOtionHolder.addView(dateView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("date_time")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                }

                                final String type = customOptionType;

                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);
                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);
                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                // This placeholder marks the date and time as not yet picked.
                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                tvDate.setTag(configOption);

                                // Clearing restores the placeholder, drops this option's
                                // surcharge, recomputes the total and hides the clear icon.
                                optionClear.setOnClickListener(v -> {
                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        // Same total as in the radio handler.
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());


                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format("%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                               changeDateIgV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The time part comes from the moment the picker opens,
                                        // because this type shows no time picker. Day 5 of month
                                        // index 2, opened at 14:07, shows as 5-3-<year> - 14:7.
                                        final Calendar calendar = Calendar.getInstance();
                                        int year = calendar.get(Calendar.YEAR);
                                        int month = calendar.get(Calendar.MONTH);
                                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                                        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker picker, int mYear, int mMonth, int mDayOfMonth) {
                                                optionClear.setVisibility(View.VISIBLE);
                                                tvDate.setText(mDayOfMonth + "-" + (mMonth + 1) + "-" + mYear + " - " + calendar.get(Calendar.HOUR_OF_DAY)
                                                        + ":" + calendar.get(Calendar.MINUTE));

                                                Calendar cal = Calendar.getInstance();
                                                cal.set(Calendar.DATE, mDayOfMonth);
                                                cal.set(Calendar.HOUR, calendar.get(Calendar.HOUR_OF_DAY));
                                                cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                                                cal.set(Calendar.YEAR, mYear);
                                                cal.set(Calendar.MONTH, mMonth + 1);

                                                String date = createDateJson(type, cal);

                                                if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                        .getString(R.string.please_select_date_and_time))) {
                                                    optionClear.setVisibility(View.GONE);
                                                } else {
                                                    optionClear.setVisibility(View.VISIBLE);
                                                }

                                                // Same bookkeeping as the date type: the default
                                                // price becomes the surcharge and createDateJson's
                                                // string becomes the selected value.
                                                for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                                    ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                                    ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                                    if (option1.getOptionId().equals(option.getOptionId())) {
                                                        for (int t = 0; t < selectionArrayList.size(); t++) {
                                                            if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                                if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                                    selectionArrayList.get(t).getSelectedPrices().clear();
                                                                }

                                                                ModelPrices prices = new ModelPrices();
                                                                prices.setPrice(Double.valueOf(option.getDefaultPrice()));

                                                                ArrayList<ModelPrices> list = new ArrayList<>();
                                                                list.add(prices);

                                                                selectionArrayList.get(t).setSelectedPrices(list);

                                                            }

                                                        }

                                                        option1.setSelectedOptionId(date);

                                                    }
                                                    // Same total as in the radio handler.
                                                    double sum = 0;

                                                    TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                                    double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                                    for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                        for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                            sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                        }
                                                    }

                                                    mainPrice = mainPrice + sum;

                                                    String formattedString = String.format("%.2f", mainPrice);
                                                    if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                        formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                                    }

                                                    finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                                }


                                            }
                                        }, year, month, day);

                                        datePickerDialog.show();
                                    }
                                });

                                llOtionHolder.addView(dateView);
                            }
                        }
                else if (!customOptionType.isEmpty() && customOptionType.equalsIgnoreCase("time")) {

                            for (int i = 0; i < optionArrayList.get(g).getConfigOptions().size(); i++) {

                                final ModelConfig.ConfigOption configOption = optionArrayList.get(g).getConfigOptions().get(i);

                                if (!configOption.getPrice().isEmpty() && !configOption.getPrice().equals(mPreference.getCurrencyCode() + "0.00")) {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle() + " (" +
                                            configOption.getPrice() + ") ");
                                } else {
                                    tvOptionName.setText(optionArrayList.get(g).getTitle());
                                }

                                final String type = customOptionType;
                                View dateView = inflater.inflate(R.layout.option_date_layout, llOtionHolder, false);

                                final TextView tvDate = dateView.findViewById(R.id.option_date_tv);
                                final ImageView changeDateIgV = dateView.findViewById(R.id.option_change_date_iv);
                                final ImageView optionClear = dateView.findViewById(R.id.optionClear);

                                ThemeUtils.setImageDrawableColor(optionClear, 0);
                                ThemeUtils.setImageDrawableColor(changeDateIgV, 0);

                                // This placeholder marks the time as not yet picked.
                                tvDate.setText(mActivity.getResources().getString(R.string.please_select_time));
                                tvDate.setTag(configOption);

                                // Clearing restores the placeholder, drops this option's
                                // surcharge, recomputes the total and hides the clear icon.
                                optionClear.setOnClickListener(v -> {

                                    tvDate.setText(mActivity.getResources().getString(R.string.please_select_time));


                                    for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                        ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvDate.getTag();
                                        ModelConfig.CustomOption option1 = modelProductDetails.getConfig().getCustomOptions().get(s);
                                        if (option1.getOptionId().equals(option.getOptionId())) {
                                            for (int t = 0; t < selectionArrayList.size(); t++) {
                                                if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                    if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                        selectionArrayList.get(t).getSelectedPrices().clear();
                                                    }
                                                }
                                            }
                                        }
                                        // Same total as in the radio handler.
                                        double sum = 0;

                                        TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                        double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                        for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                            for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                            }
                                        }

                                        mainPrice = mainPrice + sum;

                                        String formattedString = String.format("%.2f", mainPrice);
                                        if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                            formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                        }

                                        finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));
                                    }
                                    optionClear.setVisibility(View.GONE);
                                });

                                // The calendar is created on each open and then changed with the
                                // picked hour and minute before it is passed to createDateJson.
                                changeDateIgV.setOnClickListener(v -> {

                                    final Calendar calendar = Calendar.getInstance();

                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);

                                    // is24HourView is false, so the dialog shows AM/PM, but
                                    // hourOfDay still arrives in the range 0-23.
                                    TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, (picker, hourOfDay, minute1) -> {
                                        optionClear.setVisibility(View.VISIBLE);
                                        // Keeps the first 11 characters of the current text and
                                        // replaces the rest with hour:minute, with minutes not
                                        // zero-padded, e.g. 14:5 for five past two in the
                                        // afternoon. String.replace swaps every occurrence of that
                                        // tail. A text shorter than 11 characters makes substring
                                        // throw StringIndexOutOfBoundsException.
                                        tvDate.setText(tvDate.getText().toString()
                                                .replace(tvDate.getText().toString().substring(11),
                                                        hourOfDay + ":" + minute1));

                                        calendar.set(Calendar.HOUR, hourOfDay);
                                        calendar.set(Calendar.MINUTE, minute1);

                                        String date = createDateJson(type, calendar);

                                        if (tvDate.getText().toString().equalsIgnoreCase(mActivity.getResources()
                                                .getString(R.string.please_select_time))) {
                                            optionClear.setVisibility(View.GONE);
                                        } else {
                                            optionClear.setVisibility(View.VISIBLE);
                                        }

                                        // Same bookkeeping as the date type: the default price
                                        // becomes the surcharge and createDateJson's string
                                        // becomes the selected value.
                                        for (int s = 0; s < modelProductDetails.getConfig().getCustomOptions().size(); s++) {
                                            ModelConfig.CustomOption option1
                                                    = modelProductDetails.getConfig().getCustomOptions().get(s);
                                            ModelConfig.ConfigOption configOption1
                                                    = (ModelConfig.ConfigOption) tvDate.getTag();
                                            if (option1.getOptionId().equals(configOption1.getOptionId())) {
                                                for (int t = 0; t < selectionArrayList.size(); t++) {
                                                    if (selectionArrayList.get(t).getOrder().equals(option1.getOrder())) {

                                                        if (!selectionArrayList.get(t).getSelectedPrices().isEmpty()) {
                                                            selectionArrayList.get(t).getSelectedPrices().clear();
                                                        }

                                                        ModelPrices prices = new ModelPrices();
                                                        prices.setPrice(Double.valueOf(configOption1.getDefaultPrice()));

                                                        ArrayList<ModelPrices> list = new ArrayList<>();
                                                        list.add(prices);

                                                        selectionArrayList.get(t).setSelectedPrices(list);

                                                    }
                                                }

                                                option1.setSelectedOptionId(date);
                                            }
                                            // Same total as in the radio handler.
                                            double sum = 0;

                                            TextView finalPrice = view.findViewById(R.id.activity_product_detail_tv_final_price);
                                            double mainPrice = Double.parseDouble(modelProductDetails.getProduct().getSelectionPrice());

                                            for (int i1 = 0; i1 < selectionArrayList.size(); i1++) {

                                                for (int j = 0; j < selectionArrayList.get(i1).getSelectedPrices().size(); j++) {
                                                    sum = sum + selectionArrayList.get(i1).getSelectedPrices().get(j).getPrice();
                                                }
                                            }

                                            mainPrice = mainPrice + sum;

                                            String formattedString = String.format("%.2f", mainPrice);
                                            if (!modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                                formattedString = formattedString.replace(".", modelProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                            }

                                            finalPrice.setText(String.format(modelProductDetails.getProduct().getModelPriceFormat().getPattern(), formattedString));

                                        }
                                    }, hour, minute, false);

                                    timePickerDialog.show();

                                });
                                llOtionHolder.addView(dateView);
                            }

                        }

                        if (((LinearLayout) optionContainerView).getChildCount() > 0) {
                            optionContainer.addView(optionContainerView);
                        }
                    }

                    // Every custom option adds exactly one entry here, including type file, which
                    // gets no input view. Handlers find the entry again by comparing order values,
                    // so the order is what ties an input to its surcharge.
                    selectionArrayList.add(selection);
                    // The same list instance is stored on every pass, so the model and every
                    // custom option listener share it. Handlers later change its price entries in
                    // place, and refresh clears it through the model.
                    arrayList.get(position).setSelectionArrayList(selectionArrayList);
                }

                // Downloadable products add a links row after the custom options.
                if (arrayList.get(position).getConfig().getType().equalsIgnoreCase("downloadable")) {


                    if (modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size() > 0) {

                        View optionContainerView = inflater.inflate(R.layout.new_option_container_layout, optionContainer, false);
                        TextView tvOptionName = optionContainerView.findViewById(R.id.option_label_tv);

                        LinearLayout llOtionHolder = optionContainerView.findViewById(R.id.option_container);
                        HorizontalScrollView hsv = optionContainerView.findViewById(R.id.option_horizontal_scroll);
                        hsv.setVisibility(View.GONE);

                        llOtionHolder.setOrientation(LinearLayout.VERTICAL);

                        final ModelConfig.ModelLinks modelLinks = modelProductDetails.getConfig().getModelLinks();

                        // An empty links title falls back to the generic links string.
                        if (modelLinks.getTitle().isEmpty()) {
                            tvOptionName.setText(mActivity.getResources().getString(R.string.links));
                        } else {
                            tvOptionName.setText(modelLinks.getTitle());
                        }

                        for (int k = 0; k < modelLinks.getModelLinkOptions().size(); k++) {

                            final ModelConfig.ModelLinkOptions linkOptions = modelLinks.getModelLinkOptions().get(k);

                            View view1 = inflater.inflate(R.layout.option_link_layout, llOtionHolder, false);
                            CheckBox checkBox = view1.findViewById(R.id.option_link_checkbox);
                            ThemeUtils.manageCheckboxTheme(checkBox);
                            TextView callView = view1.findViewById(R.id.option_link_textview);
                            TextView sampleView = view1.findViewById(R.id.option_link_sample_textview);
                            ThemeUtils.setTextColor(sampleView);

                            // Purchasable links are chosen with checkboxes. Otherwise each link is
                            // shown as plain text and counted as selected.
                            if (modelLinks.isPurchasable()) {
                                checkBox.setVisibility(View.VISIBLE);
                                callView.setVisibility(View.GONE);

                                // The link id travels on the checkbox so the listener can add it
                                // to or remove it from selectedLinkIds.
                                checkBox.setTag(linkOptions.getId());

                                if (!linkOptions.getPrice().isEmpty()) {
                                    checkBox.setText(linkOptions.getTitle() + " (" + linkOptions.getPrice() + ") ");
                                } else {
                                    checkBox.setText(linkOptions.getTitle());
                                }

                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                        // Both paths end in break, so the body runs once per
                                        // toggle. If the link list is empty, nothing is recorded.
                                        for (int i = 0; i < modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size(); i++) {

                                            ModelConfig.ModelLinks modelLinks = modelProductDetails.getConfig().getModelLinks();
                                            String link = compoundButton.getTag().toString();

                                            if (b) {

                                                // selectedLinkIds is a comma-separated list of link
                                                // ids. It is built and trimmed the same way as the
                                                // checkbox option ids above.
                                                if (modelLinks.getSelectedLinkIds().isEmpty()) {
                                                    modelLinks.setSelectedLinkIds(link);
                                                } else {
                                                    modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds() + "," + link);
                                                }

                                                break;

                                            }

                                            if (modelLinks.getSelectedLinkIds().contains("," + link)) {
                                                modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds().replace("," + link, ""));
                                            } else if (modelLinks.getSelectedLinkIds().contains(link + ",")) {
                                                modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds().replace(link + ",", ""));
                                            } else if (modelLinks.getSelectedLinkIds().contains(link)) {
                                                modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds().replace(link, ""));
                                            }

                                            break;

                                        }
                                    }
                                });
                            } else {
                                checkBox.setVisibility(View.GONE);
                                callView.setVisibility(View.VISIBLE);

                                callView.setText(linkOptions.getTitle());

                                // Links that can't be bought one by one are all recorded at build
                                // time, without any user choice.
                                if (modelLinks.getSelectedLinkIds().isEmpty()) {
                                    modelLinks.setSelectedLinkIds(linkOptions.getId());
                                } else {
                                    modelLinks.setSelectedLinkIds(modelLinks.getSelectedLinkIds() + "," + linkOptions.getId());
                                }
                            }

                            // A non-empty sample shows a link that opens SampleProductActivity,
                            // with the sample under the productURL extra.
                            if (!linkOptions.getSample().isEmpty()) {
                                sampleView.setVisibility(View.VISIBLE);
                                sampleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mActivity, SampleProductActivity.class);
                                        intent.putExtra("productURL", linkOptions.getSample());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                sampleView.setVisibility(View.GONE);
                            }

                            llOtionHolder.addView(view1);
                        }

                        if (((LinearLayout) optionContainerView).getChildCount() > 0) {
                            optionContainer.addView(optionContainerView);
                        }
                    }

                }

                // The option card is hidden only when the product has no attributes, no custom
                // options and no links. Otherwise the card and the refresh icon are shown.
                if (modelProductDetails.getConfig().getAttributes().size() == 0
                        && modelProductDetails.getConfig().getCustomOptions().size() == 0
                        && modelProductDetails.getConfig().getModelLinks().getModelLinkOptions().size() == 0) {
                    optionLayout.setVisibility(View.GONE);
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                }

            }

            // Runs only when at least one row was built, grouped products included.
            if (optionContainer.getChildCount() > 0) {

                try {

                    // The last option row must be a ViewGroup. If this cast throws, the catch
                    // below takes it and the refresh listener further down is never attached.
                    ViewGroup viewGroup = (ViewGroup) optionContainer.getChildAt(optionContainer.getChildCount() - 1);

                    // Hides the last child of the last option row, when that row has any children.
                    if (viewGroup.getChildCount() > 0) {
                        View view1 = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                        view1.setVisibility(View.GONE);
                    }

                    // Refresh resets every attribute and custom option choice, clears all
                    // surcharges and restores the base selection price. It then rebuilds the
                    // option rows and redraws the price block and image pager.
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            for (int i = 0; i < modelProductDetails.getConfig().getAttributes().size(); i++) {
                                modelProductDetails.getConfig().getAttributes().get(i).setSelectedOptionId("");
                            }

                            for (int i = 0; i < modelProductDetails.getConfig().getCustomOptions().size(); i++) {
                                modelProductDetails.getConfig().getCustomOptions().get(i).setSelectedOptionId("");
                            }

                            // Clears in place the list the earlier build handed to the model, so
                            // surcharges from the old choice are dropped. The rebuild below then
                            // creates a fresh list.
                            if (!modelProductDetails.getSelectionArrayList().isEmpty()) {
                                modelProductDetails.getSelectionArrayList().clear();
                            }

                            String price;
                            // Discount is compared as the exact string 0. Any other text,
                            // including 0.00, selects the special price.
                            if (modelProductDetails.getProduct().getDiscount().equals("0")) {
                                price = modelProductDetails.getProduct().getPrice();
                            } else {
                                price = modelProductDetails.getProduct().getSpecialPrice();
                            }

                            modelProductDetails.getProduct().setSelectionPrice(price);

                            // The rebuild clears and refills optionContainer and attaches a fresh
                            // refresh listener to the same icon.
                            setupOptionSelection(view, position, modelProductDetails);

                            ModelProducts products = arrayList.get(position).getProduct();

                            CardView priceLayout = view.findViewById(R.id.product_detail_qty_layout);

                            TextView tvPrice = priceLayout.findViewById(R.id.activity_product_detail_tv_final_price);
                            TextView tvPriceOff = priceLayout.findViewById(R.id.details_tv_price_off);

                            TextView tvActualPrice = priceLayout.findViewById(R.id.activity_product_detail_tv_price);
                            LinearLayout llSpecialPrice = view.findViewById(R.id.product_detail_special_price_layout);

                            // Redraws the price block from the product after its selection price
                            // was reset above.
                            setupPriceWithDiscount(products, tvActualPrice, tvPrice, tvPriceOff, llSpecialPrice);

                            setupImageViewPager(view, position);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
