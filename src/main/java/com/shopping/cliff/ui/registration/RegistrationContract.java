package com.shopping.cliff.ui.registration;

import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

/**
 * MVP contract for {@link RegistrationActivity}.
 */
public interface RegistrationContract
{
	interface RegistrationView extends BaseView
	{
		/**
		 * User Sign up Success
		 */
		void onRegistrationSuccess(ModelLogin body);
	}

	interface RegistrationPresenter extends BaseContract<RegistrationView>
	{
		/**
		 * Registers a new user with the given details.
		 */
		void performUserRegistration(String emailId, String firstName, String lastName,
				String password, String confirmPassword, boolean isSubscribed);
	}
}
