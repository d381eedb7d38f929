/*
 * Contact form screen: it paints its header, buttons and texts in theme colours, shows the help
 * address, email and toll number read from user preferences, and sends the form through its
 * presenter. init runs first and loads the three help values before showContactUsDetails hides the
 * rows that are empty. Submitting hides the keyboard, then isValidateData checks the fields in
 * order. Only when all of them pass does it copy them into fields that clickSubmit hands to the
 * presenter's contactUs call. The presenter answers through showSuccessDialog, whose confirm
 * button navigates back.
 */
package com.shopping.cliff.ui.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

public class ContactUsFragment extends BaseFragment<ContactusContract.ContactusPresenter> implements ContactusContract.ContactusView {

    /**
     * An optional leading plus, then 10 to 15 digits or hyphens and nothing else. "+91-9876543210"
     * matches with 13 characters after the plus, "98765 43210" fails on its space, and "12345" is
     * too short.
     */
    public static final String PHONE_VALIDATOR = "^[+]?[0-9\\-]{10,15}$";
    @BindView(R.id.contact_us_et_full_name)
    EditText etFullName;

    @BindView(R.id.contact_us_et_email)
    EditText etEmailId;

    @BindView(R.id.contact_us_et_telephone)
    EditText etTelephone;

    @BindView(R.id.contact_us_et_comment)
    EditText etComment;

    @BindView(R.id.contact_us_btn_submit)
    LinearLayout btnSubmit;

    @BindView(R.id.fragment_offer_btn_back)
    ImageView btnBack;

    @BindView(R.id.tvContactUs)
    TextView tvContactUs;

    @BindView(R.id.contact_us_tv_address)
    TextView tvContactUsAddress;

    @BindView(R.id.contact_us_tv_email)
    TextView tvContactUsEmail;

    @BindView(R.id.contact_us_tv_contact_no)
    TextView tvContactUsContactNo;

    @BindView(R.id.contact_us_help_details_layout)
    LinearLayout helpDetailsLayout;

    @BindView(R.id.contact_us_help_details_address_layout)
    LinearLayout helpDetailsAddressLayout;

    @BindView(R.id.contact_us_help_details_email_layout)
    LinearLayout helpDetailsEmailLayout;

    @BindView(R.id.contact_us_help_details_contact_no_layout)
    LinearLayout helpDetailsContactNoLayout;

    @BindView(R.id.tv_contact_us_submit)
    TextView tvsubmit;

    @BindView(R.id.contact_us_header)
    LinearLayout contactUsHeader;

    @BindView(R.id.contact_us_layout)
    LinearLayout contactUsLayout;

    @BindView(R.id.contact_us_we_are_at)
    TextView weAreAtTv;

    /**
     * Set only by isValidateData when every check passes, and read right after by clickSubmit;
     * they hold the untrimmed field text.
     */
    private String fullName;
    private String emailId;
    private String telephone;
    private String comment;
    private String contactAddress;
    private String contactEmail;
    private String contactNumber;
    UserPreferences userPreferences;
    /**
     * Space-free, underlined toll number, set only when a number exists; callToHelp turns it back
     * into text for the dial URI.
     */
    private SpannableString spannableTollNo;
    private AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    protected void init(Bundle savedInstanceState, View v) {
        setPresenter(new ContactusPresenter());
        setPresenter(new ContactusPresenter());
        // The host activity is kept for keyboard hiding, back navigation and dialogs.
        mActivity=(AppCompatActivity) getActivity();
        userPreferences = new UserPreferences(mActivity);
        ThemeUtils.setSecondaryLayoutDrawable(btnSubmit);
        ThemeUtils.setImageDrawableColor(btnBack,0);
        ThemeUtils.setTextColor(tvContactUs);
        ThemeUtils.setButtonTextViewColor(tvsubmit);
        ThemeUtils.setBgShapeColor(contactUsHeader);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(contactUsLayout);
        ThemeUtils.setTextColor(weAreAtTv);


        // All three values must be loaded before showContactUsDetails, which compares each one
        // with the empty string.
        contactAddress = userPreferences.getHelpAdderess();
        contactEmail = userPreferences.getHelpEmail();
        contactNumber = userPreferences.getHelpToll();
        showContactUsDetails();

    }

