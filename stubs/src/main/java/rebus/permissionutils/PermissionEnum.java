// Stand-in for rebus.permissionutils (not the library's code), written from the app's calls.
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    /** The manifest permission string, e.g. "android.permission.CAMERA". */
    @Override
    public String toString() {
        return permission;
    }

    /**
     * Unlike the library's enum, this stub lists six permissions, so any other string gives null
     * here.
     */
    static PermissionEnum fromManifestPermission(String permission) {
        for (PermissionEnum value : values()) {
            if (value.permission.equals(permission)) {
                return value;
            }
        }
        return null;
    }
}
