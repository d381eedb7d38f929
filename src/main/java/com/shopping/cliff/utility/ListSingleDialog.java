/*
 * Dialog for choosing a profile photo: the user picks gallery or camera with radio buttons and
 * confirms with OK. The choice is carried out through the fragment tagged "UserProfile", which is
 * looked up each time the dialog is created. Camera goes to that fragment's
 * askForCameraPermission. Gallery goes through a storage-permission check and then an image-picker
 * intent launched from the fragment, so the result returns to it. The title, buttons and radio
 * tints take their colours from UserPreferences.
 */
package com.shopping.cliff.utility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.userprofile.UserProfileFragment;

import java.util.ArrayList;
import java.util.Objects;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class ListSingleDialog extends DialogFragment {


    Fragment fragment;
    int status;
    UserPreferences userPreferences;
    String[] photo = {"Choose from gallery", "Capture a photo"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        userPreferences = new UserPreferences(activity);

        // requireNonNull throws if the dialog has no fragment manager. If no fragment has the tag,
        // fragment is null, and the instanceof checks below then skip both the camera request and
        // the gallery launch.
        fragment = Objects.requireNonNull(getFragmentManager()).findFragmentByTag("UserProfile");

        String ln;
        String ln2;
        // The OK and Cancel labels are wrapped in font tags with the theme colour and rendered
        // through Html.fromHtml.
        ln = "<font color='" + userPreferences.getThemeColor() + "'>"
                + getResources().getString(R.string.text_ok)
                + "</font>";

        ln2 = "<font color='" + userPreferences.getThemeColor() + "'>"
                + getResources().getString(R.string.text_cancel)
                + "</font>";


        AlertDialog.Builder alert = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        TextView title = new TextView(getActivity());
        title.setText("Profile Photo");
        title.setPadding(60, 40, 20, 20);
        title.setTextSize(20);
        title.setBackgroundColor(Color.WHITE);
        ThemeUtils.setTextColor(title);
        alert.setCustomTitle(title);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.alert_dialog_layout_choose, null);
        alert.setView(view);

        final RadioGroup rgChooseAction = view.findViewById(R.id.rg_choose_action);
        RadioButton rbGallery = view.findViewById(R.id.rb_gallery);
        RadioButton rbCapturePhoto = view.findViewById(R.id.rb_capture_photo);
        manageRBTheme(rbCapturePhoto);
        manageRBTheme(rbGallery);
        // Gallery is pre-checked, so when OK is pressed one of the two ids is always selected.
        rbGallery.setChecked(true);

        alert.setPositiveButton(Html.fromHtml(ln), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The checked radio id is compared with the two layout ids; any other id does
                // nothing.
                int pos = rgChooseAction.getCheckedRadioButtonId();
                if (pos == R.id.rb_gallery) {
                    askForReadWritePermission();
                } else if (pos == R.id.rb_capture_photo) {
                    if (fragment instanceof UserProfileFragment)
                        ((UserProfileFragment) fragment).askForCameraPermission();
                }
            }
        });
        alert.setNegativeButton(Html.fromHtml(ln2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismiss();
            }
        });

        return alert.create();

    }

    /**
     * The unchecked and checked states both get the secondary colour, so the button tint does not
     * change with selection. Color.parseColor throws if the stored value is not a valid colour
     * string.
     */
    public void manageRBTheme(RadioButton rb) {
        UserPreferences userPreferences = new UserPreferences(rb.getContext());
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] colors = new int[]{
                Color.parseColor(userPreferences.getSecondaryColor()),
                Color.parseColor(userPreferences.getSecondaryColor())
        };
        ColorStateList csl = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(rb, csl);
    }

    /**
     * Only READ_EXTERNAL_STORAGE is tested to skip the request, but both read and write
     * permissions are requested. The gallery opens when at least one is granted. A permanent
     * denial hands over to the fragment's denied-forever dialog, and askAgain sends the rationale
     * prompt to the fragment. These callbacks require fragment to be a UserProfileFragment.
     */
    public void askForReadWritePermission() {
        if (rebus.permissionutils.PermissionUtils.isGranted(getActivity(), PermissionEnum.READ_EXTERNAL_STORAGE)) {
            startGalleryIntent();
        } else {
            PermissionManager.Builder()
                    .permission(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE)
                    .callback(new FullCallback() {
                        @Override
                        public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                            if (permissionsGranted.size() > 0) {
                                startGalleryIntent();
                            } else if (permissionsDeniedForever.size() > 0) {
                                ((UserProfileFragment) fragment).showDialogDeniedForever();
                            }
                        }
                    })
                    .askAgain(true)
                    .askAgainCallback(new AskAgainCallback() {
                        @Override
                        public void showRequestPermission(final AskAgainCallback.UserResponse response) {
                            ((UserProfileFragment) fragment).showCameraPermissionDialog(response);
                        }
                    }).ask(getActivity());

        }
    }


    /**
     * Starts the picker through the fragment rather than this dialog, so the fragment's
     * onActivityResult receives request code 101 with the chosen image. CATEGORY_OPENABLE limits
     * results to content that can be opened as a stream.
     */
    void startGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fragment instanceof UserProfileFragment)
            fragment.startActivityForResult(intent, 101);
    }


}
