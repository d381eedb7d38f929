/*
 * Runs the email and password, Facebook and Google login flows, plus the follow-up work after
 * login, by calling the server through VolleyRestCall and reporting results to the view. A
 * Facebook token goes to requestLoginData, which reads the user's profile from the Graph API and,
 * when email and names are usable, passes them to performSocialLogin; both login paths end in
 * leaveLoginScreen when the parser yields a ModelLogin. getAllAddress saves the first saved
 * address as billing and shipping address before switching screens, and registerDevice either
 * registers the device with the server or stores a fresh push token. The Volley callbacks that
 * touch the view first return when getView() is null.
 */
package com.shopping.cliff.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.pojo.ModelMyAddress;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Override
    public String getBillingDetails(int position, ModelMyAddress modelMyAddress) {
        String billingDetails = "";
        ArrayList<ModelAddress> modelAddressList = modelMyAddress.getAddressList();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstname", modelAddressList.get(position).getFirstName());
            jsonObject.put("lastname", modelAddressList.get(position).getLastName());
            // The street value is wrapped in a JSONArray, so it goes out as an array even though
            // it is a single value.
            jsonObject.put("street", new JSONArray().put(modelAddressList.get(position).getStreet()));
            jsonObject.put("city", modelAddressList.get(position).getCity());
            jsonObject.put("email", modelMyAddress.getEmail());
            jsonObject.put("region_id", modelAddressList.get(position).getRegionId());
            jsonObject.put("country_id", modelAddressList.get(position).getCountryId());
            jsonObject.put("region", modelAddressList.get(position).getRegion());
            jsonObject.put("telephone", modelAddressList.get(position).getTelephone());
            jsonObject.put("postcode", modelAddressList.get(position).getPostalCode());
            jsonObject.put("country", modelAddressList.get(position).getCountry());
            jsonObject.put("address_id", modelAddressList.get(position).getAddressId());
            jsonObject.put("customer_id", getPreference().getCustomerId());

            getView().showLog("BillingDetails Response " + jsonObject.toString());
            billingDetails = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return billingDetails;
    }

    @Override
    public void signOutFromGoogle() {
        // Uses the static client held by LoginActivity; the sign-out task it returns is not
        // awaited.
        LoginActivity.googleSignInClient.signOut();
    }

    @Override
    public boolean hasAccountPermission() {
        // True only when the GET_ACCOUNTS runtime permission has been granted.
        return PermissionUtils.isGranted(getContext(), PermissionEnum.GET_ACCOUNTS);
    }

    @Override
    public void getAllAddress() {
        new VolleyRestCall(getContext()).getAddressList(new VolleyCallback() {

            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();

                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                Object object = volleyResponseParser.parseAddressListResponse(response);
                if (object instanceof ModelMyAddress) {
                    ModelMyAddress modelMyAddress = (ModelMyAddress) object;
                    // Only when at least one address exists is the first one, index 0, stored as
                    // both billing and shipping address; with none, the stored addresses stay as
                    // they were.
                    if (!new ArrayList<>(modelMyAddress.getAddressList()).isEmpty()) {
                        getPreference().setBillingAddress(getBillingDetails(0, modelMyAddress));
                        getPreference().setShippingAddress(getBillingDetails(0, modelMyAddress));
                    }
                    // Reached only when the parser returned a ModelMyAddress, whether or not an
                    // address was saved.
                    getView().switchToTargetActivity();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }
                // A failed address request still moves on, so leaving the login screen does not
                // depend on the address list loading.
                getView().switchToTargetActivity();
            }
        });
    }

    @Override
    public void registerDevice() {
        // Registers only when the device is not yet registered and both the unique id and the push
        // token are non-empty; any other case, an already registered device included, takes the
        // else branch.
        if (!getPreference().isDeviceRegistered() && !getPreference().getDeviceUniqueId().isEmpty() && !getPreference().getDeviceToken().isEmpty()) {
            new VolleyRestCall(getContext()).registerDevice(new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getView() == null) {
                        return;
                    }

                    VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                    Object object = volleyResponseParser.parseSuccessStatusResponse(response);
                    if (object instanceof ModelStatus) {
                        ModelStatus modelStatus = (ModelStatus) object;
                        // The registered flag follows the server's status, so a false status
                        // leaves the device counted as unregistered.
                        getPreference().setDeviceRegistered(modelStatus.isStatus());
                    }
                }

                // Failures are ignored, so the registered flag keeps its previous value.
                @Override
                public void onFailure(VolleyError error) {

                }
            });
        } else {
            // Fetches the Firebase instance token asynchronously and saves it, which lets a later
            // call pass the non-empty token check above.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            getPreference().setDeviceToken(newToken);
                            Log.e("newToken", newToken);
                        }
                    });

        }
    }

    @Override
    public void performSocialLogin(final String email, String firstName, String lastName, final String profileImage) {
        new VolleyRestCall(getContext()).performSocialLogin(email, firstName, lastName, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();

                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                // The parser's result is one of three kinds, a ModelLogin, a Boolean or null, and
                // each is handled separately below.
                Object object = volleyResponseParser.parseLoginResponse(response);
                if (object instanceof ModelLogin) {
                    // The Facebook profile image is saved only when the server accepts the social
                    // login.
                    getPreference().setProfileImage(profileImage);
                    getView().leaveLoginScreen((ModelLogin) object, email, true);
                } else if (object instanceof Boolean) {
                    // Any result other than a ModelLogin signs the user out of Facebook.
                    getView().logoutFacebook();

                    Boolean isEnabled = (Boolean) object;
                    // A false flag shows the extension-disabled notice; a true flag results only
                    // in the Facebook sign-out above.
                    if (!isEnabled) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }
                } else if (object == null) {
                    getView().logoutFacebook();
                    // A null error is passed so the helper shows its message for a failure without
                    // a VolleyError.
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();
                // Also hides the mask that requestLoginData showed the outcome behind, so a failed
                // request leaves the screen usable.
                getView().hideMaskLayout();

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void performLogin(final String email, String password) {
        new VolleyRestCall(getContext()).performLogin(email, password, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();

                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                Object object = volleyResponseParser.parseLoginResponse(response);
                if (object instanceof ModelLogin) {
                    getView().leaveLoginScreen((ModelLogin) object, email, false);
                } else {
                    // Any non-ModelLogin result, null included, goes to the shared failure
                    // handler.
                    Utils.handleFailureResponse((Activity) getContext(), object);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void requestLoginData(final AccessToken accessToken) {
        // Requests the profile of the user who owns the token; the callback runs once the Graph
        // response arrives.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object, such as on a Graph error, ends the flow with no change to the
                // view.
                if (object != null) {
                    try {
                        final String userId = object.getString("id");
                        // An absent email, first or last name becomes "N/A", which is not empty,
                        // so the check below rejects only values that came back empty.
                        String email = object.has("email") ? object.optString("email") : "N/A";
                        String firstName = object.has("first_name") ? object.getString("first_name") : "N/A";
                        String lastName = object.has("last_name") ? object.getString("last_name") : "N/A";
                        String name = object.has("name") ? object.getString("name") : "N/A";
                        String birthday = object.has("birthday") ? object.getString("birthday") : "N/A";

                        // The picture URL is built from the user id alone, e.g. id 42 gives
                        // .../42/picture?type=normal.
                        String profileImage = "https://graph.facebook.com/" + userId + "/picture?type=normal";

                        Utils.showLog("User ID : " + userId);
                        Utils.showLog("User Email : " + email);
                        Utils.showLog("User First Name : " + firstName);
                        Utils.showLog("User Last Name : " + lastName);
                        Utils.showLog("User Name : " + name);
                        Utils.showLog("User Birthday : " + birthday);
                        Utils.showLog("User Image : " + profileImage);

                        // An unusable profile signs out of Facebook and passes the names to the
                        // view instead of calling the server.
                        if (Utils.isNullOrEmpty(email) || firstName.isEmpty() || lastName.isEmpty()) {
                            getView().logoutFacebook();
                            getView().onSocialLoginFailed(firstName, lastName);
                        } else {
                            getView().hideMaskLayout();

                            // The progress dialog is shown before the server call starts.
                            DialogUtils.showProgressDialog((Activity) getContext(),
                                    getContext().getString(R.string.authenticating));

                            performSocialLogin(email, firstName, lastName, profileImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Bundle parameters = new Bundle();
        // Limits the Graph response to the listed fields.
        parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
        request.setParameters(parameters);
        // Returns at once; the result is delivered only through the callback above.
        request.executeAsync();
    }
}
