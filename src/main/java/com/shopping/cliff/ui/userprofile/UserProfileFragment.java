/*
 * Shows the signed-in user's stored details, read from preferences, and lets the user edit them.
 * Two independent flags track profile editing and password changing, and the clear icon is shown
 * while either one is on. Valid input is handed to the presenter, which the view calls back
 * through setupDetails, changeInEditMode and startLoginActivity. A new photo, picked from the
 * gallery or taken with the camera after a permission request, replaces profileImage; it only
 * reaches the presenter when the profile is saved.
 */
package com.shopping.cliff.ui.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.ui.address.AddressFragment;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.EmailValidator;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ImageUtils;
import com.shopping.cliff.utility.ListSingleDialog;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyResponseParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;
import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

/**
 * Profile page. The edit icon switches the name, e-mail, newsletter and photo into edit mode and,
 * tapped again, saves them; the password icon does the same for the password fields. The clear
 * icon leaves either mode without saving.
 */
public class UserProfileFragment extends BaseFragment<UserProfileContract.UserProfilePresenter> implements UserProfileContract.UserProfileView {

    /**
     * Request code of the gallery pick; ListSingleDialog starts it on this fragment.
     */
    private static final int RC_GALLERY = 101;
    /**
     * Marks the camera capture started once permission is granted; onActivityResult tells the two
     * results apart by these codes.
     */
    private static final int RC_CAMERA = 102;

