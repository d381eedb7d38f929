/*
 * Checks and requests runtime permissions through the rebus PermissionManager. isGranted reports
 * grant state and treats every permission as granted below API 23. The two check methods ask for
 * permissions and route a denial of WRITE_EXTERNAL_STORAGE to one of two dialogs. showDialog's OK
 * re-runs the storage request. showDialogDeniedForever's OK opens the app's system settings page
 * with request code 456, since a permanent denial cannot be asked again.
 */
package com.shopping.cliff.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.shopping.cliff.R;

import java.util.ArrayList;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

import static rebus.permissionutils.PermissionEnum.CAMERA;
import static rebus.permissionutils.PermissionEnum.WRITE_EXTERNAL_STORAGE;

public class PermissionUtils {



    /**
     * Below API 23 permissions are granted at install, so only API 23 and later query the runtime
     * state.
     */
    public static boolean isGranted(Context context, PermissionEnum permission){
        if (Build.VERSION.SDK_INT >= 23){
            // marshmallow+
            return ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
        }
        else {
            // pre-marshmallow
            return true;
        }
    }

    /**
     * Returns false at the first permission not granted; an empty argument list returns true.
     */
    public static boolean isGranted(Context context, PermissionEnum... permissions){
        for (PermissionEnum permission : permissions){
            if (!isGranted(context, permission)){
                return false;
            }
        }
        return true;
    }


    /**
     * Requests storage and camera together in one prompt.
     */
    public static void checkBYIPermission(final Activity mActivity) {
        PermissionManager.Builder()
                .permission(WRITE_EXTERNAL_STORAGE,CAMERA)
                .askAgain(true)
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted,
                                       ArrayList<PermissionEnum> permissionsDenied,
                                       ArrayList<PermissionEnum> permissionsDeniedForever,
                                       ArrayList<PermissionEnum> permissionsAsked) {

                        // Only the first entry of each list is checked, so a dialog appears only
                        // when storage heads that list. A permanent denial wins over a plain one,
                        // and a camera-only denial shows no dialog.
                        if(permissionsDeniedForever.size()>0 && permissionsDeniedForever.get(0).equals(WRITE_EXTERNAL_STORAGE)){
                            showDialogDeniedForever(mActivity);
                        }
                        else if(permissionsDenied.size()>0 && permissionsDenied.get(0).equals(WRITE_EXTERNAL_STORAGE)){
                            showDialog(mActivity);
                        }



                    }
                })
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        // A plain denial goes to the callback, whose dialog offers to ask again.
                        response.result(false);
                    }
                })
                .ask(mActivity);
    }



    /**
     * Same flow as checkBYIPermission but for storage alone; showDialog calls it again, so each
     * plain denial brings the dialog back.
     */
    public static void checkWriteStoragePermission(final Activity mActivity) {

        PermissionManager.Builder()
                .permission(WRITE_EXTERNAL_STORAGE)
                .askAgain(true)
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted,
                                       ArrayList<PermissionEnum> permissionsDenied,
                                       ArrayList<PermissionEnum> permissionsDeniedForever,
                                       ArrayList<PermissionEnum> permissionsAsked) {

                    if(permissionsDeniedForever.size()>0 && permissionsDeniedForever.get(0).equals(WRITE_EXTERNAL_STORAGE)){
                        showDialogDeniedForever(mActivity);
                    }
                    else if(permissionsDenied.size()>0 && permissionsDenied.get(0).equals(WRITE_EXTERNAL_STORAGE)){
                        showDialog(mActivity);
                    }


                    }
                })
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        // The library's own ask-again prompt is declined here as well, leaving
                        // showDialog to offer the retry.
                        response.result(false);
                    }
                })
                .ask(mActivity);
    }

    /**
     * Explains why storage is needed; OK asks for it again and "not now" just closes the dialog.
     */
    public static void showDialog(final Activity mActivity) {

        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.write_storage_permission_needeed)
                .setMessage(R.string.allow_permission_msg)
                .setPositiveButton(mActivity.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkWriteStoragePermission(mActivity);
                    }
                })
                .setNegativeButton(R.string.not_now,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
    }



    /**
     * Shown after a permanent denial, when only the system settings can grant the permission.
     */
    public static void showDialogDeniedForever(final Activity mActivity) {

        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.write_storage_permission_needeed)
                .setMessage(R.string.write_storage_permission_message)
                .setPositiveButton(mActivity.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name points the settings screen
                        // at this app's details page.
                        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        intent.setData(uri);
                        // Request code 456 lets the calling activity recognise the return from
                        // settings in onActivityResult.
                        mActivity.startActivityForResult(intent, 456);
                    }
                })
                .setNegativeButton(R.string.not_now,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
