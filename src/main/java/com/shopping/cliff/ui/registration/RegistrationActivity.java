/*
 * Collects a new customer's name, email and password, checks them locally, hands them to the
 * registration presenter, and stores the returned session in preferences. A sign-up tap goes
 * through performRegistration, which runs validateSignUpDetails. That method fills the five string
 * fields from the inputs, and onRegistrationSuccess later reads those same fields when the
 * presenter reports back, so a validated submission must come first. On a successful status the
 * screen sets RESULT_OK and finishes. On a failed status it stays open and shows the server
 * message in a dialog.
 */
package com.shopping.cliff.ui.registration;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.PasswordToggleView;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

/**
 * User registration by filling the details 1. First Name 2. Last Name 3. Email Id 4 Password
 * 5.Confirm Password.
 */
public class RegistrationActivity extends BaseActivity<RegistrationContract.RegistrationPresenter>
    implements RegistrationContract.RegistrationView {

  @BindView(R.id.action_bar_btn_back) ImageView btnBack;
  @BindView(R.id.activity_registration_btn_sign_up) LinearLayout btnSubmit;
  @BindView(R.id.activity_registration_cb_subscribe) CheckBox cbSubscribe;
  @BindView(R.id.activity_registration_et_fname) EditText etFirstName;
  @BindView(R.id.activity_registration_et_lname) EditText etLastName;
  @BindView(R.id.activity_registration_et_email) EditText etEmailId;
  @BindView(R.id.activity_registration_et_password) EditText etPassword;
  @BindView(R.id.activity_registration_et_confirm_password) EditText etConfirmPassword;
  @BindView(R.id.activity_registration_tv_show_password) TextView tvTogglePassword;
  @BindView(R.id.activity_registration_tv_show_confirm_password) TextView tvToggleConfirmPassword;
  @BindView(R.id.action_bar_tv_activity_name) TextView tvActivityName;
  @BindView(R.id.tv_register) TextView tvRegister;
  @BindView(R.id.toolbar_other_header_layout) LinearLayout toolbarLayout;
  @BindView(R.id.register_layout) RelativeLayout registerHeader;
  @BindView(R.id.activity_registration_action_bar)View toolbar;
  /**
   * This activity held as a plain Activity, used as the context for keyboard, animation and dialog
   * helpers and for the welcome string.
   */
  private Activity mActivity;

  /**
   * Input captured at validation time; the success callback stores these values, not whatever the
   * fields hold when the response arrives.
   */
  private String fname, lname, email, password, cPassword;

  @Override protected void init(Bundle savedInstanceState) {
    setPresenter(new RegistrationPresenter());
    mActivity = this;
    initView();
  }

  private void initView() {
    ThemeUtils.manageCheckboxTheme(cbSubscribe);
    ThemeUtils.setImageDrawableColor(btnBack, 0);
    ThemeUtils.setSecondaryLayoutDrawable(btnSubmit);
    ThemeUtils.setTextColor(tvActivityName);
    ThemeUtils.setButtonTextViewColor(tvRegister);
    ThemeUtils.setScreenBackgroundColorForLinearLayout(toolbarLayout);
    ThemeUtils.setScreenBackgroundColor(registerHeader, 0);
    // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException if the
    // stored theme string cannot be parsed.
    cbSubscribe.setTextColor(Color.parseColor(getPreference().getThemeColor()));
    tvActivityName.setText(getString(R.string.register_btn_text));
    tvActivityName.setAllCaps(true);
    // Each toggle pairs a password field with the text view that switches its visibility.
    new PasswordToggleView(etPassword, tvTogglePassword).togglePasswordVisibility();
    new PasswordToggleView(etConfirmPassword, tvToggleConfirmPassword).togglePasswordVisibility();
    // Subscription is opted in by default; the box is only read when sign-up is tapped.
    cbSubscribe.setChecked(true);

    // A caller may pass "fname" and "lname" extras to prefill the name fields; if an extra is
    // absent, its field is left as inflated.
    if (getIntent().hasExtra("fname")) {
      etFirstName.setText(getIntent().getStringExtra("fname"));
    }
    if (getIntent().hasExtra("lname")) {
      etLastName.setText(getIntent().getStringExtra("lname"));
    }
  }

  @Override protected int getResourceId() {
    return R.layout.activity_registration;
  }

  @OnClick(R.id.action_bar_btn_back) void goBack() {
    onBackPressed();
  }

  @OnClick(R.id.activity_registration_btn_sign_up) void performRegistration() {
    // The presenter is called only when every local check passes; otherwise the first failing
    // field already shows its error.
    if (validateSignUpDetails()) {
      getPresenter().performUserRegistration(email, fname, lname, password, cPassword,
          cbSubscribe.isChecked());
    }
  }

  /**
   * Checks first name, last name, email, email format, password blank, length, pattern and
   * confirmation in that order, stopping at the first failure to set an error on that field and
   * focus it. It returns true only when all pass, and each call overwrites the five string fields
   * with the current input.
   */
  private boolean validateSignUpDetails() {
    fname = etFirstName.getText().toString();
    lname = etLastName.getText().toString();
    email = etEmailId.getText().toString();
    password = etPassword.getText().toString();
    cPassword = etConfirmPassword.getText().toString();
    // The trim check rejects whitespace-only input, so "   " is treated as an empty name.
    if (!fname.trim().isEmpty() && fname.length() > 0) {
      if (!lname.trim().isEmpty() && lname.length() > 0) {
        if (!email.trim().isEmpty() && email.length() > 0) {
          // Format is checked only after the email is known to be non-blank, so each field shows
          // one message at a time.
          if (!EmailValidator.isValidEmail(email)) {
            etEmailId.setError(getString(R.string.required_valid_email));
            etEmailId.requestFocus();
            return false;
          } else if (password.trim().isEmpty()) {
            etPassword.setError(getString(R.string.required_password));
            etPassword.requestFocus();
            return false;
          } else if (TextUtils.isEmpty(password) ||
              (password.length() > 0 && password.length() < 8)) {
            etPassword.setError(getString(R.string.required_8_char_password));
            etPassword.requestFocus();
            return false;
          } else if(!password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")){
            etPassword.setError(getString(R.string.pass_pattern));
            etPassword.requestFocus();
            return false;
          } else if (!password.equals(cPassword)) {
            etConfirmPassword.setError(getString(R.string.must_match_confirm_password));
            etConfirmPassword.requestFocus();
            return false;
          } else {
            return true;
          }
        } else {
          etEmailId.setError(getString(R.string.required_email));
          etEmailId.requestFocus();
          return false;
        }
      } else {
        etLastName.setError(getString(R.string.required_last_name));
        etLastName.requestFocus();
        return false;
      }
    } else {
      etFirstName.setError(getString(R.string.required_first_name));
      etFirstName.requestFocus();
      return false;
    }
  }

  @Override public void onBackPressed() {
    // super runs first so the activity starts finishing, then the keyboard is hidden and the
    // slide-out animation is applied to the exit.
    super.onBackPressed();
    Functions.hideKeyboard(mActivity);
    ActivityUtils.activitySlideOutRightAnimation(mActivity);
  }

  @Override public void onRegistrationSuccess(ModelLogin body) {
    // A false status means the server refused the sign-up, so nothing is stored and the form stays
    // filled.
    if (body.isStatus()) {
      showToast(body.getMessage());
      // Marks the user as logged in with a non-social account and saves the customer and session
      // ids from the response.
      getPreference().setLoggedIn(true);
      getPreference().setSkipped(true);
      getPreference().setSocialAccount(false);
      getPreference().setCustomerId(body.getCustomerId());
      getPreference().setSessionId(body.getSessionId());
      getPreference().setSubscribed(body.isSubscribed());
      getPreference().setFirstName(fname);
      getPreference().setLastName(lname);
      // For example, "Ann" and "Lee" give the welcome prefix followed by "Ann Lee!".
      String welcomeUserText = mActivity.getString(R.string.text_welcome_user) + fname + " " + lname + "!";
      getPreference().setWelcomeText(welcomeUserText);
      getPreference().setEmailId(email);
      getPreference().setPassword(password);
      getPreference().setRememberMe(true);
      // RESULT_OK tells the launching screen that an account was created before this screen
      // closes.
      setResult(RESULT_OK);

      finish();

    } else {
      DialogUtils.showSimpleDialog(mActivity, getString(R.string.alert), body.getMessage(),
          "error");
    }
  }
}