    /**
     * ButterKnife binds each field below to the view with that id in the fragment's layout.
     */
    @BindView(R.id.profile_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.frg_profile_et_email)
    EditText emailEt;
    @BindView(R.id.frg_profile_et_fname)
    EditText firstNameEt;
    @BindView(R.id.frg_profile_et_lname)
    EditText lastNameEt;
    @BindView(R.id.frg_profile_old_pwd)
    EditText oldPasswordEt;
    @BindView(R.id.frg_profile_new_pwd)
    EditText newPasswordEt;
    @BindView(R.id.frg_profile_confirm_pwd)
    EditText confirmPasswordEt;
    @BindView(R.id.profile_edit_iv)
    ImageView editIv;
    @BindView(R.id.profile_change_pwd_iv)
    ImageView changePwdIv;
    @BindView(R.id.clear_edit_mode_iv)
    ImageView clearEditModeIv;
    @BindView(R.id.fragment_profile_btn_back)
    ImageView btnBack;
    @BindView(R.id.profile_logout_iv)
    ImageView logoutIv;
    @BindView(R.id.frg_profile_user_info_layout)
    CardView cvUserInfo;
    @BindView(R.id.frg_profile_change_pwd_layout)
    CardView cvChangePwd;
    @BindView(R.id.frg_profile_cb_subscribe)
    CheckBox cbSubscribe;
    @BindView(R.id.profile_street_tv)
    TextView streetTv;
    @BindView(R.id.profile_city_postcode_tv)
    TextView cityTv;
    @BindView(R.id.profile_region_country_tv)
    TextView regionTv;
    @BindView(R.id.profile_change_add_tv)
    TextView changeAddTv;
    @BindView(R.id.tvUserProfileLabel)
    TextView tvUserProfileLabel;
    @BindView(R.id.btn_edit_profile_pic)
    FloatingActionButton btnEditProfilePic;
    @BindView(R.id.profile_address_layout)
    CardView cvAddress;
    @BindView(R.id.iv_profile_pic_)
    CircleImageView profileIv;
    @BindView(R.id.divider2)
    View divider;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.fragment_profile_header)
    LinearLayout profileHeader;
    @BindView(R.id.user_profile_scroll_view)
    ScrollView userProfileSv;

    private AppCompatActivity mActivity;
    /**
     * Both flags can be true at once; changeInEditMode and showPasswordFields each recompute the
     * clear icon from both of them.
     */
    private boolean isEditMode, isChangePwdMode;
    /**
     * Captured in init before any mode turns on, so setModeIcon can put the original icon back
     * after showing the tick.
     */
    private Drawable editDrawable, changePwdDrawable;
    /**
     * The photo shown and saved with the profile: a local file path, or the stored web address.
     */
    private String profileImage = "";

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new UserProfilePresenter());
        mActivity = (AppCompatActivity) getActivity();
        profileHeader.setOnClickListener(null);
        ThemeUtils.setTextColor(tvUserProfileLabel);
        ThemeUtils.setTextColor(changeAddTv);
        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setImageDrawableColor(logoutIv, 0);
        ThemeUtils.setImageDrawableColor(clearEditModeIv, 0);
        ThemeUtils.setImageDrawableColor(editIv, 0);
        ThemeUtils.setImageDrawableColor(changePwdIv, 0);
        ThemeUtils.manageCheckboxTheme(cbSubscribe);
        ThemeUtils.setScreenBackgroundColorForLinearLayout(profileHeader);
        // This must run before changeInEditMode or showPasswordFields first turns a mode on, or
        // the tick would be saved as the normal icon.
        editDrawable = editIv.getDrawable();
        changePwdDrawable = changePwdIv.getDrawable();
        // Social accounts have no password of their own to change.
        cvChangePwd.setVisibility(getPreference().isSocialAccount() ? View.GONE : View.VISIBLE);
        // Fields are filled first, then both modes are switched off, so the fields start disabled,
        // the password fields start hidden and empty, and the clear icon starts hidden.
        setupDetails();
        changeInEditMode(false);
        showPasswordFields(false);
    }

    /**
     * Also called by disableEditMode to throw away unsaved edits; resetting profileImage from
     * preferences drops a photo that was picked but not saved.
     */
    @Override
    public void setupDetails() {
        emailEt.setText(getPreference().getEmailId());
        firstNameEt.setText(getPreference().getFirstName());
        lastNameEt.setText(getPreference().getLastName());
        cbSubscribe.setChecked(getPreference().isSubscribed());
        profileImage = getPreference().getProfileImage();
        showProfileImage();
        setupAddress();
    }

    /**
     * Only a ModelAddress result fills the card; a city of X with postcode 12345 shows as "X -
     * 12345". Any other result shows the add-address prompt and hides the city and region lines.
     */
    private void setupAddress() {
        Object object = new VolleyResponseParser(mActivity).parseAddressResponse(getPreference().getBillingAddress());
        if (object instanceof ModelAddress) {
            ModelAddress address = (ModelAddress) object;
            streetTv.setText(address.getStreet());
            cityTv.setText(address.getCity() + " - " + address.getPostalCode());
            regionTv.setText(address.getRegion() + ", " + address.getCountry());
            cityTv.setVisibility(View.VISIBLE);
            regionTv.setVisibility(View.VISIBLE);
        } else {
            streetTv.setText(getString(R.string.add_new_address));
            cityTv.setVisibility(View.GONE);
            regionTv.setVisibility(View.GONE);
        }
    }

    /**
     * profileImage must not be null here, since isEmpty is called on it. A value starting with
     * "http" (which includes "https") is loaded from the web, and any other non-empty value is
     * treated as a local file path.
     */
    private void showProfileImage() {
        if (profileImage.isEmpty()) {
            profileIv.setImageResource(R.drawable.ic_vector_user_profile);
        } else if (profileImage.startsWith("http")) {
            ImageUtils.setImage(profileIv, profileImage);
        } else {
            ImageUtils.setLocalImage(profileIv, profileImage);
        }
    }

    /**
     * The photo button appears only in edit mode, so a new photo can only be chosen while editing.
     */
    @Override
    public void changeInEditMode(boolean value) {
        isEditMode = value;
        firstNameEt.setEnabled(value);
        lastNameEt.setEnabled(value);
        emailEt.setEnabled(value);
        cbSubscribe.setEnabled(value);
        btnEditProfilePic.setVisibility(value ? View.VISIBLE : View.GONE);
        setModeIcon(editIv, editDrawable, value);
        clearEditModeIv.setVisibility(isEditMode || isChangePwdMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding the fields also empties them, so the next opening starts blank and no typed password
     * is kept.
     */
    private void showPasswordFields(boolean show) {
        isChangePwdMode = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        oldPasswordEt.setVisibility(visibility);
        newPasswordEt.setVisibility(visibility);
        confirmPasswordEt.setVisibility(visibility);
        divider.setVisibility(visibility);
        if (!show) {
            oldPasswordEt.setText("");
            newPasswordEt.setText("");
            confirmPasswordEt.setText("");
        }
        setModeIcon(changePwdIv, changePwdDrawable, show);
        clearEditModeIv.setVisibility(isEditMode || isChangePwdMode ? View.VISIBLE : View.GONE);
    }

    /**
     * While a mode is on, its icon turns into a tick that saves.
     */
    private void setModeIcon(ImageView icon, Drawable normal, boolean active) {
        if (active) {
            ThemeUtils.setImageDrawableColor(icon, R.drawable.ic_vector_done_black);
        } else {
            icon.setImageDrawable(normal);
            ThemeUtils.setImageDrawableColor(icon, 0);
        }
    }

    /**
     * The first tap only turns editing on; the second tap validates and sends. The fields stay
     * editable after sending until changeInEditMode(false) is called.
     */
    @OnClick(R.id.profile_edit_iv)
    void showEditProfileLayout() {
        if (!isEditMode) {
            changeInEditMode(true);
            firstNameEt.requestFocus();
        } else if (isValidProfile()) {
            Functions.hideKeyboard(mActivity);
            // The presenter takes (userId, first name, last name, e-mail, photo, newsletter).
            getPresenter().updateProfileCall(getPreference().getCustomerId(),
                    firstNameEt.getText().toString().trim(), lastNameEt.getText().toString().trim(),
                    emailEt.getText().toString().trim(), profileImage, cbSubscribe.isChecked());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows and focus moves
     * to that field. Values are trimmed first, so a name made only of spaces counts as empty.
     */
    private boolean isValidProfile() {
        if (firstNameEt.getText().toString().trim().isEmpty()) {
            firstNameEt.setError(getString(R.string.required_first_name));
            firstNameEt.requestFocus();
            return false;
        }
        if (lastNameEt.getText().toString().trim().isEmpty()) {
            lastNameEt.setError(getString(R.string.required_last_name));
            lastNameEt.requestFocus();
            return false;
        }
        String email = emailEt.getText().toString().trim();
        if (email.isEmpty()) {
            emailEt.setError(getString(R.string.required_email));
            emailEt.requestFocus();
            return false;
        }
        if (!EmailValidator.isValidEmail(email)) {
            emailEt.setError(getString(R.string.required_valid_email));
            emailEt.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick(R.id.profile_change_pwd_iv)
    void showChangePassLayout() {
        // The passwords are sent untrimmed, even though the old-password check trims before
        // testing for emptiness.
        if (!isChangePwdMode) {
            showPasswordFields(true);
            oldPasswordEt.requestFocus();
        } else if (isValidPassword()) {
            Functions.hideKeyboard(mActivity);
            getPresenter().changePassword(oldPasswordEt.getText().toString(),
                    newPasswordEt.getText().toString(), confirmPasswordEt.getText().toString());
        }
    }

    /**
     * The length test counts every character, spaces included, so 7 characters fail and 8 pass.
     * The match test is exact and case-sensitive, so "Secret12" and "secret12" do not match.
     */
    private boolean isValidPassword() {
        if (oldPasswordEt.getText().toString().trim().isEmpty()) {
            oldPasswordEt.setError(getString(R.string.required_password));
            oldPasswordEt.requestFocus();
            return false;
        }
        if (newPasswordEt.length() < 8) {
            newPasswordEt.setError(getString(R.string.required_8_char_password));
            newPasswordEt.requestFocus();
            return false;
        }
        if (!newPasswordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
            confirmPasswordEt.setError(getString(R.string.must_match_confirm_password));
            confirmPasswordEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Both modes are left before setupDetails refills the fields from preferences, which discards
     * any unsaved text and photo.
     */
    @OnClick(R.id.clear_edit_mode_iv)
    void disableEditMode() {
        Functions.hideKeyboard(mActivity);
        changeInEditMode(false);
        showPasswordFields(false);
        setupDetails();
    }

    @OnClick(R.id.fragment_profile_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    /**
     * The cast requires the host activity to be a HomeActivity.
     */
    @OnClick(R.id.profile_logout_iv)
    void clickOnLogout() {
        showProgressDialog(getString(R.string.processing), false);
        ((HomeActivity) mActivity).getPresenter().performLogout();
    }

    @OnClick(R.id.profile_change_add_tv)
    void changeAddress() {
        // Replaces this screen with the address list under the "Address" tag.
        FragmentUtils.replaceFragment(mActivity, new AddressFragment(), "Address");
    }

    /**
     * Lets the user pick the photo source; the dialog finds this fragment by its "UserProfile" tag.
     */
    @OnClick(R.id.btn_edit_profile_pic)
    void editProfile() {
        new ListSingleDialog().show(mActivity.getSupportFragmentManager(), "ListSingleDialog");
    }

    /**
     * Camera and storage are requested together. The camera opens whenever CAMERA is granted,
     * whatever happens to storage. Otherwise, if any permission was denied forever, the user is
     * sent toward settings; a plain denial does nothing. When a request is repeated, the
     * explanation dialog receives the library's response object so it can answer the prompt.
     */
    public void askForCameraPermission() {
        PermissionManager.Builder()
                .permission(PermissionEnum.CAMERA, PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(AskAgainCallback.UserResponse response) {
                        showCameraPermissionDialog(response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
                                       ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        if (permissionsGranted.contains(PermissionEnum.CAMERA)) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_CAMERA);
                        } else if (permissionsDeniedForever.size() > 0) {
                            showDialogDeniedForever();
                        }
                    }
                })
                .ask(mActivity);
    }

    /**
     * Used when the system will no longer show the permission prompt, so the user has to grant it
     * in settings.
     */
    public void showDialogDeniedForever() {
        Utils.showSettingSneakBar(mActivity, rootLayout, 456);
    }

    /**
     * The app name and the message are joined directly, so any space between them must come from
     * the message string.
     */
    public void showCameraPermissionDialog(AskAgainCallback.UserResponse response) {
        DialogUtils.showAskAgainPermissionDialog(mActivity, getString(R.string.camera_per_required),
                getString(R.string.app_name) + getString(R.string.camera_per_message), response);
    }

    /**
     * The picked or captured photo is only shown here; it is stored with the profile on save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or one without data, returns here and keeps the current
        // photo.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == RC_GALLERY && data.getData() != null) {
            String path = ImageUtils.getRealPathFromURI(mActivity, data.getData());
            // A path that cannot be resolved becomes an empty string, which shows the default
            // icon.
            profileImage = path != null ? path : "";
            showProfileImage();
        } else if (requestCode == RC_CAMERA && data.getExtras() != null) {
            profileImage = saveCapturedImage((Bitmap) data.getExtras().get("data"));
            showProfileImage();
        }
    }

    /**
     * The camera returns a small bitmap; it is kept as a file in the app's own storage.
     */
    private String saveCapturedImage(Bitmap bitmap) {
        // The timestamp in the name gives each capture its own file; earlier captures are not
        // deleted. Saving at quality 100 keeps the bitmap's full JPEG quality. If writing fails,
        // the empty string returned makes showProfileImage fall back to the default icon.
        File file = new File(mActivity.getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // These flags start a fresh task, so pressing back from login cannot return to the
        // profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        mActivity.finish();
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }
}
