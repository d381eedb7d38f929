/*
 * Declares the two-way calls between the splash screen and its presenter. The view takes
 * store-detail, secure-URL and exit signals. The presenter supplies device identity,
 * phone-permission checks and the store, registration and secure-site requests.
 */
package com.shopping.cliff.ui.splash;

import com.shopping.cliff.pojo.ModelSecureDetail;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface SplashContract {

    interface SplashView extends BaseView{

        void leaveSplashScreen();

        void startAnimDrawable();

        void stopAnimDrawable();

        void setStoreDetailResponse();

        void setSecuredUrlValue(String value);

        void showCallbackDialog(ModelSecureDetail response);

    }

    interface SplashPresenter extends BaseContract<SplashView> {

        String getDeviceId();

        boolean hasPhonePermission();

        boolean hasTelephony();

        boolean isPermissionGranted();

        void getStoreDetails(boolean isSecured);

        void registerDevice();

        void getSecureSiteDetail();

    }
}
