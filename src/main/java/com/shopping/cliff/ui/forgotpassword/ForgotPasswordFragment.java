/*
 * Fragment form of the password-reset request. It binds an email field, a submit button, a divider
 * and a title, attaches a ForgotPasswordPresenter in init, and applies theme drawables and colour.
 * A submit tap validates the email the same way ForgotPasswordActivity does, hides the keyboard
 * and passes the address to the presenter.
 */
package com.shopping.cliff.ui.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;

/**
 * Fragment requesting for password reset.
 */
public class ForgotPasswordFragment extends BaseFragment<ForgotPasswordContarct.ForgotPasswordPresenter>
        implements ForgotPasswordContarct.ForgotPasswordView {

    @BindView(R.id.forgot_password_et_email)
    EditText etEmail;

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.forgot_password_btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.tvResetPassTitle)
    TextView tvResetPassTitle;

    private String emailId;

    /**
     * The hosting activity, taken in init and used only for hiding the keyboard.
     */
    private Activity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new ForgotPasswordPresenter());
        mActivity = getActivity();
        ThemeUtils.setSecondaryLayoutDrawable(btnSubmit);
        ThemeUtils.setPrimaryLayoutDrawable(divider);
        ThemeUtils.setTextColor(tvResetPassTitle);

    }

    @OnClick(R.id.forgot_password_btn_submit)
    void performForgotPasswordRequest() {
        // Invalid input leaves an error on the field and sends nothing.
        if (isValidUserInput()) {
            Functions.hideKeyboard(mActivity);
            getPresenter().requestForPasswordReset(emailId);
        }
    }

    /**
     * Validate password reset request can send to server.
     *
     * @return true if user has given valid inputs.
     */
    private boolean isValidUserInput() {
        // Blank input and malformed addresses get different error messages. Only untrimmed text
        // that passes EmailValidator is stored in emailId.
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
}
