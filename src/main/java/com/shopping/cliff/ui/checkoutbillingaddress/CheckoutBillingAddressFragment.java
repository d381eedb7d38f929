/*
 * Checkout step where the user picks billing and shipping addresses from a list, or fills a form
 * to add or update one, then stores the chosen pair as preference strings and calls
 * CheckoutActivity.updateAddress. init builds the list and asks the presenter for countries and
 * saved addresses, and the presenter answers through the view callbacks (notifyAddressList,
 * setCountyAl, setRegion, setAddress, the tag setters). The form and the list take turns on screen
 * through addNewAddress, toggleNewAddressVisibility and the callbacks. One SearchableSpinner
 * serves both the country and region pickers and writes the chosen id into the field's tag and the
 * name into its text. Shared fields carry state between these paths: the edit mode, the
 * per-country mandatory flags and the selected billing and shipping positions.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.searchableSpinner.ModelKeyValue;
import com.shopping.cliff.searchableSpinner.SearchableSpinner;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.map.MapActivity;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

public class CheckoutBillingAddressFragment extends BaseFragment<CheckoutBillingAddressPresenter>
        implements CheckoutBillingAddressContract.CheckoutBillingAddressView {

    @BindView(R.id.checkout_address_list)
    RecyclerView address_list;
    @BindView(R.id.fragment_addresses_img_add_icon)
    ImageView btnAddNewAddress;
    @BindView(R.id.first_name_address)
    EditText fNameEt;
    @BindView(R.id.last_name_address)
    EditText lNameEt;
    @BindView(R.id.company_address)
    EditText companyEt;
    @BindView(R.id.telephone_address)
    EditText telephoneEt;
    @BindView(R.id.fax_address)
    EditText faxEt;
    @BindView(R.id.city_address)
    EditText cityEt;
    @BindView(R.id.region_address)
    EditText regionEt;
    @BindView(R.id.postcode_address)
    EditText postcodeEt;
    @BindView(R.id.country_address)
    TextView countryEt;
    @BindView(R.id.street_address)
    EditText streetEt;
    @BindView(R.id.billing_method_btn_proceed)
    LinearLayout btnProceed;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.billing_page_btn_save_address)
    LinearLayout saveAddressLayout;
    @BindView(R.id.fragment_my_addresses_tv_label)
    TextView tvLabel;
    @BindView(R.id.new_address_form_layout)
    LinearLayout newAdddressFormLayout;
    @BindView(R.id.checkoutfragment_my_addresses_container_address_form)
    LinearLayout containerAddNewAddressForm;
    @BindView(R.id.frg_checkout_address_btn_map)
    ImageView ivOpenMap;

    @BindView(R.id.checkout_loading_progress_bar)
    ProgressBar loadingProgress;
    @BindView(R.id.checkout_address_header)
    LinearLayout checkOutAddressHeader;
    @BindView(R.id.searchable_spinner)
    SearchableSpinner searchableSpinner;

    /**
     * Replaced by a new adapter in notifyAddressList each time the presenter delivers a non-empty
     * address list.
     */
    public CustomerAddressAdapter adapter;
    /**
     * Passed to the presenter's getAddressPos to ask which saved address to preselect for each
     * role.
     */
    public static final int TYPE_BILLING = 0;
    public static final int TYPE_SHIPPING = 1;
    /**
     * -1 means no address chosen for that role; proceedToCheckout refuses to continue while either
     * is -1.
     */
    public int billingPos = -1;
    public int shippingPos = -1;
    /**
     * billingPos and shippingPos are used as indexes into this list, and getBillingShippingPos
     * reads its isBilling and isShipping flags; setAddress replaces it.
     */
    public ArrayList<ModelAddress> alAddress;
    private LinearLayoutManager mLayoutManager;
    /**
     * Request code for MapActivity, matched in onActivityResult.
     */
    private static final int RC_GET_ADDRESS = 0x01;
    private AppCompatActivity mActivity;


    /**
     * Filled from preferences when logged in, or through setEmail; otherwise null when handed to
     * getBillingShippingDetails.
     */
    private String email, customerId;
    /**
     * Reused across saves: getAddressDetails only overwrites fields whose input is non-empty, and
     * clearData resets only the address id, so other values from an earlier fill stay in it.
     */
    private ModelAddress addressData;
    /**
     * True while the form edits an existing address; chooses update over add in saveAddress and
     * the label in addNewAddress.
     */
    private boolean isUpdate = false;
    /**
     * Read from the fragment arguments and passed to every adapter built here.
     */
    private boolean isOnlyVirtual = false;

    /**
     * Replaced as a whole by setCountyAl, while regionAL is kept as one list that setRegion clears
     * and refills, so the clear() in addNewAddress acts on the list the picker reads.
     */
    private ArrayList<ModelCountry> countryAL;
    private ArrayList<ModelRegion> regionAL;

    /**
     * Set from the chosen country's record; they decide whether validation demands postcode and
     * region and which hint those fields show.
     */
    private boolean isZipCodeMandatory = true;
    /**
     * isRegionAvailable turns false when the last region lookup returned nothing, and
     * clickRegionEt then stops asking the presenter again.
     */
    private boolean isRegionMandatory = true, isRegionAvailable = true;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_checkout_billing_address;
    }


    /**
     * Order matters: the presenter must exist before any call to it, mActivity must be set before
     * init() uses it for strings, and initSearchableSpinnerLayout creates the country and region
     * lists before the presenter is asked for countries, since clickCountryEt and addNewAddress
     * read countryAL directly.
     */
    @Override
    protected void init(Bundle savedInstanceState, View mView) {
        setPresenter(new CheckoutBillingAddressPresenter());
        mActivity = (AppCompatActivity) getActivity();
        ThemeUtils.setSecondaryLayoutDrawable(saveAddressLayout);
        ThemeUtils.setTextColor(tvLabel);
        ThemeUtils.setButtonTextViewColor(tvProcess);
        ThemeUtils.setButtonTextViewColor(tvSaveAddress);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isOnlyVirtual = mBundle.getBoolean("is_only_virtual_product", false);
        }
        init();
        initRecyclerView();
        initSearchableSpinnerLayout();
        getPresenter().getCountryList(false);
        // When not logged in, email and customerId stay null unless setEmail supplies an email.
        if (getPreference().isLoggedIn()) {
            email = getPreference().getEmailId();
            customerId = getPreference().getCustomerId();
        }
        getPresenter().getAllAddresses();
    }


    /**
     * Color.parseColor throws IllegalArgumentException when the stored background color string
     * cannot be parsed. The first adapter wraps the still-empty alAddress; real data arrives
     * through notifyAddressList.
     */
    private void initRecyclerView() {
        address_list.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        mLayoutManager = new LinearLayoutManager(mActivity);
        address_list.setLayoutManager(mLayoutManager);
        adapter = new CustomerAddressAdapter(alAddress, mActivity, this, isOnlyVirtual);
        address_list.setAdapter(adapter);
    }


    @OnTouch(R.id.country_address)
    public boolean onTouch(View view, MotionEvent event) {
        // Only the lifting finger opens the country list, and the consumed touch fires no second
        // click, so one tap opens it once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickCountryEt();
        }
        return true;
    }


    /**
     * ButterKnife calls this on both gaining and losing focus. The region lookup runs only when the
     * field gains focus.
     */
    @OnFocusChange(R.id.region_address)
    public void onFocusChange() {
        if (regionEt.hasFocus())
            clickRegionEt();
    }


    /**
     * The chosen place comes back in onActivityResult under request code RC_GET_ADDRESS.
     */
    @OnClick(R.id.frg_checkout_address_btn_map)
    void fetchResultFromMap() {
        startActivityForResult(new Intent(getContext(), MapActivity.class), RC_GET_ADDRESS);
    }


    /**
     * The flag scan in getBillingShippingPos runs first so positions reflect the adapter's current
     * choices; both addresses are turned into strings by the presenter and stored in preferences
     * before CheckoutActivity.updateAddress is called.
     */
    @OnClick(R.id.billing_method_btn_proceed)
    void proceedToCheckout() {
        if (mActivity != null) {
            showLog("Before Billing POS : " + billingPos + "\tShipping POS : " + shippingPos);
            getBillingShippingPos();
            showLog("After Billing POS : " + billingPos + "\tShipping POS : " + shippingPos);
            if (billingPos == -1)
                showToast(getString(R.string.select_billing_address));
            else if (shippingPos == -1)
                showToast(getString(R.string.select_shipping_address));
            else {
                String billingAddress = getPresenter().getBillingShippingDetails(billingPos, alAddress, email, customerId);
                String shippingAddress = getPresenter().getBillingShippingDetails(shippingPos, alAddress, email, customerId);
                getPreference().setBillingAddress(billingAddress);
                getPreference().setShippingAddress(shippingAddress);
                // The check uses getActivity() while the cast uses mActivity; both refer to the
                // activity captured in init.
                if (getActivity() instanceof CheckoutActivity) {
                    ((CheckoutActivity) mActivity).updateAddress();
                }
            }
        }
    }


    /**
     * Works as a toggle: with the form hidden it opens it, otherwise it closes it and shows the
     * list again. clearData runs in both cases, and the cached regions are dropped so the region
     * picker fetches the list for whichever country is chosen next.
     */
    @OnClick(R.id.fragment_addresses_img_add_icon)
    void addNewAddress() {
        clearData();
        regionAL.clear();
        if (containerAddNewAddressForm.getVisibility() != View.VISIBLE) {
            if (fNameEt.length() == 0) {
                fNameEt.setText(getPreference().getFirstName());
                fNameEt.requestFocus(fNameEt.length());
            }

            if (lNameEt.length() == 0) {
                lNameEt.setText(getPreference().getLastName());
                lNameEt.requestFocus(lNameEt.length());
            }

            // With exactly one country, it is filled in, its id put in the tag, and the field
            // disabled, so the picker never opens.
            if (countryAL.size() == 1) {
                countryEt.setTag(countryAL.get(0).getId());
                countryEt.setText(countryAL.get(0).getName());
                countryEt.setTextColor(getResources().getColor(R.color.black));
                countryEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                showLog("Selected Country : " + countryAL.get(0).getName());
                countryEt.setEnabled(false);

            }
            containerAddNewAddressForm.setVisibility(View.VISIBLE);
            ivOpenMap.setVisibility(View.VISIBLE);
            ThemeUtils.setImageDrawableColor(btnAddNewAddress, R.drawable.ic_vector_clear_theme);
            address_list.setVisibility(View.GONE);
            // isUpdate is true here when setAddressData called this method, so the form opens with
            // the update label and the mandatory flags are left as they were.
            if (isUpdate)
                tvLabel.setText(getString(R.string.update_address));
            else {
                tvLabel.setText(getString(R.string.add_new_address));
                isZipCodeMandatory = true;
                isRegionMandatory = true;
                regionEt.setHint(mActivity.getString(R.string.region));
                postcodeEt.setHint(mActivity.getString(R.string.postalcode));
            }
            if (countryAL.isEmpty())
                getPresenter().getCountryList(false);
        } else {
            // Closing the form also leaves edit mode and restores the default mandatory flags and
            // hints.
            isZipCodeMandatory = true;
            isRegionMandatory = true;
            regionEt.setHint(mActivity.getString(R.string.region));
            postcodeEt.setHint(mActivity.getString(R.string.postalcode));
            isUpdate = false;
            Functions.hideKeyboard(mActivity);
            containerAddNewAddressForm.setVisibility(View.GONE);
            ivOpenMap.setVisibility(View.GONE);
            ThemeUtils.setImageDrawableColor(btnAddNewAddress, R.drawable.ic_vector_add);
            address_list.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.my_addresses));
        }
    }


    /**
     * When countries are not loaded yet it asks the presenter with true, unlike the false used in
     * init and addNewAddress, and tells the user the list is loading.
     */
    @OnClick(R.id.country_address)
    void clickCountryEt() {
        Functions.hideKeyboard(getActivity());
        countryEt.setError(null);
        if (!countryAL.isEmpty())
            showSearchableSpinner(false, true);
        else {
            getPresenter().getCountryList(true);
            showToast(getString(R.string.loading_country_list));
        }

    }

    /**
     * Copies the form into addressData, then validates it in add or update mode; only a valid form
     * reaches the presenter. Edit mode is cleared before the update request.
     */
    @OnClick(R.id.billing_page_btn_save_address)
    void saveAddress() {
        getAddressDetails();
        if (isUpdate) {
            if (validateAddressDetails(false)) {
                isUpdate = false;
                ivOpenMap.setVisibility(View.GONE);
                ThemeUtils.setImageDrawableColor(btnAddNewAddress, R.drawable.ic_vector_clear_theme);
                getPresenter().addUpdateAddress(false, addressData);
            }
        } else {
            if (validateAddressDetails(true)) {
                ivOpenMap.setVisibility(View.GONE);
                ThemeUtils.setImageDrawableColor(btnAddNewAddress, R.drawable.ic_vector_add);
                getPresenter().addUpdateAddress(true, addressData);
            }
        }
    }


    /**
     * Tries in order: cached regions open the picker; no country text triggers a country reload;
     * otherwise regions are requested for the country id held in the country tag, unless the last
     * lookup found none.
     */
    @OnClick(R.id.region_address)
    void clickRegionEt() {
        if (!regionAL.isEmpty())
            showSearchableSpinner(true, true);
        else if (countryEt.length() == 0)
            getPresenter().getCountryList(true);
        else {
            if (isRegionAvailable) {
                String countryId = String.valueOf(countryEt.getTag());
                getPresenter().getRegionList(countryId, "", false, true);
            }
        }
    }


    /**
     * The last address flagged "1" wins for each role, and positions are not reset first. Example:
     * flags isBilling at index 0 and isShipping at index 2 of three addresses give billingPos 0
     * and shippingPos 2; with no flags the previous values stay.
     */
    private void getBillingShippingPos() {
        for (int i = 0; i < alAddress.size(); i++) {
            ModelAddress mModelAddress = alAddress.get(i);
            if (mModelAddress.isBilling.equals("1"))
                billingPos = i;
            if (mModelAddress.isShipping.equals("1"))
                shippingPos = i;
        }
    }


    /**
     * Runs before the presenter is asked for anything, so both mandatory flags still hold their
     * default true and the fields get the mandatory hints.
     */
    private void init() {
        alAddress = new ArrayList<>();
        addressData = new ModelAddress();
        loadingProgress.setVisibility(View.GONE);
        ThemeUtils.setSecondaryLayoutDrawable(btnProceed);
        ThemeUtils.setImageDrawableColor(btnAddNewAddress, 0);
        ThemeUtils.setImageDrawableColor(ivOpenMap, 0);
        ThemeUtils.setBgShapeColor(checkOutAddressHeader);


        ThemeUtils.setScreenBackgroundColorForLinearLayout(newAdddressFormLayout);

        if (fNameEt.length() == 0)
            fNameEt.setText(getPreference().getFirstName());

        if (lNameEt.length() == 0)
            lNameEt.setText(getPreference().getLastName());
        regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
        postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
    }


    /**
     * Fields left empty keep whatever addressData already held. Company and fax are not copied.
     * The country id is looked up by the country name in countryAL through the presenter, and a
     * region id is taken only when the region tag is non-empty.
     */
    public void getAddressDetails() {

        if (!fNameEt.getText().toString().equals(""))
            addressData.setFirstName(fNameEt.getText().toString());
        if (!lNameEt.getText().toString().equals(""))
            addressData.setLastName(lNameEt.getText().toString());
        if (!telephoneEt.getText().toString().equals(""))
            addressData.setTelephone(telephoneEt.getText().toString());
        if (!streetEt.getText().toString().equals(""))
            addressData.setStreet(streetEt.getText().toString());
        if (!cityEt.getText().toString().equals(""))
            addressData.setCity(cityEt.getText().toString());
        if (!regionEt.getText().toString().equals(""))
            addressData.setRegion(regionEt.getText().toString());
        if (regionEt.getTag() != null)
            if (!regionEt.getTag().toString().isEmpty())
                addressData.setRegionId(regionEt.getTag().toString());

        if (!countryEt.getText().toString().equals("")) {
            addressData.setCountry(countryEt.getText().toString());
            addressData.setCountryId(getPresenter().getCountryId(countryEt.getText().toString(), countryAL));
        }
        if (!postcodeEt.getText().toString().equals(""))
            addressData.setPostalCode(postcodeEt.getText().toString());


    }


    /**
     * Only text and the address id are reset; the country and region tags keep their previous ids.
     */
    public void clearData() {
        fNameEt.setText("");
        lNameEt.setText("");
        companyEt.setText("");
        telephoneEt.setText("");
        faxEt.setText("");
        cityEt.setText("");
        postcodeEt.setText("");
        regionEt.setText("");
        countryEt.setText("");
        addressData.setAddressId("");
        telephoneEt.setText("");
        streetEt.setText("");

    }

    /**
     * Sets edit mode before addNewAddress. When the form was hidden, addNewAddress opens it with
     * the update label; when it was already open, addNewAddress closes it and clears isUpdate, and
     * the block below reopens it with the add label. The country tag is not set here;
     * getAddressDetails derives the country id from the name.
     */
    public void setAddressData(ArrayList<ModelAddress> mAddressArrayList, int pos) {
        clearData();
        isUpdate = true;
        addNewAddress();
        fNameEt.setText(mAddressArrayList.get(pos).getFirstName());
        lNameEt.setText(mAddressArrayList.get(pos).getLastName());
        companyEt.setText("");
        telephoneEt.setText(mAddressArrayList.get(pos).getTelephone());
        cityEt.setText(mAddressArrayList.get(pos).getCity());
        postcodeEt.setText(mAddressArrayList.get(pos).getPostalCode());
        regionEt.setText(mAddressArrayList.get(pos).getRegion());
        regionEt.setTag(mAddressArrayList.get(pos).getRegionId());
        countryEt
                .setText(mAddressArrayList.get(pos).getCountry());
        addressData.setAddressId(mAddressArrayList.get(pos).getAddressId());
        streetEt.setText(mAddressArrayList.get(pos).getStreet());


        if (containerAddNewAddressForm.getVisibility() != View.VISIBLE) {
            containerAddNewAddressForm.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
            tvLabel.setText(getString(R.string.add_new_address));
            btnAddNewAddress.setVisibility(View.GONE);
        }
        if (countryAL.isEmpty())
            getPresenter().getCountryList(false);
    }


    /**
     * Checks fields in screen order and stops at the first failure, marking it with an error and
     * moving focus there. Postcode and region are required only when the selected country's flags
     * say so.
     */
    private boolean validateAddressDetails(boolean isAdd) {
        String title = isAdd ? getString(R.string.add_address) : getString(R.string.update_address);
        if (fNameEt.getText().toString().trim().isEmpty()) {
            fNameEt.setError(getString(R.string.required_first_name));
            fNameEt.requestFocus();
            return false;
        }

        if (lNameEt.getText().toString().trim().isEmpty()) {
            lNameEt.setError(getString(R.string.required_last_name));
            lNameEt.requestFocus();
            return false;
        }

        if (telephoneEt.getText().toString().trim().isEmpty()) {
            telephoneEt.setError(getString(R.string.required_telephone_number));
            telephoneEt.requestFocus();
            return false;
        }

        // The telephone format is checked by EmailValidator.isValidNumber after the emptiness
        // check.
        if (!EmailValidator.isValidNumber(telephoneEt.getText().toString())) {
            telephoneEt.setError(getString(R.string.proper_telephone_number));
            telephoneEt.requestFocus();
            return false;
        }


        if (streetEt.getText().toString().trim().isEmpty()) {
            streetEt.setError(getString(R.string.required_street));
            streetEt.requestFocus();
            return false;
        }


        if (cityEt.getText().toString().trim().isEmpty()) {
            cityEt.setError(getString(R.string.required_city));
            cityEt.requestFocus();
            return false;
        }

        if (isZipCodeMandatory) {
            if (postcodeEt.getText().toString().trim().isEmpty()) {
                postcodeEt.setError(getString(R.string.required_postal_code));
                postcodeEt.requestFocus();
                return false;
            }
        }

        if (countryEt.getText().toString().trim().isEmpty()) {
            // The country is a TextView, so the error text is wrapped in HTML to show in red.
            countryEt.setError(Html.fromHtml("<font color='red'>" + getString(R.string.required_country) + "</font>"));
            countryEt.requestFocus();
            return false;
        }


        if (isRegionMandatory) {
            if (regionEt.getText().toString().trim().isEmpty()) {
                regionEt.setError(getString(R.string.required_region));
                regionEt.requestFocus();
                return false;
            }
        }

        return true;
    }


    /**
     * A new list resets the mandatory flags to their defaults. For a non-empty list the presenter
     * picks the preselected positions and the matching entries are flagged "1", which the adapter
     * receives and getBillingShippingPos later reads. An empty list clears both positions and
     * opens the form directly, hiding the add button since there is no list to return to.
     */
    @Override
    public void notifyAddressList(ArrayList<ModelAddress> mNewAddress) {
        isZipCodeMandatory = true;
        isRegionMandatory = true;
        regionEt.setHint(mActivity.getString(R.string.region));
        postcodeEt.setHint(mActivity.getString(R.string.postalcode));
        if (!mNewAddress.isEmpty()) {
            ivOpenMap.setVisibility(View.GONE);
            billingPos = getPresenter().getAddressPos(TYPE_BILLING, mNewAddress);
            shippingPos = getPresenter().getAddressPos(TYPE_SHIPPING, mNewAddress);
            mNewAddress.get(billingPos).isBilling = "1";
            mNewAddress.get(shippingPos).isShipping = "1";
            adapter = new CustomerAddressAdapter(mNewAddress, mActivity, this, isOnlyVirtual);
            address_list.setAdapter(adapter);
            containerAddNewAddressForm.setVisibility(View.GONE);
            address_list.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.my_addresses));
            btnAddNewAddress.setVisibility(View.VISIBLE);
        } else {
            shippingPos = -1;
            billingPos = -1;
            containerAddNewAddressForm.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
            tvLabel.setText(getString(R.string.add_new_address));
            ivOpenMap.setVisibility(View.VISIBLE);
            btnAddNewAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Called after an add or update request to return from the form to the list.
     */
    @Override
    public void updateViewAfterAddUpdateCall() {
        containerAddNewAddressForm.setVisibility(View.GONE);
        tvLabel.setText(getString(R.string.my_addresses));
        btnAddNewAddress.setVisibility(View.VISIBLE);
        if (address_list.getVisibility() != View.VISIBLE) {
            address_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags hold ids while the text holds names; clickRegionEt reads the country tag to request
     * regions.
     */
    @Override
    public void setCountryTag(String tag) {
        countryEt.setTag(tag);
    }

    @Override
    public void setRegionTag(String tag) {
        regionEt.setTag(tag);
    }


    /**
     * Keeps the presenter's list itself, not a copy.
     */
    @Override
    public void setCountyAl(ArrayList<ModelCountry> countryAL) {
        this.countryAL = countryAL;
    }


    /**
     * true returns to the address list and hides the form; false shows the form with the add label
     * and the map button.
     */
    private void toggleNewAddressVisibility(boolean isVisible) {
        if (isVisible) {
            containerAddNewAddressForm.setVisibility(View.GONE);
            address_list.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.my_addresses));
            btnAddNewAddress.setVisibility(View.VISIBLE);
            ivOpenMap.setVisibility(View.GONE);
        } else {
            containerAddNewAddressForm.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
            btnAddNewAddress.setVisibility(View.GONE);
            tvLabel.setText(getString(R.string.add_new_address));
            ivOpenMap.setVisibility(View.VISIBLE);

        }
    }

    /**
     * An empty stored billing address means proceedToCheckout has not completed. From the form it
     * goes back to the list when addresses exist, or asks for confirmation when none do; from the
     * list it asks for confirmation, or pops the back stack once addresses are stored. The cast
     * assumes the host is CheckoutActivity.
     */
    public void onBackPress() {
        if (containerAddNewAddressForm.getVisibility() == View.VISIBLE) {
            if (getPreference().getBillingAddress().isEmpty()) {
                if (alAddress.size() > 0)
                    toggleNewAddressVisibility(true);
                else
                    ((CheckoutActivity) mActivity).showConfirmDialog();
            } else
                toggleNewAddressVisibility(true);
        } else {
            if (getPreference().getBillingAddress().isEmpty())
                ((CheckoutActivity) mActivity).showConfirmDialog();
            else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }


    /**
     * The spinner stays hidden until showSearchableSpinner runs.
     */
    private void initSearchableSpinnerLayout() {
        searchableSpinner.setVisibility(View.GONE);
        countryAL = new ArrayList<>();
        regionAL = new ArrayList<>();


    }

    /**
     * Does nothing when isShow is false. The spinner is filled with regions or countries converted
     * by the presenter, and an empty result shows a toast and returns before showSpinner.
     */
    @Override
    public void showSearchableSpinner(boolean isRegion, boolean isShow) {
        if (isShow) {

            searchableSpinner.setVisibility(View.VISIBLE);
            searchableSpinner.setMultiSelection(false);
            if (isRegion) {
                searchableSpinner.setSpinnerTitle(getString(R.string.search_by_region));
                ArrayList<ModelKeyValue> alRegions = getPresenter().getRegionsForSpinner(regionAL);
                if (alRegions.isEmpty()) {
                    showToast("Oops, Region not available!");
                    return;
                }
                searchableSpinner.setSpinnerData(alRegions);

            } else {
                searchableSpinner.setSpinnerTitle(getString(R.string.search_by_country));
                ArrayList<ModelKeyValue> alCountries = getPresenter().getCountriesForSpinner(countryAL);
                if (alCountries.isEmpty()) {
                    showToast("Oops, Country not available!");
                    return;
                }
                searchableSpinner.setSpinnerData(alCountries);
            }


            if (searchableSpinner.isMultiSelection()) {
                searchableSpinner.getSelectedValues(new SearchableSpinner.OnItemsSelected() {
                    @Override
                    public void getSelectedValues(ArrayList<ModelKeyValue> alModelKeyValues) {

                    }
                });
            } else {
                searchableSpinner.getSelectedValue(new SearchableSpinner.OnItemSelected() {
                    @Override
                    public void getSelectedValue(ModelKeyValue modelKeyValue) {
                        // A region pick stores its key in the tag and its name in the text.
                        if (isRegion) {
                            regionEt.setTag(modelKeyValue.getKey());
                            regionEt.setText(modelKeyValue.getValue());
                            showLog("Selected Region : " + modelKeyValue.getValue());
                        } else {
                            countryEt.setTag(modelKeyValue.getKey());
                            countryEt.setText(modelKeyValue.getValue());
                            showLog("Selected Country : " + modelKeyValue.getValue());
                            // A country pick reloads the zip and region rules from the country's
                            // record, updates the hints, and requests its regions with
                            // isAutoDetected false, so setRegion clears the region and opens the
                            // picker when regions exist.
                            ModelCountry mModelCountry = getZipCodeStatePreferenceFromCountry(modelKeyValue.getKey());
                            isZipCodeMandatory = mModelCountry.isZipCodeRequired();
                            isRegionMandatory = mModelCountry.isRegionRequired();

                            regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
                            postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
                            getPresenter().getRegionList(modelKeyValue.getKey(), "", false, true);
                        }
                    }
                });
            }


            searchableSpinner.showSpinner();
        }
    }

    /**
     * Looks up a country by id; an unknown id returns a freshly constructed ModelCountry, whose
     * flags then decide the mandatory fields.
     */
    private ModelCountry getZipCodeStatePreferenceFromCountry(String countryCode) {
        for (int i = 0; i < countryAL.size(); i++) {
            if (countryAL.get(i).getId().equals(countryCode))
                return countryAL.get(i);
        }
        return new ModelCountry();
    }

    /**
     * Copies into the existing list rather than keeping the argument. The tag is reset to ""
     * either way, so getAddressDetails sends no region id from a previous country. Auto-detected
     * regions keep the given text and only log the matching id; otherwise the text is cleared and
     * the picker opens. With no regions the field stays free text, and isRegionAvailable stops
     * further lookups.
     */
    @Override
    public void setRegion(ArrayList<ModelRegion> regionAL, String result, boolean isAutoDetected) {
        this.regionAL.clear();
        this.regionAL.addAll(regionAL);
        isRegionAvailable = !this.regionAL.isEmpty();
        if (isRegionAvailable) {
            regionEt.setTag("");
            if (isAutoDetected) {
                regionEt.setText(result);
                showLog("Region Id : " + getPresenter().getRegionId(regionEt.getText().toString(), this.regionAL));
            } else {
                regionEt.setText("");
                showSearchableSpinner(true, true);
            }
        } else {
            regionEt.setTag("");
            if (!isAutoDetected)
                regionEt.setText("");
        }
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setAddress(ArrayList<ModelAddress> alAddress) {
        this.alAddress = alAddress;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code, a successful result and a "mapAddress" extra.
        if (requestCode == RC_GET_ADDRESS && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("mapAddress")) {
            ModelMapAddress mModelMapAddress = ((ModelMapAddress) data.getSerializableExtra("mapAddress"));
            // Name and phone are filled from preferences only when empty, while the address fields
            // are overwritten with the map's values.
            if (fNameEt.length() == 0)
                fNameEt.setText(getPreference().getFirstName());
            if (lNameEt.length() == 0)
                lNameEt.setText(getPreference().getLastName());
            if (telephoneEt.length() == 0)
                telephoneEt.setText(getPreference().getMobileNumber());
            streetEt.setText(mModelMapAddress.getAddress());
            cityEt.setText(mModelMapAddress.getCity());
            postcodeEt.setText(mModelMapAddress.getPostalCode());
            regionEt.setText(mModelMapAddress.getState());
            countryEt.setText(mModelMapAddress.getCountry());
            // The country id is found from the map's country name; its rules set the mandatory
            // flags, and regions are requested with the map's state and isAutoDetected true, so
            // setRegion keeps that state as the region text.
            String countryId = getPresenter().getCountryId(mModelMapAddress.getCountry(), countryAL);
            ModelCountry mModelCountry = getZipCodeStatePreferenceFromCountry(countryId);
            isZipCodeMandatory = mModelCountry.isZipCodeRequired();
            isRegionMandatory = mModelCountry.isRegionRequired();

            regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
            postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
            showLog("Country Id : " + countryId);
            getPresenter().getRegionList(countryId, mModelMapAddress.getState(), true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment's name string each time it becomes visible.
        Functions.setCurrentFragmentName(this, R.string.fragment_checkout_select_address);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Both positions return to -1 so a reattached instance starts with no address chosen.
        billingPos = -1;
        shippingPos = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingPos = -1;
        shippingPos = -1;
        // Also dismisses any loading dialog still showing when the fragment is destroyed.
        hideLoadingDialog();
    }
}
