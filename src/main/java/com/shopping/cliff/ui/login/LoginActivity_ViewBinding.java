/*
 * Binds LoginActivity's view fields to views found by resource id under a root view, and sends
 * clicks on seven of them and touches on the two text fields to the activity's handler methods.
 * The constructor looks up each view, casts it to the field's type and assigns it to the target.
 * Each view that gets a listener is also kept in this object's own fields, so unbind can remove
 * that listener after the target's fields are nulled. Every id must already exist under the root
 * when binding runs, and unbind may run only once.
 */
package com.shopping.cliff.ui.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here is what marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * These nine references exist only so unbind can detach listeners, because by then the
     * matching target fields have already been set to null.
     */
    private View loginBtnView;
    private View loginWithGmailView;
    private View btnSkipView;
    private View forgotPassView;
    private View registerationView;
    private View backtoLoginView;
    private View loginWithFbView;
    private View etEmailIdView;
    private View etPasswordView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be
        // inflated into the window before this runs or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException quoting the description string when the
        // id is absent or the view has the wrong type, so a layout missing any of these ids fails
        // here rather than later with a NullPointerException.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        // The view is fetched once as a plain View, cast for the field, and that same reference
        // receives the listener; the description names both the field and the method so a failure
        // message covers both uses.
        view = Utils.findRequiredView(source, R.id.activity_login_btn_login, "field 'loginBtn' and method 'performLogin'");
        target.loginBtn = Utils.castView(view, R.id.activity_login_btn_login, "field 'loginBtn'", LinearLayout.class);
        loginBtnView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap calls performLogin only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.performLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_login_with_gmail, "field 'loginWithGmail' and method 'performLoginWithGoogle'");
        target.loginWithGmail = Utils.castView(view, R.id.login_btn_login_with_gmail, "field 'loginWithGmail'", RelativeLayout.class);
        loginWithGmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.performLoginWithGoogle();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_btn_skip, "field 'btnSkip' and method 'clickSkip'");
        target.btnSkip = Utils.castView(view, R.id.activity_login_btn_skip, "field 'btnSkip'", LinearLayout.class);
        btnSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_btn_forgot_password, "field 'forgotPass' and method 'clickResetPassword'");
        target.forgotPass = Utils.castView(view, R.id.activity_login_btn_forgot_password, "field 'forgotPass'", LinearLayout.class);
        forgotPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickResetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_btn_register_here, "field 'registeration' and method 'goForRegistration'");
        target.registeration = Utils.castView(view, R.id.activity_login_btn_register_here, "field 'registeration'", LinearLayout.class);
        registerationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goForRegistration();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_btn_back, "field 'backtoLogin' and method 'clickBackButton'");
        target.backtoLogin = Utils.castView(view, R.id.activity_login_btn_back, "field 'backtoLogin'", TextView.class);
        backtoLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_login_with_facebook, "field 'loginWithFb' and method 'performFbLogin'");
        target.loginWithFb = Utils.castView(view, R.id.login_btn_login_with_facebook, "field 'loginWithFb'", RelativeLayout.class);
        loginWithFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.performFbLogin();
            }
        });
        // A touch listener rather than a click listener: its return value comes from
        // target.onTouch(), and returning true consumes the event so the EditText's own touch
        // handling (focus, cursor placement) does not run.
        view = Utils.findRequiredView(source, R.id.activity_login_et_email_id, "field 'etEmailId' and method 'onTouch'");
        target.etEmailId = Utils.castView(view, R.id.activity_login_et_email_id, "field 'etEmailId'", EditText.class);
        etEmailIdView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch();
            }
        });
        // Both text fields call the same no-argument handler, so the activity cannot tell from the
        // call which field was touched.
        view = Utils.findRequiredView(source, R.id.activity_login_et_password, "field 'etPassword' and method 'onTouch'");
        target.etPassword = Utils.castView(view, R.id.activity_login_et_password, "field 'etPassword'", EditText.class);
        etPasswordView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch();
            }
        });
        // The rest of the views carry no listener and are only assigned, so unbind needs to clear
        // only the target field for each of them.
        target.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.activity_login_cb_remember_me, "field 'cbRememberMe'", CheckBox.class);
        target.tvTogglePassword = Utils.findRequiredViewAsType(source, R.id.login_btn_show_password, "field 'tvTogglePassword'", TextView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.tvRegistration, "field 'tvRegistration'", TextView.class);
        target.tvResetPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tvResetPasswordTitle, "field 'tvResetPasswordTitle'", TextView.class);
        target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tvLoginTitle, "field 'tvLoginTitle'", TextView.class);
        target.skipArrow = Utils.findRequiredViewAsType(source, R.id.skip_right_arrow, "field 'skipArrow'", ImageView.class);
        // mask and the three line views are stored as plain View with no cast, so any view type
        // under these ids is accepted.
        target.mask = Utils.findRequiredView(source, R.id.shadow, "field 'mask'");
        target.loginHeader = Utils.findRequiredViewAsType(source, R.id.login_header, "field 'loginHeader'", LinearLayout.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.emailAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_login_email_address, "field 'emailAddressTv'", TextView.class);
        target.passwordTv = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'passwordTv'", TextView.class);
        target.forgotPasswordTv = Utils.findRequiredViewAsType(source, R.id.tv_login_forgot_password, "field 'forgotPasswordTv'", TextView.class);
        target.notMemberTv = Utils.findRequiredViewAsType(source, R.id.tv_login_not_member, "field 'notMemberTv'", TextView.class);
        target.orTv = Utils.findRequiredViewAsType(source, R.id.tv_login_or, "field 'orTv'", TextView.class);
        target.line1 = Utils.findRequiredView(source, R.id.login_line_1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.login_line_2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.login_line_3, "field 'line3'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call fails loudly rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any later call hits the guard above.
        this.target = null;

        // Nulls every bound field so the activity stops referring to the views once unbinding is
        // done.
        target.rootLayout = null;
        target.loginBtn = null;
        target.loginWithGmail = null;
        target.btnSkip = null;
        target.forgotPass = null;
        target.registeration = null;
        target.backtoLogin = null;
        target.loginWithFb = null;
        target.etEmailId = null;
        target.etPassword = null;
        target.cbRememberMe = null;
        target.tvTogglePassword = null;
        target.tvSkip = null;
        target.tvRegistration = null;
        target.tvResetPasswordTitle = null;
        target.tvLoginTitle = null;
        target.skipArrow = null;
        target.mask = null;
        target.loginHeader = null;
        target.tvLogin = null;
        target.emailAddressTv = null;
        target.passwordTv = null;
        target.forgotPasswordTv = null;
        target.notMemberTv = null;
        target.orTv = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;

        // The anonymous listeners capture the final target, so leaving them on the views would
        // keep the activity reachable from the view tree; each is removed through the reference
        // saved during binding.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        loginWithGmailView.setOnClickListener(null);
        loginWithGmailView = null;
        btnSkipView.setOnClickListener(null);
        btnSkipView = null;
        forgotPassView.setOnClickListener(null);
        forgotPassView = null;
        registerationView.setOnClickListener(null);
        registerationView = null;
        backtoLoginView.setOnClickListener(null);
        backtoLoginView = null;
        loginWithFbView.setOnClickListener(null);
        loginWithFbView = null;
        etEmailIdView.setOnTouchListener(null);
        etEmailIdView = null;
        etPasswordView.setOnTouchListener(null);
        etPasswordView = null;
    }
}
