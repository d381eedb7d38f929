/*
 * Offers the registration form inside a fragment: it checks the input locally, passes it to the
 * registration presenter and, on a successful response, saves the session and opens the home
 * screen. init sets the presenter, themes the views and links the password toggles. A sign-up tap
 * runs performRegistration, which runs validateSignUpDetails; that method fills the string fields
 * that onRegistrationSuccess reads later. The host must be an AppCompatActivity, because init
 * casts it and that reference is later used to start the home screen and finish the host.
 */
package com.shopping.cliff.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.PasswordToggleView;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.ThemeUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegistrationFragment extends BaseFragment<RegistrationContract.RegistrationPresenter>
    implements RegistrationContract.RegistrationView {

  @BindView(R.id.activity_registration_btn_sign_up) LinearLayout btnSubmit;
  @BindView(R.id.activity_registration_cb_subscribe) CheckBox cbSubscribe;
  @BindView(R.id.activity_registration_et_fname) EditText etFirstName;
  @BindView(R.id.activity_registration_et_lname) EditText etLastName;
  @BindView(R.id.activity_registration_et_email) EditText etEmailId;
  @BindView(R.id.activity_registration_et_password) EditText etPassword;
  @BindView(R.id.activity_registration_et_confirm_password) EditText etConfirmPassword;
  @BindView(R.id.activity_registration_tv_show_password) TextView tvTogglePassword;
  @BindView(R.id.activity_registration_tv_show_confirm_password) TextView tvToggleConfirmPassword;
  @BindView(R.id.backIv)
  TextView backIv;
  @BindView(R.id.tvRegisterTitle)
  TextView tvRegisterTitle;
  @BindView(R.id.divider)
  View divider;
  /**
   * Null until init runs; the success callback uses it to build the welcome text, start the home
   * screen and finish the host.
   */
  private AppCompatActivity mActivity;

  /**
   * Input captured at validation and reused by the success callback.
   */
  private String fname, lname, email, password, cPassword;

  /**
   * A fragment needs a public no-argument constructor so the system can recreate it.
   */
  public RegistrationFragment() {
    // Required empty public constructor
  }

  @Override protected void init(Bundle savedInstanceState, View view) {
    setPresenter(new RegistrationPresenter());
    // Throws ClassCastException if the host is not an AppCompatActivity.
    mActivity = (AppCompatActivity) getActivity();
    ThemeUtils.setSecondaryLayoutDrawable(btnSubmit);
    ThemeUtils.manageCheckboxTheme(cbSubscribe);
    ThemeUtils.setPrimaryLayoutDrawable(divider);
    ThemeUtils.setTextColor(tvRegisterTitle);
    ThemeUtils.setTextColor(backIv);
    initPasswordToggleView();
  }

  @OnClick(R.id.activity_registration_btn_sign_up) void performRegistration() {
    // The presenter is called only after validation passes; otherwise the failing field already
    // shows its error.
    if (validateSignUpDetails()) {
      getPresenter().performUserRegistration(email, fname, lname, password, cPassword,
          cbSubscribe.isChecked());
    }
  }

  private void initPasswordToggleView() {
    // Each toggle links a password field with its show/hide text view.
    new PasswordToggleView(etPassword, tvTogglePassword).togglePasswordVisibility();
    new PasswordToggleView(etConfirmPassword, tvToggleConfirmPassword).togglePasswordVisibility();
  }

  @Override
  protected int getContentresourceId() {
    return R.layout.fragment_registration;
  }

  /**
   * Checks the fields in a fixed order and stops at the first failure, setting an error on that
   * field and focusing it. It returns true only when all pass, and it overwrites the stored
   * strings on every call.
   */
  private boolean validateSignUpDetails() {
    fname = etFirstName.getText().toString();
    lname = etLastName.getText().toString();
    email = etEmailId.getText().toString();
    password = etPassword.getText().toString();
    cPassword = etConfirmPassword.getText().toString();
    // Whitespace-only input fails the trim check and is reported as a missing first name.
    if (!fname.trim().isEmpty() && fname.length() > 0) {
      if (!lname.trim().isEmpty() && lname.length() > 0) {
        if (!email.trim().isEmpty() && email.length() > 0) {
          if (!EmailValidator.isValidEmail(email)) {
            etEmailId.setError(getString(R.string.required_valid_email));
            etEmailId.requestFocus();
            return false;
          } else if (password.trim().isEmpty()) {
            etPassword.setError(getString(R.string.required_password));
            etPassword.requestFocus();
            return false;
          } else if (password.length() > 0 && password.length() < 8) {
            etPassword.setError(getString(R.string.required_8_char_password));
            etPassword.requestFocus();
            return false;
          } else if (!password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")) {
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


  @Override public void onRegistrationSuccess(ModelLogin body) {
    // A false status shows the server message in an alert and leaves the preferences unchanged.
    if (body.isStatus()) {
      showToast(body.getMessage());
      // Marks the user as logged in with remember-me set and a non-social account, then saves the
      // server's customer and session ids.
      getPreference().setLoggedIn(true);
      getPreference().setSkipped(true);
      getPreference().setRememberMe(true);
      getPreference().setSocialAccount(false);
      getPreference().setCustomerId(body.getCustomerId());
      getPreference().setSessionId(body.getSessionId());
      getPreference().setEmailId(email);
      getPreference().setPassword(password);
      getPreference().setFirstName(fname);
      getPreference().setLastName(lname);
      // For example, "Ann" and "Lee" give the welcome prefix followed by "Ann Lee!".
      String welcomeUserText = mActivity.getString(R.string.text_welcome_user) + fname + " " + lname + "!";
      getPreference().setWelcomeText(welcomeUserText);
      Intent intent = new Intent(mActivity, HomeActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in its task,
      // so home ends up on top.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      // Finishing the host keeps back navigation from home from returning to the registration
      // form.
      mActivity.finish();
      ActivityUtils.activitySlideInRightAnimation(mActivity);
    } else {
      DialogUtils.showSimpleDialog(mActivity, getString(R.string.alert), body.getMessage(),
          "error");
    }
  }
}
