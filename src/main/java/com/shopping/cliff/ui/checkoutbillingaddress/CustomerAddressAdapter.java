/*
 * Shows the checkout address list with a billing and a shipping checkbox on each row, and lets the
 * user mark at most one address for each role. The list passed in is shared and changed in place.
 * On bind, the `isBilling` and `isShipping` flags of each `ModelAddress` set the checkboxes. On
 * click, the handlers rewrite those flags, store the chosen index in the host fragment's
 * `billingPos` or `shippingPos`, and redraw every row. The fragment must be a
 * `CheckoutBillingAddressFragment`, or the handlers throw `ClassCastException`.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class CustomerAddressAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller. The click handlers overwrite the flags on these objects directly, so
     * the caller sees the selection without any callback.
     */
    private ArrayList<ModelAddress> custAl;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Stays null when the user is not logged in, so every row then shows no email.
     */
    private String email = null;
    private Fragment fragment;
    /**
     * When true, the shipping checkbox row is hidden on every item.
     */
    private boolean isOnlyVirtual;
    private UserPreferences cartPreferences;
    private boolean isLoggedIn;
    private UserPreferences mPreferences;

    CustomerAddressAdapter(ArrayList<ModelAddress> al, Activity act, Fragment fragment, boolean isOnlyVirtual) {
        this.custAl = al;
        this.mActivity = act;
        this.fragment = fragment;
        inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        cartPreferences = new UserPreferences(act);
        // Login state is read once here, so rows keep the same email behaviour for the lifetime of
        // this adapter.
        isLoggedIn = cartPreferences.isLoggedIn();
        this.isOnlyVirtual = isOnlyVirtual;
        this.mPreferences = new UserPreferences(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.checkout_address_item_row, parent, false);
        return new CustomerCheckoutAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerCheckoutAddressViewHolder mHolder = (CustomerCheckoutAddressViewHolder) holder;

        // The stored email is re-read on every bind, so a changed preference shows up on the next
        // redraw.
        if (isLoggedIn)
            email = cartPreferences.getEmailId();

        ModelAddress addressModel = custAl.get(position);

        // First and last names are joined with one space, e.g. "Ann" and "Lee" give "Ann Lee".
        mHolder.fname.setText(addressModel.getFirstName() + " " + addressModel.getLastName());

        mHolder.mobileNo.setText(addressModel.getTelephone());
        mHolder.emailId.setText(email);

        mHolder.street.setText(addressModel.getStreet());

        // Joins city and postcode as "city - code", e.g. "Leeds" and "LS1" give "Leeds - LS1". The
        // next line joins region and country with a comma.
        mHolder.cityPostcodeTv.setText(addressModel.getCity() + " - " + addressModel.getPostalCode());
        mHolder.regionCountryTv.setText(addressModel.getRegion() + ", " + addressModel.getCountry());

        mHolder.billingCb.setFocusable(false);
        mHolder.shippingCb.setFocusable(false);

        // Only the exact string "0" leaves a box unchecked; any other value, such as "1", checks
        // it. A null flag throws `NullPointerException`. Both branches set the state because a
        // recycled holder keeps the previous row's check.
        if (addressModel.isShipping.equals("0"))
            mHolder.shippingCb.setChecked(false);
        else
            mHolder.shippingCb.setChecked(true);

        if (addressModel.isBilling.equals("0"))
            mHolder.billingCb.setChecked(false);
        else
            mHolder.billingCb.setChecked(true);

        // A `Handler` created during bind posts to the main looper, so the theme tint runs after
        // binding returns rather than inside it. `Color.parseColor` throws
        // `IllegalArgumentException` if the stored theme colour is not a parsable colour string.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Drawable drawable : mHolder.billingCb.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                }
                for (Drawable drawable : mHolder.shippingCb.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        });

        // Visibility is set in both branches so a recycled row never keeps a stale state.
        if (isOnlyVirtual)
            mHolder.shippingCbLayout.setVisibility(View.GONE);
        else
            mHolder.shippingCbLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return custAl.size();
    }


    /**
     * An inner class so the click handlers can reach `custAl`, `fragment` and
     * `notifyDataSetChanged` of the enclosing adapter.
     */
    class CustomerCheckoutAddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.first_name_tv)
        TextView fname;
        @BindView(R.id.mobile_number_tv)
        TextView mobileNo;
        @BindView(R.id.email_id_tv)
        TextView emailId;
        @BindView(R.id.street_tv)
        TextView street;
        @BindView(R.id.city_postcode_tv)
        TextView cityPostcodeTv;
        @BindView(R.id.region_country_tv)
        TextView regionCountryTv;
        @BindView(R.id.billing_checkbox)
        AppCompatCheckBox billingCb;
        @BindView(R.id.shipping_checkbox)
        AppCompatCheckBox shippingCb;
        @BindView(R.id.shipping_check_box_layout)
        LinearLayout shippingCbLayout;

        CustomerCheckoutAddressViewHolder(View itemView) {
            super(itemView);
            // Fills the `@BindView` fields and hooks the `@OnClick` methods through the generated
            // binding. It must run before any field is used.
            ButterKnife.bind(this, itemView);
            ThemeUtils.setTextColor(fname);
        }

        /**
         * When checked, this row becomes the only billing address. For example, with three rows,
         * clicking row 1 leaves the flags "0", "1", "0" and sets `billingPos` to 1. When
         * unchecked, the row's flag is cleared and `billingPos` becomes -1, meaning no billing
         * address is chosen.
         */
        @OnClick(R.id.billing_checkbox)
        public void onBillingCheckedChanged() {
            if (billingCb.isChecked()) {
                ((CheckoutBillingAddressFragment) fragment).billingPos = getLayoutPosition();
                custAl.get(getLayoutPosition()).isBilling = "1";
                for (int i = 0; i < custAl.size(); i++) {
                    if (i != getLayoutPosition())
                        custAl.get(i).isBilling = "0";
                }
            } else {
                custAl.get(getLayoutPosition()).isBilling = "0";
                ((CheckoutBillingAddressFragment) fragment).billingPos = -1;
            }
            // A full redraw is needed because other rows whose flags were just cleared would
            // otherwise still show as checked.
            notifyDataSetChanged();
        }

        /**
         * Mirrors the billing handler for the shipping flag and `shippingPos`, with -1 again
         * meaning nothing is selected.
         */
        @OnClick(R.id.shipping_checkbox)
        public void onShippingCheckedChanged() {
            if (shippingCb.isChecked()) {
                custAl.get(getLayoutPosition()).isShipping = "1";
                ((CheckoutBillingAddressFragment) fragment).shippingPos = getLayoutPosition();
                for (int i = 0; i < custAl.size(); i++) {
                    if (i != getLayoutPosition())
                        custAl.get(i).isShipping = "0";
                }
            } else {
                custAl.get(getLayoutPosition()).isShipping = "0";
                ((CheckoutBillingAddressFragment) fragment).shippingPos = -1;
            }
            notifyDataSetChanged();
        }
    }
}
