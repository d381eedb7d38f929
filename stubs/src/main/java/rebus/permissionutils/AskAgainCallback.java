// Stand-in for rebus.permissionutils (not the library's code), written from the app's calls.
package rebus.permissionutils;

/** Called after the user denied some permissions that may still be asked for again. */
public interface AskAgainCallback {

    void showRequestPermission(UserResponse response);

    interface UserResponse {
        /** true asks the system again for the denied permissions; false reports the result as it is. */
        void result(boolean askAgain);
    }
}
