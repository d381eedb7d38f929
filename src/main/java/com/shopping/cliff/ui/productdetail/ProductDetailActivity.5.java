package com.shopping.cliff.ui.productdetail;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ThemeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProductDetailActivity extends BaseActivity<ProductDetailContract.ProductDetailPresenter>
        implements ProductDetailContract.ProductDetailView {
    private int screenSize;
    @BindView(R.id.product_detail_checkout_layout)
    LinearLayout btnContainer;
    @BindView(R.id.activity_product_detail_tv_product_availability)
    TextView btnOutOfStock;


    @SuppressLint("SetTextI18n")
    private void setupPriceWithDiscount(ModelProducts product, TextView specialPriceView, TextView priceView,
                                        TextView discount, LinearLayout discountContainer) {
        String discounted_price = product.getSpecialPrice();
        String actual_price = product.getPrice();
        // Only the exact string "0" counts as no discount; any other value, such as "0.0", shows
        // the discount views.
        if (!product.getDiscount().equals("0")) {
            discount.setText(product.getDiscount() + "% " + mActivity.getString(R.string.per_off_string));
            // The discounted price goes into priceView, and the original price goes into
            // specialPriceView, which is struck through below.
            priceView.setText(discounted_price);
            specialPriceView.setText(actual_price);
            //set_price_visible_and_strike_style
            specialPriceView.setVisibility(View.VISIBLE);
            specialPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //set_discount_visible_with_discount_percentage_and_container_visible
            discount.setVisibility(View.VISIBLE);
            discountContainer.setVisibility(View.VISIBLE);

        } else {
            specialPriceView.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            discountContainer.setVisibility(View.GONE);
            priceView.setText(product.getPrice());
        }
    }

    /**
     * All maps are merged into one JSON object, so a key repeated in a later map overwrites the
     * earlier value. Pairs with an empty key or an empty value are skipped.
     */
    private String createJsonForOption(ArrayList<HashMap<String, String>> optionKeyValues) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < optionKeyValues.size(); i++) {
            HashMap<String, String> optionKeyValue = optionKeyValues.get(i);
            Set<String> keys = optionKeyValue.keySet();
            for (String key : keys) {
                try {
                    String value = optionKeyValue.get(key);
                    if (!key.isEmpty() && !value.isEmpty()) {
                        try {
                            // nested JSON objects are kept as objects, anything else as plain string
                            if (new JSONTokener(value).nextValue() instanceof JSONObject) {
                                jsonObject.put(key, new JSONObject(value));
                            } else {
                                jsonObject.put(key, value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        // Returns "" rather than "{}" when no pair was added.
        return !jsonObject.toString().equals("{}") ? jsonObject.toString() : "";
    }

    public void toggleButtonVisibility(ModelProductDetails response) {
        ModelConfig config = response.getConfig();
        ArrayList<ModelConfig.Attribute> attributes = config.getAttributes();
        response.getAssociatedProducts();

        // An empty config type falls back to the product's own type.
        String type = config.getType();
        if (type.isEmpty()) {
            type = response.getProduct().getType();
        }
        int visibility = config.getStatus();
        // The availability view is shown by default; only bundle and empty types hide it. An
        // unmatched type leaves btnContainer as it was.
        btnOutOfStock.setVisibility(View.VISIBLE);
        switch (type) {
            case "configurable":
                if (visibility == 0 || attributes.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "bundle":
                btnContainer.setVisibility(View.GONE);
                btnOutOfStock.setVisibility(View.GONE);
                break;
            case "grouped":
                ArrayList<ModelProducts> groupedProducts = config.getGroupProducts();
                if (visibility == 0 || groupedProducts.isEmpty()) {
                    btnContainer.setVisibility(View.GONE);
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "simple":
                String status = response.getProduct().getStatus();
                String qty = response.getProduct().getQty();
                // A simple product is out of stock when its status is "0" or its qty text equals
                // the localized out-of-stock string, ignoring case.
                if (status.equals("0") || qty.equalsIgnoreCase(mActivity.getString(R.string.out_of_stock_text))) {
                    btnContainer.setVisibility(View.GONE);
                    showLog("R-" + response.getProduct().getName() + " is out of stock.");
                } else {
                    btnContainer.setVisibility(View.VISIBLE);
                }
                break;
            case "":
                // hide if product type is not valid.
                btnContainer.setVisibility(View.GONE);
                btnOutOfStock.setVisibility(View.GONE);
                break;
        }
    }

    AppCompatActivity mActivity;
    public ArrayList<ModelProductDetails> arrayList;

    private void setupImageViewPager(View layout, int itemPosition) {
        ViewPager viewPagerProductImage = layout.findViewById(R.id.activity_product_detail_image_view_pager);
        ModelProducts product = arrayList.get(itemPosition).getProduct();
        ViewGroup.LayoutParams params2 = viewPagerProductImage.getLayoutParams();
        // The pager height is set to screenSize, whatever the layout declares.
        params2.height = screenSize;
        LinearLayout imgIndicatorContainer = layout.findViewById(R.id.activity_product_detail_container_viewPager_indicator);

        String[] images = new String[]{product.getImage()};
        // The gallery is used only with more than one image; a one-entry gallery falls back to the
        // main image.
        if (product.getImages().length > 1) {
            // set product detail specific images.
            images = product.getImages();
        }
        ImageViewPagerAdapter mAdapter = new ImageViewPagerAdapter(mActivity, images);
        viewPagerProductImage.setAdapter(mAdapter);

        // Show dot indicator.
        createPageIndicator(images, imgIndicatorContainer, viewPagerProductImage);

        viewPagerProductImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imgIndicatorContainer.getChildCount(); i++) {
                    // Each indicator child must be a LinearLayout with the dot ImageView at index
                    // 0, or these casts throw ClassCastException.
                    LinearLayout parentLayout = (LinearLayout) imgIndicatorContainer.getChildAt(i);
                    ImageView dotView = (ImageView) parentLayout.getChildAt(0);
                    if (i == position) {
                        ThemeUtils.setImageDrawableColor(dotView, R.drawable.indicator_active_1);
                    } else {
                        ThemeUtils.setImageDrawableColor(dotView, R.drawable.indicator_inactive_1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a JSON array of up to two strings, one for the selected attributes and one for the
     * custom options. Each entry is a serialized object, not a nested one. For example, attribute
     * "93" with option "52" gives ["{\"93\":\"52\"}"]. With no selections the result is "[]".
     */
    private String getPostData(ModelProductDetails response) {
        ArrayList<String> list = new ArrayList<>();// json for option array.
        HashMap<String, String> optionKeyValue;
        ArrayList<ModelConfig.Attribute> attributes = response.getConfig().getAttributes();
        if (!attributes.isEmpty()) {
            ArrayList<HashMap<String, String>> optionsList = new ArrayList<>();
            for (int i = 0; i < attributes.size(); i++) {
                optionKeyValue = new HashMap<>();
                String optionId = attributes.get(i).getId();
                String attributesId = attributes.get(i).getSelectedOptionId();
                // Attributes with no selected option are left out of the post data.
                if (!attributesId.isEmpty()) {
                    showLog("Dana : " + optionId + " : " + attributesId);
                    optionKeyValue.put(optionId, attributesId);
                    optionsList.add(optionKeyValue);
                }
            }
            if (optionsList.size() > 0) {
                // Attributes come before custom options, so the array order is fixed. If every
                // selected pair has an empty id, an empty string entry is still added.
                list.add(createJsonForOption(optionsList));// create option string
            }
            showLog("Attribute Option json : " + createJsonForOption(optionsList));
        }

        ArrayList<ModelConfig.CustomOption> customOptions = response.getConfig().getCustomOptions();
        if (!customOptions.isEmpty()) {
            ArrayList<HashMap<String, String>> optionsList = new ArrayList<>();
            for (int i = 0; i < customOptions.size(); i++) {
                optionKeyValue = new HashMap<>();
                String optionId = customOptions.get(i).getOptionId();
                String optionValueId = customOptions.get(i).getSelectedOptionId();
                if (!optionValueId.isEmpty()) {
                    showLog("Dana : " + optionId + " : " + optionValueId);
                    optionKeyValue.put(optionId, optionValueId);
                    optionsList.add(optionKeyValue);
                }
            }
            if (optionsList.size() > 0) {
                list.add(createJsonForOption(optionsList));// create option string
            }
            showLog("Custom Option json : " + createJsonForOption(optionsList));
        }

        JSONArray jsonArray = new JSONArray();
        if (!list.isEmpty()) {
            if (list.size() > 1) {
                for (int j = 0; j < list.size(); j++) {
                    jsonArray.put(list.get(j));
                }
            } else {
                jsonArray.put(list.get(0));
            }
        }
        return jsonArray.toString();
    }

}
