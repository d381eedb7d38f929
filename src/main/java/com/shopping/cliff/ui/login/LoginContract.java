/*
 * Declares both sides of the login screen: the view operations a presenter can call and the
 * presenter operations a view can call, with the presenter side bound to LoginView through
 * BaseContract.
 */
package com.shopping.cliff.ui.login;

import com.facebook.AccessToken;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.pojo.ModelMyAddress;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {

        void showMaskLayout();

        void hideMaskLayout();

        void logoutFacebook();

        void onSocialLoginFailed(String firstName, String lastName);

        /**
         * LoginPresenter passes true here after a social login and false after an email and
         * password login.
         */
        void leaveLoginScreen(ModelLogin modelLogin, String emailId, boolean isSocial);

        void switchToTargetActivity();

    }

    interface LoginPresenter extends BaseContract<LoginView> {

        void signOutFromGoogle();

        boolean hasAccountPermission();

        void requestLoginData(AccessToken accessToken);

        void performLogin(String emailId, String password);

        void performSocialLogin(String email, String firstName, String lastName, String profileImage);

        void registerDevice();

        void getAllAddress();

        /**
         * Returns the chosen address as a JSON string, or an empty string when building it fails.
         */
        String getBillingDetails(int position, ModelMyAddress modelMyAddress);
    }
}
