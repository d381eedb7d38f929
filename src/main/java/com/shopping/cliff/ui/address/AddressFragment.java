/*
 * Shows the user's saved addresses in a pull-to-refresh list, plus a form for adding a new address
 * or editing one. The header button switches between the list and the form. Loading and saving go
 * through an AddressPresenter, which reports back through AddressView callbacks such as
 * setAddressAl, notifyAddressList, setCountryAl, setRegion and stopRefresh. Country and region are
 * picked in a SearchableSpinner overlay fed from the cached countryAL and regionAL lists. Picking
 * a country stores its id as the field's tag, makes postcode and region required or optional from
 * that country's flags, and requests its regions. The map button opens MapActivity, whose result
 * fills the form; isUpdate decides whether saving adds a new address or updates an existing one.
 */
package com.shopping.cliff.ui.address;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.searchableSpinner.ModelKeyValue;
import com.shopping.cliff.searchableSpinner.SearchableSpinner;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.map.MapActivity;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddressFragment extends BaseFragment<AddressContract.AddressPresenter> implements AddressContract.AddressView {

    /**
     * Request code passed to startActivityForResult, so that onActivityResult can tell the map
     * screen's reply apart from any other result.
     */
    private static final int MAP_ADDRESS_REQUEST_CODE = 1;

    @BindView(R.id.my_address_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.address_list)
    RecyclerView address_list;
    @BindView(R.id.root_layout_addresses)
    RelativeLayout rootLayout;
    @BindView(R.id.fragment_my_addresses_container_address_form)
    public LinearLayout containerAddNewAddressForm;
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
    @BindView(R.id.street_address)
    EditText streetEt;
    @BindView(R.id.city_address)
    EditText cityEt;
    @BindView(R.id.postcode_address)
    EditText postcodeEt;
    /**
     * Country is shown in a TextView rather than an EditText. Its text holds the country name and
     * its tag holds the selected country id; getAddressDetails reads both.
     */
    @BindView(R.id.country_address)
    TextView countryEt;
    /**
     * The tag holds the selected region id. setRegion resets it to "" whenever a new region list
     * arrives, so the id of an earlier country's region is not kept.
     */
    @BindView(R.id.region_address)
    EditText regionEt;
    @BindView(R.id.fragment_my_addresses_add_new)
    public LinearLayout btnAddNewAddress;
    @BindView(R.id.my_address_header_tv)
    TextView headerTv;
    @BindView(R.id.fragment_my_addresses_img_add_icon)
    ImageView addAddressIv;
    @BindView(R.id.fragment_my_addresses_included_add_new_address_form)
    View addAddressView;
    @BindView(R.id.billing_page_btn_save_address)
    LinearLayout btnSaveAddress;
    @BindView(R.id.frg_address_btn_map)
    ImageView ivMap;
    @BindView(R.id.addAddressScrollView)
    ScrollView addAddressScrollview;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    /**
     * Set by setRegion to whether the last fetched region list had entries. While it is false,
     * onRegionTouch stops refetching, and the touch falls through so the user can type a region by
     * hand.
     */
    boolean isRegionAvailable = true;
    @BindView(R.id.searchable_spinner)
    SearchableSpinner mSearchableSpinner;

    /**
     * True while the form edits an existing address. setAddressData sets it, addNewAddress reads
     * it to title the form, and saveAddress reads it to choose update over add. It is cleared
     * after a valid update and when the form is closed.
     */
    private boolean isUpdate = false;
    /**
     * These two flags mirror the selected country's zip code and region requirements.
     * validateAddressDetails insists on postcode and region only while they are true, and the
     * hints switch between the required and the label strings to match.
     */
    private boolean isZipCodeMandatory = true;
    private boolean isRegionMandatory = true;

    /**
     * Receives the form's values in getAddressDetails. Only non-empty fields overwrite it, so
     * clearData swaps in a fresh instance. setAddressData stores the edited address's id in it, so
     * a save updates that address.
     */
    ModelAddress addressData;
    /**
     * The list the presenter supplies through setAddressAl. Whether it is empty decides if the
     * form can close back to the list or the screen must be left instead.
     */
    private ArrayList<ModelAddress> alAddress;

    /**
     * Only assigned in notifyAddressList, once at least one address has loaded. initRecyclerView
     * runs before that, so it binds the field's initial null.
     */
    public AddressAdapter adapter;

    AppCompatActivity mActivity;
    LinearLayoutManager mLayoutManager;
    /**
     * Both lists are created in initSearchableSpinnerLayout. setCountryAl later replaces
     * countryAL, while setRegion refills regionAL in place.
     */
    private ArrayList<ModelCountry> countryAL;
    private ArrayList<ModelRegion> regionAL;

    public AddressFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentresourceId() {
        return (R.layout.fragment_my_addresses);
    }

    /**
     * The order matters here. The presenter is set first because every later step calls
     * getPresenter. The two init methods create the lists and the model that the touch and click
     * handlers read. Countries are requested with false at start, while onCountryClick passes true
     * when the user asks. Addresses are loaded only when the network is available; otherwise the
     * list stays empty until a pull-to-refresh.
     */
    @Override
    protected void init(Bundle instance, View rootView) {
        setPresenter(new AddressPresenter());
        mActivity = (AppCompatActivity) getActivity();
        init();//initialize membervariables
        initSearchableSpinnerLayout();//initializeSearchableSpinnerLayout
        initRecyclerView();//initialize recyclerView
        onRefreshListener();//handlePullToRefresh
        getPresenter().getCountryList(false);//get country list
        ThemeUtils.setButtonTextViewColor(tvSaveAddress);
        if (Functions.isNetworkAvailable(mActivity)) {
            // Posting to the view defers the call until the layout is attached, so
            // setRefreshing(true) actually shows the indicator while the first load runs.
            swipeRefresh.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(true); // request your network call here
                            getPresenter().getAllAddresses();
                        }
                    }
            );
        }
        Functions.hideKeyboard(mActivity);
    }

    private void onRefreshListener() {
        // A pull gesture only calls startRefresh, which resets local state before reloading.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        startRefresh();
                    }
                }
        );
    }

    /*
     * Initialize recycler view
     * **/
    private void initRecyclerView() {
        // The stored theme colour must be a string that Color.parseColor accepts, such as #RRGGBB;
        // any other string makes it throw IllegalArgumentException.
        address_list.setBackgroundColor(Color.parseColor(getPreference().getBackgroundColor()));
        mLayoutManager = new LinearLayoutManager(mActivity);
        address_list.setLayoutManager(mLayoutManager);
        address_list.setAdapter(adapter);
    }

    @OnTouch(R.id.country_address)
    boolean onCountryTouch(View view, MotionEvent event) {
        // Only the lifting finger clicks, so one tap opens the picker once. Returning true consumes
        // the touch, so the field's own click does not fire as well.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            countryEt.performClick();
        }
        return true;
    }

    /**
     * Acts on press-down. With regions cached, it opens the region picker. With no country chosen,
     * it fetches countries instead, as onCountryClick does. If regions may still exist, it fetches
     * them for the tagged country. Returning true consumes the touch so the keyboard stays closed;
     * returning false lets the EditText take normal typing.
     */
    @OnTouch(R.id.region_address)
    boolean onRegionTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!regionAL.isEmpty()) {
                showSearchableSpinner(true, true);
                return true;
            } else if (countryEt.length() == 0)
            {
                getPresenter().getCountryList(true);//get country list
                return true;
            }
            else if (isRegionAvailable) {
                // String.valueOf turns a null tag into the text "null" rather than throwing.
                String countryId = String.valueOf(countryEt.getTag());
                getPresenter().getRegionList(countryId, "", false, true);
                return true;
            }
        }
        return false;
    }

    /**
     * The header button is a toggle. If the form is hidden, it opens the form in add or update
     * mode according to isUpdate, resetting both required flags for a new address. If the form is
     * shown and addresses exist, it closes back to the list and clears isUpdate. If the form is
     * shown with no addresses, there is no list to return to, so it backs out of the screen.
     */
    @OnClick(R.id.fragment_my_addresses_add_new)
    void addNewAddress() {
        // Closes any row whose action buttons are open before the list is hidden; with an empty
        // list there is nothing to close.
        if (!alAddress.isEmpty()) {
            hideActionMenu();
        }
        // Runs on both opening and closing. Emptying regionAL makes the next region touch fetch
        // regions again for whatever country is then chosen.
        clearData();
        regionAL.clear();
        if (containerAddNewAddressForm.getVisibility() != View.VISIBLE) {
            showAddAddressForm();
            ivMap.setVisibility(View.VISIBLE);
            ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_clear_black);
            address_list.setVisibility(View.GONE);
            if (isUpdate) {
                headerTv.setText(getString(R.string.update_address));
            } else {
                headerTv.setText(getString(R.string.add_new_address));
                isZipCodeMandatory = true;
                isRegionMandatory = true;
                regionEt.setHint(mActivity.getString(R.string.region));
                postcodeEt.setHint(mActivity.getString(R.string.postalcode));
            }
            // Opening the form fetches countries if the earlier request left the cache empty.
            if (countryAL.isEmpty()) {
                getPresenter().getCountryList(false);//get country list
            }
        } else {
            if (!(alAddress.isEmpty())) {
                isZipCodeMandatory = true;
                isRegionMandatory = true;
                regionEt.setHint(mActivity.getString(R.string.region));
                postcodeEt.setHint(mActivity.getString(R.string.postalcode));
                isUpdate = false;
                Functions.hideKeyboard(mActivity);
                containerAddNewAddressForm.setVisibility(View.GONE);
                clearError();
                ivMap.setVisibility(View.GONE);
                ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_add);
                address_list.setVisibility(View.VISIBLE);
                headerTv.setText(getString(R.string.my_addresses));
            } else {
                mActivity.onBackPressed();
            }
        }
    }

    /**
     * Copies the form into addressData first, then validates. The first argument to
     * addUpdateAddress is true for a new address and false for an update. isUpdate is cleared
     * before the update request is sent, and it stays set if validation fails, so the user can
     * correct the form and retry.
     */
    @OnClick(R.id.billing_page_btn_save_address)
    void saveAddress() {
        Functions.hideKeyboard(mActivity);
        getAddressDetails();
        if (isUpdate) {
            if (validateAddressDetails()) {
                isUpdate = false;
                getPresenter().addUpdateAddress(false, addressData);
            }
        } else if (validateAddressDetails()) {
            getPresenter().addUpdateAddress(true, addressData);
        }
    }

    /**
     * Removes a stale "required" error before picking. If no countries are cached, it requests
     * them and shows a toast instead of an empty picker.
     */
    @OnClick(R.id.country_address)
    void onCountryClick() {
        Functions.hideKeyboard(mActivity);
        countryEt.setError(null);
        if (!countryAL.isEmpty()) {
            showSearchableSpinner(false, true);
        } else {
            getPresenter().getCountryList(true);//get country list
            showToast(getString(R.string.loading_country_list));
        }
    }

    /**
     * Names are prefilled from the stored profile only into empty fields, so names the user has
     * typed or loaded are kept. When exactly one country is on offer, it is preselected and the
     * field is disabled because there is no choice to make.
     */
    private void showAddAddressForm() {
        containerAddNewAddressForm.setVisibility(View.VISIBLE);
        if (fNameEt.length() == 0)
            fNameEt.setText(getPreference().getFirstName());
        if (lNameEt.length() == 0)
            lNameEt.setText(getPreference().getLastName());

        if (countryAL.size() == 1) {
            countryEt.setTag(countryAL.get(0).getId());
            countryEt.setText(countryAL.get(0).getName());
            countryEt.setTextColor(getResources().getColor(R.color.black));
            countryEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showLog("Selected Country : " + countryAL.get(0).getName());
            countryEt.setEnabled(false);
        }
    }

    /**
     * Removes the error markers left by validateAddressDetails, so a form that was closed does not
     * show old errors when it is reopened.
     */
    private void clearError() {
        fNameEt.setError(null);
        lNameEt.setError(null);
        telephoneEt.setError(null);
        streetEt.setError(null);
        cityEt.setError(null);
        postcodeEt.setError(null);
        regionEt.setError(null);
        countryEt.setError(null);
    }

    /**
     * setOnClickListener makes the view clickable even when the listener is null. Taps on empty
     * space in the root are therefore consumed here instead of reaching views behind the fragment.
     */
    private void init() {
        rootLayout.setOnClickListener(null);
        ThemeUtils.setSecondaryLayoutDrawable(btnSaveAddress);
        ThemeUtils.setTextColor(headerTv);
        ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_add);
        // The add icon stays hidden until addresses load; notifyAddressList and
        // toggleNewAddressVisibility make it visible.
        addAddressIv.setVisibility(View.GONE);
        alAddress = new ArrayList<>();
        addressData = new ModelAddress();
        ivMap.setVisibility(View.GONE);
        ThemeUtils.setImageDrawableColor(ivMap, 0);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(containerAddNewAddressForm);
        ThemeUtils.setBgShapeColor(btnAddNewAddress);
        // Both flags are still true at this point, so the hints start out as the required
        // versions.
        regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
        postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
    }

    /**
     * Clears isActBtnOpen on every row, then redraws the whole list so no row's action buttons
     * stay open.
     */
    public void hideActionMenu() {
        for (int i = 0; i < alAddress.size(); i++) {
            if (alAddress.get(i).isActBtnOpen) {
                alAddress.get(i).isActBtnOpen = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.frg_address_btn_map)
    void goToMapActivity() {
        startActivityForResult(new Intent(mActivity, MapActivity.class), MAP_ADDRESS_REQUEST_CODE);
    }

    //getAddressDetails from fragment
    public void getAddressDetails() {
        if (!fNameEt.getText().toString().isEmpty())
            addressData.setFirstName(fNameEt.getText().toString());
        if (!lNameEt.getText().toString().isEmpty())
            addressData.setLastName(lNameEt.getText().toString());
        if (!telephoneEt.getText().toString().isEmpty())
            addressData.setTelephone(telephoneEt.getText().toString());
        if (!streetEt.getText().toString().isEmpty())
            addressData.setStreet(streetEt.getText().toString());
        if (!cityEt.getText().toString().isEmpty())
            addressData.setCity(cityEt.getText().toString());
        if (!regionEt.getText().toString().isEmpty())
            addressData.setRegion(regionEt.getText().toString());
        if (regionEt.getTag() != null && !regionEt.getTag().toString().isEmpty())
            addressData.setRegionId(regionEt.getTag().toString());
        if (!countryEt.getText().toString().isEmpty())
            addressData.setCountry(countryEt.getText().toString());
        if (countryEt.getTag() != null && !countryEt.getTag().toString().isEmpty())
            addressData.setCountryId(countryEt.getTag().toString());
        if (!postcodeEt.getText().toString().isEmpty())
            addressData.setPostalCode(postcodeEt.getText().toString());
    }

    public void clearData() { //clear all the data
        fNameEt.setText("");
        lNameEt.setText("");
        companyEt.setText("");
        telephoneEt.setText("");
        faxEt.setText("");
        cityEt.setText("");
        postcodeEt.setText("");
        regionEt.setText("");
        regionEt.setTag("");
        countryEt.setText("");
        countryEt.setText("");
        // A new address starts empty, not with the fields or id of the last one saved or edited.
        addressData = new ModelAddress();
        telephoneEt.setText("");
        streetEt.setText("");
    }

    /**
     * Loads the address at pos into the form for editing. clearData first empties the fields and
     * the model. isUpdate is set before addNewAddress so that, when it opens the form, the header
     * reads update. The requirement flags come from the cached country list; before that list
     * loads, the lookup returns a new ModelCountry and its default flags apply.
     */
    public void setAddressData(ArrayList<ModelAddress> address, int pos) {
        clearData();
        isUpdate = true;
        addNewAddress();
        ModelAddress data = address.get(pos);
        fNameEt.setText(data.getFirstName());
        lNameEt.setText(data.getLastName());
        companyEt.setText("");
        telephoneEt.setText(data.getTelephone());
        cityEt.setText(data.getCity());
        postcodeEt.setText(data.getPostalCode());
        regionEt.setText(data.getRegion());
        regionEt.setTag(data.getRegionId());
        countryEt.setText(data.getCountry());
        countryEt.setTag(data.getCountryId());
        // clearData has just replaced addressData, so the id is stored again to make the save
        // update this address rather than create one.
        addressData.setAddressId(data.getAddressId());
        streetEt.setText(data.getStreet());
        ModelCountry countryPreferenceFromCountry = getZipCodeStatePreferenceFromCountry(data.getCountryId());//get zip code:state preference
        this.isZipCodeMandatory = countryPreferenceFromCountry.isZipCodeRequired();
        this.isRegionMandatory = countryPreferenceFromCountry.isRegionRequired();
        regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
        postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
        if (containerAddNewAddressForm.getVisibility() != View.VISIBLE) {
            showAddAddressForm();
            address_list.setVisibility(View.GONE);
        }
        if (countryAL.isEmpty()) {
            getPresenter().getCountryList(false);//get country list
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, setting its error and
     * focusing it, so only one error shows at a time. A value of only spaces counts as empty
     * because of trim. The telephone must also pass EmailValidator.isValidNumber. Postcode and
     * region are checked only while their required flags are true.
     */
    private boolean validateAddressDetails() {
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
        if ((countryEt.getText().toString().trim().isEmpty())) {
            // countryEt is a TextView, and its error text is wrapped in an HTML font tag so that
            // it renders red.
            countryEt.setError(Html.fromHtml("<font color='red'>" + getString(R.string.required_country) + "</font>"));
            countryEt.requestFocus();
            return false;
        }
        if(isRegionMandatory)
        {
            if ((regionEt.getText().toString().trim().isEmpty())) {
                regionEt.setError(getString(R.string.required_region));
                regionEt.requestFocus();
                return false;
            }
        }


        return true;
    }

    /**
     * Records this fragment as the current one each time it returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Functions.setCurrentFragmentName(this, R.string.fragment_my_address);
    }

    /**
     * Resets the local list and addressData before reloading. The reset is skipped while the list
     * is empty.
     */
    private void startRefresh() {
        if (!alAddress.isEmpty()) {
            alAddress = new ArrayList<>();
            addressData = new ModelAddress();
            adapter.notifyDataSetChanged();
        }
        getPresenter().getAllAddresses();
    }

    /**
     * Called by the presenter after addresses load; it resets the form, both required flags and
     * their hints. A non-empty result closes the form and shows the list with a new adapter. An
     * empty result opens the form directly as an add-new form and requests countries. The
     * parameter shadows the field, which only setAddressAl updates.
     */
    @Override
    public void notifyAddressList(ArrayList<ModelAddress> alAddress) {
        clearData();
        isZipCodeMandatory = true;
        isRegionMandatory = true;
        regionEt.setHint(mActivity.getString(R.string.region));
        postcodeEt.setHint(mActivity.getString(R.string.postalcode));
        if (!alAddress.isEmpty()) {
            containerAddNewAddressForm.setVisibility(View.GONE);
            clearError();
            addAddressIv.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.GONE);
            ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_add);
            address_list.setVisibility(View.VISIBLE);
            headerTv.setText(getString(R.string.my_addresses));
            // A new adapter is built on every load and receives this fragment, so it can call back
            // into the fragment's public methods.
            adapter = new AddressAdapter(alAddress, mActivity, this);
            address_list.setAdapter(adapter);
        } else {
            showAddAddressForm();
            ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_clear_black);
            addAddressIv.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
            headerTv.setText(getString(R.string.add_new_address));
            getPresenter().getCountryList(false);//get country list
        }
    }

    @Override
    public void setAddressAl(ArrayList<ModelAddress> alAddress) {
        this.alAddress = alAddress;
    }

    /**
     * Switches between the list (true) and the form (false). Unlike addNewAddress, it leaves the
     * field values, the requirement flags and isUpdate untouched.
     */
    public void toggleNewAddressVisibility(boolean canShowAddressList) {
        if (canShowAddressList) {
            Functions.hideKeyboard(mActivity);
            containerAddNewAddressForm.setVisibility(View.GONE);
            clearError();
            address_list.setVisibility(View.VISIBLE);
            addAddressIv.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.GONE);
            ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_add);
            headerTv.setText(getString(R.string.my_addresses));
        } else {
            showAddAddressForm();
            ThemeUtils.setImageDrawableColor(addAddressIv, R.drawable.ic_vector_clear_black);
            addAddressIv.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.VISIBLE);
            address_list.setVisibility(View.GONE);
            headerTv.setText(getString(R.string.add_new_address));
        }
    }

    /**
     * Returns false when it handled back itself by closing the form to the list through
     * addNewAddress. Returns true to let the caller go back normally. With no saved addresses, the
     * form is the only content, so back leaves the screen.
     */
    public boolean onBackPress() {
        Functions.hideKeyboard(mActivity);
        boolean canBack = true;
        if (!alAddress.isEmpty() && containerAddNewAddressForm.getVisibility() == View.VISIBLE) {
            canBack = false;
            addNewAddress();
        }
        return canBack;
    }

    /***
     * Search spinner
     * ***/
    // *********** init the searchable spinner*********************************
    private void initSearchableSpinnerLayout() {
        mSearchableSpinner.setVisibility(View.GONE);

        countryAL = new ArrayList<>();
        regionAL = new ArrayList<>();
    }

    /**
     * A false show does nothing. The presenter converts the cached models into key-value pairs. If
     * it yields nothing, a toast is shown and the picker is not opened.
     */
    @Override
    public void showSearchableSpinner(final boolean isRegion, boolean show) {
        if (!show) {
            return;
        }

        mSearchableSpinner.setVisibility(View.VISIBLE);
        mSearchableSpinner.setMultiSelection(false); //disable multi selections
        if (isRegion) {
            mSearchableSpinner.setSpinnerTitle(getString(R.string.search_by_region));
            ArrayList<ModelKeyValue> regionsForSpinner = getPresenter().getRegionsForSpinner(regionAL);
            if (regionsForSpinner.isEmpty()) {
                showToast("Oops, Region not available!");
                return;
            }
            mSearchableSpinner.setSpinnerData(regionsForSpinner);
        } else {
            mSearchableSpinner.setSpinnerTitle(getString(R.string.search_by_country));
            ArrayList<ModelKeyValue> countriesForSpinner = getPresenter().getCountriesForSpinner(countryAL);
            if (countriesForSpinner.isEmpty()) {
                showToast("Oops, Country not available!");
                return;
            }
            mSearchableSpinner.setSpinnerData(countriesForSpinner);
        }
        if (mSearchableSpinner.isMultiSelection()) {
            mSearchableSpinner.getSelectedValues(new SearchableSpinner.OnItemsSelected() {
                @Override
                public void getSelectedValues(ArrayList<ModelKeyValue> arrayList) {
                }
            });
        } else {
            mSearchableSpinner.getSelectedValue(new SearchableSpinner.OnItemSelected() {
                @Override
                public void getSelectedValue(ModelKeyValue list) {
                    // For a region, the key becomes the field's tag (the region id) and the value
                    // becomes its text.
                    if (isRegion) {
                        regionEt.setTag(list.getKey());
                        regionEt.setText(list.getValue());
                        showLog("Selected Region : " + list.getValue());

                    } else {
                        // For a country, it stores the id and name, then looks up that country's
                        // flags to update the requirement hints. It then requests the country's
                        // regions, so the region field follows the new country.
                        countryEt.setTag(list.getKey());
                        countryEt.setText(list.getValue());
                        showLog("Selected Country : " + list.getValue());
                        ModelCountry i = getZipCodeStatePreferenceFromCountry(list.getKey());
                        isZipCodeMandatory = i.isZipCodeRequired();
                        isRegionMandatory = i.isRegionRequired();
                        regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
                        postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
                        getPresenter().getRegionList(list.getKey(), "", false, true);
                    }
                }
            });
        }
        mSearchableSpinner.showSpinner();
    }

    /**
     * To Set the Selected Country
     */
    private ModelCountry getZipCodeStatePreferenceFromCountry(String countryId)
    {
        for(int i=0;i<countryAL.size();i++)
        {
            if(countryAL.get(i).getId().equals(countryId))
                return countryAL.get(i);
        }
        return new ModelCountry();
    }

    /**
     * Replaces the cached reference, which the country picker and every requirement lookup then
     * read.
     */
    @Override
    public void setCountryAl(ArrayList<ModelCountry> countryAl) {
        this.countryAL = countryAl;
    }

    /**
     * Copies the regions into the existing regionAL and resets the region tag so no earlier id
     * survives. When regions exist, initialization keeps the given name, for example the state
     * from the map, and logs its id as looked up by the presenter; otherwise the field is cleared
     * and the region picker opens. When no regions exist, the typed text is kept only during
     * initialization.
     */
    @Override
    public void setRegion(ArrayList<ModelRegion> regionsList, String regionName, boolean isInitialization) {
        if (!regionAL.isEmpty())
            regionAL.clear();
        regionAL.addAll(regionsList);

        isRegionAvailable = !regionAL.isEmpty();

        if (isRegionAvailable) {
            regionEt.setTag("");
            if (isInitialization) {
                regionEt.setText(regionName);
                showLog("Region Id : " + getPresenter().getRegionId(regionEt.getText().toString(), regionAL));
            } else {
                regionEt.setText("");
                showSearchableSpinner(true, true);
            }
        } else {
            regionEt.setTag("");
            if (!isInitialization)
                regionEt.setText("");
        }
    }

    @Override
    public void startRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void setRegionTag(String tag) {
        regionEt.setTag(tag);
    }

    @Override
    public void setCountryTag(String tag) {
        countryEt.setTag(tag);
    }

    /**
     * Handles only a successful reply to the map request that carries the mapAddress extra. Name
     * and phone are taken from the stored profile only when their fields are empty, while the
     * address fields are overwritten with the map's values. The country id is resolved from the
     * country name against the cached list. Regions are then requested with the map's state name,
     * so that name can be kept when the region list loads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MAP_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("mapAddress")) {
                ModelMapAddress mapAddress = (ModelMapAddress) data.getSerializableExtra("mapAddress");

                if (fNameEt.length() == 0)
                    fNameEt.setText(getPreference().getFirstName());
                if (lNameEt.length() == 0)
                    lNameEt.setText(getPreference().getLastName());
                if (telephoneEt.length() == 0)
                    telephoneEt.setText(getPreference().getMobileNumber());

                streetEt.setText(mapAddress.getAddress());
                cityEt.setText(mapAddress.getCity());
                postcodeEt.setText(mapAddress.getPostalCode());
                regionEt.setText(mapAddress.getState());
                countryEt.setText(mapAddress.getCountry());
                String countryId = getPresenter().getCountryId(mapAddress.getCountry(), countryAL);
                ModelCountry i = getZipCodeStatePreferenceFromCountry(countryId);
                isZipCodeMandatory = i.isZipCodeRequired();
                isRegionMandatory = i.isRegionRequired();
                regionEt.setHint(isRegionMandatory ? mActivity.getString(R.string.region) : mActivity.getString(R.string.region_label));
                postcodeEt.setHint(isZipCodeMandatory ? mActivity.getString(R.string.postalcode) : mActivity.getString(R.string.postalcode_label));
                showLog("Country Id : " + countryId);
                getPresenter().getRegionList(countryId, mapAddress.getState(), true, true);
            }
        }
    }

    @Override
    public void stopRefresh() {
        // Turns the indicator off only if it is showing, so repeated callbacks are harmless.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