    /**
     * Each empty value hides its own row, and when all three are empty the whole help block is
     * hidden too. The address and email views get their text either way.
     */
    private void showContactUsDetails() {
        if (contactNumber.equals("") && contactAddress.equals("") && contactEmail.equals("")) {
            helpDetailsLayout.setVisibility(View.GONE);
        }

        if (contactAddress.equals("")){
            helpDetailsAddressLayout.setVisibility(View.GONE);
        }

        if (contactEmail.equals("")){
            helpDetailsEmailLayout.setVisibility(View.GONE);
        }

        if (contactNumber.equals("")){
            helpDetailsContactNoLayout.setVisibility(View.GONE);
        }

        tvContactUsAddress.setText(contactAddress);
        tvContactUsEmail.setText(contactEmail);
        // Spaces are stripped before underlining, so "1800 123 456" is shown and later dialled as
        // "1800123456".
        if (!contactNumber.isEmpty()) {
            String phoneNo = contactNumber.replace(" ", "");
            spannableTollNo = new SpannableString(phoneNo);
            spannableTollNo.setSpan(new UnderlineSpan(), 0, spannableTollNo.length(), 0);
            tvContactUsContactNo.setText(spannableTollNo);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. The URI is "tel:" followed by the span's text.
     */
    @OnClick(R.id.contact_us_tv_contact_no)
    void callToHelp() {
        Intent intent= new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+ spannableTollNo));
        startActivity(intent);

    }

    @OnClick(R.id.fragment_offer_btn_back)
    void goBack() {
        Functions.hideKeyboard(mActivity);
        mActivity.onBackPressed();
    }

    /**
     * The presenter is called only when validation passes; otherwise the first bad field already
     * shows its error and has focus.
     */
    @OnClick(R.id.contact_us_btn_submit)
    void clickSubmit() {
        Functions.hideKeyboard(mActivity);
        if (isValidateData()) {
            getPresenter().contactUs(fullName, emailId, telephone, comment);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which sets that field's error
     * text, focuses it and returns false. The order is full name, email presence, email format,
     * telephone presence, telephone pattern, then comment. Whitespace-only input counts as empty.
     */
    private boolean isValidateData() {
        if (etFullName.getText().toString().trim().isEmpty() || etFullName.length() == 0) {
            etFullName.setError(getString(R.string.required_full_name));
            etFullName.requestFocus();
            return false;
        }else if (etEmailId.getText().toString().trim().isEmpty() || etEmailId.length() == 0){
            etEmailId.setError(getString(R.string.required_email));
            etEmailId.requestFocus();
            return false;
        }else if (!EmailValidator.isValidEmail(etEmailId.getText().toString())){
            etEmailId.setError(getString(R.string.required_valid_email));
            etEmailId.requestFocus();
            return false;
        }else if (etTelephone.getText().toString().trim().isEmpty() || etTelephone.length() == 0) {
            etTelephone.setError(getString(R.string.required_telephone_number));
            etTelephone.requestFocus();
            return false;
        }else if (!etTelephone.getText().toString().matches(PHONE_VALIDATOR)) {
            etTelephone.setError(getString(R.string.proper_telephone_number));
            etTelephone.requestFocus();
            return false;
        }else if (etComment.getText().toString().trim().isEmpty() || etComment.length() == 0){
            etComment.setError(getString(R.string.required_comment));
            etComment.requestFocus();
            return false;
        }else {
            fullName=etFullName.getText().toString();
            emailId=etEmailId.getText().toString();
            telephone=etTelephone.getText().toString();
            comment=etComment.getText().toString();
            return true;
        }
    }

    /**
     * Called by the presenter when the server reports success. The dialog shows the server's
     * message, and its positive button navigates back as the back button would.
     */
    @Override
    public void showSuccessDialog(String message) {
        DialogUtils.showSingleCallBackAlertDialog(mActivity, getString(R.string.thank_you), message, "success", new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                mActivity.onBackPressed();
            }

            // No action is taken on the negative choice.
            @Override
            public void onNegativeClick() {

            }
        });
    }
}
