/*
 * Lists saved addresses in a RecyclerView and handles each row's action menu, edit and delete.
 * Rows read from the ArrayList the adapter was given, and each ModelAddress's isActBtnOpen flag
 * decides whether that row's edit/remove card is shown. The click handlers rewrite those flags and
 * then rebind every row. Edit passes the list and the row position to whichever of two fragment
 * types hosts the adapter. Delete asks for confirmation and calls the server, and on success it
 * removes the entry and clears the saved billing and shipping addresses.
 */
package com.shopping.cliff.ui.address;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.checkoutbillingaddress.CheckoutBillingAddressFragment;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed in, so removals made here are visible to the caller
     * and the other way round.
     */
    private ArrayList<ModelAddress> arrayList;
    private Activity activity;
    private Fragment fragment;
    private UserPreferences mPreferences;
    private boolean isLoggedIn;
    private String email;

    /**
     * Login state and email are read from preferences once here, so every row shows the email as
     * it was when the adapter was built.
     */
    AddressAdapter(ArrayList<ModelAddress> arrayList, Activity activity, Fragment fragment) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.fragment = fragment;
        mPreferences = new UserPreferences(activity);
        isLoggedIn = mPreferences.isLoggedIn();
        email = mPreferences.getEmailId();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_item_address_layout, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        ModelAddress addreess = arrayList.get(position1);
        if (isLoggedIn) {
            mPreferences.getCustomerId();
        }

        // Parts are joined by plain concatenation, so a null part shows as the text null.
        addressViewHolder.tvName.setText(addreess.getFirstName() + " " + addreess.getLastName());
        addressViewHolder.tvPhone.setText(addreess.getTelephone());
        addressViewHolder.tvEmail.setText(email);

        addressViewHolder.tvAddFirstLine.setText(addreess.getStreet());

        // City, a dash, then the postal code: city Pune with code 411001 shows "Pune - 411001".
        addressViewHolder.tvCityPincode.setText(addreess.getCity() + " - " + addreess.getPostalCode());

        addressViewHolder.tvCountryRegion.setText(addreess.getRegion() + ", " + addreess.getCountry());

        addressViewHolder.tvBtnRemove.setTag(position1);

        // Only a row whose flag is set shows the card; GONE rather than INVISIBLE means a closed
        // row's card takes up no space.
        if (addreess.isActBtnOpen) {
            addressViewHolder.cvBtnContainer.setVisibility(View.VISIBLE);
        } else {
            addressViewHolder.cvBtnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * pos is the row position captured when the delete was confirmed; it picks both the id sent to
     * the server and the entry removed on success.
     */
    private void deleteAddress(final int pos) {
        String addreessId = arrayList.get(pos).getAddressId();
        new VolleyRestCall(activity).deleteAddress(addreessId, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Object object = new VolleyResponseParser(activity).parseSuccessStatusResponse(response);
                // A parse result other than ModelStatus only dismisses the progress dialog, with
                // no message shown.
                if (object instanceof ModelStatus) {
                    DialogUtils.hideProgressDialog();
                    ModelStatus modelStatus = (ModelStatus) object;
                    if (modelStatus.isStatus()) {
                        Functions.showToast(activity, modelStatus.getMessage());
                        arrayList.remove(pos);
                        notifyDataSetChanged();

                        // Both stored checkout addresses are cleared on every successful delete,
                        // whichever address was removed.
                        mPreferences.setBillingAddress("");
                        mPreferences.setShippingAddress("");

                        // With the list now empty, the host fragment's toggleNewAddressVisibility
                        // is called with false.
                        if (arrayList.size() == 0) {
                            ((AddressFragment) fragment).toggleNewAddressVisibility(false);
                        }

                    } else {
                        DialogUtils.showSimpleDialog(activity, activity.getString(R.string.alert), modelStatus.getMessage(), "error");
                    }
                } else {
                    DialogUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                VolleyErrorHelper.getMessage(activity, error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_name_tv)
        TextView tvName;
        @BindView(R.id.email_id_tv)
        TextView tvEmail;
        @BindView(R.id.mobile_id_tv)
        TextView tvPhone;
        @BindView(R.id.address_btn_action)
        ImageView btnAction;
        @BindView(R.id.address_tv_first_line)
        TextView tvAddFirstLine;
        @BindView(R.id.address_tv_country_state)
        TextView tvCountryRegion;
        @BindView(R.id.address_btn_edit)
        TextView tvBtnEdit;
        @BindView(R.id.address_btn_remove)
        TextView tvBtnRemove;
        @BindView(R.id.address_container)
        LinearLayout rootLayout;
        @BindView(R.id.address_action_btn_container)
        CardView cvBtnContainer;
        @BindView(R.id.address_tv_city_pincode)
        TextView tvCityPincode;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ThemeUtils.setTextColor(tvName);
            ThemeUtils.setSecondaryTextColor(tvEmail);
            ThemeUtils.setSecondaryTextColor(tvPhone);
        }

        @OnClick(R.id.address_btn_edit)
        void btnEditClick() {
            // Fires the row container's click listener first, then hands the list and this row's
            // layout position to the host, checking each of the two fragment types it may be.
            rootLayout.performClick();
            if (fragment instanceof AddressFragment) {
                ((AddressFragment) fragment).setAddressData(arrayList, getLayoutPosition());
            }

            if (fragment instanceof CheckoutBillingAddressFragment) {
                ((CheckoutBillingAddressFragment) fragment).setAddressData(arrayList, getLayoutPosition());
            }
            // Rebinds every row so the card visibility matches the current flags.
            notifyDataSetChanged();
        }

        @OnClick(R.id.address_btn_remove)
        void btnRemoveClick() {
            rootLayout.performClick();

            // The layout position is taken now, before the dialog opens, and it is the index that
            // deleteAddress later uses.
            final int pos = Integer.parseInt(String.valueOf(getLayoutPosition()));
            DialogUtils.showTwoCallBackAlertDialog(activity, activity.getString(R.string.dialog_delete_address), activity.getString(R.string.dialog_delete_address_content), R.drawable.ic_vector_question, new OnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // The progress dialog is shown here and dismissed in the success callback of
                    // deleteAddress.
                    DialogUtils.showProgressDialog(activity, activity.getString(R.string.processing));
                    deleteAddress(pos);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }

        @OnClick(R.id.address_container)
        void rootLayoutClick() {
            // Closes every row's action card, the tapped row's included.
            for (int i = 0; i < arrayList.size(); i++) {
                ModelAddress modelAddress = arrayList.get(i);
                modelAddress.isActBtnOpen = false;
            }
            notifyDataSetChanged();
        }

        @OnClick(R.id.address_btn_action)
        void btnActionLayoutClick() {
            // Exactly one row is left open: tapping the icon in row 1 of three sets the flags to
            // false, true, false, and the rebind shows the card only in that row.
            for (int i = 0; i < arrayList.size(); i++) {
                ModelAddress modelAddress = arrayList.get(i);
                if (getLayoutPosition() == i) {
                    modelAddress.isActBtnOpen = true;
                } else {
                    modelAddress.isActBtnOpen = false;
                }
            }
            notifyDataSetChanged();
        }
    }
}
