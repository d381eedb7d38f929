// Stand-in for rebus.permissionutils (not the library's code), written from the app's calls.
package rebus.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** True only when every given permission is granted. */
    public static boolean isGranted(Context context, PermissionEnum... permissions) {
        for (PermissionEnum permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.toString()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
