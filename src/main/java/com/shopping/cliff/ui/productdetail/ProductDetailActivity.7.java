package com.shopping.cliff.ui.productdetail;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NumberButton;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCustomOptionsSelection;
import com.shopping.cliff.pojo.ModelPrices;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Activity holding the product-detail helpers: date and time pickers for custom options, price
 * recalculation, associated-product and grouped-product rows, image page indicators and image
 * loading. It relies on mActivity being set before any of these methods run.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter> implements ProductDetailContract.ProductDetailView{

    /**
     * Static, so every instance shares one margin value. It is used for horizontal padding between
     * associated-product items.
     */
    private static int mMargin;
    public int position = 0;

    /**
     * Context for dialogs, inflaters, string resources and Glide. Every method below dereferences
     * it.
     */
    AppCompatActivity mActivity;

    /**
     * Clears the stored date selection for the option tagged on tvSelectedTime, then recomputes
     * the displayed total. The tag must be a ModelConfig.ConfigOption, or the cast throws
     * ClassCastException.
     */
    public void resetDateSelection(TextView tvSelectedTime, ModelProductDetails mProductDetails,
                                              ArrayList<ModelCustomOptionsSelection> optionInformationArrayList, View root, ImageView imgViewClear, View dtpDateTime) {

        tvSelectedTime.setText(mActivity.getResources().getString(R.string.please_select_date_and_time));
        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvSelectedTime.getTag();
            ModelConfig.CustomOption modelcustomOption = mProductDetails.getConfig().getCustomOptions().get(i);
            if (modelcustomOption.getOptionId().equals(option.getOptionId())) {
                for (int j = 0; j < optionInformationArrayList.size(); j++) {
                    // Options are matched to selection groups by their order value, not by
                    // position in either list.
                    if (optionInformationArrayList.get(j).getOrder().equals(modelcustomOption.getOrder())) {
                        if (!optionInformationArrayList.get(j).getSelectedPrices().isEmpty()) {
                            optionInformationArrayList.get(j).getSelectedPrices().clear();
                        }
                    }
                }
            }

            // The total is rebuilt on each pass of the outer loop, always from the full set of
            // groups, so it reflects every remaining selection.
            TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
            double finalPrice;
            double customPrice = 0.0d;
            // getSelectionPrice() must parse as a plain decimal number, or Double.parseDouble
            // throws NumberFormatException.
            finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
            for (int opt = 0; opt < optionInformationArrayList.size(); opt++) {
                for (int optionDetail = 0; optionDetail < optionInformationArrayList.get(opt).getSelectedPrices().size(); optionDetail++) {
                    customPrice = customPrice + optionInformationArrayList.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                }
            }
            // Example: base "10.00" plus selected prices 2.5 and 1.25 gives 13.75, formatted below
            // as "13.75".
            finalPrice = finalPrice + customPrice;
            String mfinalPriceStr = String.format("%.2f", finalPrice);

            // Only a literal "." is swapped. With decimal symbol "," the example becomes "13,75".
            if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
            }

            // The price string is the only argument, so the pattern should hold one string
            // placeholder. An extra placeholder makes String.format throw.
            tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));

        }
        // The clear button is hidden after every reset, whether or not any option matched.
        imgViewClear.setVisibility(View.GONE);

    }


    /**
     * Runs the date picker, then the time picker. Choosing a date always opens the time picker,
     * and the final text and tag come from the time step.
     */
    public void showDateTimePickers(TextView tvSelectedTime, ImageView imgViewClear, String order, ModelProductDetails mProductDetails
            , ArrayList<ModelCustomOptionsSelection> mProductCustomOptions
            , View root, View dtpDateTime) {

        // The text stays blank while the pickers are open. Only cancelling the date picker resets
        // it explicitly.
        tvSelectedTime.setText("");
        int mYear, mMonth, mDay, mHour, mMinute;
        // Get CurrentDate
        Calendar mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Get Current Time
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        // The false flag gives a 12-hour dial. onTimeSet still receives hourOfDay in the range 0
        // to 23.
        final TimePickerDialog mTimePicker = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The clear button is looked up inside the date/time option view here,
                        // unlike showTimePicker, which searches root.
                        View optionsLayout = dtpDateTime;
                        String optionId;

                        // Hour and minute are zero-padded and joined with "/". For example, 9:05
                        // becomes "09/05".
                        String time = String.format("%02d", hourOfDay) + "/" + String.format("%02d", minute);
                        tvSelectedTime.setText(time);
                        // This replaces the date option id set in onDateSet, so the option lookup
                        // below matches the time option.
                        tvSelectedTime.setTag(mProductDetails.getConfig().getTimeOptionId());

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            // getTimeOptionId() must be non-null, or toString() on the tag throws.
                            if (optionId.equals(tvSelectedTime.getTag().toString())) {
                                for (int j = 0; j < mProductCustomOptions.size(); j++) {
                                    if (mProductCustomOptions.get(j).getOrder().equals(mProductDetails.getConfig().getCustomOptions().get(i).getOrder())) {
                                        // Clearing before adding keeps at most one selected entry
                                        // per matching group. The CustomOption itself is stored as
                                        // the price entry.
                                        mProductCustomOptions.get(j).getSelectedPrices().clear();
                                        mProductCustomOptions.get(j).getSelectedPrices().add(mProductDetails.getConfig().getCustomOptions().get(i));
                                    }
                                }

                                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                                double finalPrice;
                                double custotmPrice = 0.0d;
                                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                                for (int opt = 0; opt < mProductCustomOptions.size(); opt++) {
                                    for (int optionDetail = 0; optionDetail < mProductCustomOptions.get(opt).getSelectedPrices().size(); optionDetail++) {
                                        custotmPrice = custotmPrice + mProductCustomOptions.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                                    }
                                }
                                finalPrice = finalPrice + custotmPrice;
                                String mfinalPriceStr = String.format("%.2f", finalPrice);
                                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                }
                                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));
                            }
                        }

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            // The return leaves the whole listener. Any option with method "d_d"
                            // or "d_f" reached before the matching id ends the scan, and the clear
                            // button stays hidden.
                            if ("d_d".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()) ||
                                    "d_f".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()))
                                return;
                            // imgViewClear must carry a non-null tag, or toString() throws here.
                            if (optionId.equals(imgViewClear.getTag().toString())) {
                                optionsLayout.findViewById(R.id.date_time_option_cross_btn).setVisibility(View.VISIBLE);

                                break;

                            }
                        }
                    }
                }, mHour, mMinute, false);
        // Cancel only closes the dialog. The text and tag keep whatever the date step set.
        mTimePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        final DatePickerDialog mDatePicker = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month + 1. Month 0, day 5 gives
                        // ".../01/05".
                        String date = year + "/" + (String.format("%02d", (month + 1)) + "/" + String.format("%02d", dayOfMonth));
                        tvSelectedTime.setText(date);
                        // The date option id is stored first. The time step overwrites both the
                        // text and the tag.
                        tvSelectedTime.setTag(mProductDetails.getConfig().getDateOptionId());

                        mTimePicker.show();
                    }
                }, mYear, mMonth, mDay);

        mDatePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the date picker clears both the text and the tag. That leaves an
                // empty-string tag rather than null.
                tvSelectedTime.setText("");
                tvSelectedTime.setTag("");
                dialog.cancel();
            }
        });
        // With zero-based months, the bounds are January 1 and December 31 of the current year.
        mDatePicker.getDatePicker().setMinDate(DateUtils.getMinAndMaxDate(mYear, 0, 1));
        mDatePicker.getDatePicker().setMaxDate(DateUtils.getMinAndMaxDate(mYear, 11, 31));
        mDatePicker.show();


    }


    /**
     * Same steps as resetDateSelection, but it resets the label to the time prompt. The tag must
     * again be a ModelConfig.ConfigOption.
     */
    public void resetTimeSelection(TextView tvSelectedTime, ModelProductDetails mProductDetails,
                               ArrayList<ModelCustomOptionsSelection> optionInformationArrayList, View root, ImageView imgViewClear, View dtpDateTime) {

        tvSelectedTime.setText(mActivity.getResources().getString(R.string.please_select_time));
        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
            ModelConfig.ConfigOption option = (ModelConfig.ConfigOption) tvSelectedTime.getTag();
            ModelConfig.CustomOption modelcustomOption = mProductDetails.getConfig().getCustomOptions().get(i);
            if (modelcustomOption.getOptionId().equals(option.getOptionId())) {
                for (int j = 0; j < optionInformationArrayList.size(); j++) {
                    if (optionInformationArrayList.get(j).getOrder().equals(modelcustomOption.getOrder())) {
                        if (!optionInformationArrayList.get(j).getSelectedPrices().isEmpty()) {
                            optionInformationArrayList.get(j).getSelectedPrices().clear();
                        }
                    }
                }
            }

                // As in resetDateSelection, the total is rebuilt from all groups on every pass.
                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                double finalPrice;
                double customPrice = 0.0d;
                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                for (int opt = 0; opt < optionInformationArrayList.size(); opt++) {
                    for (int optionDetail = 0; optionDetail < optionInformationArrayList.get(opt).getSelectedPrices().size(); optionDetail++) {
                        customPrice = customPrice + optionInformationArrayList.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                    }
                }
                finalPrice = finalPrice + customPrice;
                String mfinalPriceStr = String.format("%.2f", finalPrice);

                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                }

                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));

        }
        imgViewClear.setVisibility(View.GONE);

    }


    /**
     * Time-only variant of showDateTimePickers. The time step is identical, and the clear button
     * is searched for under root.
     */
    public void showTimePicker(ImageView imgViewClear, TextView tvSelectedTime, String order, ModelProductDetails mProductDetails
            , ArrayList<ModelCustomOptionsSelection> mProductCustomOptions
            , View root, View dtpDateTime) {

        int mHour, mMinute;
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        final TimePickerDialog mTimePicker = new TimePickerDialog(mActivity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The clear button is searched for under root here, not under dtpDateTime.
                        View optionsLayout = root;
                        String optionId;

                        String time = String.format("%02d", hourOfDay) + "/" + String.format("%02d", minute);
                        tvSelectedTime.setText(time);
                        tvSelectedTime.setTag(mProductDetails.getConfig().getTimeOptionId());

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            if (optionId.equals(tvSelectedTime.getTag().toString())) {
                                for (int j = 0; j < mProductCustomOptions.size(); j++) {
                                    if (mProductCustomOptions.get(j).getOrder().equals(mProductDetails.getConfig().getCustomOptions().get(i).getOrder())) {
                                        // Each matching group ends up holding only this option.
                                        mProductCustomOptions.get(j).getSelectedPrices().clear();
                                        mProductCustomOptions.get(j).getSelectedPrices().add(mProductDetails.getConfig().getCustomOptions().get(i));

                                    }

                                }

                                TextView tvFinalPrice = root.findViewById(R.id.activity_product_detail_tv_final_price);
                                double finalPrice;
                                double custotmPrice = 0.0d;
                                finalPrice = Double.parseDouble(mProductDetails.getProduct().getSelectionPrice());
                                for (int opt = 0; opt < mProductCustomOptions.size(); opt++) {
                                    for (int optionDetail = 0; optionDetail < mProductCustomOptions.get(opt).getSelectedPrices().size(); optionDetail++) {
                                        custotmPrice = custotmPrice + mProductCustomOptions.get(opt).getSelectedPrices().get(optionDetail).getPrice();
                                    }
                                }
                                finalPrice = finalPrice + custotmPrice;
                                String mfinalPriceStr = String.format("%.2f", finalPrice);
                                if (!mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol().equals(".")) {
                                    mfinalPriceStr = mfinalPriceStr.replace(".", mProductDetails.getProduct().getModelPriceFormat().getDecimalSymbol());
                                }
                                tvFinalPrice.setText(String.format(mProductDetails.getProduct().getModelPriceFormat().getPattern(), mfinalPriceStr));


                            }
                        }

                        for (int i = 0; i < mProductDetails.getConfig().getCustomOptions().size(); i++) {
                            optionId = mProductDetails.getConfig().getCustomOptions().get(i).getOptionId();
                            // Same early exit as in showDateTimePickers. "d_d" or "d_f" on an
                            // earlier option stops the scan and leaves the clear button hidden.
                            if ("d_d".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()) ||
                                    "d_f".equals(mProductDetails.getConfig().getCustomOptions().get(i).getOptionMethod()))
                                return;
                            if (optionId.equals(imgViewClear.getTag().toString())) {
                                optionsLayout.findViewById(R.id.date_time_option_cross_btn).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }, mHour, mMinute, false);
        mTimePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        mTimePicker.show();

    }


    /**
     * Rebuilds the associated-product strip from scratch. An empty list hides the whole card.
     */
    private void setupAssociateProducts(View root, ModelProductDetails mProductDetails) {

        CardView mAssociateLayout = root.findViewById(R.id.product_detail_associate_layout);
        LinearLayout mAssociatedItemsContainer = root.findViewById(R.id.product_detail_associated_product_container);
        if (mAssociatedItemsContainer.getChildCount() > 0) {
            mAssociatedItemsContainer.removeAllViews();
        }
        final ArrayList<ModelProducts> associatedProducts = mProductDetails.getAssociatedProducts();
        if (associatedProducts.isEmpty()) {
            mAssociateLayout.setVisibility(View.GONE);
        } else {
            mAssociateLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < associatedProducts.size(); i++) {
                try {
                    LayoutInflater mInflate = (LayoutInflater)mActivity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Objects.requireNonNull(mInflate);
                    View itemView = mInflate.inflate(R.layout.detail_grid_item, mAssociatedItemsContainer, false);
                    // Outer edges get half the margin and inner edges a quarter, so neighbours are
                    // separated by half the margin. With mMargin 40: first item 20/10, middle
                    // 10/10, last 10/20. A single item takes the first-item padding.
                    if (i == 0) {
                        itemView.setPadding(mMargin / 2, 0, mMargin / 4, 0);
                    } else if (i == associatedProducts.size() - 1) {
                        itemView.setPadding(mMargin / 4, 0, mMargin / 2, 0);
                    } else{
                        itemView.setPadding(mMargin / 4, 0, mMargin / 4, 0);
                    }
                    final ModelProducts item = associatedProducts.get(i);
                    // This id tag is replaced below by the position. The click handler reads the
                    // position.
                    itemView.setTag(item.getId());
                    final ImageView ivItemImage = itemView.findViewById(R.id.dashboard_fragment_grid_item_image);
                    TextView tvItemName = itemView.findViewById(R.id.dashboard_fragment_grid_item_name);
                    TextView tvItemPrice = itemView.findViewById(R.id.dashboard_fragment_grid_item_price);
                    LinearLayout mOfferLayout = itemView.findViewById(R.id.offer_price_layout);
                    TextView tvOfferPrice = itemView.findViewById(R.id.product_list_item_price);
                    TextView tvOfferPercentage = itemView.findViewById(R.id.offer_percentage_tv);
                    ThemeUtils.setTextColor(tvItemPrice);
                    // The last item has no trailing divider.
                    if (i == associatedProducts.size() - 1) {
                        itemView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.GONE);
                    }else {
                        itemView.findViewById(R.id.details_grid_item_card_view_divider).setVisibility(View.VISIBLE);
                    }
                    // Only the exact string "0" counts as no discount. Any other value shows the
                    // struck-through original price beside the special price.
                    if (!item.getDiscount().equals("0")) {
                        mOfferLayout.setVisibility(View.VISIBLE);
                        tvOfferPrice.setText(item.getPrice());
                        // This replaces all existing paint flags rather than adding to them.
                        tvOfferPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOfferPercentage.setText(item.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
                        tvItemPrice.setText(item.getSpecialPrice());
                    } else {
                        // INVISIBLE keeps the offer row's space, so undiscounted items keep the
                        // same height as discounted ones.
                        mOfferLayout.setVisibility(View.INVISIBLE);
                        tvItemPrice.setText(item.getPrice());
                    }
                    Glide.with(mActivity)
                            .setDefaultRequestOptions(Utils.getRequestOptions())
                            .load(item.getImage())
                            .thumbnail(0.1f)
                            .into(ivItemImage);

                    tvItemName.setText(item.getName());
                    ivItemImage.setTag(R.id.dashboard_fragment_grid_item_image, i);
                    // The position tag is parsed back into an index into associatedProducts when
                    // the item is clicked.
                    itemView.setTag(i);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int index = Integer.parseInt(v.getTag().toString());
                                HomeActivity.loadProductDetail(mActivity, index, associatedProducts);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mAssociatedItemsContainer.addView(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * One indicator per image URL. The first is drawn active and the rest inactive. An empty array
     * leaves the layout cleared.
     */
    private void createPageIndicator(String[] mImageUrl, LinearLayout mPageIndicatorLayout, ViewPager viewPagerProductImage) {
        try {
            mPageIndicatorLayout.removeAllViews();
            for (int i = 0; i < mImageUrl.length; i++) {
                LayoutInflater mInflate = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(mInflate);
                // With a null parent, layout parameters declared on the indicator's root are not
                // applied.
                View indView = mInflate.inflate(R.layout.view_pager_indicator, null);
                final ImageView mImageView = indView
                        .findViewById(R.id.view_page_indicator_id);
                mPageIndicatorLayout.addView(indView);
                if (i == 0) {

                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_active_1);

                } else {
                    ThemeUtils.setImageDrawableColor(mImageView, R.drawable.indicator_inactive_1);
                }

                // A per-iteration copy of the index, captured by the click listener so each
                // indicator jumps to its own page.
                final int pageNumber = i;
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPagerProductImage.setCurrentItem(pageNumber);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the grouped-product rows and applies stock status from mUpdatedStock. Null entries
     * in productArrayList get no row.
     */
    private void setupGroupOptionLayout(LinearLayout mGroupOptionsLayout, final ArrayList<ModelProducts> productArrayList, ArrayList<ModelProducts> mUpdatedStock) {
        if (mGroupOptionsLayout.getChildCount() > 0) {
            mGroupOptionsLayout.removeAllViews();
        }
        for (int i = 0, mSize = productArrayList.size(); i < mSize; i++) {
            final ModelProducts product = productArrayList.get(i);
            if (product != null) {
                final View mInflatedView = mActivity.getLayoutInflater().inflate(R.layout.layout_group_product, mGroupOptionsLayout, false);
                final TextView tvProductName = mInflatedView.findViewById(R.id.group_item_tv_name);
                final TextView tvProductPrice = mInflatedView.findViewById(R.id.group_item_tv_price);
                View mViewDivider = mInflatedView.findViewById(R.id.group_item_divider);
                TextView tvOutOfStockLbl = mInflatedView.findViewById(R.id.option_group_out_of_stock_lbl);
                ThemeUtils.setTextColor(tvOutOfStockLbl);
                final NumberButton mQuantity = mInflatedView.findViewById(R.id.group_item_btn_number);
                // The quantity selector is capped at 1000.
                mQuantity.setMaxBuy(1000);
                mQuantity.setOnValueChangeListener(new NumberButton.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(String oldValue) {
                        // Each change is written straight to the product's quantity, so the list
                        // always holds the current selection.
                        product.setQty(oldValue);
                    }
                });
                tvProductName.setText(product.getName());
                tvProductPrice.setText(product.getPrice());
                // The divider is hidden for the last index of the full list, counting null
                // entries.
                if (i == mSize - 1) {
                    mViewDivider.setVisibility(View.GONE);
                }

                mInflatedView.setTag(product.getId());
                mGroupOptionsLayout.addView(mInflatedView);


                for (ModelProducts updatedProduct : mUpdatedStock) {
                    // Ids must be non-null. Products are matched by id, not by position.
                    if (updatedProduct.getId().equals(product.getId())) {
                        String qty = updatedProduct.getQty();
                        // An item is out of stock if its status is "0" or its quantity text equals
                        // the out-of-stock label, compared case-insensitively.
                        if (updatedProduct.getStatus().equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                            // The quantity is forced to "0" both in the model and on the button,
                            // so an out-of-stock item contributes nothing.
                            product.setQty("0");
                            mQuantity.updateValue("0");
                            // The OR keeps the existing paint flags while adding the
                            // strike-through.
                            tvProductName.setPaintFlags(tvProductName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvProductPrice.setPaintFlags(tvProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // INVISIBLE keeps the selector's space so the row layout does not
                            // shift.
                            mQuantity.setVisibility(View.INVISIBLE);
                            mInflatedView.findViewById(R.id.option_group_out_of_stock_lbl).setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }


    /**
     * Loads the image with the shared request options. A thumbnail at a tenth of full resolution
     * is shown first.
     */
    private void setupImage(ImageView imageView, String url) {
        Glide.with(mActivity)
                .setDefaultRequestOptions(Utils.getRequestOptions())
                .load(url)
                .thumbnail(0.1f)
                .into(imageView);
    }
}
