// Stand-in for rebus.permissionutils (not the library's code), written from the app's calls.
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds a runtime permission request, sends it to Android and reports the outcome through the
 * callbacks once the activity forwards onRequestPermissionsResult to {@link #handleResult}.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 4242;
    /** The request waiting for its system result; only one request is pending at a time. */
    private static PermissionManager pending;

    private final ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askAgain;
    private AskAgainCallback askAgainCallback;
    private FullCallback callback;
    private final ArrayList<PermissionEnum> granted = new ArrayList<>();
    private final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
    private final ArrayList<PermissionEnum> asked = new ArrayList<>();

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback askAgainCallback) {
        this.askAgainCallback = askAgainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask(Activity activity) {
        ArrayList<PermissionEnum> toAsk = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.toString()) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                toAsk.add(permission);
            }
        }
        if (toAsk.isEmpty()) {
            deliver(new ArrayList<PermissionEnum>());
        } else {
            request(activity, toAsk);
        }
    }

    private void request(Activity activity, ArrayList<PermissionEnum> toAsk) {
        String[] names = new String[toAsk.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = toAsk.get(i).toString();
            if (!asked.contains(toAsk.get(i))) {
                asked.add(toAsk.get(i));
            }
        }
        pending = this;
        ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }

    /** Passes the system answer of a request made by {@link #ask} to its callbacks. */
    public static void handleResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        final PermissionManager manager = pending;
        if (requestCode != REQUEST_CODE || manager == null) {
            return;
        }
        pending = null;
        final ArrayList<PermissionEnum> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            if (permission == null) {
                continue;
            }
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                manager.granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                denied.add(permission);
            } else {
                manager.deniedForever.add(permission);
            }
        }
        if (!denied.isEmpty() && manager.askAgain && manager.askAgainCallback != null) {
            manager.askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        manager.request(activity, denied);
                    } else {
                        manager.deliver(denied);
                    }
                }
            });
        } else {
            manager.deliver(denied);
        }
    }

    private void deliver(ArrayList<PermissionEnum> denied) {
        if (callback != null) {
            callback.result(new ArrayList<>(granted), denied, new ArrayList<>(deniedForever), new ArrayList<>(asked));
        }
    }
}
