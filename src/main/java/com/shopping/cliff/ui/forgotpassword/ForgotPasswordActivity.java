/*
 * Screen where the user enters an email address to ask for a password reset. init(Bundle) attaches
 * a ForgotPasswordPresenter and then themes the bound views, so the annotated fields must already
 * be bound when it runs. Tapping submit validates the email, stores it in emailId, hides the
 * keyboard and passes it to the presenter. Going back hides the keyboard and plays a slide-out
 * animation.
 */
package com.shopping.cliff.ui.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

/**
 * {@link Activity} requesting for password reset.
 */
public class ForgotPasswordActivity extends BaseActivity<ForgotPasswordContarct.ForgotPasswordPresenter>
        implements ForgotPasswordContarct.ForgotPasswordView {

    @BindView(R.id.forgot_password_et_email)
    EditText etEmail;
    @BindView(R.id.forgot_password_bullet_1)
    TextView bullet1;
    @BindView(R.id.forgot_password_text_1)
    TextView forgotPasswordtext1;
    @BindView(R.id.forgot_password_bullet_2)
    TextView bullet2;
    @BindView(R.id.forgot_password_text_2)
    TextView forgotPasswordtext2;

    @BindView(R.id.forgot_password_toolbar)
    View toolbar;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.action_bar_btn_back)
    ImageView btnBack;
    @BindView(R.id.forgot_password_btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.toolbar_other_header_layout)
    LinearLayout toolbarLayout;
    @BindView(R.id.forgot_password_layout)
    LinearLayout forgotPasswordLayout;
    @BindView(R.id.tv_forgot_password_submit)
    TextView tvForgotSubmit;

    /**
     * Set only when isValidUserInput succeeds, and read right after that by clickSubmitBtn.
     */
    private String emailId;

    /**
     * Assigned in init() so that helpers taking an Activity can be given this screen.
     */
    private Activity mActivity;

    @Override
    protected int getResourceId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ForgotPasswordPresenter());
        init();
    }

    @OnClick(R.id.forgot_password_btn_submit)
    void clickSubmitBtn() {
        // When validation fails nothing is sent, and the error is shown on the field instead.
        if (isValidUserInput()) {
            Functions.hideKeyboard(mActivity);
            getPresenter().requestForPasswordReset(emailId);
        }
    }

    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        onBackPressed();
    }

    /**
     * Validate password reset request can send to server.
     *
     * @return true if user has given valid inputs.
     */
    private boolean isValidUserInput() {
        // Blank or whitespace-only input gets the registered-email error. Otherwise the untrimmed
        // text must pass EmailValidator, and that untrimmed text is what gets stored and sent.
        if (etEmail.getText().toString().trim().isEmpty() || etEmail.length() == 0) {
            etEmail.setError(getString(R.string.registered_email_address));
            return false;
        } else if (!EmailValidator.isValidEmail(etEmail.getText().toString())) {
            etEmail.setError(getString(R.string.correct_email_address));
            return false;
        } else {
            emailId = etEmail.getText().toString();
            return true;
        }
    }

    private void init() {
        mActivity = this;
        // Applies theme drawables and colours to the submit button, the toolbar, the title, the
        // screen background and the two bullet and text pairs.
        ThemeUtils.setSecondaryLayoutDrawable(btnSubmit);
        ThemeUtils.setTextColor(tvActivityName);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setButtonTextViewColor(tvForgotSubmit);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(toolbarLayout);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(forgotPasswordLayout);
        tvActivityName.setText(getString(R.string.title_activity_forgot_password));

        ThemeUtils.setTextColor(bullet1);
        ThemeUtils.setTextColor(bullet2);
        ThemeUtils.setTextColor(forgotPasswordtext1);
        ThemeUtils.setTextColor(forgotPasswordtext2);
    }

    @Override
    public void onBackPressed() {
        // The keyboard hiding and the exit animation run after super.onBackPressed() has started
        // closing this screen.
        super.onBackPressed();
        Functions.hideKeyboard(mActivity);
        ActivityUtils.activitySlideOutRightAnimation(mActivity);
    }
}
