/*
 * Runs the profile screen's server actions: updating name, e-mail and subscription, logging out
 * after an e-mail change, and changing the password. updateProfileCall and changePassword show a
 * progress dialog, send a request through VolleyRestCall and handle the reply in a callback. Each
 * callback first returns if the view is gone, then parses the body with VolleyResponseParser and
 * branches on the result type. Successful replies write the new state to the shared preferences
 * before the view is refreshed. An e-mail change chains updateProfileCall into logoutUser, which
 * leaves the progress dialog for the logout reply to close.
 */
package com.shopping.cliff.ui.userprofile;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class UserProfilePresenter extends BasePresenter<UserProfileContract.UserProfileView>
        implements UserProfileContract.UserProfilePresenter {

    /**
     * stringBitmap is not part of the request; it is saved as the profile image only after the
     * server reports success, while checked goes both into the request and into the stored
     * subscription flag.
     */
    @Override
    public void updateProfileCall(final String userId, final String fName, final String lName, final String email, final String stringBitmap, final boolean checked) {
        // With no attached view there is nothing to show progress on, so the request is not sent
        // at all.
        if (getView() == null) {
            return;
        }
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).updateProfileCall(userId, fName, lName, email, checked, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply may arrive after the view has gone; returning here skips every
                // preference and UI update.
                if (getView() == null) {
                    return;
                }
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object tempObj = parser.parseSuccessStatusResponse(response);
                if (tempObj instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) tempObj;
                    if (status.isStatus()) {
                        getPreference().setProfileImage(stringBitmap);
                        // Only first and last name come from the form here; the third argument is
                        // passed as an empty string.
                        getPreference().setUserProfileInfo(fName, lName, "");
                        getView().changeInEditMode(false);
                        getPreference().setSubscribed(checked);
                        // Preferences are written before setupDetails and the home refresh run, so
                        // anything those read from preferences already sees the new values; with
                        // fName "Ann" and lName "Lee" the stored text is "Welcome, Ann Lee!".
                        String welcomeText = "Welcome, " + fName + " " + lName + "!";
                        getPreference().setWelcomeText(welcomeText);
                        getView().setupDetails();
                        // The home screen refresh runs only when the context is a HomeActivity and
                        // is skipped in any other host.
                        if (getContext() instanceof HomeActivity) {
                            ((HomeActivity) getContext()).getPresenter().setUpDetail();
                        }
                        // An empty server message shows no toast.
                        if (!status.getMessage().isEmpty()) {
                            getView().showToast(status.getMessage());
                        }
                        // A changed e-mail ends the session so the user signs in again
                        if (!email.equals(getPreference().getEmailId())) {
                            // The loading dialog stays up here. logoutUser hides it once its reply
                            // or error arrives.
                            logoutUser(email);
                        } else {
                            getView().hideLoadingDialog();
                        }
                    } else {
                        // When the server rejects the update, its message replaces the generic
                        // retry text unless that message is empty.
                        String errorMsg = getContext().getString(R.string.try_again_alert_msg);
                        if (!status.getMessage().isEmpty()) {
                            errorMsg = status.getMessage();
                        }
                        DialogUtils.showErrorDialog((Activity) getContext(),
                                getContext().getString(R.string.alert),
                                errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError e) {
                if (getView() == null) {
                    return;
                }
                // A network failure shows the generic retry alert.
                DialogUtils.showErrorDialog((Activity) getContext(),
                        getContext().getString(R.string.alert),
                        getContext().getString(R.string.try_again_alert_msg));
            }
        });
    }

    @Override
    public void logoutUser(final String email) {
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.performLogout(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object tempObj = parser.parseSuccessStatusResponse(response);
                if (tempObj instanceof ModelStatus) {
                    ModelStatus signInResponseModel = (ModelStatus) tempObj;
                    if (signInResponseModel.isStatus()) {
                        // setChengedEmailId runs before logout(); the login screen opens only when
                        // the user taps the dialog's positive button, and the negative button does
                        // nothing.
                        getPreference().setChengedEmailId(email);
                        getPreference().logout();
                        DialogUtils.showSingleCallBackAlertDialog((Activity) getContext(),
                                getContext().getString(R.string.caution_dialog_title),
                                getContext().getString(R.string.email_change_logout_dialog_msg),
                                "warning", new OnDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        getView().startLoginActivity();
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    } else {
                        // A refused logout closes the dialog without clearing preferences, so the
                        // session stays as it was.
                        getView().hideLoadingDialog();
                    }
                } else if (tempObj instanceof Boolean) {
                    // A Boolean false from the parser shows the extension-disabled notice, true
                    // does nothing, and a null result goes to VolleyErrorHelper with no error
                    // object.
                    if (!(boolean) tempObj) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }
                } else if (tempObj == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError e) {
                if (getView() == null) {
                    return;
                }
                // A failed logout request closes the dialog left open by updateProfileCall and
                // shows the retry alert; by this point the server has already accepted the profile
                // update.
                getView().hideLoadingDialog();
                DialogUtils.showErrorDialog((Activity) getContext(),
                        getContext().getString(R.string.alert),
                        getContext().getString(R.string.try_again_alert_msg));
            }
        });
    }

    @Override
    public void changePassword(final String oldPwd, final String newPwd,
                               final String confirmPwd) {
        if (getView() == null) {
            return;
        }
        // The dialog is closed by the success branch and by onFailure.
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.changePassword(oldPwd, newPwd, confirmPwd,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null) {
                            return;
                        }
                        VolleyResponseParser parser = new VolleyResponseParser(getContext());
                        Object tempObj = parser.parseSuccessStatusResponse(response);

                        if (tempObj instanceof ModelStatus) {
                            ModelStatus status = (ModelStatus) tempObj;
                            if (status.isStatus()) {
                                getView().hideLoadingDialog();
                                getView().showToast(status.getMessage());
                                // A changed password ends the session: preferences are cleared
                                // with logout() before the login screen starts.
                                getPreference().logout();
                                getView().startLoginActivity();
                            } else {
                                // The server message is shown as it stands, with none of the
                                // generic fallback text that updateProfileCall uses.
                                DialogUtils.showSimpleDialog((Activity) getContext(),
                                        getContext().getString(R.string.alert),
                                        status.getMessage(), "error");
                            }
                        } else if (tempObj instanceof Boolean) {
                            if (!(boolean) tempObj) {
                                Functions.showExtensionDisabled((Activity) getContext());
                            }
                        } else if (tempObj == null) {
                            VolleyErrorHelper.getMessage((Activity) getContext(), null);

                        }
                    }

                    @Override
                    public void onFailure(VolleyError e) {
                        if (getView() == null) {
                            return;
                        }
                        // A network failure only closes the dialog; no message is shown.
                        getView().hideLoadingDialog();
                    }
                });
    }
}
