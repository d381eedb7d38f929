/*
 * Declares the profile contract: the presenter takes edits, password changes and logout, and the
 * view refreshes details, toggles edit mode or opens login.
 */
package com.shopping.cliff.ui.userprofile;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface UserProfileContract {

    interface UserProfileView extends BaseView {
        void setupDetails();

        void changeInEditMode(boolean value);

        void startLoginActivity();
    }

    interface UserProfilePresenter extends BaseContract<UserProfileView> {
        /**
         * Takes every profile field in one call, with date of birth as a String.
         */
        void updateProfileCall(String email, String phone, String fName, String lName, String dob, boolean is_subscribed);

        void changePassword(String prevPassword, String password, String confirmPassword);

        void logoutUser(String userId);
    }
}
