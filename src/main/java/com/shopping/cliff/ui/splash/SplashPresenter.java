/*
 * Serves the splash screen with device identity and three network flows, each made through
 * VolleyRestCall and parsed by VolleyResponseParser. getSecureSiteDetail can save the secure-URL
 * setting and then calls getStoreDetails. A parsed store detail is kept in GVs.storeDetails and
 * reported to the view, which then calls registerDevice, whose callbacks end in leaveSplashScreen.
 * Callbacks that call into the view first check getView() for null, so view calls are skipped once
 * it is gone.
 */
package com.shopping.cliff.ui.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelSecureDetail;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.Objects;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    @Override
    public boolean hasPhonePermission() {
        return PermissionUtils.isGranted(getContext(), PermissionEnum.READ_PHONE_STATE);
    }

    @Override
    public String getDeviceId() {
        // Without telephony, the settings-based ANDROID_ID is used. With telephony, a missing
        // READ_PHONE_STATE returns "" at once and skips the log. Otherwise the telephony device id
        // is read, and a null result or any exception (caught and printed) falls back to
        // ANDROID_ID. An empty result makes registerDevice fetch a new token, since it tests for
        // an empty stored id.
        String imei = null;
        if (!hasTelephony())
            imei = Settings.System.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        else {
            TelephonyManager mTelephonyManager = (TelephonyManager) getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                Objects.requireNonNull(mTelephonyManager);
                imei = mTelephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (imei == null)
                imei = Settings.System.getString(getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        }
        getView().showLog("R-IMEI Number : " + imei);
        return imei;
    }

    @Override
    public boolean hasTelephony() {
        PackageManager pm = getContext().getPackageManager();
        boolean has = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        return has;
    }

    @Override
    public boolean isPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !hasTelephony() || hasPhonePermission();// check runtime permission only when android version is Marshmallow and above
    }

    @Override
    public void getStoreDetails(boolean isSecure) {
        // isSecure is passed straight to VolleyRestCall; getSecureSiteDetail sets it true only
        // when the secure-URL value is "1", and the activity's startup call passes false.
        new VolleyRestCall(getContext()).getStoreDetails(isSecure, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;

                VolleyResponseParser parseObj = new VolleyResponseParser(getContext());//create new parse Object
                Object parseResult = parseObj.parseStoreDetails(result);
                // The store details go into GVs.storeDetails before the view is told, so they are
                // in place when setStoreDetailResponse runs. Any other parse result is handed to
                // Utils.handleFailureResponse, and no leave is triggered.
                if (parseResult instanceof ModelStoreDetails) {
                    //store the store Details
                    GVs.storeDetails = (ModelStoreDetails) parseResult;
                    getView().setStoreDetailResponse();
                } else {
                    //failed to parse
                    Utils.handleFailureResponse((Activity) getContext(), parseResult);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void registerDevice() {
        // Fetches a fresh token when the device is registered, or when the stored id or token is
        // empty. Each success calls leaveSplashScreen; so does a token that can't be had (no Play
        // services) on a registered device, where no registration below leaves instead.
        final boolean registered = getPreference().isDeviceRegistered();
        // registered is read once before any request, so the token failure listener acts on the
        // state at call time even if the registration below later changes the preference.
        if (registered || getPreference().getDeviceUniqueId().isEmpty() || getPreference().getDeviceToken().isEmpty()) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    getPreference().setDeviceToken(newToken);
                    Log.v("newToken", newToken);
                    if (getView() != null) getView().leaveSplashScreen();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (registered && getView() != null) getView().leaveSplashScreen();
                }
            });
        }

        // This check sees the same value as registered, since nothing above changes the preference
        // synchronously. On an unregistered device with an empty id or token, both the token fetch
        // and this call run, and each of their success callbacks calls leaveSplashScreen.
        if (!getPreference().isDeviceRegistered()) {

            new VolleyRestCall(getContext()).registerDevice(new VolleyCallback() {

                @Override
                public void onSuccess(String result) {
                    if (getView() == null) return;

                    VolleyResponseParser parseObj = new VolleyResponseParser(getContext());//create new parse Object
                    Object parseResult = parseObj.parseSuccessStatusResponse(result);
                    if (parseResult instanceof ModelStatus) {
                        ModelStatus modelStatus = (ModelStatus) parseResult;
                        // The stored flag follows the server's status. A false status keeps the
                        // device unregistered, so registration runs again on the next launch.
                        // leaveSplashScreen is called whatever the parse gives.
                        getPreference().setDeviceRegistered(modelStatus.isStatus());
                    }

                    getView().leaveSplashScreen();

                }

                @Override
                public void onFailure(VolleyError error) {
                    if (getView() == null) return;

                    // A failed registration still leaves the splash.
                    getView().leaveSplashScreen();
                }
            });
        }
    }

    @Override
    public void getSecureSiteDetail() {
        new VolleyRestCall(getContext()).getSecureSiteDetail(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;

                VolleyResponseParser parseObj = new VolleyResponseParser(getContext()); //create new parse Object
                Object parseResult = parseObj.parseSecureDetail(result);
                // When the detail is not successful, a non-empty domain is shown in an alert image
                // dialog and an empty one shows the extension-disabled notice. In both cases store
                // details are not requested.
                if (parseResult instanceof ModelSecureDetail) {
                    ModelSecureDetail modelSecureDetail = (ModelSecureDetail) parseResult;
                    if (!modelSecureDetail.isSuccess()) {
                        if (!modelSecureDetail.getDomain().isEmpty()) {
                            DialogUtils.showImageDialog((Activity) getContext(), getContext().getString(R.string.alert), modelSecureDetail.getDomain(), true);
                        } else {
                            Functions.showExtensionDisabled((Activity) getContext());
                        }
                    } else {
                        // Only "1" means secure. "-1" leaves the stored value unchanged, while any
                        // other value, "0" or "1" included, is saved first. Example: "1" saves "1"
                        // and requests secure store details, while "-1" saves nothing and requests
                        // the non-secure ones.
                        boolean isSecuredUrl = modelSecureDetail.getIsSecuredUrl().equals("1") ? true : false;

                        if(!modelSecureDetail.getIsSecuredUrl().equals("-1")) {
                            getView().setSecuredUrlValue(modelSecureDetail.getIsSecuredUrl());
                        }

                        getStoreDetails(isSecuredUrl);
                    }
                } else {
                    //failed to parse
                    Utils.handleFailureResponse((Activity) getContext(), parseResult);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
