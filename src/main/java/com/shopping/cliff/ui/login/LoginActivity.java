/*
 * Login screen that signs a user in by email and password, Facebook or Google, and passes the
 * credentials or tokens to the LoginContract presenter. The results come back through the view
 * callbacks. leaveLoginScreen stores the session in preferences and then asks for all addresses,
 * while switchToTargetActivity either returns RESULT_OK to the calling screen or opens
 * HomeActivity. On tablets, forgot-password and registration open as fragments in frame_container
 * with the back-to-login label shown; on phones they open as activities. Activity results are
 * routed by request code: 0 for registration, 1 for Google sign-in, 456 for returning from
 * settings after a permission was denied forever, and anything else goes to the Facebook callback
 * manager.
 */
package com.shopping.cliff.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnTouch;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.shopping.cliff.R;
import com.shopping.cliff.customviews.PasswordToggleView;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.forgotpassword.ForgotPasswordActivity;
import com.shopping.cliff.ui.forgotpassword.ForgotPasswordFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.registration.RegistrationActivity;
import com.shopping.cliff.ui.registration.RegistrationFragment;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GoogleAnalyticsHandler;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.CustomAlertDialog;

import java.util.ArrayList;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class LoginActivity extends BaseActivity<LoginContract.LoginPresenter> implements LoginContract.LoginView, FacebookCallback<LoginResult> {
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    //Header Section
    @BindView(R.id.login_header)
    LinearLayout loginHeader;
    @BindView(R.id.skip_right_arrow)
    ImageView skipArrow;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tvLoginTitle)
    TextView tvLoginTitle;
    @BindView(R.id.tvResetPasswordTitle)
    TextView tvResetPasswordTitle;
    @BindView(R.id.tvRegistration)
    TextView tvRegistration;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.login_btn_show_password)
    TextView tvTogglePassword;
    @BindView(R.id.activity_login_btn_back)
    TextView backtoLogin;
    @BindView(R.id.activity_login_btn_skip)
    LinearLayout btnSkip;

    // Line Layouts
    @BindView(R.id.login_line_1)
    View line1;
    @BindView(R.id.login_line_2)
    View line2;
    @BindView(R.id.login_line_3)
    View line3;

    // Center Layout
    @BindView(R.id.tv_login_email_address)
    TextView emailAddressTv;
    @BindView(R.id.tv_login_password)
    TextView passwordTv;
    @BindView(R.id.tv_login_forgot_password)
    TextView forgotPasswordTv;
    @BindView(R.id.tv_login_or)
    TextView orTv;
    @BindView(R.id.tv_login_not_member)
    TextView notMemberTv;
    @BindView(R.id.activity_login_cb_remember_me)
    CheckBox cbRememberMe;

    //Submission Section
    @BindView(R.id.activity_login_btn_forgot_password)
    LinearLayout forgotPass;
    @BindView(R.id.activity_login_btn_register_here)
    LinearLayout registeration;
    @BindView(R.id.login_btn_login_with_facebook)
    RelativeLayout loginWithFb;
    @BindView(R.id.login_btn_login_with_gmail)
    RelativeLayout loginWithGmail;

    // Body Layout
    @BindView(R.id.activity_login_btn_login)
    LinearLayout loginBtn;
    @BindView(R.id.activity_login_et_email_id)
    EditText etEmailId;
    @BindView(R.id.activity_login_et_password)
    EditText etPassword;

    @BindView(R.id.shadow)
    View mask;
    /**
     * Filled only once isValidUserInput passes. leaveLoginScreen later saves password to
     * preferences, so after a social login it holds whatever an earlier validated email login
     * left, or the empty string.
     */
    private String emailId = "", password = "";
    private CallbackManager mFbCallbackManager;
    /**
     * Hidden Facebook SDK button; the custom loginWithFb layout forwards its click to it.
     */
    LoginButton fbLogin;
    GoogleSignInOptions mGoogleSignInOptions;
    /**
     * Static, so it is shared by every instance of this activity; it is only set by
     * initGoogleApiClient, which init skips when the "exit" extra is present.
     */
    public static GoogleSignInClient googleSignInClient;
    private Activity mActivity;

    @Override
    protected int getResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set first, because the rest of init and every click handler reach
        // it through getPresenter.
        setPresenter(new LoginPresenter());
        mActivity = LoginActivity.this;
        manageTheme();

        GoogleAnalyticsHandler.setScreenName(getString(R.string.activity_login));
        initFacebook();

        // Clears the skipped flag each time the screen opens; clickSkip and a successful login set
        // it again.
        getPreference().setSkipped(false);

        // Any earlier Facebook session is logged out before the screen can be used, so a Facebook
        // login always starts afresh.
        logoutFacebook();
        // With the "exit" extra the activity finishes at once, without registering the device,
        // building the Google client or setting up the views.
        if (getIntent().hasExtra("exit")) {
            finish();
        } else {
            getPresenter().registerDevice();
            initGoogleApiClient();
            initViews();
        }
    }

    private void manageTheme() {
        ThemeUtils.setSecondaryLayoutDrawable(loginBtn);
        ThemeUtils.setTextColor(tvLoginTitle);
        ThemeUtils.setTextColor(tvResetPasswordTitle);
        ThemeUtils.setTextColor(tvRegistration);
        ThemeUtils.setTextColor(tvSkip);
        ThemeUtils.setTextColor(backtoLogin);

        ThemeUtils.setTextLabelColor(orTv);
        ThemeUtils.setTextLabelColor(notMemberTv);
        ThemeUtils.setTextLabelColor(forgotPasswordTv);
        ThemeUtils.setTextLabelColor(passwordTv);
        ThemeUtils.setTextLabelColor(emailAddressTv);

        ThemeUtils.setViewBackgroundColor(line1);
        ThemeUtils.setViewBackgroundColor(line2);
        ThemeUtils.setViewBackgroundColor(line3);
    }

    private void initFacebook() {
        fbLogin = findViewById(R.id.activity_login_btn_login_with_facebook);

        // The callback manager must receive the Facebook activity result (the default branch of
        // onActivityResult) for onSuccess, onCancel or onError on this activity to be called.
        mFbCallbackManager = CallbackManager.Factory.create();
        fbLogin.setReadPermissions("email", "public_profile");
        fbLogin.registerCallback(mFbCallbackManager, this);
    }

    private void initGoogleApiClient() {
        // Profile scope, email and profile are requested because handleSignInResult needs the
        // given name, family name and email to be non-empty.
        mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestEmail().requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(mActivity, mGoogleSignInOptions);
    }

    private void initViews() {
        ThemeUtils.manageCheckboxTheme(cbRememberMe);
        // The checkbox text takes the theme colour string stored in preferences; Color.parseColor
        // throws IllegalArgumentException if that string is not a valid colour.
        cbRememberMe.setTextColor(Color.parseColor(getPreference().getThemeColor()));
        ThemeUtils.setImageDrawableColor(skipArrow, 0);
        ThemeUtils.setScreenBackgroundColor(loginHeader, 0);

        if (!Utils.isTabletDevice(mActivity))
            ThemeUtils.setScreenBackgroundColor(rootLayout, 0);

        ThemeUtils.setButtonTextViewColor(tvLogin);

        if (getPresenter().isTabDevice())
            backtoLogin.setVisibility(View.GONE);

        new PasswordToggleView(etPassword, tvTogglePassword).togglePasswordVisibility();

        // Set Remember ME Credential Information
        cbRememberMe.setChecked(this.getPreference().isRememberMe());

        // Remembered credentials are prefilled, and both fields are made non-focusable so nothing
        // takes focus on open. onTouch makes them focusable again on the first touch.
        if (getPreference().isRememberMe()) {
            etEmailId.setText(getPreference().getEmailId());
            etPassword.setText(getPreference().getPassword());

            etEmailId.setFocusable(false);
            etPassword.setFocusable(false);
        }
    }

    @OnTouch({R.id.activity_login_et_email_id, R.id.activity_login_et_password})
    public boolean onTouch() {
        etEmailId.setFocusableInTouchMode(true);
        etPassword.setFocusableInTouchMode(true);
        // Returning false lets the touch continue to the EditText, so it still gains focus and
        // places the cursor normally.
        return false;
    }

    @OnClick(R.id.activity_login_btn_login)
    void performLogin() {
        // Only after validation succeeds: Google is signed out, the keyboard is hidden and a
        // progress dialog is shown, then the presenter logs in with the emailId and password just
        // captured.
        if (isValidUserInput()) {
            getPresenter().signOutFromGoogle();
            Functions.hideKeyboard(mActivity);
            DialogUtils.showProgressDialog(mActivity, getString(R.string.authenticating));
            getPresenter().performLogin(emailId, password);
        }
    }

    @OnClick(R.id.login_btn_login_with_facebook)
    void performFbLogin() {
        fbLogin.performClick();
    }

    @OnClick(R.id.login_btn_login_with_gmail)
    void performLoginWithGoogle() {
        // GET_ACCOUNTS is requested before Google sign-in. askAgain shows an explanation dialog.
        // If the permission is granted, sign-in starts. If it is denied forever, a snackbar leads
        // to settings with request code 456, and onActivityResult checks the permission again on
        // return. A plain denial does nothing.
        PermissionManager.Builder()
                .permission(PermissionEnum.GET_ACCOUNTS)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        DialogUtils.showAskAgainPermissionDialog(mActivity, "", getString(R.string.get_act_permission_msg), response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        if (permissionsGranted.size() > 0) {
                            performGoogleLogin();
                        } else if (permissionsDeniedForever.size() > 0) {
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        }
                    }
                }).ask(mActivity);
    }

    @OnClick(R.id.activity_login_btn_forgot_password)
    void clickResetPassword() {
        Functions.hideKeyboard(mActivity);
        if (getPresenter().isTabDevice()) {
            findViewById(R.id.frame_container).setOnClickListener(null);
            ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
            // The fragment is added rather than replaced and put on the back stack, so
            // clickBackButton can pop it back to the login form.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_container, forgotPasswordFragment, "forgotPassword")
                    .addToBackStack("forgotPassword").commit();

            // The back-to-login label appears 200 ms after the transaction is committed;
            // clickBackButton and onBackPressed rely on its visibility to know a fragment is
            // showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backtoLogin.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            startActivity(new Intent(mActivity, ForgotPasswordActivity.class));
            ActivityUtils.activitySlideInRightAnimation(this);
        }
    }

    @OnClick(R.id.activity_login_btn_register_here)
    void goForRegistration() {
        Functions.hideKeyboard(mActivity);
        if (getPresenter().isTabDevice()) {
            findViewById(R.id.frame_container).setOnClickListener(null);
            RegistrationFragment registrationFragment = new RegistrationFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_container, registrationFragment, "registration")
                    .addToBackStack("registration").commit();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backtoLogin.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            // login_required, and productId when present, are passed on to registration. It starts
            // with request code 0, so a RESULT_OK return leads through onActivityResult to
            // switchToTargetActivity.
            Intent intent = getIntent();
            Intent targetActivity = new Intent(mActivity, RegistrationActivity.class);
            if (intent.hasExtra("login_required")) {
                targetActivity.putExtra("login_required", true);
                if (intent.hasExtra("productId")) {
                    targetActivity.putExtra("productId", getIntent().getStringExtra("productId"));
                }
            }

            startActivityForResult(targetActivity, 0);
            ActivityUtils.activitySlideInRightAnimation(this);
        }
    }

    @OnClick(R.id.activity_login_btn_skip)
    void clickSkip() {
        // Skipping marks the user as logged out and skipped. When the screen was opened with
        // login_required, it only finishes back to the caller instead of starting HomeActivity.
        getPreference().setLoggedIn(false);
        getPreference().setSkipped(true);
        if (!getIntent().hasExtra("login_required"))
            startActivity(new Intent(mActivity, HomeActivity.class));

        ActivityUtils.activitySlideInRightAnimation(this);
        finish();
    }

    @OnClick(R.id.activity_login_btn_back)
    public void clickBackButton() {
        // Pops the back stack only when a fragment occupies frame_container.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) != null)
            getSupportFragmentManager().popBackStack();

        if (backtoLogin.getVisibility() == View.VISIBLE) {
            backtoLogin.setVisibility(View.GONE);
        }
    }

    private boolean isValidUserInput() {
        // Email checks: a blank or whitespace-only field gives required_email; otherwise the
        // untrimmed text must pass EmailValidator, or required_valid_email is shown. Each failure
        // focuses the field and returns false, so later checks are skipped.
        if (!etEmailId.getText().toString().trim().isEmpty() && etEmailId.length() > 0) {
            if (!EmailValidator.isValidEmail(etEmailId.getText().toString())) {
                etEmailId.setError(getString(R.string.required_valid_email));
                etEmailId.requestFocus();
                return false;
            }
        } else {
            etEmailId.setError(getString(R.string.required_email));
            etEmailId.requestFocus();
            return false;
        }

        // A password of only spaces is rejected before the length check.
        if (etPassword.getText().toString().trim().isEmpty()) {
            etPassword.setError(getString(R.string.required_password));
            etPassword.requestFocus();
            return false;
        }

        // The length counts every character, spaces included: "1234567" (7) fails and "12345678"
        // (8) passes.
        if (etPassword.length() < 8) {
            etPassword.setError(getString(R.string.required_8_char_password));
            etPassword.requestFocus();
            return false;
        }

        // The stored values are untrimmed, exactly as typed.
        emailId = etEmailId.getText().toString();
        password = etPassword.getText().toString();
        return true;
    }

    private void performGoogleLogin() {
        // The mask covers the screen during Google sign-in. It is cleared by a non-OK result, by
        // an ApiException, or just before the authenticating dialog appears.
        showMaskLayout();
        getPresenter().signOutFromGoogle();
        // Request code 1 routes the result to handleSignInResult in onActivityResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), 1);
    }

    @Override
    public void showMaskLayout() {
        mask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMaskLayout() {
        mask.setVisibility(View.GONE);
    }

    @Override
    public void switchToTargetActivity() {
        // The loading dialog and mask are dismissed before leaving, whichever route below is
        // taken.
        hideLoadingDialog();
        hideMaskLayout();

        Intent intent = getIntent();
        // When the screen was opened with login_required, the caller gets RESULT_OK carrying at
        // most one extra, checked in the order productId, cart_item, BYI Url. For example, an
        // intent holding both productId and cart_item returns only productId.
        if (intent.hasExtra("login_required")) {
            Intent returningIntent = new Intent();
            if (intent.hasExtra("productId")) {
                returningIntent.putExtra("productId", getIntent().getStringExtra("productId"));
            } else if (intent.hasExtra("cart_item")) {
                returningIntent.putExtra("cart_item", getIntent().getSerializableExtra("cart_item"));
            } else if (intent.hasExtra("BYI Url")) {
                returningIntent.putExtra("BYI Url", getIntent().getStringExtra("BYI Url"));
            }

            setResult(RESULT_OK, returningIntent);
        } else if (intent.hasExtra("notify_order_id")) {
            Intent targetIntent = new Intent(mActivity, HomeActivity.class);
            String orderId = getIntent().getStringExtra("notify_order_id");
            targetIntent.putExtra("notification", true);
            targetIntent.putExtra("notify_order_id", orderId);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(targetIntent);
        } else {
            Intent targetIntent = new Intent(mActivity, HomeActivity.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(targetIntent);
        }

        finish();
        ActivityUtils.activitySlideInRightAnimation(this);
    }

    @Override
    public void logoutFacebook() {
        // Any exception from the Facebook logout is printed and swallowed, so init continues.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocialLoginFailed(String fname, String lname) {
        // Shown when a social login returned no email address. The positive button opens
        // registration prefilled with the names and the same login_required and productId
        // passthrough, using request code 0; the negative button only removes the mask.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.alert), getString(R.string.unable_to_fetch_email_address), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = getIntent();
                Intent targetActivity = new Intent(mActivity, RegistrationActivity.class);
                targetActivity.putExtra("fname", fname);
                targetActivity.putExtra("lname", lname);
                if (intent.hasExtra("login_required")) {
                    targetActivity.putExtra("login_required", true);
                    if (intent.hasExtra("productId")) {
                        targetActivity.putExtra("productId", getIntent().getStringExtra("productId"));
                    }
                }

                startActivityForResult(targetActivity, 0);
                ActivityUtils.activitySlideInRightAnimation(mActivity);
            }

            @Override
            public void onNegativeClick() {
                hideMaskLayout();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionManager deliver the outcome to the FullCallback
        // built in performLoginWithGoogle.
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 456 is handled whatever the resultCode, since the permission is checked directly
        // instead of relying on the returned result.
        if (requestCode == 456) {
            if (getPresenter().hasAccountPermission()) {
                performGoogleLogin();
            }
        } else {
            // For every other code the mask is shown while the result is processed, and hidden
            // again at once when resultCode is not RESULT_OK. In that case the Facebook callback
            // manager is not called.
            showMaskLayout();
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 0:
                        switchToTargetActivity();
                        break;
                    case 1:
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        handleSignInResult(task);
                        break;
                    default:
                        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                hideMaskLayout();
            }
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed; the catch logs its status code
            // and removes the mask.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String fname = account.getGivenName();
                String lname = account.getFamilyName();
                String email = account.getEmail();
                // A missing photo is sent as the empty string, not null.
                String photoUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();

                // Social login proceeds only when email, given name and family name are all
                // non-empty; otherwise nothing further happens here.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(fname) && !TextUtils.isEmpty(lname)) {
                    hideMaskLayout();
                    DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.authenticating));
                    getPresenter().performSocialLogin(email, fname, lname, photoUrl);
                }
            }
        } catch (ApiException e) {
            hideMaskLayout();
            showLog("Google login failed!");
            showLog("signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Hiding the mask on stop keeps it from still covering the screen when the user comes
        // back.
        hideMaskLayout();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // On a tablet with a fragment showing, Back closes that fragment instead of opening the
        // exit dialog.
        if (getPresenter().isTabDevice() && backtoLogin.getVisibility() == View.VISIBLE) {
            clickBackButton();
            return;
        }

        DialogUtils.showExitDialog(mActivity);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Proceeds only while the SDK holds a current access token. The token string is saved,
        // then the presenter asks for the login data.
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken token = loginResult.getAccessToken();
            getPreference().setFbAccessToken(token.getToken());
            getPresenter().requestLoginData(token);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {

    }

    @Override
    public void leaveLoginScreen(ModelLogin object, String email, boolean isSocialAccount) {
        hideMaskLayout();

        // On success every session field is saved, and an empty cart count is stored as "0".
        // rememberMe follows the checkbox, and the password comes from the last validated email
        // entry. Addresses are then requested from the presenter.
        if (object.isStatus()) {
            getPreference().setLoggedIn(true);
            getPreference().setSkipped(true);
            getPreference().setRememberMe(cbRememberMe.isChecked());
            getPreference().setSocialAccount(isSocialAccount);
            getPreference().setCartCount(object.getCartCount().isEmpty() ? "0" : object.getCartCount());
            getPreference().setCustomerId(object.getCustomerId());
            getPreference().setSessionId(object.getSessionId());
            getPreference().setSubscribed(object.isSubscribed());
            getPreference().setFirstName(object.getFirstName());
            getPreference().setLastName(object.getLastName());
            getPreference().setWelcomeText(object.getWelcomeText());
            getPreference().setEmailId(email);
            getPreference().setUserProfileInfo(object.getFirstName(), object.getLastName(), "");
            getPreference().setPassword(password);

            getPresenter().getAllAddress();
        } else {
            // On failure the stored profile image is cleared.
            getPreference().setProfileImage("");

            // A message containing "<a href" is shown as HTML content after the loading dialog is
            // dismissed; any other message goes to a plain image dialog.
            if (object.getMessage().contains("<a href")) {
                hideLoadingDialog();
                CustomAlertDialog.showHtmlContentDialog(mActivity, object.getMessage());
            } else {
                DialogUtils.showImageDialog(mActivity, getString(R.string.authentication_failed), object.getMessage(), false);
            }
        }
    }
}
