/*
 * Shows each shopping-cart entry as a row with image, name, row total, quantity, chosen options,
 * links and a message, and turns taps on a row into calls on the host ShoppingCartActivity and its
 * presenter. onCreateViewHolder inflates row_item_cart, and the ViewHolder binds its views and
 * click handlers. onBindViewHolder fills the row and, depending on the BYI preference and the
 * item's edit flag, sets up the quantity spinner. A quantity change goes through the spinner
 * listener in initSpinner, which builds a one-item JSON body with createQtyJSON and passes it to
 * the presenter's updateItemQty. The adapter and its holders share the item list, the activity and
 * UserPreferences.
 */
package com.shopping.cliff.ui.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.CustomSnackbar;
import com.shopping.cliff.utility.SquareImageView;
import com.shopping.cliff.listeners.OnItemClickListener;
import com.shopping.cliff.listeners.OnSnackbarListener;
import com.shopping.cliff.listeners.OnUpdateQtyListener;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.CustomAlertDialog;
import com.shopping.cliff.volley.VolleyResponseParser;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-click callback; while it is null, a tap on a row does nothing.
     */
    private OnItemClickListener listener;
    private LayoutInflater mInflater;
    private UserPreferences mPreference;
    private AppCompatActivity mActivity;
    /**
     * The caller's list is used as given, and holders index straight into it by position, so
     * changes to it must be followed by a notify call on this adapter.
     */
    private ArrayList<ModelCartItem> arrayList;

    /**
     * The activity is stored as an AppCompatActivity, and click handlers later cast it to
     * ShoppingCartActivity, so the host must be that class.
     */
    CartAdapter(Activity activity, ArrayList<ModelCartItem> arrayList) {
        this.mActivity = (AppCompatActivity) activity;
        this.arrayList = arrayList;
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mPreference = new UserPreferences(activity);
    }

    /**
     * Builds the list handed to ProductDetailActivity, carrying only product id, name, price,
     * image and type for each cart entry. Order is kept, so the "position" extra sent with it
     * points at the same item in the new list.
     */
    private static ModelItemList getPassableArrayList(ArrayList<ModelCartItem> arrayList) {
        ModelItemList modelItemList = new ModelItemList();
        ArrayList<ModelItem> cartItems = new ArrayList<>();
        for (ModelCartItem cartItem : arrayList) {
            ModelItem modelItem = new ModelItem();
            modelItem.setProductId(cartItem.getProductId());
            modelItem.setProductName(cartItem.getName());
            modelItem.setPrice(cartItem.getPrice());
            modelItem.setImage(cartItem.getImage());
            modelItem.setType(cartItem.getType());
            cartItems.add(modelItem);
        }
        modelItemList.setListItems(cartItems);
        return modelItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_item_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder cartHolder = (ViewHolder) holder;
            // Storing the position on the item lets later code that holds only the item know its
            // row.
            ModelCartItem cartItem = arrayList.get(position);
            cartItem.setPosition(position);

            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // loads.
            Glide.with(mActivity)
                    .setDefaultRequestOptions(Utils.getRequestOptions())
                    .load(cartItem.getImage())
                    .thumbnail(0.1f)
                    .into(cartHolder.mImageView);

            cartHolder.tvName.setText(cartItem.getName());
            ThemeUtils.setTextColor(cartHolder.tvPrice);

            String string = mActivity.getString(R.string.qty_label_with_colon) + " " + cartItem.getSelectedQty();
            cartHolder.tvQty.setText(string);
            cartHolder.tvPrice.setText(cartItem.getRowTotal());

            // initSpinner reads the item from this tag, so the tag must be set before the call.
            // The selection listener also reads it when it fires, so a recycled spinner acts on
            // the item bound last.
            cartHolder.mSpinner.setTag(cartItem);
            if (mPreference.isBYIEnable()) {
                // With BYI on, an item flagged as not editable gets a disabled quantity button and
                // no spinner setup.
                if (cartItem.isNotAllowtoEdit()) {
                    cartHolder.btnQty.setOnClickListener(null);
                    cartHolder.btnQty.setEnabled(false);
                } else {
                    cartHolder.btnQty.setEnabled(true);
                    // The listener is attached again here because a recycled holder may have had
                    // it cleared to null by an earlier non-editable item.
                    cartHolder.btnQty.setOnClickListener(v -> cartHolder.clickOnQty());
                    initSpinner(cartHolder.mSpinner, cartHolder.tvQty);
                }
            } else {
                initSpinner(cartHolder.mSpinner, cartHolder.tvQty);
            }

            if (Utils.isWishListEnabled(mActivity)) {
                // An item already on the wishlist hides the wishlist button; if the wishlist
                // feature is off, the button is always hidden.
                int visibility = cartItem.isWishListed() ? View.GONE : View.VISIBLE;
                cartHolder.btnWishList.setVisibility(visibility);
            } else cartHolder.btnWishList.setVisibility(View.GONE);

            // Options and links are looked up by adapter position rather than the bound position
            // argument.
            showSelectedOptions(cartHolder.mOptionLayout, cartHolder.getAdapterPosition());

            showSelectedLinks(cartHolder.mLinksLayout, cartHolder.getAdapterPosition());

            // getMessage must not be null. The visibility is set on the message's parent
            // container, so the whole message area is shown or hidden.
            if (!cartItem.getMessage().isEmpty()) {
                cartHolder.tvErrorMsg.setText(cartItem.getMessage());
                ((ViewGroup) cartHolder.tvErrorMsg.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup) cartHolder.tvErrorMsg.getParent()).setVisibility(View.GONE);
            }
            final ViewGroup parent = (ViewGroup) cartHolder.tvErrorMsg.getParent();
            // Match the message container's height to the item once it has been laid out
            cartHolder.mItemRootLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            parent.getLayoutParams().height = cartHolder.mItemRootLayout.getHeight();
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Example: qty "3" and itemId "42" give {"42":{"qty":"3"}}. If a put throws, the trace is
     * printed and whatever was already added is returned, possibly "{}".
     */
    private String createQtyJSON(String qty, String itemId) {
        JSONObject object = new JSONObject();
        try {
            JSONObject subJSON = new JSONObject();
            subJSON.put("qty", qty);
            object.put(itemId, subJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Expects a JSON object string with an optional "title" and a "link_details" array. An empty
     * string or "[]" hides the section, and so does an empty array.
     */
    private void showSelectedLinks(LinearLayout linkLayout, int position) {
        String linkArrayString = arrayList.get(position).getLinks();
        if (!linkArrayString.isEmpty() && !linkArrayString.equals("[]")) {
            linkLayout.setVisibility(View.VISIBLE);
            try {
                JSONObject linkObject = new JSONObject(linkArrayString);
                String linkTitle = VolleyResponseParser.getJsonString(linkObject, "title");
                JSONArray linkArray = linkObject.getJSONArray("link_details");
                ArrayList<String> arrayList = new ArrayList<>();
                if (linkArray.length() > 0) {
                    for (int j = 0; j < linkArray.length(); j++) {
                        arrayList.add(linkArray.getString(j));
                    }
                    createDynamicLinkLayout(linkLayout, linkTitle, arrayList);
                } else {
                    linkLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the title (or the "links" string when the title is empty) and then one coloured text
     * line per link.
     */
    private void createDynamicLinkLayout(LinearLayout linkLayout, String linkTitle, ArrayList<String> linkList) {
        TextView linkTitleTv = linkLayout.findViewById(R.id.cart_item_links_title_tv);
        LinearLayout linkSubLayout = linkLayout.findViewById(R.id.cart_item_links_container);

        if (linkTitle.isEmpty()) {
            String finalText = mActivity.getResources().getString(R.string.links) + "  :   ";
            linkTitleTv.setText(finalText);
        } else {
            linkTitleTv.setText(linkTitle + " :   ");
        }

        // Old link views are removed first, because a recycled row still holds the children of its
        // previous item.
        if (linkSubLayout.getChildCount() > 0) {
            linkSubLayout.removeAllViews();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < linkList.size(); i++) {
            TextView linkLabelTv = new TextView(mActivity);
            // getThemeColor must return a string that Color.parseColor accepts, such as "#RRGGBB",
            // or parseColor throws IllegalArgumentException.
            linkLabelTv.setTextColor(Color.parseColor(mPreference.getThemeColor()));
            // The container was just cleared, so its child count equals i. Only the last entry
            // therefore gets no comma: three links give "a,", "b,", "c".
            if (linkSubLayout.getChildCount() + 1 == linkList.size()) {
                linkLabelTv.setText(linkList.get(i));
            } else {
                linkLabelTv.setText(linkList.get(i) + ",");
            }
            linkLabelTv.setTextSize(13);
            linkLabelTv.setLayoutParams(params);

            linkSubLayout.addView(linkLabelTv);
        }
    }

    /**
     * Null, "[]" or any string of two characters or fewer counts as no options; in that case the
     * layout is emptied and hidden.
     */
    private void showSelectedOptions(LinearLayout optionLayout, int position) {
        String optionArrayString = arrayList.get(position).getOptions();
        if (optionArrayString != null && !optionArrayString.equals("[]") && optionArrayString.length() > 2) {
            optionLayout.setVisibility(View.VISIBLE);
            ArrayList<String> labelList = new ArrayList<>();
            ArrayList<String> valuesList = new ArrayList<>();
            try {
                // Two formats are accepted: an object containing "info_buyRequest" whose "options"
                // array holds the entries, or a top-level array of entries. Each entry needs
                // "label" and "value", or a JSONException stops the parse before any row is built.
                if (optionArrayString.contains("info_buyRequest")) {
                    JSONObject optionObject = new JSONObject(optionArrayString);
                    JSONArray optionArray = optionObject.getJSONArray("options");
                    for (int i = 0; i < optionArray.length(); i++) {
                        JSONObject object = optionArray.getJSONObject(i);
                        labelList.add(object.getString("label"));
                        valuesList.add(object.getString("value"));
                    }
                    createDynamicOptionLayout(optionLayout, labelList, valuesList);
                } else {
                    JSONArray optionArray = new JSONArray(optionArrayString);
                    for (int i = 0; i < optionArray.length(); i++) {
                        JSONObject object = optionArray.getJSONObject(i);
                        labelList.add(object.getString("label"));
                        valuesList.add(object.getString("value"));
                    }
                    createDynamicOptionLayout(optionLayout, labelList, valuesList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            optionLayout.removeAllViews();
            optionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both lists are filled together by showSelectedOptions, so they have the same length, and
     * index i pairs each label with its value.
     */
    private void createDynamicOptionLayout(LinearLayout optionLayout, ArrayList<String> labelList, ArrayList<String> valuesList) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (optionLayout.getChildCount() > 0) {
            optionLayout.removeAllViews();
        }
        for (int i = 0; i < labelList.size(); i++) {
            Objects.requireNonNull(inflater);
            View rootView = inflater.inflate(R.layout.row_option_attributes, null);
            TextView labelTv = rootView.findViewById(R.id.option_attribute_label);
            TextView valueTv = rootView.findViewById(R.id.option_attribute_value);
            TextView commaTv = rootView.findViewById(R.id.option_attribute_comma);
            ThemeUtils.setTextColor(valueTv);

            String labelText = labelList.get(i) + " : ";
            labelTv.setText(labelText);
            valueTv.setText(valuesList.get(i));
            // The comma view is always hidden, because each option gets its own row.
            commaTv.setVisibility(View.GONE);

            optionLayout.addView(rootView);
        }
    }

    /**
     * Fills the spinner with "1" to "5", possibly one extra quantity, and a final "more" entry,
     * then selects the entry equal to the item's selected quantity. Example: getQty 8 and selected
     * "8" give [1,2,3,4,5,8,more] with index 5 selected.
     */
    private void initSpinner(final Spinner spinner, final TextView tvQty) {
        final ModelCartItem cartItem = (ModelCartItem) spinner.getTag();
        final ArrayList<String> quantities = new ArrayList<>();

        quantities.add("1");
        quantities.add("2");
        quantities.add("3");
        quantities.add("4");
        quantities.add("5");

        if (cartItem.getQty() != 0) {
            boolean isFound = false;
            for (String qty : quantities) {
                if (qty.equals(String.valueOf(cartItem.getQty()))) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                quantities.add(cartItem.getSelectedQty());
            }
        }
        // "more" always stays last; the dialog path inserts new quantities just before it.
        String more = mActivity.getString(R.string.more);
        quantities.add(more);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, quantities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // If no entry matches the selected quantity, setSelection is never called and the spinner
        // shows its default first entry.
        for (int i = 0; i < quantities.size(); i++) {
            String qty = quantities.get(i);
            if (cartItem.getSelectedQty().equals(qty)) {
                spinner.setSelection(i);
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                // The item is taken from the tag again when the listener fires, not from the one
                // captured when the spinner was set up.
                final ModelCartItem cartItem = (ModelCartItem) spinner.getTag();

                // The spinner's own selected view is hidden, because tvQty shows the quantity with
                // its label.
                v.setVisibility(View.INVISIBLE);
                String selectedQty = (String) adapterView.getSelectedItem();
                String qtyWithLabel = mActivity.getString(R.string.qty_label_with_colon) + " " + selectedQty;
                tvQty.setText(qtyWithLabel);

                // Setting up the spinner fires this listener for the entry already selected. The
                // comparison with the stored quantity means that setup does not send an update;
                // only a real change does.
                if (!cartItem.getSelectedQty().equals(selectedQty)) {
                    if (selectedQty.contains(mActivity.getString(R.string.more))) {
                        CustomAlertDialog.showQtyUpdateDialog(mActivity, mActivity.getString(R.string.update_qty), new OnUpdateQtyListener() {
                            @Override
                            public void validUserInput(String enteredString) {
                                Functions.hideKeyboard(mActivity);
                                if (!enteredString.isEmpty() && !enteredString.equals("0")) {
                                    // The entry goes in before "more": [1..5, more] has size 6, so
                                    // "12" is inserted at index 5, giving [1..5, 12, more].
                                    quantities.add(quantities.size() - 1, enteredString);
                                    adapter.notifyDataSetChanged();
                                    cartItem.setSelectedQty(String.valueOf(enteredString));

                                    ((ShoppingCartActivity) mActivity).getPresenter().updateItemQty("update_qty",
                                            createQtyJSON(enteredString, cartItem.getItemId()), true);
                                } else {
                                    Functions.showToast(mActivity, mActivity.getResources().getString(R.string.qty_can_not_empty));
                                    // An empty or "0" input rebinds all rows, which runs
                                    // initSpinner again and returns the spinner to the stored
                                    // quantity instead of leaving "more" selected.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // The stored quantity is changed before the request is sent, so a repeat
                        // selection of the same value is ignored by the check above.
                        cartItem.setSelectedQty(selectedQty);

                        ((ShoppingCartActivity) mActivity).getPresenter().updateItemQty("update_qty",
                                createQtyJSON(selectedQty, cartItem.getItemId()), true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Inner (non-static) class, so its click handlers reach the adapter's list, activity and
     * preferences directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cart_item_image)
        SquareImageView mImageView;

        @BindView(R.id.cart_item_tv_name)
        TextView tvName;

        @BindView(R.id.cart_item_tv_price)
        TextView tvPrice;

        @BindView(R.id.cart_item_tv_qty)
        TextView tvQty;

        @BindView(R.id.tvPriceLabel)
        TextView tvPriceLabel;

        @BindView(R.id.cart_item_tv_message)
        TextView tvErrorMsg;

        @BindView(R.id.cart_item_option_layout)
        LinearLayout mOptionLayout;

        @BindView(R.id.cart_item_links_layout)
        LinearLayout mLinksLayout;

        @BindView(R.id.cart_item_container_layout)
        LinearLayout mItemRootLayout;

        @BindView(R.id.cart_item_spinner_qty)
        Spinner mSpinner;

        @BindView(R.id.cart_item_btn_qty)
        RelativeLayout btnQty;

        @BindView(R.id.cart_item_btn_remove)
        RelativeLayout btnRemove;

        @BindView(R.id.cart_item_btn_wishlist)
        RelativeLayout btnWishList;


        ViewHolder(View view) {
            super(view);
            // bind fills the annotated fields and attaches the @OnClick handlers below through
            // CartAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Layout position is read at tap time, so a row that has moved reports
                        // where it is now shown.
                        listener.onItemClick(v, (ViewHolder.this.getLayoutPosition()));
                    }
                }
            });
        }

        /**
         * Remove and wishlist both go through removeItemFromCart, with true here and false from
         * the wishlist button.
         */
        @OnClick(R.id.cart_item_btn_remove)
        void removeItem() {
            final ModelCartItem cartItem = arrayList.get(getLayoutPosition());
            ((ShoppingCartActivity) mActivity).removeItemFromCart(cartItem, true);
        }

        @OnClick(R.id.cart_item_btn_wishlist)
        void clickWishlistBtn() {
            final ModelCartItem cartItem = arrayList.get(getLayoutPosition());
            if (mPreference.isLoggedIn()) {
                ((ShoppingCartActivity) mActivity).removeItemFromCart(cartItem, false);
            } else {
                CustomSnackbar.showLoginSnackbar(mActivity, ((ShoppingCartActivity) mActivity).mRootLayout,
                        mActivity.getString(R.string.not_loged_in), new OnSnackbarListener() {
                            @Override
                            public void onDismiss() {
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.putExtra("login_required", true);
                                intent.putExtra("cart_item", cartItem);
                                // Request code 103 is passed so the result comes back to the host
                                // activity's onActivityResult.
                                mActivity.startActivityForResult(intent, 103);
                                ActivityUtils.activitySlideInLeftAnimation(mActivity);
                            }

                            @Override
                            public void onAction() {

                            }
                        });
            }
        }

        @OnClick(R.id.cart_item_btn_qty)
        void clickOnQty() {
            mSpinner.performClick();
        }

        @OnClick(R.id.cart_item_image)
        void clickCartItemImage() {
            // An empty list means there is no row to read, so the tap is ignored.
            if (!arrayList.isEmpty()) {
                String productType = arrayList.get(getLayoutPosition()).getType();
                if (!productType.equals("bundle")) {
                    if (mPreference.isBYIEnable()) {
                        if (!(arrayList.get(getLayoutPosition()).getByiUrl().isEmpty())) {
                            if (mPreference.isLoggedIn()) {
                                Intent intent = new Intent(mActivity, ProductDesignActivity.class);
                                intent.putExtra("byi_url", arrayList.get(getLayoutPosition()).getByiUrl());
                                mActivity.startActivityForResult(intent, 612);
                            } else {
                                final String byiUrl = arrayList.get(getLayoutPosition()).getByiUrl();
                                // The action label is coloured with the theme colour through HTML
                                // font markup, so getThemeColor must be a valid HTML colour value.
                                Snackbar snackbar = Snackbar.make(itemView, mActivity.getString(R.string.not_loged_in), Snackbar.LENGTH_LONG);
                                snackbar.setAction(Html.fromHtml("<font color='" + mPreference.getThemeColor()
                                        + "'>" + mActivity.getString(R.string.login_text) + "</font>"), view -> {
                                    Intent intent1 = new Intent(mActivity, LoginActivity.class);
                                    intent1.putExtra("login_required", true);
                                    intent1.putExtra("BYI Url", byiUrl);
                                    mActivity.startActivityForResult(intent1, 505);
                                    ActivityUtils.activitySlideInRightAnimation(mActivity);
                                });
                                snackbar.show();
                            }
                        } else {
                            // Product detail receives the whole cart as a list and the tapped
                            // position, plus the product id and a flag marking that it was opened
                            // from the cart.
                            Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                            intent.putExtra("position", getLayoutPosition());
                            intent.putExtra("arrayList", getPassableArrayList(arrayList));
                            intent.putExtra("productId", arrayList.get(getLayoutPosition()).getProductId());
                            intent.putExtra("fromShoppingCart", true);
                            mActivity.startActivity(intent);
                            ActivityUtils.activitySlideInRightAnimation(mActivity);
                        }
                    } else {
                        // Same launch as the BYI branch without a URL, used when BYI is off.
                        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("position", getLayoutPosition());
                        intent.putExtra("arrayList", getPassableArrayList(arrayList));
                        intent.putExtra("productId", arrayList.get(getLayoutPosition()).getProductId());
                        intent.putExtra("fromShoppingCart", true);
                        mActivity.startActivity(intent);
                        ActivityUtils.activitySlideInRightAnimation(mActivity);
                    }
                } else {
                    DialogUtils.showSimpleDialog(mActivity, mActivity.getString(R.string.alert),
                            mActivity.getString(R.string.bundle_product_detail_message), "warning");
                }
            }
        }
    }

}
